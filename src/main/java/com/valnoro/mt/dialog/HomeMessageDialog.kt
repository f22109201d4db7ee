/*
 * Shows the popup image from the home answer in a dialog whose only button, passed a null
 * listener, just closes it.
 */
package com.valnoro.mt.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.valnoro.mt.entity.HomeDataBean
import com.valnoro.mt.utils.ImageUtils

class HomeMessageDialog(private val popup: HomeDataBean.Popup) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val image = ImageView(requireContext())
        // Keeps the image's aspect ratio when the dialog sizes the view.
        image.adjustViewBounds = true
        ImageUtils.loadImage(requireContext(), popup.img, image)
        return AlertDialog.Builder(requireContext()).setView(image).setPositiveButton("关闭", null).create()
    }
}
