/*
 * Fills the list from message_list on open, on pull, on a REFRESH_DATA string event and after a
 * message is marked read. A tap sends message_read and opens the item's content at once, without
 * waiting for the answer.
 */
package com.valnoro.mt.page.home.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.valnoro.mt.R
import com.valnoro.mt.entity.MessageDataBean
import com.valnoro.mt.entity.PointEvent
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.page.MainActivity
import com.valnoro.mt.utils.EmptyViewUtils
import com.valnoro.mt.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_you_hui_quan.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valnoro.mt.base.BaseFragment

/**
 * 消息: the user's messages; posts the unread count for the tab badge.
 */
class MessageFragment : BaseFragment(), OnRefreshListener {
    /**
     * Created with the fragment, not its view, so the same adapter is attached again whenever the
     * view is recreated.
     */
    private val adapter = object : BaseQuickAdapter<MessageDataBean.Data, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: MessageDataBean.Data) {
            holder.setText(android.R.id.text1, item.title)
                .setText(android.R.id.text2, item.addtime + if (item.is_read == "0") "  未读" else "  已读")
        }
    }

    override fun getContentView() = R.layout.fragment_you_hui_quan

    override fun initView() {
        super.initView()
        // initView runs on each view creation, so the check prevents a second registration, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        smartrefreshlayout.setOnRefreshListener(this)
        smartrefreshlayout.setEnableLoadMore(false)
        adapter.setEmptyView(EmptyViewUtils.getEmptyView(context!!))
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // A failed mark-read is ignored; on success the list reloads, so the read state and
            // the posted count update.
            compositeDisposable.add(APIServer.api().message_read(item.id).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({ onRefresh(smartrefreshlayout) }, {}))
            XiTongTZH5Activity.open(context, item.title, item.content, null)
        }
        recycler.adapter = adapter
        onRefresh(smartrefreshlayout)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        compositeDisposable.add(APIServer.api().message_list().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe({
                // A non-200 answer empties the list and posts "0"; for example, items with is_read
                // "0", "1" and "0" post "2".
                val list = if (it.code == 200) it.data else arrayListOf()
                adapter.setList(list)
                EventBus.getDefault().post(PointEvent(list.count { message -> message.is_read == "0" }.toString()))
            }, { t ->
                hideLoading()
                ToastUtil.showToast(context, t.message)
            }, { hideLoading() }))
    }

    /**
     * Also stops the pull-to-refresh animation; the base call affects only a BaseActivity host.
     */
    override fun hideLoading() {
        super.hideLoading()
        smartrefreshlayout.finishRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: String) {
        // Any other string posted on the bus is ignored.
        if (event == MainActivity.REFRESH_DATA) onRefresh(smartrefreshlayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
