/*
 * Binds each order to a row with name, quantity, price, a state label and a picture, plus three
 * action buttons whose labels depend on the order's state. Clicks on each button and on the row go
 * to separate handler objects built from the adapter, the holder and the order. The state code is
 * one string key shared by STATES and BUTTONS, and OrderDetailActivity reads STATES too.
 */
package com.valnoro.mt.page.order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.R
import com.valnoro.mt.entity.OrderDataBean
import com.valnoro.mt.utils.ImageUtils
import com.valnoro.mt.utils.ext.click
import kotlinx.android.synthetic.main.item_order_goods.view.*

/**
 * An order row: its goods, and the buttons its state allows (an empty label hides a button).
 */
class OrderGoodsAdapter(val fragment: BaseOrderFragment, layout: Int) :
    BaseQuickAdapter<OrderDataBean.OrderDataInfo, BaseViewHolder>(layout) {

    override fun convert(holder: BaseViewHolder, item: OrderDataBean.OrderDataInfo) {
        // A state missing from BUTTONS, such as "-1", gets three empty labels, so no button shows,
        // while its STATES label still does.
        val labels = BUTTONS[item.state] ?: arrayOf("", "", "")
        holder.setText(R.id.tv_name, item.g_name).setText(R.id.tv_num, "x" + item.buy_num)
            .setText(R.id.tv_price, "¥" + item.price).setText(R.id.tv_state, STATES[item.state])
        ImageUtils.loadImage(context, item.list_img, holder.getView(R.id.iv_img))
        // Labels are set on every bind because rows are recycled; MyOrderBtn hides any button
        // whose label is empty.
        holder.itemView.order_btn1.text = labels[0]
        holder.itemView.order_btn2.text = labels[1]
        holder.itemView.order_btn3.text = labels[2]
        // Listeners are replaced on every bind too, so a recycled row never acts on the order it
        // showed before.
        holder.itemView.order_btn1.click(OrderBtn1Click(this, holder, item))
        holder.itemView.order_btn2.click(OrderBtn2Click(this, holder, item))
        holder.itemView.order_btn3.click(OrderBtn3Click(this, holder, item))
        holder.itemView.click(OrderDetailClick(this, item))
    }

    companion object {
        val STATES = mapOf("1" to "待付款", "2" to "待发货", "4" to "商家申请取消", "3" to "待收货", "9" to "已完成",
            "10" to "售后中", "11" to "退货已寄出", "-1" to "已取消")
        /**
         * Each array is ordered btn1, btn2, btn3; for state "3" all three buttons show, and for
         * "9" only the third.
         */
        private val BUTTONS = mapOf(
            "1" to arrayOf("", "取消订单", "去支付"),
            "2" to arrayOf("", "申请退款", "提醒发货"),
            "4" to arrayOf("拒绝取消", "同意取消", ""),
            "3" to arrayOf("查看物流", "申请退款", "确认收货"),
            "9" to arrayOf("", "", "订单详情"),
            "10" to arrayOf("", "填写物流", ""),
            "11" to arrayOf("", "查看物流", ""))
    }
}
