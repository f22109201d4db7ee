package com.valnoro.mt.page

import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.net.APIServer
import kotlinx.android.synthetic.main.activity_web.*

/**
 * The shop's pay page for the order in extra "id".
 */
class PayH5Activity : BaseActivity() {

    override fun getContentView() = R.layout.activity_web

    override fun initView() {
        mytitbar.settext(intent.getStringExtra("title").toString())
        web_view.loadUrl(APIServer.host() + "pay?id=" + intent.getStringExtra("id"))
    }
}
