/*
 * Shows one paged coupon list for the type chosen by its tab argument, loaded from the CouponList
 * endpoint with pull-to-refresh and load-more. getData drives every load: it reads the shared page
 * counter, replaces the list when page is 1 and appends otherwise, then advances page only when a
 * batch is non-empty. The hideLoading override ties the end of a request to the refresh layout, so
 * both of its indicators stop when a request errors or completes.
 */
package com.valnoro.mt.page.home.my.youhuiquan

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.R
import com.valnoro.mt.entity.CouponDataBean
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.EmptyViewUtils
import com.valnoro.mt.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.valnoro.mt.base.BaseFragment

/**
 *
 * @Description:     优惠券
 */
class YouHuiQuanFragment : BaseFragment(), OnRefreshLoadMoreListener {
    private  var type=""
    private var page = 1
    private var adapter:BaseQuickAdapter<CouponDataBean.Coupon,BaseViewHolder>? =null

    override fun initView() {
        super.initView()
        // the tab index passed by the menu adapter is zero-based, the coupon type starts at 1
        type=(arguments?.get(YouHuiQuanMenuAdapter.TAG).toString().toInt()+1).toString()
        adapter = object : BaseQuickAdapter<CouponDataBean.Coupon, BaseViewHolder>(R.layout.item_youhuiquan) {
            override fun convert(holder: BaseViewHolder, item: CouponDataBean.Coupon) {
                holder.setText(R.id.tv_money, "¥" + item.c_money).setText(R.id.tv_name, item.c_name)
                    .setText(R.id.tv_rule, item.c_rule).setText(R.id.tv_time, item.c_time)
            }
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout).setOnRefreshLoadMoreListener(this)
        adapter!!.setEmptyView(EmptyViewUtils.getEmptyView(context!!))
        view!!.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        getData(true)
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getData(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting page makes the next response replace the list instead of appending to it.
        page = 1
        getData(false)
    }
    /**
     * isFirst only decides whether the full loading view shows; refresh and load-more rely on the
     * layout's own indicators. Example: page 1 returns 10 items and page becomes 2; a later page 2
     * returning none leaves page at 2 and marks no more data.
     */
    fun getData(isFirst: Boolean){
        if (isFirst)
            showLoading()
        compositeDisposable.add(APIServer.api().CouponList(page,type)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe({
                // A response code other than 200 changes nothing and shows no message.
                if (it.code==200){
                    if (page==1){
                        adapter?.setList(it.data.list)
                    }else{
                        adapter?.addData(it.data.list)
                    }
                    if (it.data.list.size>0){
                        page++
                    }else{
                        view!!.findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout).finishLoadMoreWithNoMoreData();
                    }
                }
            },{ t: Throwable ->
                    hideLoading()
                    ToastUtil.showToast(context,t.message)
            },{
                hideLoading()
            })
        )
    }

    override fun hideLoading() {
        super.hideLoading()
        view!!.findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout).finishLoadMore()
        view!!.findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout).finishRefresh()
    }
    override fun getContentView(): Int {
        return R.layout.fragment_you_hui_quan
    }
}
