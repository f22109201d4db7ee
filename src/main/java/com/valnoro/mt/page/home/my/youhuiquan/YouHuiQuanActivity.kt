/*
 * Hosts a tab strip and pager of coupon pages; the page to open comes from the intent's
 * Const.POSITION extra, which defaults to 0.
 */
package com.valnoro.mt.page.home.my.youhuiquan

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.config.Const

class  YouHuiQuanActivity : BaseActivity(){
    var position=0


    override fun initView() {
        val sectionsPagerAdapter =  YouHuiQuanMenuAdapter(this, supportFragmentManager)
        findViewById<ViewPager>(R.id.view_pager).adapter = sectionsPagerAdapter
        position = intent.getIntExtra(Const.POSITION,0)
        // The page is selected only after the adapter is set, so the requested page exists; the
        // tabs then take their titles from that same adapter.
        findViewById<ViewPager>(R.id.view_pager).setCurrentItem(position,true)
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))
    }

    override fun getContentView(): Int {
        return R.layout.activity_you_hui_quan
    }
}
