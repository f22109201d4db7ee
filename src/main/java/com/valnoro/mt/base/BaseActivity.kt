/*
 * Gives each screen a common frame: onCreate sets the layout from getContentView and then calls
 * initView, so subclasses bind their views there. request shows one shared loading dialog, runs
 * the call on an io thread and delivers the answer on the main thread. Its subscription goes into
 * compositeDisposable, which onDestroy clears along with the dialog.
 */
package com.valnoro.mt.base

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.valnoro.mt.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

abstract class BaseActivity : AppCompatActivity() {
    val compositeDisposable = CompositeDisposable()
    /**
     * Built on the first showLoading and reused after that, so hideLoading before any showLoading
     * does nothing.
     */
    private var loading: AlertDialog? = null

    abstract fun getContentView(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        initView()
    }

    /**
     * type 1 lets the user close the loading dialog with back.
     */
    fun showLoading(type: Int = 0) {
        if (loading == null) {
            loading = AlertDialog.Builder(this).setView(ProgressBar(this)).create()
        }
        // Set on every call because the dialog is reused: showLoading(1) followed by showLoading()
        // makes it non-cancelable again.
        loading?.setCancelable(type == 1)
        loading?.show()
    }

    open fun hideLoading() {
        loading?.dismiss()
    }

    /**
     * Sends [call] with the loading dialog up; a 200 answer goes to [ok], any other shows its message.
     */
    fun <T : BaseResponse> request(call: Observable<T>, ok: (T) -> Unit) {
        showLoading()
        compositeDisposable.add(call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({
            // A non-200 answer only shows msg, and ok is not called; the completion callback
            // closes the dialog in both cases.
            if (it.code == 200) ok(it) else ToastUtil.showToast(this, it.msg)
        }, { t ->
            hideLoading()
            // An error ends the stream without onComplete, so the dialog is closed here too.
            ToastUtil.showToast(this, t.message)
        }, { hideLoading() }))
    }

    fun setStatusBarColor(light: Boolean) {
        window.statusBarColor = if (light) Color.WHITE else Color.BLACK
        // Passing false changes only the colour and leaves any light-status-bar flag set earlier
        // in place.
        if (light) window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onDestroy() {
        super.onDestroy()
        loading?.dismiss()
        compositeDisposable.clear()
    }
}
