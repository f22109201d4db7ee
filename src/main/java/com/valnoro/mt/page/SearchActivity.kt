/*
 * Uses the form layout as a search page: the first field takes the keyword, the second is hidden,
 * and the button asks GoodsList for page 1 with the other filters empty. Results fill a goods list
 * whose items open GoodsDetailsActivity.
 */
package com.valnoro.mt.page

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.entity.SortGoodsDataBean
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.page.goods.GoodsDetailsActivity
import com.valnoro.mt.utils.EmptyViewUtils
import com.valnoro.mt.utils.ImageUtils
import com.valnoro.mt.utils.ToastUtil
import com.valnoro.mt.utils.ext.click
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_form.*

class SearchActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_form

    override fun initView() {
        mytitbar.settext("商品搜索")
        edit1.hint = "请输入商品名称"
        edit2.visibility = View.GONE
        btn_submit.text = "搜索"
        val adapter = object : BaseQuickAdapter<SortGoodsDataBean.Data, BaseViewHolder>(R.layout.item_home_good) {
            override fun convert(holder: BaseViewHolder, item: SortGoodsDataBean.Data) {
                holder.setText(R.id.tv_name, item.g_name).setText(R.id.tv_price, "¥" + item.price)
                ImageUtils.loadImage(context, item.list_img, holder.getView(R.id.iv_img))
            }
        }
        // position indexes the adapter's current data, so after a new search a tap opens an item
        // from the new results.
        adapter.setOnItemClickListener { _, _, position -> GoodsDetailsActivity.start(this, adapter.data[position].id) }
        recycler.adapter = adapter
        btn_submit.click {
            showLoading()
            compositeDisposable.add(APIServer.api().GoodsList(edit1.text.toString(), "", "", "", 1)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    // A non-200 answer keeps the previous results and shows no message.
                    if (it.code == 200) {
                        // The empty view is set only after the first answer, so before any search
                        // the list shows nothing rather than the empty view.
                        adapter.setEmptyView(EmptyViewUtils.getEmptyView(this))
                        adapter.setList(it.data)
                    }
                }, { t ->
                    hideLoading()
                    // Errors skip onComplete, so the loading dialog is closed here as well.
                    ToastUtil.showToast(this, t.message)
                }, { hideLoading() }))
        }
    }
}
