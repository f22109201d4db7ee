/*
 * A dialog that cannot be cancelled and holds a horizontal progress bar, which the caller moves
 * through updateProgress.
 */
package com.valnoro.mt.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

class DownLoadsDialog : DialogFragment() {
    private var progressBar: ProgressBar? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        progressBar = ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal)
        return AlertDialog.Builder(requireContext()).setTitle("正在下载").setView(progressBar).create()
    }

    fun updateProgress(total: Long, current: Long) {
        // Converts to a percent: 250 of 1000 gives 25. A total of zero or less is skipped to avoid
        // division by zero, and before onCreateDialog the bar is null and the call does nothing.
        if (total > 0) progressBar?.progress = (current * 100 / total).toInt()
    }
}
