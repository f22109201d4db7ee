/*
 * A titled web page: open puts title, content and url into the intent, and initView loads the url
 * or else renders content as HTML.
 */
package com.valnoro.mt.page.home.message

import android.content.Context
import com.valnoro.mt.R
import com.valnoro.mt.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web.*
import org.jetbrains.anko.startActivity

/**
 * A web page: loads url, or shows the HTML content when no url is given.
 */
class XiTongTZH5Activity : BaseActivity() {

    override fun getContentView() = R.layout.activity_web

    override fun initView() {
        mytitbar.settext(intent.getStringExtra("title").toString())
        val url = intent.getStringExtra("url")
        // Both null and "" fall back to content; a missing content renders the text "null".
        if (url.isNullOrEmpty()) {
            web_view.loadDataWithBaseURL(null, intent.getStringExtra("content").toString(), "text/html", "utf-8", null)
        } else {
            web_view.loadUrl(url)
        }
    }

    companion object {
        fun open(context: Context?, title: String, content: String?, url: String?) {
            // A null context, such as from a detached fragment, opens nothing.
            context?.startActivity<XiTongTZH5Activity>("title" to title, "content" to content, "url" to url)
        }
    }
}
