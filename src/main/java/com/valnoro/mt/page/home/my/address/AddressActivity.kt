/*
 * Loads address_list once on open and shows each address as name and phone over a line of location
 * parts. Refresh is off, no loading dialog appears, and rows have no click action.
 */
package com.valnoro.mt.page.home.my.address

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.entity.AddressDataBean
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.EmptyViewUtils
import com.valnoro.mt.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_goods_list.*

/**
 * The user's delivery addresses.
 */
class AddressActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_goods_list

    override fun initView() {
        mytitbar.settext("收货地址")
        smartrefreshlayout.isEnabled = false
        val adapter = object : BaseQuickAdapter<AddressDataBean.Data, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            override fun convert(holder: BaseViewHolder, item: AddressDataBean.Data) {
                // The parts are joined with no separator, so any spacing between province, city,
                // area and address must come from the data.
                holder.setText(android.R.id.text1, item.name + "  " + item.tel)
                    .setText(android.R.id.text2, item.province + item.city + item.area + item.address)
            }
        }
        // Set before the request, so the empty view shows while loading and stays after an empty
        // or failed answer.
        adapter.setEmptyView(EmptyViewUtils.getEmptyView(this))
        recycler.adapter = adapter
        compositeDisposable.add(APIServer.api().address_list().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe({
                // A non-200 answer shows msg; an error shows the throwable's message.
                if (it.code == 200) adapter.setList(it.data) else ToastUtil.showToast(this, it.msg)
            }, { t -> ToastUtil.showToast(this, t.message) }))
    }
}
