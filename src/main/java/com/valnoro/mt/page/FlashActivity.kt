/*
 * Shows the flash layout, then one second later, on a Timer thread, opens MainActivity, finishes
 * itself and stops the timer.
 */
package com.valnoro.mt.page

import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.store.PreferenceUtil
import org.jetbrains.anko.startActivity
import java.util.Timer
import java.util.TimerTask

class FlashActivity : BaseActivity() {
    override fun initView() {
        val timer = Timer()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                if (PreferenceUtil.loadToken() != null && PreferenceUtil.loadToken() != ""){
                    startActivity<MainActivity>()
                }else{
                    startActivity<MainActivity>()
                }
                finish()
                // One-shot: ends the timer's thread too.
                timer.cancel()
            }
        }
        // The delay is in milliseconds, and the task runs once on the Timer's own background
        // thread, not on the main thread.
        timer.schedule(task, 1000)

    }

    override fun getContentView(): Int {
        return R.layout.activity_flash
    }

}
