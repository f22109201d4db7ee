/*
 * Loads collect_list once when the screen opens and shows each favourite with name, price and
 * image; a tap opens GoodsDetailsActivity with goods_id. Unlike request, this call shows no
 * loading dialog.
 */
package com.valnoro.mt.page.home.my

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.entity.ShouChangDataBean
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.page.goods.GoodsDetailsActivity
import com.valnoro.mt.utils.EmptyViewUtils
import com.valnoro.mt.utils.ImageUtils
import com.valnoro.mt.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_goods_list.*

/**
 * 收藏: the user's favourite goods; a tap opens the goods.
 */
class ShouChangActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_goods_list

    override fun initView() {
        mytitbar.settext("我的收藏")
        // Pulling is disabled because nothing here handles a refresh; the container only holds the
        // list.
        smartrefreshlayout.isEnabled = false
        val adapter = object : BaseQuickAdapter<ShouChangDataBean.Data, BaseViewHolder>(R.layout.item_home_good) {
            override fun convert(holder: BaseViewHolder, item: ShouChangDataBean.Data) {
                holder.setText(R.id.tv_name, item.goods_name).setText(R.id.tv_price, "¥" + item.price)
                ImageUtils.loadImage(context, item.list_img, holder.getView(R.id.iv_img))
            }
        }
        adapter.setEmptyView(EmptyViewUtils.getEmptyView(this))
        // goods_id is passed as the detail screen's "id" extra.
        adapter.setOnItemClickListener { _, _, position -> GoodsDetailsActivity.start(this, adapter.data[position].goods_id) }
        recycler.adapter = adapter
        compositeDisposable.add(APIServer.api().collect_list().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe({
                // A non-200 answer shows msg and leaves the empty view in place.
                if (it.code == 200) adapter.setList(it.data) else ToastUtil.showToast(this, it.msg)
            }, { t -> ToastUtil.showToast(this, t.message) }))
    }
}
