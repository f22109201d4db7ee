/*
 * Runs phone-number one-tap login through PhoneNumberAuthHelper and falls back to SMS login on
 * failure. initView builds the token listener and helper in sdkInit, configures the auth page and
 * requests a token while a loading view shows. A token goes to the server with the push device id;
 * a 200 reply stores the returned token and sign, tells MainActivity to refresh and closes the
 * activity. A failed token either closes the activity or opens MessageLoginActivity for a result
 * that onActivityResult handles.
 */
package com.valnoro.mt.page.login

import android.content.Intent
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.config.BaseUIConfig
import com.valnoro.mt.config.Const
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.page.MainActivity
import com.valnoro.mt.store.PreferenceUtil
import com.valnoro.mt.utils.ToastUtil
import com.valnoro.mt.utils.ext.click
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity() {
    // 声明阿里云短信验证码登陆SDK中的的一键登录类
    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    // UI配置类，用户可以按照自己的需求自定义授权页面样式
    private var mUIConfig: BaseUIConfig? = null
    // 获取token结果的监听器
    private var mTokenResultListener: TokenResultListener? = null
    private val TAG = LoginActivity::class.java.simpleName

    override fun initView() {
        // sdkInit must run before BaseUIConfig.init, which receives the helper it creates;
        // oneKeyLogin then needs mUIConfig set, since it dereferences it with !!.
        sdkInit("YOUR_AUTH_SDK_SECRET")
        // 初始化UI的配置
        mUIConfig=BaseUIConfig.init(this, mPhoneNumberAuthHelper)
        oneKeyLogin()
        findViewById<TextView>(R.id.login).click {
           startActivity<MessageLoginActivity>()
        }
    }

    /**
     * 一键登录初始化
     * @param secretInfo
     */
    fun sdkInit(secretInfo:String?) {
        //初始化回调
        mTokenResultListener=object:TokenResultListener {
            override fun onTokenSuccess(s: String) {
            // Ends the loading view started in getLoginToken before the result code is read.
            hideLoading()
                try {
                  val ret = TokenRet.fromJson(s)
                    // Only the 600000 code carries a token that is passed on; the 600001 code is
                    // just logged, and a JSON parse failure is printed and ignored.
                    if ("600001" == ret.code) {
                        Log.i("TAG", "唤起授权页成功：$s")
                    }
                    if ("600000" == ret.code) {
                        Log.i("TAG", "获取token成功")
                        getResultWithToken(ret.token)
                        // The listener is detached once a token is handed off, so later SDK
                        // callbacks reach no handler.
                        mPhoneNumberAuthHelper?.setAuthListener(null)
                    }
                } catch (e:Exception) {
                    e.printStackTrace()
                }

            }

            override fun onTokenFailed(s: String) {
                Log.e(TAG, "获取token失败：$s");
                hideLoading()
                try {
                    val ret = TokenRet.fromJson(s)
                    // The 700000 code closes the activity; any other code, including a null parse
                    // result, toasts the SDK message and opens SMS login with request code 1002.
                    if ("700000" == ret?.code) {
                        finish()
                    } else {
                        Toast.makeText(applicationContext, ret?.msg + "切换到短信登陆", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@LoginActivity, MessageLoginActivity::class.java)
                        startActivityForResult(intent, 1002)
                    }
                } catch (e:Exception) {
                    e.printStackTrace()
                }

                // Runs after either branch and also after a parse exception.
                mPhoneNumberAuthHelper?.setAuthListener(null)
            }

        }
        mPhoneNumberAuthHelper= PhoneNumberAuthHelper.getInstance(applicationContext,mTokenResultListener)

        mPhoneNumberAuthHelper?.reporter?.setLoggerEnable(true)

        mPhoneNumberAuthHelper?.setAuthSDKInfo(secretInfo)



    }

    // 授权页获取一键登录loginToken的方法
    private fun oneKeyLogin() {
        // 获取一键登录的实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(applicationContext,mTokenResultListener)
        // 把在配置类中实现的授权页配置配置到sdk中
        mUIConfig!!.configAuthPage()
        // The timeout value 5000 is passed unchanged to the SDK's getLoginToken.
        getLoginToken(5000)

    }

    /**
     * 获取登录Token
     */
    fun getLoginToken(timeout:Int) {
        // 调用getLoginToken方法，获取一键登录的Token
        mPhoneNumberAuthHelper!!.getLoginToken(this, timeout)
        showLoading(1)
    }

    /**
     * 处理一键登录返回的token
     * @param token
     */
    fun getResultWithToken(token:String) {
        getPhoneNumber(token)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002 matches the request started in onTokenFailed; a Const.REQUEST_SUCCEED result shows
        // the returned "result" extra on the login view, and any other result closes this
        // activity.
        if (requestCode == 1002) {
            if (resultCode == Const.REQUEST_SUCCEED) { //短信登陆操作成功
                findViewById<TextView>(R.id.login).text="登陆成功：" + data?.getStringExtra("result")
            } else { //短信登陆返回操作
                finish()
            }
        }
    }

    fun getPhoneNumber(token:String) {
        val pushService: CloudPushService = PushServiceFactory.getCloudPushService()
        val deviceId: String? =  pushService.getDeviceId()
        // A null or empty push device id skips the request, shows a toast and closes the auth
        // page.
        if (deviceId != "" && deviceId != null) {
            compositeDisposable.add(APIServer.api().tel_OneKey(token,deviceId,"1")
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.code==200){
                        // A null token or sign in the reply is saved as the text "null", since
                        // toString is called on the nullable value.
                        PreferenceUtil.saveToken(it.data?.token.toString())
                        PreferenceUtil.saveSign(it.data?.sign.toString())
                        EventBus.getDefault().post(MainActivity.REFRESH_DATA)
                        finish()
                    }else{
                        // A non-200 reply leaves the activity open; the completion callback still
                        // closes the auth page.
                        ToastUtil.showToast(this,it.msg)
                    }
                },{ t: Throwable ->
                   ToastUtil.showToast(this,t.message)
                    mPhoneNumberAuthHelper!!.quitLoginPage()
                },{
                    mPhoneNumberAuthHelper!!.quitLoginPage()
                })
            )

        } else {
            ToastUtil.showToast(this,"设备信息出错，请稍后再试")
            mPhoneNumberAuthHelper!!.quitLoginPage()
        }
    }
    override fun getContentView(): Int {
        return R.layout.activity_login
    }
}
