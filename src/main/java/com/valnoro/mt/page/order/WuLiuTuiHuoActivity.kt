/*
 * Sends the carrier name and the tracking number typed into the shared form for the order whose id
 * came in the intent. On success it toasts the server's message, posts REFRESH_ORDER so order
 * lists reload, and closes.
 */
package com.valnoro.mt.page.order

import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.ToastUtil
import com.valnoro.mt.utils.ext.click
import kotlinx.android.synthetic.main.activity_form.*
import org.greenrobot.eventbus.EventBus

/**
 * The return parcel of an after-sales order: company and number.
 */
class WuLiuTuiHuoActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_form

    override fun initView() {
        mytitbar.settext("填写物流")
        edit1.hint = "物流公司"
        edit2.hint = "物流单号"
        btn_submit.text = "提交"
        btn_submit.click {
            request(APIServer.api().refund_logistics(intent.getStringExtra("id").toString(), edit1.text.toString(), edit2.text.toString())) {
                ToastUtil.showToast(this, it.msg)
                EventBus.getDefault().post(BaseOrderFragment.REFRESH_ORDER)
                finish()
            }
        }
    }
}
