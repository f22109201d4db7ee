// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api

interface RefreshLayout
