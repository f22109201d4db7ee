/*
 * Shows a two-column grid of goods for one category and pages through it with pull-to-refresh and
 * load-more. The category id and screen title come from the launching intent's "id" and "title"
 * extras. Every request goes through getGoodsData, which sends the current page number and either
 * replaces or appends the adapter's list depending on whether that page is 1. The shared page
 * counter is only advanced after a non-empty response, and onRefresh resets it to 1 before
 * fetching. The overridden hideLoading runs when a request completes or fails, so it also ends the
 * refresh and load-more animations.
 */
package com.valnoro.mt.page.goods

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.entity.SortGoodsDataBean
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.EmptyViewUtils
import com.valnoro.mt.utils.ImageUtils
import com.valnoro.mt.utils.ToastUtil
import com.valnoro.mt.view.MyTitleBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GoodsListActivity : BaseActivity(), OnRefreshLoadMoreListener {

    override fun getContentView(): Int {
        return R.layout.activity_goods_list
    }

    /**
     * Created in initView; every later use force-unwraps it, so getGoodsData must not run before
     * initView.
     */
    private var goodsAdapter: BaseQuickAdapter<SortGoodsDataBean.Data, BaseViewHolder>? = null

    override fun initView() {
        // Sent as the category argument of every GoodsList request for the life of this screen.
        cateId = intent.getStringExtra("id").toString()

        findViewById<MyTitleBar>(R.id.mytitbar).settext(intent.getStringExtra("title").toString())

        findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout).setOnRefreshLoadMoreListener(this)
		findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(this, 2)
        goodsAdapter = object : BaseQuickAdapter<SortGoodsDataBean.Data, BaseViewHolder>(R.layout.item_home_good) {
            override fun convert(holder: BaseViewHolder, item: SortGoodsDataBean.Data) {
                holder.setText(R.id.tv_name, item.g_name).setText(R.id.tv_price, "¥" + item.price)
                ImageUtils.loadImage(context, item.list_img, holder.getView(R.id.iv_img))
            }
        }
        // The empty view is shown by the adapter whenever its list is empty, for example after
        // page 1 returns no items.
        goodsAdapter!!.setEmptyView(EmptyViewUtils.getEmptyView(this))
        findViewById<RecyclerView>(R.id.recycler).adapter = goodsAdapter

        getGoodsData(true)
    }

    /**
     * isFirst only decides whether the blocking loading indicator is shown; refresh and load-more
     * calls pass false and rely on the pull layout's own animation.
     */
    private fun getGoodsData(isFirst: Boolean) {
        if (isFirst) {
            showLoading(1)
        }
        compositeDisposable.add(
            APIServer.api().GoodsList("", cateId, "", "", page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(
                    {
                        if (it.code == 200) {

                            // Page 1 replaces the list, so a refresh drops old items; later pages
                            // are appended after what is already shown.
                            if (page == 1) {

                                goodsAdapter!!.setList(it.`data`)
                            } else {
                                goodsAdapter!!.addData(it.`data`)
                            }
                            // Example: page 1 returns 10 items, so page becomes 2 and the next
                            // load-more asks for page 2; if that returns 0 items, page stays 2 and
                            // load-more is marked as having no more data.
                            if (it.`data`.size > 0) {

                                page += 1
                            } else {

                                findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout).finishLoadMoreWithNoMoreData()
                            }

                        }
                    }, { throwable ->
                        hideLoading()
                        ToastUtil.showToast(this@GoodsListActivity, throwable.message)
                    }, { hideLoading() })
        )

    }

    override fun hideLoading() {
        super.hideLoading()
        // Both finish calls are made every time because this runs at the end of any request,
        // whether it came from a refresh or a load-more.
        findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout).finishLoadMore()
    }

    private var page = 1
    private var cateId = ""
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getGoodsData(false)

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting first makes the next response take the replace branch instead of appending.
        page = 1
        getGoodsData(false)
    }
}
