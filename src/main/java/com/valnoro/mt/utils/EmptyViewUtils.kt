/*
 * Builds a centered text view with vertical padding to show when a list has no data.
 */
package com.valnoro.mt.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

object EmptyViewUtils {
    fun getEmptyView(context: Context): View {
        val view = TextView(context)
        view.text = "暂无数据"
        view.gravity = Gravity.CENTER
        view.setPadding(0, 100, 0, 100)
        return view
    }
}
