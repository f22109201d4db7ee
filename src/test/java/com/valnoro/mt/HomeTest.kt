/*
 * Drives the home screen, the goods list and search against the seeded shop server. One test
 * checks the home texts, a launch dialog and where each of the four banner slides leads. One pages
 * a category list, and one searches and opens a result's details.
 */
package com.valnoro.mt

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.to.aboomy.banner.Banner
import com.valnoro.mt.page.MainActivity
import com.valnoro.mt.page.SearchActivity
import com.valnoro.mt.page.goods.GoodsDetailsActivity
import com.valnoro.mt.page.goods.GoodsListActivity
import com.valnoro.mt.page.home.message.XiTongTZH5Activity
import com.valnoro.mt.page.home.my.youhuiquan.YouHuiQuanActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : Base() {

    @Test
    fun homeFilledAndBannerRouted() {
        val main = launch(MainActivity::class.java)
        assertTrue(texts(main.window.decorView).containsAll(listOf("新用户注册即送满50减5优惠券", "水果", "坚果礼盒", "¥68.00")))
        // A dialog is shown over home at launch; only its close label is checked.
        assertTrue(dialogTexts().contains("关闭"))
        val banner = main.findViewById<Banner>(R.id.banner)!!
        // instantiateItem builds each slide's view directly so its click fires without swiping,
        // and each click's intent is read at once.
        val opened = (0..3).map {
            (banner.adapter!!.instantiateItem(banner, it) as View).performClick()
            shadowOf(main).nextStartedActivity
        }
        assertEquals(listOf(GoodsDetailsActivity::class.java.name, GoodsListActivity::class.java.name,
            YouHuiQuanActivity::class.java.name, XiTongTZH5Activity::class.java.name), opened.map { it.component!!.className })
        // The second slide opens category 2; the fourth passes its link in the url extra.
        assertEquals("2", opened[1].getStringExtra("id"))
        assertEquals("https://www.shop.example/gift", opened[3].getStringExtra("url"))
    }

    @Test
    fun goodsListPagesUntilEmpty() {
        val list = launch(GoodsListActivity::class.java, Intent().putExtra("id", "1").putExtra("title", "水果"))
        val recycler = list.findViewById<RecyclerView>(R.id.recycler)!!
        assertEquals(10, recycler.adapter!!.itemCount)
        repeat(2) {
            // Scrolling far down reaches the list's end to trigger the next page, and idle lets
            // that request finish.
            recycler.scrollBy(0, 100000)
            idle()
        }
        assertEquals(11, recycler.adapter!!.itemCount)
        assertTrue(texts(list.window.decorView).contains("水果"))
    }

    @Test
    fun searchFindsGoodsAndOpensDetails() {
        val search = launch(SearchActivity::class.java)
        search.findViewById<EditText>(R.id.edit1)!!.setText("果")
        tap(search.window.decorView, "搜索")
        // The query matches three seeded goods.
        assertEquals(3, search.findViewById<RecyclerView>(R.id.recycler)!!.adapter!!.itemCount)
        tap(search.window.decorView, "坚果礼盒")
        assertTrue(texts(next(search).window.decorView).containsAll(listOf("坚果礼盒", "¥68.00")))
    }
}
