/*
 * Answer of personal: the user's profile with points and coupon count, plus order counts per
 * state, all as strings.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class PersonalDataBean(val data: Data) : BaseResponse() {
    data class Data(val user: User, val order: Order)
    data class User(val u_nickname: String, val u_headimg: String, val u_integral: String, val coupon_count: String, val u_state: String)
    data class Order(val no_pay: String, val no_send: String, val no_take_goods: String, val after: String)
}
