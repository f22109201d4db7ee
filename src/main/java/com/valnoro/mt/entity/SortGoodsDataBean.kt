/*
 * Answer of GoodsList: one page of goods with id, name, image and price.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class SortGoodsDataBean(val data: ArrayList<Data>) : BaseResponse() {
    data class Data(val id: String, val g_name: String, val list_img: String, val price: String)
}
