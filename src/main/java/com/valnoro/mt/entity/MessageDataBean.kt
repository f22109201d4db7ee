/*
 * Answer of message_list; MessageFragment treats an is_read of "0" as unread.
 */
package com.valnoro.mt.entity

import com.valnoro.mt.base.BaseResponse

data class MessageDataBean(val data: ArrayList<Data>) : BaseResponse() {
    data class Data(val id: String, val title: String, val content: String, val addtime: String, val is_read: String)
}
