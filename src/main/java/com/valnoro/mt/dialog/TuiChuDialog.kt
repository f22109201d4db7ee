/*
 * A confirm dialog with an optional title, message and positive text; the positive button passes
 * the dialog to the listener, and the negative one only closes it.
 */
package com.valnoro.mt.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Asks to confirm; null texts give the logout question.
 */
class TuiChuDialog(private val listener: BtnClickListener, private val title: String?, private val content: String?,
                   private val button: String?) : DialogFragment() {

    interface BtnClickListener {
        fun okBtn(dialog: TuiChuDialog)
    }

    /**
     * Each null argument falls back to its own default, so callers may override just one of the
     * texts.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(title ?: "退出登录").setMessage(content ?: "确定要退出登录吗？")
            .setPositiveButton(button ?: "确定") { _, _ -> listener.okBtn(this) }
            .setNegativeButton("取消", null).create()
}
