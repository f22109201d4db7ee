/*
 * Answer of CouponList: one page of coupons, with name, amount, rule and time as strings.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class CouponDataBean(val data: Data) : BaseResponse() {
    data class Data(val list: ArrayList<Coupon>)
    data class Coupon(val c_name: String, val c_money: String, val c_rule: String, val c_time: String)
}
