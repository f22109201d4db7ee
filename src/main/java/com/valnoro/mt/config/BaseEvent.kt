/*
 * Event carrying an optional message string, plus an address-update key constant.
 */
package com.valnoro.mt.config

class BaseEvent(val message: String? = "") {
    companion object {
        const val UPDATE_ADDRESS = "update_address"
    }
}
