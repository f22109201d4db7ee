package com.valnoro.mt.page.home.my

import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.ToastUtil
import com.valnoro.mt.utils.ext.click
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_form.*

class RealNameActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_form

    override fun initView() {
        mytitbar.settext("实名认证")
        edit1.hint = "真实姓名"
        edit2.hint = "身份证号"
        btn_submit.text = "提交"
        btn_submit.click {
            showLoading()
            compositeDisposable.add(APIServer.api().real_name(edit1.text.toString(), edit2.text.toString())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({
                    ToastUtil.showToast(this, it.msg)
                    if (it.code == 200) finish()
                }, { t ->
                    hideLoading()
                    ToastUtil.showToast(this, t.message)
                }, { hideLoading() }))
        }
    }
}
