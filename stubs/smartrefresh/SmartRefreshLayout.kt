// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): pull to refresh through SwipeRefreshLayout,
// and load more when a RecyclerView inside is scrolled to its end.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener as RefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs), RefreshLayout {
    private var listener: RefreshListener? = null
    private var enableLoadMore = true
    private var loading = false
    private var noMoreData = false

    init {
        super.setOnRefreshListener {
            noMoreData = false
            listener?.onRefresh(this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Load more starts only when a RecyclerView that is a direct child is scrolled down to its
        // end, whereas the library also loads when its footer is pulled up.
        for (i in 0 until childCount) (getChildAt(i) as? RecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val more = listener as? OnRefreshLoadMoreListener
                if (dy > 0 && !recyclerView.canScrollVertically(1) && enableLoadMore && !loading && !noMoreData && more != null) {
                    loading = true
                    more.onLoadMore(this@SmartRefreshLayout)
                }
            }
        })
    }

    fun setOnRefreshListener(listener: RefreshListener) {
        this.listener = listener
    }

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener) {
        this.listener = listener
    }

    fun setEnableLoadMore(enable: Boolean) {
        enableLoadMore = enable
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    fun finishLoadMore() {
        loading = false
    }

    fun finishLoadMoreWithNoMoreData() {
        loading = false
        noMoreData = true
    }
}
