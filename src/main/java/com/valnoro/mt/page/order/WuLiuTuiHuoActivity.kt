package com.valnoro.mt.page.order

import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.ToastUtil
import com.valnoro.mt.utils.ext.click
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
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
            showLoading()
            compositeDisposable.add(APIServer.api().refund_logistics(intent.getStringExtra("id").toString(), edit1.text.toString(), edit2.text.toString())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({
                    ToastUtil.showToast(this, it.msg)
                    if (it.code == 200) {
                        EventBus.getDefault().post(BaseOrderFragment.REFRESH_ORDER)
                        finish()
                    }
                }, { t ->
                    hideLoading()
                    ToastUtil.showToast(this, t.message)
                }, { hideLoading() }))
        }
    }
}
