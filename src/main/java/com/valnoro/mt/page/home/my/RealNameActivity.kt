/*
 * Sends the name and ID number from the two form fields to real_name; a 200 answer shows its msg
 * and closes the screen, and other codes show msg and keep the form.
 */
package com.valnoro.mt.page.home.my

import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.ToastUtil
import com.valnoro.mt.utils.ext.click
import kotlinx.android.synthetic.main.activity_form.*

class RealNameActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_form

    override fun initView() {
        mytitbar.settext("实名认证")
        edit1.hint = "真实姓名"
        edit2.hint = "身份证号"
        btn_submit.text = "提交"
        btn_submit.click {
            // Fields are sent as typed, empty ones included; request handles the loading dialog
            // and errors.
            request(APIServer.api().real_name(edit1.text.toString(), edit2.text.toString())) {
                ToastUtil.showToast(this, it.msg)
                finish()
            }
        }
    }
}
