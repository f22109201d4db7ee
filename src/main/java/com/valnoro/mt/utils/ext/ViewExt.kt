package com.valnoro.mt.utils.ext

import android.view.View
import com.valnoro.mt.page.login.LoginActivity
import com.valnoro.mt.store.PreferenceUtil
import org.jetbrains.anko.startActivity

@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener { block(it as T) }

/**
 * Runs the action only when logged in; otherwise opens the login screen.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickLogin(block: (T) -> Unit) = setOnClickListener {
    if (PreferenceUtil.loadToken().isNullOrEmpty()) context.startActivity<LoginActivity>() else block(it as T)
}
