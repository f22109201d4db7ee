/*
 * Handles taps on a row's third order button by its label on order_btn3: "去支付" opens PayH5Activity
 * with the order id, "确认收货" asks for confirmation in a XieYiDialog before calling sure_take_goods,
 * and "订单详情" opens OrderDetailActivity. "提醒发货" makes no request; it only shows a loading state and
 * then a toast.
 */
package com.valnoro.mt.page.order

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.dialog.XieYiDialog
import com.valnoro.mt.entity.OrderDataBean
import com.valnoro.mt.page.PayH5Activity
import com.valnoro.mt.utils.ToastUtil
import com.valnoro.mt.view.MyOrderBtn
import kotlinx.android.synthetic.main.item_order_goods.view.*
import org.jetbrains.anko.startActivity

internal class OrderBtn3Click(
    private val owner: OrderGoodsAdapter,
    private val holder: BaseViewHolder,
    private val item: OrderDataBean.OrderDataInfo
) : (MyOrderBtn) -> Unit {
    override fun invoke(btn: MyOrderBtn) {
        when {
            holder.itemView.order_btn3.text == "去支付" -> {
                owner.context.startActivity<PayH5Activity>(
                    "title" to "支付",
                    "id" to item.order_id
                )

            }
            holder.itemView.order_btn3.text == "提醒发货" -> {
                // A plain thread keeps the 1500 ms sleep off the main thread; each UI step is
                // posted back with runOnUiThread.
                val thread = object : Thread() {
                    override fun run() {
                        super.run()
                        owner.fragment.activity!!.runOnUiThread {
                            owner.fragment.showLoading()
                        }
                        sleep(1500)
                        // When the sleep ends the fragment may have no activity; the ?. then skips
                        // hiding the loader and the toast.
                        owner.fragment.activity?.runOnUiThread {
                            owner.fragment.hideLoading()
                            ToastUtil.showToast(owner.context, "已通知商家尽快发货，请耐心等待")
                        }
                    }
                }
                thread.start()


            }
            holder.itemView.order_btn3.text == "确认收货" -> {
                val dialog = XieYiDialog(object : XieYiDialog.BtnClickListener {
                    override fun okBtn() {

                        // Only the id goes through; sure_take_goods does not dismiss this dialog.
                        owner.fragment.sure_take_goods(
                            item.order_id
                        )

                    }

                })
                dialog.show(owner.fragment.activity!!.supportFragmentManager, "")
            }
            holder.itemView.order_btn3.text == "订单详情" -> {
                owner.context.startActivity<OrderDetailActivity>("order_id" to item.order_id)
            }
        }
    }
}
