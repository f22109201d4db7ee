/*
 * Shows the app version and four agreement entries; a tap opens the entry's HTML in
 * XiTongTZH5Activity, read from SPUtils under the matching SpConfig key.
 */
package com.valnoro.mt.page.home.my

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huawei.hms.framework.common.PackageUtils
import com.luck.picture.lib.tools.SPUtils
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import com.valnoro.mt.config.SpConfig
import com.valnoro.mt.page.home.message.XiTongTZH5Activity
import kotlinx.android.synthetic.main.activity_detail.*

/**
 * The version and the agreements that base_info stored.
 */
class AboutUsActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_detail

    override fun initView() {
        mytitbar.settext("关于我们")
        tv_name.text = "版本号：" + PackageUtils.getVersionName(this)
        // Each pair is a display title and the preference key of its HTML; the click handler looks
        // entries up in this list by position.
        val agreements = listOf("注册协议" to SpConfig.ZHUCHEXIEYI, "收货协议" to SpConfig.SHOUHUOXIEYI,
            "隐私政策" to SpConfig.YSXIEYI, "服务协议" to SpConfig.FUWUXIEYI)
        // toMutableList gives the adapter its own copy while clicks index the original; the two
        // match because nothing here changes the adapter's data.
        val adapter = object : BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(android.R.layout.simple_list_item_1, agreements.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
                holder.setText(android.R.id.text1, item.first)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            XiTongTZH5Activity.open(this, agreements[position].first, SPUtils.getInstance().getString(agreements[position].second), null)
        }
        recycler.adapter = adapter
    }
}
