/*
 * Builds a tabbed order screen in which each tab is a BaseOrderFragment made for one order
 * position and titled from a parallel string array. The starting tab comes from the intent. The
 * three open values let a subclass bring its own tabs and page title and reuse the pager setup.
 */
package com.valnoro.mt.page.order

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.config.Const
import kotlinx.android.synthetic.main.activity_you_hui_quan.*

/**
 * Order tabs over BaseOrderFragment; ShouHouActivity shows the after-sales ones.
 */
open class MyOrderActivity : BaseActivity() {
    // positions and titles are read by the same index and must be the same length; getCount
    // follows positions, so a shorter titles array fails in getPageTitle.
    open val positions = intArrayOf(0, 1, 2, 3, 4)
    open val titles = intArrayOf(R.string.order_all, R.string.order_pay, R.string.order_send, R.string.order_take, R.string.order_done)
    open val pageTitle = R.string.my_order

    override fun getContentView() = R.layout.activity_you_hui_quan

    override fun initView() {
        mytitbar.settext(getString(pageTitle))
        // With this behavior only the shown tab is resumed; the pages beside it are created but
        // stay started.
        view_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = BaseOrderFragment.newInstance(positions[position])

            override fun getPageTitle(position: Int) = getString(titles[position])

            override fun getCount() = positions.size
        }
        // Set before setupWithViewPager so the tab strip opens on the same page.
        view_pager.currentItem = intent.getIntExtra(Const.POSITION, 0)
        tabs.setupWithViewPager(view_pager)
    }
}
