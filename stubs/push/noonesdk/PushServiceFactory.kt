// Stand-in for the Alibaba Cloud push SDK's PushServiceFactory.
package com.alibaba.sdk.android.push.noonesdk

import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.DevicePushService

object PushServiceFactory {
    @JvmStatic
    fun getCloudPushService(): CloudPushService = DevicePushService
}
