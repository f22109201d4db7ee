/*
 * Models a response holding a list of groups, each an intro string plus its own list of item
 * records, built on BaseResponse.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class SeckillDataBean(val data:ArrayList<Data>) : BaseResponse(){
    data class Data(val intro:String,val list:ArrayList<SeckillDataInfo>)
    /**
     * Only type and c_store are var, so they alone can change after construction; every field is a
     * String.
     */
    data class SeckillDataInfo(val c_active_name:String,val c_begin_time:String,val c_day:String,val c_end_time:String,var type: String,
                               val c_id:String,val goods_id:String,val id:String,var c_store:String,val c_use_integral:String,
                               val g_name:String,val c_norms:String,val c_list_img:String)
}
