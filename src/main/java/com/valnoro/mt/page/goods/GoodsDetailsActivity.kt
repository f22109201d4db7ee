/*
 * Shows one goods item: start passes its id as the extra "id", and initView fetches goods_details
 * and fills the banner, name and price.
 */
package com.valnoro.mt.page.goods

import android.content.Context
import android.view.View
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.view.nannerstyle.ImageGoodsRoundHolderCreator
import kotlinx.android.synthetic.main.activity_detail.*
import org.jetbrains.anko.startActivity

class GoodsDetailsActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_detail

    override fun initView() {
        mytitbar.settext("商品详情")
        // The layout's image view is hidden; the banner takes its place and appears only once the
        // answer arrives.
        image.visibility = View.GONE
        // A missing extra becomes the text "null" through toString and is sent as the id.
        request(APIServer.api().goods_details(intent.getStringExtra("id").toString())) {
            banner.visibility = View.VISIBLE
            banner.setHolderCreator(ImageGoodsRoundHolderCreator()).setPages(it.data.imgs)
            tv_name.text = it.data.g_name
            tv_info.text = "¥" + it.data.price
        }
    }

    companion object {
        fun start(context: Context, id: String) {
            context.startActivity<GoodsDetailsActivity>("id" to id)
        }
    }
}
