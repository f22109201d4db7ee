// Stand-in for the aboomy Banner (com.to.aboomy.banner): pages made by a HolderCreator in a ViewPager, with page clicks.
package com.to.aboomy.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

interface HolderCreator {
    fun createView(context: Context, position: Int, data: Any?): View
}

interface OnPageItemClickListener {
    fun onPageItemClick(view: View, i: Int)
}

class Banner(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var creator: HolderCreator? = null
    private var clickListener: OnPageItemClickListener? = null

    fun setHolderCreator(creator: HolderCreator) = apply { this.creator = creator }

    fun setOnPageClickListener(listener: OnPageItemClickListener) = apply { clickListener = listener }

    /**
     * Pages here never turn by themselves and do not wrap around, unlike the aboomy Banner, which
     * by default auto-plays and loops.
     */
    fun setPages(pages: List<Any?>) {
        adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = creator!!.createView(context, position, pages[position])
                view.setOnClickListener { clickListener?.onPageItemClick(it, position) }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
    }
}
