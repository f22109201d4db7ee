/*
 * Answer of logistics: company, tracking number and a list of text entries.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class LogisticsDataBean(val data: Data) : BaseResponse() {
    data class Data(val company: String, val number: String, val list: ArrayList<String>)
}
