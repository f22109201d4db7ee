/*
 * Logs in with a phone number and an SMS code on the shared form layout. The code button asks the
 * server to send a code and toasts its reply or error. The submit button posts phone and code,
 * stores the returned token and sign, posts MainActivity.REFRESH_DATA on EventBus so other screens
 * reload, then sets the result and closes.
 */
package com.valnoro.mt.page.login

import android.content.Intent
import android.view.View
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.config.Const
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.page.MainActivity
import com.valnoro.mt.store.PreferenceUtil
import com.valnoro.mt.utils.ToastUtil
import com.valnoro.mt.utils.ext.click
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_form.*
import org.greenrobot.eventbus.EventBus

/**
 * SMS login; on success returns result 1 with the phone as extra "result".
 */
class MessageLoginActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_form

    override fun initView() {
        mytitbar.settext("短信登录")
        edit1.hint = "手机号"
        edit2.hint = "验证码"
        btn_code.visibility = View.VISIBLE
        btn_submit.text = "登录"
        btn_code.click {
            // subscribeOn acts on the source wherever it sits in the chain, so the call runs on
            // the io scheduler and the toasts run on the main thread; the subscription is kept in
            // compositeDisposable with the screen's other ones.
            compositeDisposable.add(APIServer.api().send_code(edit1.text.toString())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ ToastUtil.showToast(this, it.msg) }, { t -> ToastUtil.showToast(this, t.message) }))
        }
        btn_submit.click {
            // The phone is read once, before the request, so the result carries the number that
            // was actually submitted.
            val phone = edit1.text.toString()
            request(APIServer.api().tel_login(phone, edit2.text.toString())) {
                // Token and sign are saved before the refresh event is posted, so screens that
                // react to it already read the new login.
                PreferenceUtil.saveToken(it.data?.token.toString())
                PreferenceUtil.saveSign(it.data?.sign.toString())
                EventBus.getDefault().post(MainActivity.REFRESH_DATA)
                setResult(Const.REQUEST_SUCCEED, Intent().putExtra("result", phone))
                finish()
            }
        }
    }
}
