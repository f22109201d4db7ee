/*
 * Downloads an APK on a background thread into the app's external files directory and hands the
 * file to the system installer. downloadAPK reports its start on the caller's thread, then its
 * progress, completion or failure on the UI thread through DownloadCallBack. installAPK is called
 * separately with the finished path and reports through InstallCallBack.
 */
package com.valnoro.mt.utils

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

class InstallUtils(private val activity: Activity, private val url: String, private val name: String, private val callBack: DownloadCallBack) {

    interface DownloadCallBack {
        fun onStart()
        fun onComplete(path: String)
        fun onLoading(total: Long, current: Long)
        fun onFail(e: Exception)
    }

    interface InstallCallBack {
        fun onSuccess()
        fun onFail(e: Exception)
    }

    fun downloadAPK() {
        callBack.onStart()
        thread {
            try {
                val file = File(activity.getExternalFilesDir(null), "$name.apk")
                val connection = URL(url).openConnection()
                // This is -1 when the server sends no length, so onLoading can get a negative
                // total.
                val total = connection.contentLengthLong
                var current = 0L
                connection.getInputStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var count = input.read(buffer)
                        while (count >= 0) {
                            output.write(buffer, 0, count)
                            current += count
                            // Copied into a val because the lambda runs later on the UI thread
                            // while current keeps growing.
                            val now = current
                            activity.runOnUiThread { callBack.onLoading(total, now) }
                            count = input.read(buffer)
                        }
                    }
                }
                activity.runOnUiThread { callBack.onComplete(file.path) }
            } catch (e: Exception) {
                // Any network or file error lands here; a partly written file is left in place.
                activity.runOnUiThread { callBack.onFail(e) }
            }
        }
    }

    companion object {
        fun installAPK(activity: Activity, path: String, callBack: InstallCallBack) {
            try {
                // getUriForFile throws unless a FileProvider is registered under this authority,
                // and onFail then runs.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path))
                val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(intent)
                // This means only that the installer was started, not that the install finished.
                callBack.onSuccess()
            } catch (e: Exception) {
                callBack.onFail(e)
            }
        }
    }
}
