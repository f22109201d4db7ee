package com.valnoro.mt

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.valnoro.mt.dialog.SubMessageDialog
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.page.order.MyOrderActivity
import com.valnoro.mt.page.order.WuLiuTuiHuoActivity
import com.valnoro.mt.page.order.shouhou.ShouHouActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class OrderTest : Base() {
    private fun orders(position: Int) = launch(MyOrderActivity::class.java, Intent().putExtra("position", position))

    private fun state(id: String) = APIServer.api().order_details(id).blockingFirst().data.state

    @Test
    fun tabListsItsOrdersPageByPage() {
        login()
        val orders = orders(0)
        val all = page(orders, 0).findViewById<RecyclerView>(R.id.recycler)!!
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
        APIServer.api().cancel_order("1001", "").blockingFirst()
        tap(page(orders, 1), "取消订单")
        tap(orders.window.decorView, "确定")
        assertEquals("订单状态不允许此操作", ShadowToast.getTextOfLatestToast())
        assertTrue(orders.supportFragmentManager.fragments.any { it is SubMessageDialog && it.dialog!!.isShowing })
    }
}
