/*
 * Builds the home tab from one home request: a clickable banner, a four-column menu grid, a
 * two-column goods grid, a scrolling text line and an optional popup dialog. initView sets up the
 * layouts and adapters and then calls getHomeData, and pull-to-refresh calls getHomeData again to
 * reload everything. Each successful response replaces both adapter lists and the banner pages
 * together. The overridden hideLoading runs when a request completes or fails, so it also stops
 * the refresh animation. Banner taps are routed by each banner's type to the goods details, goods
 * list, YouHuiQuanActivity or XiTongTZH5Activity screens.
 */
package com.valnoro.mt.page.home.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.R
import com.valnoro.mt.dialog.HomeMessageDialog
import com.valnoro.mt.entity.HomeDataBean
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.page.SearchActivity
import com.valnoro.mt.page.goods.GoodsDetailsActivity
import com.valnoro.mt.page.goods.GoodsListActivity
import com.valnoro.mt.page.home.message.XiTongTZH5Activity
import com.valnoro.mt.page.home.my.youhuiquan.YouHuiQuanActivity
import com.valnoro.mt.utils.ImageUtils
import com.valnoro.mt.utils.ToastUtil
import com.valnoro.mt.utils.ext.click
import com.valnoro.mt.view.MarqueTextView
import com.valnoro.mt.view.nannerstyle.ImageRoundHolderCreator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.to.aboomy.banner.Banner
import com.to.aboomy.banner.OnPageItemClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import com.valnoro.mt.base.BaseFragment

class HomeFragment : BaseFragment(), OnRefreshListener {
    /**
     * Holds the menu entries (nav) shown in the four-column grid.
     */
    private var adapter: BaseQuickAdapter<HomeDataBean.Nav, BaseViewHolder>? = null
    /**
     * Holds the goods list shown in the two-column grid under the menu.
     */
    private var goodsAdapter: BaseQuickAdapter<HomeDataBean.Goods, BaseViewHolder>? = null

    override fun initView() {
        super.initView()
        // Load-more is turned off because the whole page comes from one request with no paging.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)

        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setOnRefreshListener(this)

        view!!.findViewById<RecyclerView>(R.id.recycler)
                .layoutManager = GridLayoutManager(context, 4)
        adapter = object : BaseQuickAdapter<HomeDataBean.Nav, BaseViewHolder>(R.layout.item_home_menu) {
            override fun convert(holder: BaseViewHolder, item: HomeDataBean.Nav) {
                holder.setText(R.id.tv_name, item.name)
                ImageUtils.loadImage(context, item.img, holder.getView(R.id.iv_img))
            }
        }
        view!!.findViewById<RecyclerView>(R.id.recycler)
                .adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recycler_goods)
                .layoutManager = GridLayoutManager(context, 2)
        goodsAdapter = object : BaseQuickAdapter<HomeDataBean.Goods, BaseViewHolder>(R.layout.item_home_good) {
            override fun convert(holder: BaseViewHolder, item: HomeDataBean.Goods) {
                holder.setText(R.id.tv_name, item.g_name).setText(R.id.tv_price, "¥" + item.price)
                ImageUtils.loadImage(context, item.list_img, holder.getView(R.id.iv_img))
            }
        }
        view!!.findViewById<RecyclerView>(R.id.recycler_goods)
                .adapter = goodsAdapter

        // The first load starts before the search click is bound. The order does not matter,
        // because results arrive later on the main thread.
        getHomeData()

        view!!.findViewById<View>(R.id.search_layout).click {

            context!!.startActivity<SearchActivity>()
        }


    }

    private fun getHomeData() {
        // Shown on refresh too, since this path does not tell the first load apart from a refresh.
        showLoading()
        compositeDisposable.add(
                APIServer.api().home().observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(
                                {
                                    // Responses with any other code change nothing on screen; the
                                    // completion callback still hides the loading state.
                                    if (it.code == 200) {

                                        initBanner(it.data.banner)
                                        adapter?.setList(it.data.nav)
                                        goodsAdapter?.setList(it.data.goodsList)

                                        view!!.findViewById<MarqueTextView>(R.id.customTextSwitcher).setText(it.data.rollAd.text)
                                        // The dialog is only shown when the popup has a non-empty
                                        // image. Because this runs on every successful load, each
                                        // refresh can show it again.
                                        if (it.data.popup.img !=""){
                                            val dialog=HomeMessageDialog(it.data.popup)
                                            dialog.show(activity!!.supportFragmentManager,"")
                                        }

                                    }
                                }, { throwable ->
                    hideLoading()
                    // On failure the previous content stays in place and only the error message is
                    // shown.
                    ToastUtil.showToast(context, throwable.message)
                }, { hideLoading() })
        )
    }

    override fun hideLoading() {
        super.hideLoading()
        // Ends the pull-to-refresh animation whether the request succeeded or failed.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }
    /**
     * Called on every successful load. It sets the holder creator and click listener again and
     * replaces the pages with the new list.
     */
    private fun initBanner(lists:ArrayList<HomeDataBean.Banner>) {
        view!!.findViewById<Banner>(R.id.banner)
                .setHolderCreator(ImageRoundHolderCreator())
                .setOnPageClickListener(object : OnPageItemClickListener {
                    override fun onPageItemClick(view: View, i: Int) {
                        // The click position indexes the same list passed to setPages, so taps
                        // resolve against the banners of the latest load. A type outside "0" to
                        // "4" does nothing, as does "0".
                        when(lists[i].type){
                            "0"->{
                            }
                            "1"->{
                                GoodsDetailsActivity.start(context!!,lists[i].source_id)
                            }
                            "2"->{
                                // Sends the "id" and "title" extras that GoodsListActivity reads
                                // as its category id and title.
                                context!!.startActivity<GoodsListActivity>("id" to lists[i].source_id,"title" to lists[i].title)
                            }
                            "3"->{
                                context!!.startActivity<YouHuiQuanActivity>()
                            }
                            "4"->{
                                // Only the banner's url is passed, with an empty string and null
                                // for the other two arguments.
                                XiTongTZH5Activity.open(context,"",null,lists[i].url)
                            }
                        }

                    }
                })
                .setPages(lists)

    }

    override fun getContentView(): Int {
        return R.layout.fragment_home
    }

    /**
     * Reloads every section of the page, not only the goods list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getHomeData()
    }
}
