/*
 * Groups string keys in one object; each is a var rather than const, so any code can reassign it
 * at runtime.
 */
package com.valnoro.mt.config

object SpConfig {
    var TEN_MINUTES: String = "tenminutes"
    var MIAOSHADATE: String = "miaoshadate"
    var KEFUPHONE: String = "kefuphone"
    var KEFUWEIXIN: String = "kefuweixin"
    var ZHUCHEXIEYI: String = "zhuchexieyi"
    var SHOUHUOXIEYI: String = "shouhuoxieyi"
    var YSXIEYI: String = "ysxieyi"
    var FUWUXIEYI: String = "fuwuxieyi"
}
