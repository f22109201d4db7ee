/*
 * Answer of order_details: a single order in OrderDataBean's row shape.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class OrderDetailDataBean(val data: OrderDataBean.OrderDataInfo) : BaseResponse()
