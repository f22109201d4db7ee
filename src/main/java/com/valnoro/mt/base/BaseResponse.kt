/*
 * Fields every answer shares: code, which callers treat as success only at 200, and msg.
 */
package com.valnoro.mt.base

open class BaseResponse {
    var code: Int = 0
    var msg: String = ""
}
