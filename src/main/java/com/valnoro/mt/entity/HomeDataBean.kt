/*
 * Answer of home: everything the home page shows, namely banners, nav entries, the goods list, the
 * rollAd text and the popup whose img HomeMessageDialog loads.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class HomeDataBean(val data: Data) : BaseResponse() {
    data class Data(val banner: ArrayList<Banner>, val nav: ArrayList<Nav>, val goodsList: ArrayList<Goods>, val rollAd: RollAd, val popup: Popup)
    data class Banner(val type: String, val source_id: String, val title: String, val url: String, val img: String)
    data class Nav(val name: String, val img: String)
    data class Goods(val id: String, val g_name: String, val list_img: String, val price: String)
    data class RollAd(val text: String)
    data class Popup(val img: String)
}
