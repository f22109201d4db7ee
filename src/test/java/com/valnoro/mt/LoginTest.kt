/*
 * Covers one-key login, which reads the phone number and the device id set through device, and the
 * SMS form. Success stores a token and finishes the login screen. A missing number falls back to
 * the SMS screen, started for a result, and a missing device id only toasts.
 */
package com.valnoro.mt

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import android.widget.EditText
import com.valnoro.mt.page.login.LoginActivity
import com.valnoro.mt.page.login.MessageLoginActivity
import com.valnoro.mt.store.PreferenceUtil
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginTest : Base() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A null value models a device without a line number or without an Android id.
     */
    private fun device(phone: String?, id: String?) {
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number(phone)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
    }

    @Test
    fun oneKeyLoginStoresToken() {
        device("13800000009", "device-1")
        val login = launch(LoginActivity::class.java)
        // The login screen finishes on its own during launch once one-key login succeeds.
        assertTrue(login.isFinishing)
        assertNotNull(PreferenceUtil.loadToken())
    }

    @Test
    fun oneKeyFailureOpensSmsLogin() {
        device(null, "device-1")
        val login = launch(LoginActivity::class.java)
        val sms = shadowOf(login).nextStartedActivityForResult
        assertEquals(MessageLoginActivity::class.java.name, sms.intent.component!!.className)
        // The SMS screen must be started for a result with request code 1002.
        assertEquals(1002, sms.requestCode)
    }

    @Test
    fun missingDeviceIdToasts() {
        device("13800000009", null)
        launch(LoginActivity::class.java)
        assertEquals("设备信息出错，请稍后再试", ShadowToast.getTextOfLatestToast())
        assertNull(PreferenceUtil.loadToken())
    }

    @Test
    fun smsLoginNeedsTheSentCode() {
        val sms = launch(MessageLoginActivity::class.java)
        sms.findViewById<EditText>(R.id.edit1)!!.setText("13800000001")
        // The code is sent first so that the server holds one for this phone in codes.
        tap(sms.window.decorView, "获取验证码")
        sms.findViewById<EditText>(R.id.edit2)!!.setText("wrong")
        tap(sms.window.decorView, "登录")
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        sms.findViewById<EditText>(R.id.edit2)!!.setText(server.codes["13800000001"])
        tap(sms.window.decorView, "登录")
        // The finished screen carries result code 1 and the submitted phone.
        assertEquals(1, shadowOf(sms).resultCode)
        assertEquals("13800000001", shadowOf(sms).resultIntent.getStringExtra("result"))
        assertNotNull(PreferenceUtil.loadToken())
    }
}
