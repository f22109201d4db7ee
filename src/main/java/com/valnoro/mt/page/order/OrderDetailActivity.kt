/*
 * Shows one order fetched by the intent's order_id: its picture, its goods name, and a text block
 * with number, quantity, amount and state. The state code becomes a label through
 * OrderGoodsAdapter.STATES.
 */
package com.valnoro.mt.page.order

import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.ImageUtils
import kotlinx.android.synthetic.main.activity_detail.*

class OrderDetailActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_detail

    override fun initView() {
        mytitbar.settext("订单详情")
        request(APIServer.api().order_details(intent.getStringExtra("order_id").toString())) {
            ImageUtils.loadImage(this, it.data.list_img, image)
            tv_name.text = it.data.g_name
            tv_info.text = "订单号：${it.data.order_id}\n数量：${it.data.buy_num}\n金额：¥${it.data.price}\n状态：${OrderGoodsAdapter.STATES[it.data.state]}"
        }
    }
}
