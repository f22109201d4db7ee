/*
 * Shows the user's profile tab: it loads platform contact and agreement info, loads the signed-in
 * user's summary when a token is present, fills the views, and sends taps to other screens.
 * initView builds the order menu list, registers with EventBus, sets the tile labels, wires the
 * clicks and then calls getData(true). getData(false) runs again from onResume and from a
 * REFRESH_DATA event. The contact values that getData saves to SPUtils are read later by the phone
 * and WeChat click handlers, and the can_click_renzheng flag links the personal response to the
 * verification tap.
 */
package com.valnoro.mt.page.home.my

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.valnoro.mt.R
import com.valnoro.mt.config.Const
import com.valnoro.mt.config.SpConfig
import com.valnoro.mt.dialog.TuiChuDialog
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.page.MainActivity
import com.valnoro.mt.page.home.my.address.AddressActivity
import com.valnoro.mt.page.home.my.youhuiquan.YouHuiQuanActivity
import com.valnoro.mt.page.order.MyOrderActivity
import com.valnoro.mt.page.order.shouhou.ShouHouActivity
import com.valnoro.mt.store.PreferenceUtil
import com.valnoro.mt.utils.ImageUtils
import com.valnoro.mt.utils.PublicUtils
import com.valnoro.mt.utils.ToastUtil
import com.valnoro.mt.utils.ext.click
import com.valnoro.mt.utils.ext.clickLogin
import com.luck.picture.lib.tools.SPUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_my.*
import kotlinx.android.synthetic.main.fragment_my.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

import com.valnoro.mt.base.BaseFragment

class MyFragment : BaseFragment() {

    /**
     * Written by the u_state branch in getData and read by the shiming_tv click. It starts true,
     * so a tap before any response opens verification.
     */
    private var can_click_renzheng = true

    override fun getContentView() = R.layout.fragment_my

    /**
     * List order sets the tab index sent as Const.POSITION: all_order 0, pay_layout 1,
     * fahuo_layout 2, shouhuo_layout 3. initView must fill it before initClick iterates it, or the
     * lateinit access throws.
     */
    private lateinit var orderMenus: ArrayList<View>


    override fun initView() {
        super.initView()

        // shouhou_layout is left out because it opens its own after-sale screen instead of an
        // order tab.
        orderMenus = arrayListOf(
            all_order,
            pay_layout,
            fahuo_layout,
            shouhuo_layout
        )

        // The guard skips a second register call if initView runs again on the same instance,
        // since EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        pay_layout.tv_title.text = "待付款"
        fahuo_layout.tv_title.text = "待发货"
        shouhuo_layout.tv_title.text = "待收货"
        shouhou_layout.tv_title.text = "售后服务"
        // This only hides the badge at first; orderNum later shows it through setNum when the
        // after-sale count is neither empty nor "0".
        shouhou_layout.msg_num.visibility = View.GONE

        // Must run after orderMenus is assigned above, because initClick loops over it.
        initClick()

        // true shows the loading indicator on this first load only; later refreshes pass false and
        // update silently.
        getData(true)
    }

    private fun getData(isFirst: Boolean) {

        // Platform info is requested whether or not anyone is signed in. Values are saved only
        // when code is 200, so a failed call leaves earlier saved values in place.
        compositeDisposable.add(APIServer.api().base_info().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ bean ->
                if (bean.code == 200) {
                    SPUtils.getInstance().put(SpConfig.KEFUPHONE, bean.data.platform_tel)
                    SPUtils.getInstance().put(SpConfig.KEFUWEIXIN, bean.data.platform_wx)
                    SPUtils.getInstance().put(SpConfig.ZHUCHEXIEYI, bean.data.login_agreement)
                    SPUtils.getInstance().put(SpConfig.SHOUHUOXIEYI, bean.data.take_agreement)
                    SPUtils.getInstance().put(SpConfig.YSXIEYI, bean.data.secret_agreement)
                    SPUtils.getInstance().put(SpConfig.FUWUXIEYI, bean.data.service_agreement)
                }
            }, { e ->
                hideLoading()
                ToastUtil.showToast(context, e.message)
            }, {
                hideLoading()
            })
        )

        // A missing or empty token resets the screen to the signed-out state with no network call
        // for personal data.
        if (token == null || token == "") {
            ImageUtils.loadCircleImage(
                head.context,
                R.drawable.new14, head
            )
            tv_name.text = "请登录"
            // Four "0" values make setNum hide all four badges.
            orderNum("0", "0", "0", "0")
            shiming_tv.visibility = View.GONE
            tuchu_btn.visibility = View.GONE
            jifen.text = "0"
            yhq.text = "0"
        } else {
            shiming_tv.visibility = View.VISIBLE
            tuchu_btn.visibility = View.VISIBLE
            if (isFirst) {
                showLoading()
            }

            // Runs only with a token. Its result fills the name, avatar, badges, points, coupons
            // and verification state.
            compositeDisposable.add(
                APIServer.api().personal().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ bean ->
                        if (bean.code == 200) {
                            tv_name.text = bean.data.user.u_nickname
                            ImageUtils.loadCircleImage(
                                head.context, bean.data.user.u_headimg,
                                head
                            )
                            orderNum(
                                bean.data.order.no_pay,
                                bean.data.order.no_send,
                                bean.data.order.no_take_goods,
                                bean.data.order.after
                            )
                            // The server may send an empty string here, so "0" is shown instead of
                            // a blank label; any other value is shown as it comes.
                            if (bean.data.user.u_integral == "") {
                                jifen.text = "0"
                            } else {
                                jifen.text = bean.data.user.u_integral
                            }
                            if (bean.data.user.coupon_count == "") {
                                yhq.text = "0"
                            } else {
                                yhq.text = bean.data.user.coupon_count
                            }

                            // Real-name verification state
                            when (bean.data.user.u_state) {
                                "1" -> {
                                    // States "1" and "-2" keep the verification label tappable,
                                    // while "2", "-9" and "9" block it. Any other code matches no
                                    // branch and keeps the previous label and flag.
                                    shiming_tv.text = "未实名认证"
                                    can_click_renzheng = true
                                }
                                "2" -> {
                                    shiming_tv.text = "审核中"
                                    can_click_renzheng = false
                                }
                                "-2" -> {
                                    shiming_tv.text = "认证失败"
                                    can_click_renzheng = true
                                }
                                "-9" -> {
                                    shiming_tv.text = "冻结"
                                    can_click_renzheng = false
                                }
                                "9" -> {
                                    shiming_tv.text = "已认证"
                                    can_click_renzheng = false
                                }
                            }

                        }

                    }, { e ->
                        hideLoading()
                        // On an error only a toast appears, and the views keep whatever they
                        // showed before.
                        ToastUtil.showToast(context, e.message)
                    }, {
                        hideLoading()
                    })
            )

        }
    }

    /**
     * Each count goes to one badge. For example, ("3", "0", "", "12") shows 3 on pay, hides fahuo
     * and shouhuo, and shows 12 on shouhou.
     */
    fun orderNum(
        toPay: String,
        toShip: String,
        toReceive: String,
        afterSale: String
    ) {
        setNum(
            pay_layout.msg_num,
            toPay
        )
        setNum(
            fahuo_layout.msg_num,
            toShip
        )
        setNum(
            shouhuo_layout.msg_num,
            toReceive
        )
        setNum(
            shouhou_layout.msg_num,
            afterSale
        )
    }

    /**
     * Only "" and "0" hide the badge. Any other string, numeric or not, is made visible and shown
     * verbatim.
     */
    fun setNum(tv: TextView, num: String) {
        if (num == "" || num == "0") {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = num
        }
    }

    private fun initClick() {

        head.clickLogin {
            context?.startActivity<UserInfoActivity>()
        }
        tv_name.clickLogin {
            context?.startActivity<UserInfoActivity>()
        }
        tuchu_btn.click {
            var tuichu: TuiChuDialog = TuiChuDialog(object : TuiChuDialog.BtnClickListener {
                override fun okBtn(dialog: TuiChuDialog) {
                    // After prefs are cleared, the REFRESH_DATA event also reaches this fragment's
                    // own subscriber, so getData runs again and redraws the screen.
                    PreferenceUtil.clear()
                    EventBus.getDefault().post(MainActivity.REFRESH_DATA)
                    dialog.dismiss()
                }
            },null,null,null)
            tuichu.show(activity!!.supportFragmentManager,"")
        }
        jifen_btn.clickLogin {
            context?.startActivity<JiFenActivity>()
        }
        yhq_btn.clickLogin {
            context?.startActivity<YouHuiQuanActivity>()
        }
        shiming_tv.click {
            // When the flag is false, the tap does nothing and gives no feedback.
            if(can_click_renzheng){
                context?.startActivity<RealNameActivity>()
            }
        }

        shouchang_btn.clickLogin {
            context?.startActivity<ShouChangActivity>()
        }

        orderMenus.forEachIndexed { i, menu ->
            menu.clickLogin {
                // i comes from the orderMenus order, so the order screen opens on the tab matching
                // the tapped tile.
                context?.startActivity<MyOrderActivity>(Const.POSITION to i)
            }
        }
        shouhou_layout.clickLogin {
            context?.startActivity<ShouHouActivity>()
        }

        seting.click {
            context?.startActivity<AddressActivity>()
        }
        about_us.click {
            context?.startActivity<AboutUsActivity>()
        }
        kefu_phone.click {
            var intent = Intent(Intent.ACTION_DIAL)
            // The number comes from what base_info last saved, so it depends on an earlier
            // successful getData.
            intent.setData(Uri.parse("tel:" + SPUtils.getInstance().getString(SpConfig.KEFUPHONE)))
            startActivity(intent)
        }
        wexing_fuwu.click {
            var tuichu: TuiChuDialog = TuiChuDialog(object : TuiChuDialog.BtnClickListener {
                override fun okBtn(dialog: TuiChuDialog) {
                    // Copies the saved WeChat ID to the clipboard and shows the given message. The
                    // dialog body text is built when the click happens, from the value saved at
                    // that moment.
                    PublicUtils.ClipDataTxt(context!!,SPUtils.getInstance().getString(SpConfig.KEFUWEIXIN),"客服微信已复制到粘贴板，请去微信添加客服微信")
                    dialog.dismiss()
                }
            },"服务微信","客服微信号:"+SPUtils.getInstance().getString(SpConfig.KEFUWEIXIN),"复制")
            tuichu.show(activity!!.supportFragmentManager,"")
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every return to the screen without a loading indicator, so changes made on
        // other screens appear here.
        getData(false)
    }

    /**
     * The main-thread mode is needed because the REFRESH_DATA branch updates views through
     * getData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: String) {
        // Only REFRESH_DATA does anything; SHOW_POINT and HIDE_POINT are matched but take no
        // action.
        when (event) {
            MainActivity.SHOW_POINT -> {
            }
            MainActivity.HIDE_POINT -> {
            }
            MainActivity.REFRESH_DATA -> {
                getData(false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView, so a destroyed fragment stops receiving events
        // that would touch its views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
