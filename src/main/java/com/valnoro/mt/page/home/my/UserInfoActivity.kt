package com.valnoro.mt.page.home.my

import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.entity.PersonalDataBean
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.ImageUtils
import kotlinx.android.synthetic.main.activity_detail.*

/**
 * Shows the user's avatar and nickname from personal; JiFenActivity shows the points of the same answer.
 */
open class UserInfoActivity : BaseActivity() {

    open val pageTitle = "个人信息"

    override fun getContentView() = R.layout.activity_detail

    override fun initView() {
        mytitbar.settext(pageTitle)
        request(APIServer.api().personal()) { show(it.data.user) }
    }

    open fun show(user: PersonalDataBean.User) {
        ImageUtils.loadCircleImage(this, user.u_headimg, image)
        tv_name.text = user.u_nickname
    }
}
