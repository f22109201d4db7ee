// Stand-in for PictureSelector's SPUtils (com.luck.picture.lib.tools): string values in the app's SharedPreferences.
package com.luck.picture.lib.tools

import android.app.Application
import android.content.Context

class SPUtils private constructor() {
    private val preferences = (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application)
        .getSharedPreferences("sp", Context.MODE_PRIVATE)

    fun put(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    companion object {
        /**
         * Each call makes a new instance here, while the library keeps one cached instance.
         */
        fun getInstance() = SPUtils()
    }
}
