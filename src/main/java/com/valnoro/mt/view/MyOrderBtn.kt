/*
 * Styles a text view as an order button and ties its visibility to its label.
 */
package com.valnoro.mt.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.valnoro.mt.R

/**
 * An order action button; an empty label hides it.
 */
class MyOrderBtn(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        setBackgroundResource(R.drawable.order_btn)
        setPadding(24, 8, 24, 8)
    }

    /**
     * The other setText overloads end up here, so a null or empty label sets GONE and any other
     * label sets VISIBLE.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
