/*
 * Loads any model Glide accepts into a view, either with the shared Const.ROUND options or cropped
 * to a circle.
 */
package com.valnoro.mt.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.valnoro.mt.config.Const

object ImageUtils {
    fun loadImage(context: Context, data: Any?, imageView: ImageView) {
        Glide.with(context).load(data).apply(Const.ROUND).into(imageView)
    }

    fun loadCircleImage(context: Context, data: Any?, imageView: ImageView) {
        Glide.with(context).load(data).circleCrop().into(imageView)
    }
}
