/*
 * Models a response whose data is a flat list of records, each holding only read-only String
 * fields.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class ShouChangDataBean(val data : ArrayList<Data>) : BaseResponse() {
    data class Data(val add_time:String,val goods_id:String,val goods_name:String,val id:String,val list_img:String,val price:String)
}
