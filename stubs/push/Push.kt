// Stand-in for the Alibaba Cloud push SDK (com.alibaba.sdk.android.push): the device id is the device's ANDROID_ID.
package com.alibaba.sdk.android.push

import android.app.Application
import android.provider.Settings

interface CloudPushService {
    fun getDeviceId(): String?
}

object DevicePushService : CloudPushService {
    override fun getDeviceId(): String? {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
        return Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
