/*
 * Event holding an optional integer message that defaults to zero when omitted.
 */
package com.valnoro.mt.config

class PickEvent(val message: Int? = 0)
