/*
 * Answer of order_list; one OrderDataInfo row also serves as the whole answer of order_details.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class OrderDataBean(val data: Data) : BaseResponse() {
    data class Data(val list: ArrayList<OrderDataInfo>)
    data class OrderDataInfo(val order_id: String, val g_name: String, val list_img: String, val buy_num: String, val price: String, val state: String)
}
