/*
 * Answer of goods_details: one goods item with its price and the image list the banner shows.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class GoodsDetailsDataBean(val data: Data) : BaseResponse() {
    data class Data(val id: String, val g_name: String, val price: String, val imgs: ArrayList<String>)
}
