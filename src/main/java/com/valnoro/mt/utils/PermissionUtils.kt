package com.valnoro.mt.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    /**
     * Asks for the permissions not granted yet; returns true when all are granted already.
     */
    fun checkAndRequestPermissions(activity: Activity, requestCode: Int, vararg permissions: String): Boolean {
        val asks = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (asks.isNotEmpty()) ActivityCompat.requestPermissions(activity, asks.toTypedArray(), requestCode)
        return asks.isEmpty()
    }
}
