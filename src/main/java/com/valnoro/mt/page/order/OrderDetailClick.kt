/*
 * Opens OrderDetailActivity for this item's order when invoked with the tapped view, the same
 * screen as the "订单详情" button.
 */
package com.valnoro.mt.page.order

import android.view.View
import com.valnoro.mt.entity.OrderDataBean
import org.jetbrains.anko.startActivity

internal class OrderDetailClick(
    private val owner: OrderGoodsAdapter,
    private val item: OrderDataBean.OrderDataInfo
) : (View) -> Unit {
    override fun invoke(it: View) {
        owner.context.startActivity<OrderDetailActivity>("order_id" to item.order_id)
    }
}
