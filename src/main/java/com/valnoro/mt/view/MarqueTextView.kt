/*
 * Forces the single-line marquee settings at creation and reports itself as always focused,
 * because a TextView marquee only runs while it is focused.
 */
package com.valnoro.mt.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One line that scrolls by itself.
 */
class MarqueTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 makes the marquee repeat without end.
        marqueeRepeatLimit = -1
    }

    override fun isFocused() = true
}
