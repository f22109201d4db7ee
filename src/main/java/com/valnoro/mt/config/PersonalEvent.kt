/*
 * Event carrying an optional message string, plus a personal-info-update key constant.
 */
package com.valnoro.mt.config

class PersonalEvent(val message: String? = "") {
    companion object {
        const val UPDATE_PERSONAL_INFO: String = "update_personal_info"
    }
}
