/*
 * Shows one tab of a paged order list and runs the order actions started from its rows. setAdapter
 * must run once the view exists: it registers for EventBus, reads the tab index, and wires the
 * adapter and pull-to-refresh layout; onDestroyView unregisters. getData fetches one page for the
 * tab's order type, replacing the list on page 1 and appending after that. Each action method
 * calls the server and, on code 200, posts REFRESH_ORDER, so every registered order fragment
 * resets to page 1 and reloads. hideLoading also ends the refresh and load-more animations, so
 * each request stops them when it ends.
 */
package com.valnoro.mt.page.order

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnoro.mt.R
import com.valnoro.mt.dialog.SubMessageDialog
import com.valnoro.mt.entity.OrderDataBean
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.EmptyViewUtils
import com.valnoro.mt.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valnoro.mt.base.BaseFragment

abstract class BaseOrderFragment : BaseFragment(), OnRefreshLoadMoreListener {
    /**
     * Tab index read from the arguments; getData maps it to the order type sent to the server.
     */
    protected var position = 0
    protected var adapter: BaseQuickAdapter<OrderDataBean.OrderDataInfo, BaseViewHolder>? = null
    /**
     * Next page to request, starting at 1; getData moves it forward only after a non-empty page
     * comes back.
     */
    protected var page = 1


    /**
     * 设置adapter
     */
    fun setAdapter() {
        // The isRegistered guard keeps a repeat call from registering the same subscriber twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The index must be in the arguments under TAG, as newInstance puts it; get returns it
        // boxed, so it is turned to text and parsed back to Int.
        position = arguments?.get(TAG).toString().toInt()

        adapter = OrderGoodsAdapter(this, R.layout.item_order_goods)
        // A new view gets a new list, so it loads from page 1 again.
        page = 1


        // The fragment itself answers both pull-to-refresh and load-more.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout).setOnRefreshLoadMoreListener(this)

        // Shown by the adapter while its list is empty.
        adapter!!.setEmptyView(EmptyViewUtils.getEmptyView(context!!))

        view!!.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }


    /**
     * 申请退款
     * id  订单id
     */
    fun apply_refund(id: String, explain: String, dialog: SubMessageDialog) {
        showLoading()
        // The request runs on the IO scheduler and its callbacks on the main thread; keeping the
        // subscription in compositeDisposable lets it be disposed along with the fragment's other
        // requests.
        compositeDisposable.add(
            APIServer.api().apply_refund(id, explain)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({
                    // The dialog is passed in so it closes only on success; on any other code it
                    // stays open and the server's msg is shown.
                    if (it.code == 200) {
                        page = 1
                        // Every subscribed order fragment, this one included, gets the event in
                        // refreshEvent and reloads from page 1.
                        EventBus.getDefault().post(REFRESH_ORDER)

                        dialog.dismiss()

                    }
                    ToastUtil.showToast(context, it.msg)
                }, {
                    hideLoading()
                    ToastUtil.showToast(context, it.message)
                }, {
                    hideLoading()
                })
        )
    }

    /**
     * 确认取消订单
     * id   订单id
     * type (1.同意取消,2.拒绝取消)
     */
    fun handel_cancel(id: String, explain: String, type: String, dialog: SubMessageDialog) {
        showLoading()
        compositeDisposable.add(
            APIServer.api().handel_cancel(id, explain, type)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({
                    // Same success handling as apply_refund: reset the page, broadcast the
                    // refresh, close the dialog.
                    if (it.code == 200) {
                        page = 1
                        EventBus.getDefault().post(REFRESH_ORDER)
                        dialog.dismiss()
                    }
                    ToastUtil.showToast(context, it.msg)
                }, {
                    hideLoading()
                    ToastUtil.showToast(context, it.message)
                }, {
                    hideLoading()
                })
        )
    }

    /**
     * 确认收货
     * id  订单id
     */
    fun sure_take_goods(id: String) {
        showLoading()
        compositeDisposable.add(
            APIServer.api().sure_take_goods(id).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({
                    // No dialog is handed in here, so nothing is closed on success.
                    if (it.code == 200) {
                        page = 1
                        EventBus.getDefault().post(REFRESH_ORDER)
                    }
                    ToastUtil.showToast(context, it.msg)

                }, {
                    hideLoading()
                    ToastUtil.showToast(context, it.message)
                }, {
                    hideLoading()
                })
        )
    }


    /**
     * 取消订单
     * id  订单id
     */
    fun cancel_order(id: String, explain: String, dialog: SubMessageDialog) {
        showLoading()
        compositeDisposable.add(
            APIServer.api().cancel_order(id, explain)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({
                    if (it.code == 200) {
                        page = 1
                        EventBus.getDefault().post(REFRESH_ORDER)
                        dialog.dismiss()
                    }
                    ToastUtil.showToast(context, it.msg)

                }, {
                    hideLoading()
                    ToastUtil.showToast(context, it.message)
                }, {
                    hideLoading()
                })
        )
    }

    /**
     * 获取订单列表信息
     * position 对应的订单类型: 0->0, 1->1, 2->2, 3->3, 4->9, 10->10, 11->11
     */
    fun getData(isFirst: Boolean) {

        // Tab 4 sends "9" rather than its own index; positions 5 to 9 and any other index fall to
        // the else branch.
        var dataType: String = when (position) {
            0 -> {
                "0"
            }
            1 -> {
                "1"
            }
            2 -> {
                "2"
            }
            3 -> {
                "3"
            }
            4 -> {
                "9"
            }
            10 -> {
                "10"
            }
            11 -> {
                "11"
            }
            else -> {
                ""
            }
        }


        // Only the first load shows the loading dialog; refresh and load-more already show the
        // pull animation, which hideLoading ends.
        if (isFirst)
            showLoading()

        compositeDisposable.add(
            APIServer.api().order_list(dataType, page).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({

                    if (it.code == 200) {
                        // Page 1 replaces the rows, so a refresh drops the old list; later pages
                        // are appended. E.g. page 1 with 10 rows sets the list and page becomes 2;
                        // a load-more appends page 2's rows and page becomes 3; an empty page 3
                        // leaves page at 3 and turns off further load-more.
                        if (page == 1) {
                            adapter!!.setList(it.data.list)
                        } else {
                            adapter!!.addData(it.data.list)
                        }
                        if (it.data.list.size > 0) {
                            page++
                        } else {
                            view!!.findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout).finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        // A non-200 code leaves the list and page unchanged.
                        ToastUtil.showToast(context, it.msg)
                    }
                }, {
                    hideLoading()
                    ToastUtil.showToast(context, it.message)
                }, {
                    hideLoading()
                })
        )
    }


    companion object {
        /**
         * Matched in refreshEvent; any String posted on EventBus reaches that subscriber, so only
         * this value triggers a reload.
         */
        const val REFRESH_ORDER = "REFRESHORDER"
        /**
         * Also the argument key under which the tab index is stored.
         */
        private const val TAG = "MyOrderFragment"

        @JvmStatic
        fun newInstance(index: Int): MyOrderFragment {
            val fragment = MyOrderFragment()
            val bundle = Bundle()
            bundle.putInt(TAG, index)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Uses the current page, which getData already moved past the last page loaded.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getData(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reset first so the response replaces the list instead of appending to it.
        page = 1
        getData(false)
    }

    /**
     * Also ends the refresh and load-more animations, if the view is still there; a late callback
     * can come after a tab's view is gone.
     */
    override fun hideLoading() {
        super.hideLoading()
        view?.findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout)?.finishLoadMore()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: String) {
        // Any other String event is ignored.
        if (event == REFRESH_ORDER) {

            page = 1
            getData(false)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the registration in setAdapter, so a fragment whose view is gone stops
        // reloading on refresh events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

    }
}
