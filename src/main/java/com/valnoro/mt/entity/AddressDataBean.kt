/*
 * Models a response carrying a list of address records on top of BaseResponse.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

import java.io.Serializable
import java.util.ArrayList

data class AddressDataBean(
    val data: ArrayList<Data>,
) : BaseResponse(), Serializable {

    /**
     * Each record is Serializable too, or serializing the outer bean fails.
     */
    data class Data(
        val address: String,
        val addtime: String,
        val area: String,
        val city: String,
        val id: String,
        val name: String,
        val province: String,
        val tel: String,
        val type: String,
        val uid: String,
    ) : Serializable
}
