/*
 * Order list fragment that sets its adapter and loads the first page when it is set up.
 */
package com.valnoro.mt.page.order

import com.valnoro.mt.R

class MyOrderFragment : BaseOrderFragment() {

    override fun getContentView() = R.layout.fragment_you_hui_quan

    override fun initView() {
        super.initView()
        setAdapter()
        getData(true)
    }
}
