/*
 * Covers the my tab. Logged out, it asks for login. Logged in, it shows the seeded user and opens
 * entries, real-name review blocks a second form, and logout clears the token. The service entries
 * dial a number and copy a WeChat id.
 */
package com.valnoro.mt

import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import com.valnoro.mt.page.MainActivity
import com.valnoro.mt.page.home.my.RealNameActivity
import com.valnoro.mt.page.login.LoginActivity
import com.valnoro.mt.store.PreferenceUtil
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MyTest : Base() {
    /**
     * The tab is tapped right after launch, so every test starts on it.
     */
    private fun my(): MainActivity = launch(MainActivity::class.java).also { tap(it.window.decorView, "我的") }

    @Test
    fun loggedOutAsksLoginForEntries() {
        val main = my()
        // Logged out, the counters show 0.
        assertTrue(texts(main.window.decorView).containsAll(listOf("请登录", "0")))
        tap(main.window.decorView, "积分")
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggedInShowsUserAndOpensEntries() {
        login()
        val main = my()
        // The seeded user's name, points and counts fill the tab.
        assertTrue(texts(main.window.decorView).containsAll(listOf("张三", "120", "13", "未实名认证", "退出登录", "3", "2")))
        tap(main.window.decorView, "积分")
        assertTrue(texts(next(main).window.decorView).containsAll(listOf("我的积分", "120")))
    }

    @Test
    fun realNameOpensOnlyWhenItMay() {
        login()
        val main = my()
        tap(main.window.decorView, "未实名认证")
        val form = next(main) as RealNameActivity
        form.findViewById<EditText>(R.id.edit1)!!.setText("张三")
        form.findViewById<EditText>(R.id.edit2)!!.setText("110101199001011234")
        tap(form.window.decorView, "提交")
        assertTrue(form.isFinishing)
        // Switching away and back makes the tab show the new review state.
        tap(main.window.decorView, "首页")
        tap(main.window.decorView, "我的")
        tap(main.window.decorView, "审核中")
        // The ?. chain allows for no screen being started at all.
        assertNotEquals(RealNameActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun logoutClearsLogin() {
        login()
        val main = my()
        tap(main.window.decorView, "退出登录")
        // Logout first asks for confirmation in a dialog, and tap looks in dialogs before the
        // screen.
        tap(main.window.decorView, "确定")
        assertNull(PreferenceUtil.loadToken())
        assertTrue(texts(main.window.decorView).contains("请登录"))
    }

    @Test
    fun customerServiceUsesStoredPhoneAndWeChat() {
        // Runs without login, so these entries need no token.
        val main = my()
        tap(main.window.decorView, "客服电话")
        assertEquals("tel:400-800-1234", shadowOf(main).nextStartedActivity.dataString)
        tap(main.window.decorView, "服务微信")
        assertTrue(dialogTexts().contains("客服微信号:valnoro_shop"))
        // Copying puts only the WeChat id on the clipboard and toasts.
        tap(main.window.decorView, "复制")
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("valnoro_shop", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("客服微信已复制到粘贴板，请去微信添加客服微信", ShadowToast.getTextOfLatestToast())
    }
}
