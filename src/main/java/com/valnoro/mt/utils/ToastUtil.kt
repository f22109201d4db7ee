/*
 * Shows a short toast, and does nothing when there is no context.
 */
package com.valnoro.mt.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun showToast(context: Context?, msg: String?) {
        if (context != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
