/*
 * Handles taps on a row's second order button, choosing the action by the label on order_btn2.
 * Three labels open a SubMessageDialog whose confirm passes the typed text and the dialog to a
 * fragment action: "同意取消" to handel_cancel with type "1", "取消订单" to cancel_order, and "申请退款" to
 * apply_refund. "填写物流" and "查看物流" start activities for the order; other labels do nothing.
 */
package com.valnoro.mt.page.order

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.dialog.SubMessageDialog
import com.valnoro.mt.entity.OrderDataBean
import com.valnoro.mt.view.MyOrderBtn
import kotlinx.android.synthetic.main.item_order_goods.view.*
import org.jetbrains.anko.startActivity

internal class OrderBtn2Click(
    private val owner: OrderGoodsAdapter,
    private val holder: BaseViewHolder,
    private val item: OrderDataBean.OrderDataInfo
) : (MyOrderBtn) -> Unit {
    override fun invoke(btn: MyOrderBtn) {
        when {
            // The when checks the labels top to bottom and runs only the first match.
            holder.itemView.order_btn2.text == "同意取消" -> {
                val dialog =
                    SubMessageDialog("同意取消", object : SubMessageDialog.BtnClickListener {
                        override fun okBtn(content: String, dialog: SubMessageDialog) {
                            owner.fragment.handel_cancel(item.order_id, content, "1", dialog)
                        }
                    })
                // The dialog stays open until the fragment dismisses it after a 200 response.
                dialog.show(owner.fragment.activity!!.supportFragmentManager, "")
            }
            holder.itemView.order_btn2.text == "取消订单" -> {
                val dialog =
                    SubMessageDialog("取消订单", object : SubMessageDialog.BtnClickListener {
                        override fun okBtn(content: String, dialog: SubMessageDialog) {
                            owner.fragment.cancel_order(item.order_id, content, dialog)
                        }
                    })
                dialog.show(owner.fragment.activity!!.supportFragmentManager, "")
            }
            holder.itemView.order_btn2.text == "填写物流" -> {
                // Only the order id is passed to this screen.
                owner.context.startActivity<WuLiuTuiHuoActivity>("id" to item.order_id)
            }
            holder.itemView.order_btn2.text == "查看物流" -> {
                // Same screen as the first button's matching label, but with type "2".
                owner.context.startActivity<LogisticsActivity>(
                    "img" to item.list_img,
                    "num" to item.buy_num,
                    "id" to item.order_id,
                    "type" to "2"
                )
            }
            holder.itemView.order_btn2.text == "申请退款" -> {
                val dialog =
                    SubMessageDialog("退款原因", object : SubMessageDialog.BtnClickListener {
                        override fun okBtn(content: String, dialog: SubMessageDialog) {
                            owner.fragment.apply_refund(item.order_id, content, dialog)
                        }
                    })
                dialog.show(owner.fragment.activity!!.supportFragmentManager, "")
            }

        }

    }
}
