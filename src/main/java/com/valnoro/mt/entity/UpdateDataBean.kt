/*
 * Answer of update: file, hide_pwd and is_update, all as strings.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class UpdateDataBean(val data: Data) : BaseResponse() {
    data class Data(val file: String, val hide_pwd: String, val is_update: String)
}
