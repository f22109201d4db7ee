/*
 * Shared constants: the API base URL, a success code, string key names, and a Glide rounded-corner
 * request option.
 */
package com.valnoro.mt.config

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object Const {
    const val API_HOST = "https://www.shop.example/api/v1/"

    const val REQUEST_SUCCEED = 1

    const val TOKEN = "token"
    const val TYPE = "type"
    const val SIGN = "sign"

    const val USER_NAME = "user_name"

    const val PASSWORD = "password"

    const val POSITION = "position"

    /**
     * These are var, not const, so any code can reassign them at runtime.
     */
    var REQUEST_CODE = 101
    var RESULT_CODE = 102

    /**
     * 指定圆角大小
     */
    val ROUND = RequestOptions.bitmapTransform(RoundedCorners(20))

}
