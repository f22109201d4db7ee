// Stand-in for HMS PackageUtils (com.huawei.hms.framework.common): the package's versionName.
package com.huawei.hms.framework.common

import android.content.Context

object PackageUtils {
    @JvmStatic
    fun getVersionName(context: Context): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
