// Stand-in for the shop's HTTP API: a small server on loopback that keeps state
// from seed.json and computes every answer.
package shop

import com.google.gson.*
import com.sun.net.httpserver.*
import java.io.File
import java.net.*
import java.util.*
import java.util.concurrent.*

class ShopServer(seed: File = File("stubs/shop/seed.json")) {
    val codes: MutableMap<String, String> = ConcurrentHashMap()
    private val db = walk(JsonParser().parse(seed.readText()), "") as JsonObject
    private val png = seed.absoluteFile.resolveSibling("img.png").readBytes()
    private val goods = objs(db["goods"])
    private val users = db.getAsJsonArray("users")
    private var server: HttpServer? = null
    private var base = ""
    private var msg = ""

    private class Fail(msg: String, val code: Int = 400) : Exception(msg)

    fun start(): String {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
            createContext("/api/v1/", ::handle)
            start()
            base = "http://127.0.0.1:${address.port}/api/v1/"
        }
        return base
    }

    fun stop() { server?.stop(0) }

    private fun handle(ex: HttpExchange) = try {
        val name = ex.requestURI.path.removePrefix("/api/v1/")
        val q = form(ex.requestURI.rawQuery) + form(ex.requestBody.reader().readText())
        val (type, body) = when {
            name.startsWith("img/") -> "image/png" to png
            name == "download/mt.apk" -> "application/octet-stream" to ByteArray(200 shl 10) { it.toByte() }
            name == "pay" -> "text/html; charset=utf-8" to synchronized(this) { pay(q["id"]) }.toByteArray()
            else -> "application/json; charset=utf-8" to synchronized(this) { answer(name, q, ex.requestHeaders) }.toString().toByteArray()
        }
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(200, body.size.toLong())
        ex.responseBody.write(body)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        ex.close()
    }

    private fun answer(name: String, q: Map<String, String>, h: Headers) = try {
        val user = objs(users).firstOrNull { it.s("token") == h.getFirst("token") && it.s("sign") == h.getFirst("sign") }
        msg = "请求成功"
        val data = api(name, q, user)
        obj("code" to 200, "msg" to msg, "data" to walk(data, base))
    } catch (e: Fail) {
        obj("code" to e.code, "msg" to e.message)
    }

    private fun api(name: String, q: Map<String, String>, user: JsonObject?): Any? {
        fun p(k: String) = q[k].orEmpty().trim()
        fun me() = user ?: throw Fail("请登录", 401)
        fun mine(k: String) = objs(me().list(k))
        fun order() = mine("orders").firstOrNull { it.s("order_id") == p("order_id") } ?: throw Fail("订单不存在", 404)
        fun page(l: List<JsonElement>) = arr(l.drop(maxOf(0, (p("page").toIntOrNull() ?: 1) - 1) * 10).take(10))
        fun done(m: String): Any? = null.also { msg = m }
        fun move(vararg from: String, to: (JsonObject) -> String): Any? {
            val o = order()
            if (o.s("state") !in from) throw Fail("订单状态不允许此操作")
            o.addProperty("state", to(o))
            return done("操作成功")
        }
        return when (name) {
            "update" -> {
                val v = db.getAsJsonObject("version")
                val n = ver(p("version"))
                val u = if (n >= ver(v.s("newest"))) "3" else if (n < ver(v.s("force_below"))) "2" else "1"
                obj("file" to base + "download/mt.apk", "hide_pwd" to v["hide_pwd"], "is_update" to u)
            }
            "base_info", "sort" -> db[name]
            "home" -> db.getAsJsonObject("home").apply { add("goodsList", arr(goods.filter { it.s("hot") == "1" }.map(::brief))) }
            "GoodsList" -> page(goods.filter { p("cate_id") in listOf("", it.s("cate_id")) && p("keyword") in it.s("g_name") }.map(::brief))
            "goods_details" -> {
                val g = good(p("id")) ?: throw Fail("商品不存在", 404)
                pick("id g_name price", g).apply { add("imgs", g["imgs"] ?: arr(listOf(g["list_img"]))) }
            }
            "CouponList" -> obj("list" to page(mine("coupons").filter { it.s("type") == p("type") }.map { pick("c_name c_money c_rule c_time", it) }))
            "personal" -> {
                fun n(vararg s: String) = "${mine("orders").count { it.s("state") in s }}"
                obj(
                    "user" to pick("u_nickname u_headimg u_integral u_state", me()).apply { addProperty("coupon_count", "${mine("coupons").size}") },
                    "order" to obj("no_pay" to n("1"), "no_send" to n("2", "4"), "no_take_goods" to n("3"), "after" to n("10", "11"))
                )
            }
            "collect_list" -> arr(mine("collect").map { pick("add_time goods_id goods_name=g_name id list_img price", it, good(it.s("goods_id"))) })
            "address_list" -> me().list("address")
            "message_list" -> me().list("messages")
            "message_read" -> {
                mine("messages").filter { it.s("id") == p("id") }.forEach { it.addProperty("is_read", "1") }
                done("操作成功")
            }
            "real_name" -> {
                if (me().s("u_state") !in listOf("1", "-2")) throw Fail("当前状态不能提交")
                if ("" in listOf(p("name"), p("id_card"))) throw Fail("请填写姓名和身份证号")
                for (k in listOf("name", "id_card")) me().addProperty(k, p(k))
                me().addProperty("u_state", "2")
                done("提交成功，等待审核")
            }
            "order_list" -> obj("list" to page(mine("orders").filter { p("type") in listOf("", "0", it.s("state").replace("4", "2")) }.map(::view)))
            "order_details" -> view(order())
            "cancel_order" -> move("1") { "-1" }
            "apply_refund" -> move("2", "3") { "10" }
            "handel_cancel" -> move("4") { if (p("type") == "1") "-1" else "2" }
            "sure_take_goods" -> move("3") { "9" }
            "refund_logistics" -> move("10") {
                if ("" in listOf(p("company"), p("number"))) throw Fail("请填写物流公司和单号")
                it.add("refund", obj("company" to p("company"), "number" to p("number")))
                "11"
            }
            "logistics" -> {
                val d = order().getAsJsonObject(if (p("type") == "2") "refund" else "delivery") ?: throw Fail("暂无物流信息", 404)
                if (!d.has("list")) d.add("list", arr(listOf("退货已寄出：${d.s("company")} ${d.s("number")}")))
                d
            }
            "tel_OneKey" -> {
                val m = Regex("onekey:(\\d{11})").matchEntire(p("token"))
                if (m == null || p("device_id") == "") throw Fail("一键登录失败")
                login(m.groupValues[1])
            }
            "send_code" -> {
                if (!p("phone").matches(Regex("\\d{11}"))) throw Fail("手机号格式错误")
                codes[p("phone")] = "${100000 + Random().nextInt(900000)}"
                println("短信验证码 ${p("phone")}: ${codes[p("phone")]}")
                done("验证码已发送")
            }
            "tel_login" -> {
                if (p("code") == "" || codes[p("phone")] != p("code")) throw Fail("验证码错误")
                codes.remove(p("phone"))
                login(p("phone"))
            }
            else -> throw Fail("接口不存在", 404)
        }
    }

    private fun login(phone: String): JsonObject {
        val u = objs(users).firstOrNull { it.s("phone") == phone }
            ?: obj("phone" to phone, "u_nickname" to "用户" + phone.takeLast(4), "u_headimg" to "img/head.png", "u_integral" to "0", "u_state" to "1").also(users::add)
        for (k in listOf("token", "sign")) u.addProperty(k, "${UUID.randomUUID()}")
        msg = "登录成功"
        return pick("token sign", u)
    }

    private fun pay(id: String?): String {
        val o = objs(users).flatMap { objs(it.list("orders")) }.firstOrNull { it.s("order_id") == id }?.let(::view)
        return if (o == null) "<p>订单不存在</p>" else "<p>订单 $id：${o.s("g_name")}，金额 ¥${o.s("price")}</p><p>支付服务为替身，订单未支付</p>"
    }

    private fun view(o: JsonObject) = pick("order_id g_name list_img buy_num price state", o, good(o.s("goods_id")))

    private fun good(id: String) = goods.firstOrNull { it.s("id") == id }
    private fun brief(g: JsonObject) = pick("id g_name list_img price", g)
    private fun ver(v: String) = (v.split('.') + List(4) { "0" }).take(4).fold(0L) { n, x -> n * 10000 + (x.toIntOrNull() ?: 0) }

    private fun walk(e: Any?, img: String): JsonElement? = when {
        e is JsonObject && e.has("cols") -> arr(e["rows"].asJsonArray.map { r ->
            obj(*e["cols"].asJsonArray.zip(r.asJsonArray) { k, v -> k.asString to walk(v, img) }.toTypedArray())
        })
        e is JsonObject -> JsonObject().apply { e.entrySet().forEach { (k, v) -> add(k, walk(v, img)) } }
        e is JsonArray -> arr(e.map { walk(it, img) })
        e is JsonPrimitive && e.asString.startsWith("img/") -> JsonPrimitive(img + e.asString)
        else -> js(e)
    }

    private fun form(s: String?) = s.orEmpty().split('&').filter { it != "" }.associate {
        val kv = it.split("=", limit = 2).map { x -> URLDecoder.decode(x, "UTF-8") }
        kv[0] to kv.getOrElse(1) { "" }
    }

    private fun js(v: Any?) = if (v is JsonElement?) v else if (v is Number) JsonPrimitive(v) else JsonPrimitive("$v")
    private fun objs(a: JsonElement) = a.asJsonArray.map { it.asJsonObject }
    private fun arr(items: List<Any?>) = JsonArray().apply { items.forEach { add(js(it)) } }
    private fun pick(keys: String, vararg from: JsonObject?) = JsonObject().apply {
        for (k in keys.split(" ")) add(k.substringBefore('='), from.firstNotNullOfOrNull { it?.get(k.substringAfter('=')) })
    }
    private fun obj(vararg kv: Pair<String, Any?>) = JsonObject().apply { kv.forEach { (k, v) -> add(k, js(v)) } }
    private fun JsonObject.s(k: String): String = (get(k) as? JsonPrimitive)?.asString ?: ""
    private fun JsonObject.list(k: String): JsonArray = getAsJsonArray(k) ?: JsonArray().also { add(k, it) }
}
