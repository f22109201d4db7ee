/*
 * Checks that the coupon screen's first tab lists ten coupons, grows to eleven after scrolling to
 * the end twice, and shows coupon states and details.
 */
package com.valnoro.mt

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.valnoro.mt.page.home.my.youhuiquan.YouHuiQuanActivity
import org.junit.Assert.*
import org.junit.Test

class CouponTest : Base() {

    @Test
    fun tabListsItsTypePageByPage() {
        login()
        val coupons = launch(YouHuiQuanActivity::class.java, Intent().putExtra("position", 0))
        val recycler = page(coupons, 0).findViewById<RecyclerView>(R.id.recycler)!!
        assertEquals(10, recycler.adapter!!.itemCount)
        // Two scrolls are made so the final count also shows that nothing past the eleventh item
        // is loaded.
        repeat(2) {
            recycler.scrollBy(0, 100000)
            idle()
        }
        assertEquals(11, recycler.adapter!!.itemCount)
        assertTrue(texts(coupons.window.decorView).containsAll(listOf("未使用", "已过期", "新人券", "满300可用")))
    }
}
