/*
 * Answer of both login calls; data is nullable and must be checked before token and sign are read.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class LoginDataBean(val data: Data?) : BaseResponse() {
    data class Data(val token: String, val sign: String)
}
