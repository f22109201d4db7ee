package com.valnoro.mt

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valnoro.mt.dialog.SubMessageDialog
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.page.order.MyOrderActivity
import com.valnoro.mt.page.order.WuLiuTuiHuoActivity
import com.valnoro.mt.page.order.shouhou.ShouHouActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class OrderTest : Base() {
    private fun orders(position: Int) = launch(MyOrderActivity::class.java, Intent().putExtra("position", position))

    /**
     * Asks the server directly for an order's state code, so each check sees what the tap changed
     * on the server rather than what the list shows.
     */
    private fun state(id: String) = APIServer.api().order_details(id).blockingFirst().data.state

    @Test
    fun tabListsItsOrdersPageByPage() {
        login()
        val orders = orders(0)
        val all = page(orders, 0).findViewById<RecyclerView>(R.id.recycler)!!
        // The server pages orders 10 at a time, so the first load shows 10; scrolling to the end
        // loads page 2, which must add 2 more.
        assertEquals(10, all.adapter!!.itemCount)
        all.scrollBy(0, 100000)
        idle()
        assertEquals(12, all.adapter!!.itemCount)
        assertEquals(3, page(orders, 1).findViewById<RecyclerView>(R.id.recycler)!!.adapter!!.itemCount)
    }

    @Test
    fun buttonsChangeStates() {
        login()
        val orders = orders(2)
        // Each row is tab, button text, order id and the state expected afterwards. For example,
        // cancelling 1001 moves it from 1 to -1, and refusing a cancel on 1005 sends it from 4
        // back to 2.
        for ((tab, label, id, after) in listOf(listOf("1", "取消订单", "1001", "-1"), listOf("2", "拒绝取消", "1005", "2"),
                listOf("2", "申请退款", "1003", "10"), listOf("3", "确认收货", "1006", "9"))) {
            tap(page(orders, tab.toInt()), label)
            tap(orders.window.decorView, "确定")
            assertEquals(after, state(id))
        }
        assertTrue(texts(page(orders, 3)).contains("申请退款"))
        val after = launch(ShouHouActivity::class.java)
        tap(page(after, 0), "填写物流")
        val form = next(after) as WuLiuTuiHuoActivity
        form.findViewById<EditText>(R.id.edit1)!!.setText("顺丰")
        form.findViewById<EditText>(R.id.edit2)!!.setText("SF200")
        // Submitting company and number moves 1003 from refund state 10, set above, on to 11.
        tap(form.window.decorView, "提交")
        assertEquals("11", state("1003"))
    }

    @Test
    fun refusedChangeKeepsList() {
        login()
        val orders = orders(2)
        tap(page(orders, 2), "同意取消")
        tap(orders.window.decorView, "确定")
        assertEquals("-1", state("1005"))
        // Cancels 1001 behind the screen's back, so its list still offers cancelling and the
        // server then refuses the move with an error message.
        APIServer.api().cancel_order("1001", "").blockingFirst()
        tap(page(orders, 1), "取消订单")
        tap(orders.window.decorView, "确定")
        assertEquals("订单状态不允许此操作", ShadowToast.getTextOfLatestToast())
        assertTrue(orders.supportFragmentManager.fragments.any { it is SubMessageDialog && it.dialog!!.isShowing })
    }

    @Test
    fun leavingTabsOrScreenMidRequestKeepsAppUp() {
        var crash: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        login()
        // Built by hand rather than through launch, so the test keeps the controller and can
        // pause, stop and destroy the screen later.
        val screen = Robolectric.buildActivity(MyOrderActivity::class.java).setup()
        val orders = screen.get().also { idle() }
        val pager = orders.findViewById<ViewPager>(R.id.view_pager)!!
        pager.setCurrentItem(3, false)
        idle()
        // Tabs 0 and 1 have no view now, and tab 1 has no orders left when confirming posts the refresh.
        for (id in listOf("1001", "1002", "1012")) APIServer.api().cancel_order(id, "").blockingFirst()
        tap(page(orders, 3), "确认收货")
        tap(orders.window.decorView, "确定")
        // Tab 2's view goes while its remind-shipping wait runs; tab 0 comes back from page 1.
        find(page(orders, 2), "提醒发货")!!.performClick()
        pager.setCurrentItem(0, false)
        idle(2000)
        assertEquals(10, page(orders, 0).findViewById<RecyclerView>(R.id.recycler)!!.adapter!!.itemCount)
        // The screen closes while the wait runs.
        find(page(orders, 0), "提醒发货")!!.performClick()
        screen.pause().stop().destroy()
        idle(2000)
        assertNull(crash)
    }
}
