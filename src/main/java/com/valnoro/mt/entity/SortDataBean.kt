/*
 * Answer of sort: the categories, each an id and a display name.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class SortDataBean(val data: ArrayList<Data>) : BaseResponse() {
    data class Data(val id: String, val name: String)
}
