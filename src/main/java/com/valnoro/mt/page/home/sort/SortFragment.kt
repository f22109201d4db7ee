/*
 * Lists categories from sort, reloading on pull; a tap opens GoodsListActivity with the category's
 * id and name as the "id" and "title" extras. Load-more is off because the whole list comes in one
 * answer.
 */
package com.valnoro.mt.page.home.sort

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.valnoro.mt.R
import com.valnoro.mt.entity.SortDataBean
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.page.goods.GoodsListActivity
import com.valnoro.mt.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_you_hui_quan.*
import org.jetbrains.anko.startActivity
import com.valnoro.mt.base.BaseFragment

/**
 * 分类: the categories; a tap lists the goods of one.
 */
class SortFragment : BaseFragment(), OnRefreshListener {
    /**
     * Kept for the fragment's lifetime, so after the view is recreated the old list shows until
     * the next answer.
     */
    private val adapter = object : BaseQuickAdapter<SortDataBean.Data, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: SortDataBean.Data) {
            holder.setText(android.R.id.text1, item.name)
        }
    }

    override fun getContentView() = R.layout.fragment_you_hui_quan

    override fun initView() {
        super.initView()
        smartrefreshlayout.setOnRefreshListener(this)
        smartrefreshlayout.setEnableLoadMore(false)
        adapter.setOnItemClickListener { _, _, position ->
            context?.startActivity<GoodsListActivity>("id" to adapter.data[position].id, "title" to adapter.data[position].name)
        }
        recycler.adapter = adapter
        // Loads at once on each view creation rather than waiting for a pull.
        onRefresh(smartrefreshlayout)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        compositeDisposable.add(APIServer.api().sort().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe({
                // A non-200 answer keeps the current list and shows nothing.
                if (it.code == 200) adapter.setList(it.data)
            }, { t ->
                hideLoading()
                ToastUtil.showToast(context, t.message)
            }, { hideLoading() }))
    }

    /**
     * Overridden so the completion and error paths both stop the pull-to-refresh animation; this
     * fragment never calls showLoading.
     */
    override fun hideLoading() {
        super.hideLoading()
        smartrefreshlayout.finishRefresh()
    }
}
