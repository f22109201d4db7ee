/*
 * Handles taps on a row's first order button, choosing the action by the label currently shown on
 * order_btn1 rather than by order state. "查看物流" opens LogisticsActivity for the order with type
 * "1"; "拒绝取消" opens a SubMessageDialog whose confirm sends the typed text to handel_cancel with
 * type "2". Any other label does nothing.
 */
package com.valnoro.mt.page.order

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.dialog.SubMessageDialog
import com.valnoro.mt.entity.OrderDataBean
import com.valnoro.mt.view.MyOrderBtn
import kotlinx.android.synthetic.main.item_order_goods.view.*
import org.jetbrains.anko.startActivity

internal class OrderBtn1Click(
    private val owner: OrderGoodsAdapter,
    private val holder: BaseViewHolder,
    private val item: OrderDataBean.OrderDataInfo
) : (MyOrderBtn) -> Unit {
    override fun invoke(btn: MyOrderBtn) {
        when {
            holder.itemView.order_btn1.text == "查看物流" -> {
                owner.context.startActivity<LogisticsActivity>(
                    "img" to item.list_img,
                    "num" to item.buy_num,
                    "id" to item.order_id,
                    "type" to "1"
                )
            }
            holder.itemView.order_btn1.text == "拒绝取消" -> {
                val dialog =
                    SubMessageDialog("拒绝取消", object : SubMessageDialog.BtnClickListener {
                        override fun okBtn(content: String, dialog: SubMessageDialog) {
                            // The dialog goes along so the fragment closes it only when the server
                            // returns 200.
                            owner.fragment.handel_cancel(item.order_id, content, "2", dialog)
                        }

                    })
                dialog.show(owner.fragment.activity!!.supportFragmentManager, "")
            }


        }

    }


}
