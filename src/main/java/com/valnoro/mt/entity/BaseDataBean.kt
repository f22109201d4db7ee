/*
 * Models a response whose data object holds platform contact fields and several agreement fields,
 * extending BaseResponse.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class BaseDataBean(
    val data: DataInfo
): BaseResponse() {

    /**
     * Unlike the address bean, not Serializable.
     */
    data class DataInfo(
        val platform_tel: String,
        val platform_wx: String,
        val platform_wx_img: String,
        val login_agreement: String,
        val take_agreement: String,
        val secret_agreement: String,
        val service_agreement: String,
        val protocol_agreement: String
    )
}
