/*
 * Builds a title bar in code: a back label on the left that finishes the hosting activity, and a
 * centered title that settext sets.
 */
package com.valnoro.mt.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Title bar: a back button that closes the screen, and the title.
 */
class MyTitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val title = TextView(context)

    init {
        val back = TextView(context)
        back.text = "返回"
        back.setPadding(30, 0, 30, 0)
        back.gravity = Gravity.CENTER
        // The bar must be inflated with an Activity context, since this click casts it to one.
        back.setOnClickListener { (context as Activity).finish() }
        addView(back, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        title.textSize = 17f
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun settext(text: String) {
        title.text = text
    }
}
