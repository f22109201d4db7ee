/*
 * Hosts a bottom navigation bar whose four tabs are backed by the fragments that initBottomTab
 * adds, and talks to them through EventBus. It posts refresh and personal-info events, and takes
 * PointEvent to set the badge on tab 2. During initView it asks for permissions, then waits three
 * seconds before calling update() on the UI thread. update() fetches version info and stores the
 * download url. showNoticeDialog picks a prompt from the is_update code. download() fetches and
 * installs the APK, showing progress in a DownLoadsDialog. Back must be pressed twice within two
 * seconds to finish.
 */
package com.valnoro.mt.page

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.huawei.hms.framework.common.PackageUtils
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.config.PersonalEvent
import com.valnoro.mt.dialog.DownLoadsDialog
import com.valnoro.mt.entity.PointEvent
import com.valnoro.mt.net.APIServer
import com.valnoro.mt.page.home.home.HomeFragment
import com.valnoro.mt.page.home.message.MessageFragment
import com.valnoro.mt.page.home.my.MyFragment
import com.valnoro.mt.page.home.sort.SortFragment
import com.valnoro.mt.utils.InstallUtils
import com.valnoro.mt.utils.PermissionUtils
import com.valnoro.mt.utils.ToastUtil
import com.luck.picture.lib.tools.SPUtils
import com.next.easynavigation.view.EasyNavigationBar
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {
    /**
     * Holds the RxPermissions subscription started in initView.
     */
    private lateinit var disposable: Disposable
    private var downloadDialog: DownLoadsDialog? = null
    /**
     * APK address from the update response; empty until update() succeeds, and download() reads
     * it.
     */
    private var url = ""
    /**
     * Kept so that download's onStart can dismiss the prompt once the download begins.
     */
    private var noticeDialog: AlertDialog? = null

    /**
     * Indexed by tab position in the same order as titles and fragments; normalIcon marks
     * unselected tabs and selectIcon the selected one.
     */
    private val normalIcon = intArrayOf(
            R.drawable.home9,
            R.drawable.home1,
            R.drawable.home17,
            R.drawable.home15
    )
    private val selectIcon = intArrayOf(
            R.drawable.home10,
            R.drawable.home2,
            R.drawable.home18,
            R.drawable.home16
    )

    /**
     * Filled by initBottomTab in tab order, so index 2 is MessageFragment, the tab whose badge
     * pointEvent updates.
     */
    private val fragments: MutableList<Fragment> = ArrayList<Fragment>()

    override fun initView() {
        // Runtime permission requests exist only from API 23, and 10001 is the request code that
        // the result comes back with.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.checkAndRequestPermissions(
                    this,
                    10001,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            )
        }
        initBottomTab()
        setStatusBarColor(true)
        EventBus.getDefault().isRegistered(this)
        // Registration lets pointEvent receive PointEvent, and onDestroy undoes it.
        EventBus.getDefault().register(this)
        val rxPermissions = RxPermissions(this)
        disposable = rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { granted -> onGrant(granted) }
        // Sleeps on a background thread so the main thread is not blocked, then switches back
        // because update() ends by showing a dialog.
        thread {
            Thread.sleep(3000)
            runOnUiThread {
                update()

            }
        }
    }

    private fun initBottomTab() {
        val titles = arrayOf(getString(R.string.home), getString(R.string.sort),
                getString(R.string.message), getString(R.string.my))
        fragments.add(HomeFragment())
        fragments.add(SortFragment())
        fragments.add(MessageFragment())
        fragments.add(MyFragment())

        navigationBar.titleItems(titles)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .canScroll(false)
                .navigationHeight(60).tabTextSize(10)
                .setMsgPointColor(ContextCompat.getColor(this, R.color.red_31))
                .setMsgPointMoreRadius(6)
                .setMsgPointMoreWidth(50f)
                .setMsgPointMoreHeight(40f)
                .hintPointLeft(-3)
                .hintPointTop(-3)
                .hintPointSize(6f)
                .msgPointLeft(-10)
                .msgPointTop(-10)
                .msgPointTextSize(10)
                .msgPointSize(18f)
                .centerAlignBottom(true)
                .centerTextTopMargin(50)
                .centerTextSize(15)
                .normalTextColor(Color.parseColor("#85888C"))
                .selectTextColor(Color.parseColor("#0B6EE3"))
                .lineHeight(1)
                .textSizeType(1)
                .lineColor(Color.parseColor("#17575757"))
                .setOnTabClickListener(object : EasyNavigationBar.OnTabClickListener{
                    override fun onTabSelectEvent(view: View?, position: Int): Boolean {
                        // Position 3 is the fourth tab (MyFragment), and selecting it broadcasts
                        // the REFRESH_DATA string to EventBus subscribers.
                        if (position == 3) {
                            EventBus.getDefault().post(REFRESH_DATA)
                        }
                        return false
                    }

                    override fun onTabReSelectEvent(view: View?, position: Int): Boolean {
                        return false
                    }

                })
                .setOnTabLoadListener(object : EasyNavigationBar.OnTabLoadListener{
                    override fun onTabLoadCompleteEvent() {
                    }
                })
                .fragmentList(fragments)
                .fragmentManager(supportFragmentManager)
                .build()
    }

    override fun getContentView(): Int {
        return R.layout.activity_main
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, so subscribers refresh personal info each time this screen comes
        // back to the foreground.
        EventBus.getDefault().post(PersonalEvent(PersonalEvent.UPDATE_PERSONAL_INFO))
    }


    companion object {
        /**
         * Event strings for EventBus; of these, only REFRESH_DATA is posted in this class.
         */
        const val REFRESH_DATA: String = "refresh_data"
        const val SHOW_POINT: String = "show_point"
        const val HIDE_POINT: String = "hide_point"
    }

    /**
     * Delivered on the main thread because it changes navigationBar views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pointEvent(event: PointEvent) {
        // "0" or empty clears the badge on tab 2. Any other value is parsed with toInt, so "5"
        // shows 5, and a non-numeric string throws NumberFormatException.
        if (event.pointNum == "0" || event.pointNum == ""){
            navigationBar.clearMsgPoint(2)
        }else if(event.pointNum != "0"){
            navigationBar.setMsgPointCount(2, event.pointNum.toInt())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * toasts. For example, a second press 1500 ms later finishes the activity, while one 2500 ms
     * later toasts again and resets time.
     */
    private var time: Long = 0
    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        if (now - time > 2000) {
            ToastUtil.showToast(this, "再按一次退出")
            time = now
        } else {
            this.finish()
        }
    }

    /**
     * Prompt text, set in showNoticeDialog from the update type.
     */
    private var updateDescription = ""
    private fun onGrant(granted: Boolean) {
        return
    }

    /**
     * Sends "android" and the installed version name. The request runs on the io scheduler and
     * results arrive on the main thread. Only code 200 stores the url, saves hide_pwd through
     * SPUtils and shows the prompt. Both error and completion call hideLoading.
     */
    fun update() {

        val versionName=PackageUtils.getVersionName(this)
        compositeDisposable.add(
                APIServer.api().update("android",versionName)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            if(it.code==200){
                                url=it.data.file
                                SPUtils.getInstance().put("hide_pwd",it.data.hide_pwd)
                                showNoticeDialog(it.data.is_update,this)
                            }
                        },
                                { hideLoading() },
                                { hideLoading() }))
    }

    //弹窗检查是否更新
    fun showNoticeDialog(updateType : String ,context : Activity){

        // "3" shows nothing. "2" gets the major-update text and no dismiss button. "1" gets the
        // normal text plus a "later" button. Any other value gets the normal text but no "later"
        // button.
        if (updateType=="3"){
            return
        }
        val builder = AlertDialog.Builder(context)
        if (updateType=="2") updateDescription="重大更新，请务必更新再使用" else updateDescription="有新的版本可以使用"
        builder.setTitle("发现新版本 ：")
        builder.setMessage(updateDescription)
        builder.setPositiveButton("现在更新") { dialog, which -> download() }
        if (updateType=="1")
            builder.setNegativeButton("待会更新") { dialog, which -> dialog.dismiss() }
        noticeDialog=builder.create()
        // Not cancelable, so back or an outside touch does not close the prompt; without the
        // "later" button the only way out is the update button.
        noticeDialog?.setCancelable(false)
        noticeDialog?.show()
        // Window attributes are changed after show(), with the width set to 95% of the display
        // width; for example, 1080 px becomes 1026.
        val dialogWindow = noticeDialog?.window
        val manager: WindowManager = context.windowManager
        val d: Display = manager.getDefaultDisplay()
        if (dialogWindow != null) {
            val lp: WindowManager.LayoutParams = dialogWindow.getAttributes()
            lp.width = (d.getWidth() * 0.95).toInt()
            lp.gravity = Gravity.CENTER
            dialogWindow.setAttributes(lp)
        }
    }

    // 下载新版本
    fun download() {
        // InstallUtils gets this activity, the stored url and "coteya". onStart swaps the prompt
        // for a progress dialog, onLoading forwards total and current bytes, onComplete closes it
        // and installs the file at path, and onFail shows a toast.
        InstallUtils(this, url, "coteya", object : InstallUtils.DownloadCallBack {
            override fun onStart() {
                noticeDialog?.dismiss()
                downloadDialog = DownLoadsDialog()
                downloadDialog?.show(supportFragmentManager, "")
            }

            override fun onComplete(path: String) {
                downloadDialog?.dismiss()
                // The install callbacks are empty, so success or failure of the install leaves
                // this screen as it is.
                InstallUtils.installAPK(this@MainActivity, path, object : InstallUtils.InstallCallBack {
                    override fun onSuccess() {
                    }

                    override fun onFail(e: Exception) {
                    }
                })
            }

            override fun onLoading(total: Long, current: Long) {
                downloadDialog?.updateProgress(total,current)

            }

            override fun onFail(e: Exception) {
                ToastUtil.showToast(this@MainActivity, "下载失败")
                downloadDialog?.dismiss()
            }
        }).downloadAPK()
    }
}
