/*
 * Reuses UserInfoActivity's personal request but shows the points instead of the avatar and
 * nickname.
 */
package com.valnoro.mt.page.home.my

import com.valnoro.mt.entity.PersonalDataBean
import kotlinx.android.synthetic.main.activity_detail.*

class JiFenActivity : UserInfoActivity() {
    override val pageTitle = "我的积分"

    // The image view is left untouched here.
    override fun show(user: PersonalDataBean.User) {
        tv_name.text = "当前积分"
        tv_info.text = user.u_integral
    }
}
