/*
 * Puts text on the clipboard under the label "text" and shows the given toast.
 */
package com.valnoro.mt.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object PublicUtils {
    fun ClipDataTxt(context: Context, text: String?, toast: String) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
        ToastUtil.showToast(context, toast)
    }
}
