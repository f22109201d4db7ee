package com.valnoro.mt.page.home.my.youhuiquan

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseFragment

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class YouHuiQuanMenuAdapter(private val mContext: Context, fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    /**
     * Each call builds a new fragment whose argument is the page index. The fragment turns that
     * index into its coupon type.
     */
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return newInstance(YouHuiQuanFragment(), position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mContext.resources.getString(TAB_TITLES[position])
    }

    /**
     * The page count follows TAB_TITLES. One more title adds a page asking for coupon type
     * index+1.
     */
    override fun getCount(): Int {
        return TAB_TITLES.size
    }
    fun newInstance(
        fragment: BaseFragment, index: Int): Fragment {
        val bundle = Bundle()
        bundle.putInt(TAG, index)
        fragment.arguments=bundle
        return fragment
    }
    // pages are never destroyed, so they keep their state when switching tabs
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

    companion object {
        /**
         * This is also the bundle key YouHuiQuanFragment reads its index from.
         */
        const val TAG = "YouHuiQuanFragment"
        private val TAB_TITLES = intArrayOf(
            R.string.youhuiquan_txt1,
            R.string.youhuiquan_txt2,
            R.string.youhuiquan_txt3);

    }
}
