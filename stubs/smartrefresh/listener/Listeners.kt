// Stand-in for SmartRefreshLayout's listeners (com.scwang.smartrefresh.layout.listener).
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}

/**
 * Extends only OnRefreshListener here, unlike the library, where it also extends
 * OnLoadMoreListener.
 */
interface OnRefreshLoadMoreListener : OnRefreshListener {
    fun onLoadMore(refreshLayout: RefreshLayout)
}
