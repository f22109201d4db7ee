/*
 * Keeps the login token and sign in the private "user" preferences file. It reaches that file
 * through the current Application, found by reflection on each access, so no Context is passed in.
 */
package com.valnoro.mt.store

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.valnoro.mt.config.Const

object PreferenceUtil {
    private val preferences: SharedPreferences
        get() = (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application)
            .getSharedPreferences("user", Context.MODE_PRIVATE)

    fun loadToken(): String? = preferences.getString(Const.TOKEN, null)

    fun loadSign(): String? = preferences.getString(Const.SIGN, null)

    /**
     * apply writes in the background, but loadToken sees the new value at once.
     */
    fun saveToken(token: String) = preferences.edit().putString(Const.TOKEN, token).apply()

    fun saveSign(sign: String) = preferences.edit().putString(Const.SIGN, sign).apply()

    fun clear() = preferences.edit().clear().apply()
}
