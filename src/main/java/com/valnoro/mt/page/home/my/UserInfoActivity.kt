package com.valnoro.mt.page.home.my

import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.entity.PersonalDataBean
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.utils.ImageUtils
import com.valnoro.mt.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_detail.*

/**
 * Shows the user's avatar and nickname from personal; JiFenActivity shows the points of the same answer.
 */
open class UserInfoActivity : BaseActivity() {

    open val pageTitle = "个人信息"

    override fun getContentView() = R.layout.activity_detail

    override fun initView() {
        mytitbar.settext(pageTitle)
        showLoading()
        compositeDisposable.add(APIServer.api().personal().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe({
                if (it.code == 200) {
                    show(it.data.user)
                } else {
                    ToastUtil.showToast(this, it.msg)
                }
            }, { t ->
                hideLoading()
                ToastUtil.showToast(this, t.message)
            }, { hideLoading() }))
    }

    open fun show(user: PersonalDataBean.User) {
        ImageUtils.loadClircleImage(this, user.u_headimg, image)
        tv_name.text = user.u_nickname
    }
}
