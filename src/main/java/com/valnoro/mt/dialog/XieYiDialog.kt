/*
 * Asks a fixed yes/no question; the positive button calls okBtn with no arguments before the
 * dialog closes, and the negative button only closes it.
 */
package com.valnoro.mt.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class XieYiDialog(private val listener: BtnClickListener) : DialogFragment() {

    interface BtnClickListener {
        fun okBtn()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage("确认已收到货物吗？")
            .setPositiveButton("确定") { _, _ -> listener.okBtn() }
            .setNegativeButton("取消", null).create()
}
