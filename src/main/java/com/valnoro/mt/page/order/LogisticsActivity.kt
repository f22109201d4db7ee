/*
 * Shows where one order's parcel is. The picture and the item count come from the launching
 * intent. The carrier, the tracking number and the tracking lines come from the logistics request,
 * keyed by the intent's id and type extras.
 */
package com.valnoro.mt.page.order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.ImageUtils
import kotlinx.android.synthetic.main.activity_detail.*

/**
 * The tracking of an order's delivery (type 1) or of its return parcel (type 2).
 */
class LogisticsActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_detail

    override fun initView() {
        mytitbar.settext("查看物流")
        ImageUtils.loadImage(this, intent.getStringExtra("img"), image)
        tv_name.text = "共" + intent.getStringExtra("num") + "件商品"
        // Each tracking line is a plain string shown in the platform's one-line list item.
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(android.R.id.text1, item)
            }
        }
        recycler.adapter = adapter
        request(APIServer.api().logistics(intent.getStringExtra("id").toString(), intent.getStringExtra("type").toString())) {
            tv_info.text = it.data.company + "  " + it.data.number
            // setList replaces the adapter's data, so the list holds only this answer's lines.
            adapter.setList(it.data.list)
        }
    }
}
