// Stand-in for the one-key login SDK's TokenRet: the JSON of a token answer.
package com.mobile.auth.gatewayauth.model

import com.google.gson.Gson

class TokenRet(val code: String, val msg: String, val token: String) {
    fun toJson(): String = Gson().toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(s: String): TokenRet = Gson().fromJson(s, TokenRet::class.java)
    }
}
