/*
 * Checks the splash and MainActivity against the seeded server: tab switching, the unread badge,
 * the update dialog with its download and install, the double back to exit, and the permission
 * request at start.
 */
package com.valnoro.mt

import android.Manifest
import android.content.Intent
import com.valnoro.mt.page.FlashActivity
import com.valnoro.mt.page.MainActivity
import com.valnoro.mt.page.goods.GoodsListActivity
import com.valnoro.mt.page.home.message.XiTongTZH5Activity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainTest : Base() {

    @Test
    fun splashOpensMain() {
        val flash = launch(FlashActivity::class.java)
        // One launch is enough for the splash to start main and finish itself.
        assertEquals(MainActivity::class.java.name, shadowOf(flash).nextStartedActivity.component!!.className)
        assertTrue(flash.isFinishing)
    }

    @Test
    fun tabsSwitchFragments() {
        val main = launch(MainActivity::class.java)
        val screen = main.window.decorView
        assertTrue(texts(screen).containsAll(listOf("首页", "分类", "消息", "我的", "红富士苹果")))
        tap(screen, "分类")
        // A home product name is gone once the category tab is shown.
        assertFalse(texts(screen).contains("红富士苹果"))
        tap(screen, "水果")
        val list = next(main)
        assertTrue(list is GoodsListActivity && texts(list.window.decorView).contains("水果"))
        // Taps still go to main's view after the goods list opened, because next only builds the
        // new screen.
        tap(screen, "我的")
        assertTrue(texts(screen).contains("请登录"))
    }

    @Test
    fun badgeShowsUnreadMessages() {
        login()
        val main = launch(MainActivity::class.java)
        val screen = main.window.decorView
        // Logged in, the badge shows two unread messages; reading one should leave 1 and no 2.
        assertTrue(texts(screen).contains("2"))
        tap(screen, "消息")
        tap(screen, "订单已发货")
        assertTrue(next(main) is XiTongTZH5Activity)
        // The extra idle lets main refresh the badge after the message screen opened.
        idle()
        assertTrue(texts(screen).contains("1") && !texts(screen).contains("2"))
    }

    @Test
    fun updateAsksThenDownloadsAndInstalls() {
        val main = launch(MainActivity::class.java)
        // The update dialog shows some time after launch, so the test waits three seconds.
        idle(3000)
        assertTrue(dialogTexts().contains("待会更新"))
        tap(main.window.decorView, "现在更新")
        idle(2000)
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer's URI must open to the whole download: 200 shl 10 is 204800 bytes.
        assertEquals(200 shl 10, main.contentResolver.openInputStream(install.data!!)!!.readBytes().size)
    }

    @Test
    fun updateFollowsServerAnswer() {
        // Changing the installed versionName makes the update check see a newer or an older app.
        val info = shadowOf(RuntimeEnvironment.getApplication().packageManager).getInternalMutablePackageInfo("com.valnoro.mt")
        info.versionName = "1.1.0"
        launch(MainActivity::class.java)
        idle(3000)
        // At 1.1.0 no update is offered; at 0.8.0 the forced form shows, without the option to
        // update later.
        assertFalse(dialogTexts().contains("现在更新"))
        info.versionName = "0.8.0"
        launch(MainActivity::class.java)
        idle(3000)
        assertTrue(dialogTexts().containsAll(listOf("重大更新，请务必更新再使用", "现在更新")))
        assertFalse(dialogTexts().contains("待会更新"))
    }

    @Test
    fun failedDownloadToasts() {
        val main = launch(MainActivity::class.java)
        idle(3000)
        // Stopping the server after the dialog shows makes the download fail, which must toast.
        server.stop()
        tap(main.window.decorView, "现在更新")
        idle(1000)
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backTwiceLeaves() {
        val main = launch(MainActivity::class.java)
        // The first back only toasts; the second one finishes.
        main.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun permissionsAskedAtStart() {
        val main = launch(MainActivity::class.java)
        val asked = shadowOf(main).lastRequestedPermission.requestedPermissions
        assertTrue(asked.contains(Manifest.permission.READ_PHONE_STATE))
    }
}
