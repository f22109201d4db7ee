// Stand-in for EasyNavigationBar (com.next.easynavigation.view): bottom tabs that show one fragment each,
// with a message badge per tab. Looks it is not asked to draw are taken and left unused.
package com.next.easynavigation.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class EasyNavigationBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnTabClickListener {
        fun onTabSelectEvent(view: View?, position: Int): Boolean
        fun onTabReSelectEvent(view: View?, position: Int): Boolean
    }

    interface OnTabLoadListener {
        fun onTabLoadCompleteEvent()
    }

    private var titles = arrayOf<String>()
    private var normalIcons = IntArray(0)
    private var selectIcons = IntArray(0)
    private var normalColor = Color.GRAY
    private var selectColor = Color.BLUE
    private var navigationHeight = 60
    private var textSize = 10
    private var pointColor = Color.RED
    private var pointLeft = 0
    private var pointTop = 0
    private var pointTextSize = 10
    private var pointSize = 18f
    private var lineHeight = 1
    private var lineColor = Color.LTGRAY
    private var clickListener: OnTabClickListener? = null
    private var loadListener: OnTabLoadListener? = null
    private var fragments: List<Fragment> = listOf()
    private var manager: FragmentManager? = null
    private val content = FrameLayout(context)
    private val tabs = ArrayList<TextView>()
    private val points = ArrayList<TextView>()
    private var selected = -1

    fun titleItems(titles: Array<String>) = apply { this.titles = titles }
    fun normalIconItems(icons: IntArray) = apply { normalIcons = icons }
    fun selectIconItems(icons: IntArray) = apply { selectIcons = icons }
    /**
     * The flag is ignored here, since this bar changes tabs only when a tab is tapped, while the
     * library uses it to allow or block swiping between pages.
     */
    fun canScroll(canScroll: Boolean) = this
    fun navigationHeight(height: Int) = apply { navigationHeight = height }
    fun tabTextSize(size: Int) = apply { textSize = size }
    fun setMsgPointColor(color: Int) = apply { pointColor = color }
    fun setMsgPointMoreRadius(radius: Int) = this
    fun setMsgPointMoreWidth(width: Float) = this
    fun setMsgPointMoreHeight(height: Float) = this
    fun hintPointLeft(left: Int) = this
    fun hintPointTop(top: Int) = this
    fun hintPointSize(size: Float) = this
    fun msgPointLeft(left: Int) = apply { pointLeft = left }
    fun msgPointTop(top: Int) = apply { pointTop = top }
    fun msgPointTextSize(size: Int) = apply { pointTextSize = size }
    fun msgPointSize(size: Float) = apply { pointSize = size }
    fun centerAlignBottom(align: Boolean) = this
    fun centerTextTopMargin(margin: Int) = this
    fun centerTextSize(size: Int) = this
    fun normalTextColor(color: Int) = apply { normalColor = color }
    fun selectTextColor(color: Int) = apply { selectColor = color }
    fun lineHeight(height: Int) = apply { lineHeight = height }
    fun textSizeType(type: Int) = this
    fun lineColor(color: Int) = apply { lineColor = color }
    fun setOnTabClickListener(listener: OnTabClickListener) = apply { clickListener = listener }
    fun setOnTabLoadListener(listener: OnTabLoadListener) = apply { loadListener = listener }
    fun fragmentList(fragments: List<Fragment>) = apply { this.fragments = fragments }
    fun fragmentManager(manager: FragmentManager) = apply { this.manager = manager }

    private fun dp(value: Float) = (value * resources.displayMetrics.density).toInt()

    fun build() {
        orientation = VERTICAL
        content.id = View.generateViewId()
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val line = View(context)
        line.setBackgroundColor(lineColor)
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, lineHeight))
        val bar = LinearLayout(context)
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, dp(navigationHeight.toFloat())))
        titles.forEachIndexed { i, title ->
            val cell = FrameLayout(context)
            val tab = TextView(context)
            tab.text = title
            tab.textSize = textSize.toFloat()
            tab.gravity = Gravity.CENTER
            cell.addView(tab)
            val point = TextView(context)
            point.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(pointColor) }
            point.setTextColor(Color.WHITE)
            point.textSize = pointTextSize.toFloat()
            point.gravity = Gravity.CENTER
            point.visibility = View.GONE
            val params = FrameLayout.LayoutParams(dp(pointSize), dp(pointSize), Gravity.CENTER_HORIZONTAL)
            params.setMargins(dp(20f + pointLeft), dp(5f + pointTop).coerceAtLeast(0), 0, 0)
            cell.addView(point, params)
            cell.setOnClickListener {
                if (i == selected) clickListener?.onTabReSelectEvent(it, i)
                else if (clickListener?.onTabSelectEvent(it, i) != true) select(i)
            }
            bar.addView(cell, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabs.add(tab)
            points.add(point)
        }
        // All fragments are added at once here and switched by show and hide, while the library
        // pages them in a ViewPager.
        val transaction = manager!!.beginTransaction()
        fragments.forEach { transaction.add(content.id, it) }
        transaction.commitNow()
        select(0)
        loadListener?.onTabLoadCompleteEvent()
    }

    private fun select(position: Int) {
        val transaction = manager!!.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == position) transaction.show(fragment) else transaction.hide(fragment)
            tabs[i].setTextColor(if (i == position) selectColor else normalColor)
            tabs[i].setCompoundDrawablesWithIntrinsicBounds(0, if (i == position) selectIcons[i] else normalIcons[i], 0, 0)
        }
        transaction.commitNow()
        selected = position
    }

    fun setMsgPointCount(position: Int, count: Int) {
        points[position].text = if (count > 99) "99+" else count.toString()
        points[position].visibility = View.VISIBLE
    }

    fun clearMsgPoint(position: Int) {
        points[position].visibility = View.GONE
    }
}
