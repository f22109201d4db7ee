/*
 * Wraps an EditText in an AlertDialog and hands its text to okBtn, even when empty, each time the
 * positive button is pressed.
 */
package com.valnoro.mt.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment

/**
 * Asks for a text; the caller closes the dialog once the text is taken.
 */
class SubMessageDialog(private val title: String, private val listener: BtnClickListener) : DialogFragment() {

    interface BtnClickListener {
        fun okBtn(content: String, dialog: SubMessageDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val edit = EditText(requireContext())
        edit.hint = "请输入$title"
        val dialog = AlertDialog.Builder(requireContext()).setTitle(title).setView(edit)
            .setPositiveButton("确定", null).setNegativeButton("取消", null).create()
        // The positive click is replaced after show because the builder's own handler would always
        // dismiss the dialog; getButton returns the button only once the dialog is shown.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { listener.okBtn(edit.text.toString(), this) }
        }
        return dialog
    }
}
