/*
 * Gives the one-key login helper's page the login title string and one fixed colour; with a null
 * helper, configAuthPage does nothing.
 */
package com.valnoro.mt.config

import android.app.Activity
import android.graphics.Color
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.valnoro.mt.R

/**
 * The look of the one-key login page.
 */
class BaseUIConfig(private val activity: Activity, private val helper: PhoneNumberAuthHelper?) {

    fun configAuthPage() {
        helper?.setAuthUIConfig(activity.getString(R.string.login_title), Color.parseColor("#0B6EE3"))
    }

    companion object {
        /**
         * Only constructs the object; configAuthPage must still be called.
         */
        fun init(activity: Activity, helper: PhoneNumberAuthHelper?) = BaseUIConfig(activity, helper)
    }
}
