// Plain stand-in for the one-key phone-number login SDK (com.mobile.auth.gatewayauth), a sign-in service not rebuilt:
// a token when the device reports a line-1 phone number, else failure 600008; no auth page of its own.
package com.mobile.auth.gatewayauth

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import com.mobile.auth.gatewayauth.model.TokenRet

interface TokenResultListener {
    fun onTokenSuccess(s: String)
    fun onTokenFailed(s: String)
}

class PhoneNumberAuthHelper private constructor() {
    private var listener: TokenResultListener? = null
    val reporter = Reporter()

    class Reporter {
        fun setLoggerEnable(enable: Boolean) {}
    }

    fun setAuthSDKInfo(info: String?) {}

    fun setAuthUIConfig(navText: String, navColor: Int) {}

    fun setAuthListener(listener: TokenResultListener?) {
        this.listener = listener
    }

    /**
     * The timeout is ignored here and the answer is posted to the main looper at once, whereas the
     * SDK waits up to that timeout for the carrier.
     */
    fun getLoginToken(context: Context, timeout: Int) {
        val phone = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).line1Number
        } catch (e: SecurityException) {
            null
        }
        Handler(Looper.getMainLooper()).post {
            if (phone.isNullOrEmpty()) listener?.onTokenFailed(TokenRet("600008", "无法获取本机号码", "").toJson())
            else listener?.onTokenSuccess(TokenRet("600000", "获取token成功", "onekey:$phone").toJson())
        }
    }

    fun quitLoginPage() {}

    companion object {
        private val instance = PhoneNumberAuthHelper()

        @JvmStatic
        fun getInstance(context: Context, listener: TokenResultListener?): PhoneNumberAuthHelper {
            instance.listener = listener
            return instance
        }
    }
}
