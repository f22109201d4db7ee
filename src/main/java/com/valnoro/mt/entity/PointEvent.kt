/*
 * EventBus payload that MessageFragment posts, carrying the unread count as text.
 */
package com.valnoro.mt.entity

class PointEvent(val pointNum: String)
