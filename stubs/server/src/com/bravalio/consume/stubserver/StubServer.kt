// Stands in for the terminal's cloud server (not available here): answers the app's HTTP calls from a JSON data file.
package com.bravalio.consume.stubserver

import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.MyEncryptUtil
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/** Start: `StubServerKt PORT DATAFILE`. Binds 127.0.0.1 only; all state but the data file is kept in memory. */
fun main(args: Array<String>) {
    require(args.size == 2) { "usage: StubServerKt PORT DATAFILE" }
    startStubServer(args[0].toInt(), File(args[1]).readText(Charsets.UTF_8))
    println("stub server: http://127.0.0.1:${args[0]}/ data ${args[1]}")
}

/** Serves the data (JSON text) on 127.0.0.1:port (0 = a free port); the start and the tests call this too. */
fun startStubServer(port: Int, json: String): HttpServer {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val stub = StubServer(JsonParser.parseString(json).asJsonObject)
    server.createContext("/") { stub.handle(it) }
    server.executor = null // one dispatcher thread: requests run one at a time, so the state needs no locks
    server.start()
    return server
}

/** Wallet balances in fen; t is the time of the last change, "yyyy-MM-dd HH:mm:ss". */
class Wallet(var a1: Long, var a2: Long, var t: String)

class StubServer(private val data: JsonObject) {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val tokens = HashMap<String, String>() // token -> device serial
    private val records = LinkedHashMap<String, JsonObject>() // uploaded consume records by singleNumber
    private val recharges = LinkedHashMap<String, JsonObject>() // recharges by singleNumber
    private val logs = JsonArray()
    private val devices = data.obj("devices")
    private val users = data.arr("users").map { it.asJsonObject }
    private val wallets = LinkedHashMap<String, Wallet>().apply {
        data.arr("wallets").forEach {
            val w = it.asJsonObject
            put(w.s("userId").ifEmpty { w.s("u") },
                Wallet(w.s("amount1").ifEmpty { w.s("a1") }.toLongOrNull() ?: 0L,
                    w.s("amount2").ifEmpty { w.s("a2") }.toLongOrNull() ?: 0L, w.s("t")))
        }
    }

    private class Reply(val code: Int, val body: String, val note: String)

    fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val reply = try {
            route(ex, path)
        } catch (e: Exception) {
            Reply(500, gson.toJson(fail("服务器错误")), "error: $e")
        }
        println("${now()} ${ex.requestMethod} /$path -> ${reply.code} ${reply.note}")
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type",
            if (path == "test") "text/plain; charset=utf-8" else "application/json; charset=utf-8")
        ex.sendResponseHeaders(reply.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange, path: String): Reply {
        if (path == "test") return Reply(200, "gateway is ok", "")
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val q = query(ex.requestURI.rawQuery)
        if (path != "info/costEquipment/login" && ex.requestHeaders.getFirst("token") !in tokens)
            return Reply(401, gson.toJson(fail("token失效")), "no valid token")
        val note = StringBuilder()
        val resp: ResponseBean<Any?> = when {
            path == "info/costEquipment/login" -> login(JsonParser.parseString(body).asJsonObject, note)
            path == "info/costEquipment/queryEquipmentManagerV3" ->
                equipment(JsonParser.parseString(body).asJsonObject, note)
            path == "info/confupdate/getNowVersion" -> ok(data.obj("version"))
            path.startsWith("info/hrcardkey/queryOrganKeyEncryption/") ->
                organKey(path.substringAfterLast('/'))
            path == "info/user/login" -> operatorLogin(JsonParser.parseString(body).asJsonObject, note)
            path == "info/user/selectByOrganId" -> ok(organUsers(q["organId"]).filter {
                since(it.s("updateTime"), q["updateTime"]) && since(it.s("faceUpdateTime"), q["faceTime"])
            }.also { note.append("${it.size} users") })
            path == "info/user/selectDelUser" -> ok(data.arr("deletedUsers").map { it.asJsonObject }.filter {
                (it.s("organId").isEmpty() || it.s("organId") == q["organId"]) && since(it.s("delTime"), q["delTime"])
            }.map { it.s("id") })
            path == "info/user/getByCardNum" -> {
                val b = JsonParser.parseString(body).asJsonObject
                val card = b.s("cardNumber")
                note.append("card $card")
                organUsers(b.s("organId")).firstOrNull { card.isNotEmpty() && it.s("cardNumber") == card }
                    ?.let { ok(it) } ?: fail("未查询到用户")
            }
            path == "info/user/updateFaceDisable" || path == "info/costEquipment/updateUserId" ->
                ok(null).also { note.append(body) }
            path == "info/costRecord/uploadV3" -> uploadRecords(MyEncryptUtil.decrypt(body), note)
            path == "info/costRecord/uploadRecharge" -> recharge(MyEncryptUtil.decrypt(body), note)
            path == "info/costRecord/userWallet" -> {
                val id = MyEncryptUtil.decrypt(q["userId"] ?: "")
                note.append("user $id")
                wallets[id]?.let { ok(walletJson(id, it)) } ?: fail("未查询到钱包")
            }
            path == "info/costRecord/userWalletListV2" -> ok(organWallets(q["organId"]).map { walletJson(it.key, it.value) })
            path == "info/costRecord/userIncrementWalletList" -> {
                val list = organWallets(q["organId"]).filter { since(it.value.t, q["updateTime"], true) }
                note.append("${list.size} wallets")
                ok(JsonObject().apply {
                    addProperty("updateTime", now())
                    add("list", gson.toJsonTree(list.map { walletJson(it.key, it.value) }))
                })
            }
            path == "info/costRecord/userCumulativeListV4" -> ok(cumulative(q["organId"], q["mealId"] ?: ""))
            path == "info/costRecord/status" -> ok("ok")
            path == "info/qiniu/token/shot" || path == "info/qiniu/token/res" ->
                ok("stub-qiniu-" + UUID.randomUUID().toString().replace("-", ""))
            path == "info/costEquipmentLog/insert" -> {
                logs.addAll(JsonParser.parseString(body).asJsonArray)
                ok(null).also { note.append("${logs.size()} log rows stored") }
            }
            else -> return Reply(404, gson.toJson(fail("请求的资源路径不存在")), "unknown path")
        }
        if (!resp.success) note.append(" fail: ${resp.message}") else if (note.isEmpty()) note.append("ok")
        return Reply(200, gson.toJson(resp), note.toString())
    }

    private fun login(b: JsonObject, note: StringBuilder): ResponseBean<Any?> {
        val serial = b.s("equipmentNumber")
        note.append("serial $serial")
        val device = devices.get(serial)?.asJsonObject ?: return fail("设备未注册：$serial")
        if (b.s("organId").isNotEmpty() && b.s("organId") != device.s("organId")) return fail("设备机构不符")
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = serial
        return ok(token)
    }

    private fun equipment(b: JsonObject, note: StringBuilder): ResponseBean<Any?> {
        val serial = b.s("equipmentNumber")
        note.append("serial $serial, unreported ${b.s("unreportRecords")}")
        val device = devices.get(serial)?.asJsonObject
            ?: return ResponseBean<Any?>(false, 400, "设备未激活", null)
        // A flag the device sends back as "0" has been carried out, so it is cleared.
        for (flag in listOf("restart", "clearAccount", "clearFace", "clearCache", "updateAccount", "updateFace", "updateWallet"))
            if (b.s(flag) == "0" && device.has(flag)) device.addProperty(flag, "0")
        val e = device.deepCopy()
        e.addProperty("equipmentNumber", serial)
        val cfg = e.get("jsonConfig")
        if (cfg != null && cfg.isJsonObject) e.addProperty("jsonConfig", cfg.toString())
        return ok(e)
    }

    private fun organKey(organId: String): ResponseBean<Any?> {
        val k = data.arr("organKeys").map { it.asJsonObject }.firstOrNull { it.s("organId") == organId }
            ?: return fail("未配置卡密钥")
        return ok(JsonObject().apply {
            addProperty("organId", organId)
            addProperty("organName", k.s("organName"))
            addProperty("cardKey", k.s("cardKey").let { if (it.isEmpty()) "" else MyEncryptUtil.encode(it) })
        })
    }

    private fun operatorLogin(b: JsonObject, note: StringBuilder): ResponseBean<Any?> {
        note.append("operator ${b.s("userId")}")
        val op = data.arr("operators").map { it.asJsonObject }.firstOrNull {
            it.s("userId") == b.s("userId") || (b.s("cardNumber").isNotEmpty() && it.s("cardNumber") == b.s("cardNumber"))
        } ?: return fail("非操作员，无权登录")
        if (b.has("password") && op.s("password").isNotEmpty() && op.s("password") != b.s("password")) return fail("密码错误")
        return ResponseBean<Any?>(true, 200, "登录成功", JsonObject().apply {
            addProperty("userId", op.s("userId"))
            addProperty("username", op.s("username"))
        })
    }

    /** Stores each new record and debits its wallet; rows that cannot be booked go back with a message. */
    private fun uploadRecords(plain: String, note: StringBuilder): ResponseBean<Any?> {
        val rejected = ArrayList<JsonObject>()
        var booked = 0
        for (el in JsonParser.parseString(plain).asJsonArray) {
            val r = el.asJsonObject
            val single = r.s("singleNumber")
            if (single.isNotEmpty() && single in records) continue // sent again: already booked
            val fen = r.s("amount").toLongOrNull()?.let { Math.abs(it) }
            val w = wallets[r.s("userId")]
            val why = when {
                fen == null -> "金额无效"
                users.none { it.s("id") == r.s("userId") } -> "用户不存在"
                r.s("walletType") == "11" -> null
                w == null -> "未开通钱包"
                r.s("walletType") == "2" && w.a2 < fen -> "余额不足"
                r.s("walletType") != "2" && w.a1 < fen -> "余额不足"
                else -> null
            }
            if (why != null) {
                rejected.add(r.deepCopy().apply { addProperty("message", why) })
                println("  rejected ${r.s("singleNumber")} user ${r.s("userId")} amount ${r.s("amount")}: $why")
                continue
            }
            if (w != null && r.s("walletType") != "11") {
                if (r.s("walletType") == "2") w.a2 -= fen!! else w.a1 -= fen!!
                w.t = now()
            }
            records[single.ifEmpty { UUID.randomUUID().toString() }] = r
            booked++
            println("  booked ${r.s("singleNumber")} user ${r.s("userId")} amount ${r.s("amount")} wallet ${r.s("walletType")}" +
                " meal ${r.s("mealId")} -> a1=${w?.a1} a2=${w?.a2}")
        }
        note.append("$booked booked, ${rejected.size} rejected, ${records.size} stored")
        return ResponseBean<Any?>(true, 200, "上报成功", rejected)
    }

    private fun recharge(plain: String, note: StringBuilder): ResponseBean<Any?> {
        val r = JsonParser.parseString(plain).asJsonObject
        val id = r.s("userId")
        val fen = r.s("amount").toLongOrNull()
        note.append("user $id amount ${r.s("amount")} wallet ${r.s("walletType")}")
        if (fen == null || fen <= 0) return fail("充值金额无效")
        if (users.none { it.s("id") == id }) return fail("用户不存在")
        val w = wallets.getOrPut(id) { Wallet(0, 0, now()) }
        val single = r.s("singleNumber")
        if (single.isEmpty() || single !in recharges) {
            if (r.s("walletType") == "2") w.a2 += fen else w.a1 += fen
            w.t = now()
            recharges[single.ifEmpty { UUID.randomUUID().toString() }] = r
        }
        return ok(JsonObject().apply {
            addProperty("userId", id)
            addProperty("amount1", w.a1.toString())
            addProperty("amount2", w.a2.toString())
        })
    }

    /** Today's totals per user: the data file's entries plus the records booked today, for one meal or all. */
    private fun cumulative(organId: String?, mealId: String): List<JsonObject> {
        val ids = organUsers(organId).map { it.s("id") }.toSet()
        val sums = LinkedHashMap<String, LongArray>() // a, c, b, d
        for (c in data.arr("cumulative").map { it.asJsonObject })
            if (c.s("u") in ids && (mealId.isEmpty() || c.s("mealId") == mealId))
                sums.getOrPut(c.s("u")) { LongArray(4) }.let { s ->
                    listOf("a", "c", "b", "d").forEachIndexed { i, k -> s[i] += c.s(k).toLongOrNull() ?: 0 }
                }
        val today = now().substring(0, 10)
        for (r in records.values)
            if (r.s("userId") in ids && r.s("consumeTime").startsWith(today) && (mealId.isEmpty() || r.s("mealId") == mealId))
                sums.getOrPut(r.s("userId")) { LongArray(4) }.let { s ->
                    val reduce = r.s("amountReduce").toLongOrNull() ?: 0
                    s[0] += Math.abs(r.s("amount").toLongOrNull() ?: 0); s[1]++
                    if (reduce > 0) { s[2] += reduce; s[3]++ }
                }
        return sums.map { (u, s) ->
            JsonObject().apply {
                addProperty("u", u.toLongOrNull() ?: 0)
                addProperty("a", s[0].toString()); addProperty("c", s[1].toString())
                addProperty("b", s[2].toString()); addProperty("d", s[3].toString())
                addProperty("mealId", mealId); addProperty("time", today)
            }
        }
    }

    private fun organUsers(organId: String?) = users.filter { it.s("organId") == organId }

    private fun organWallets(organId: String?): Map<String, Wallet> {
        val ids = organUsers(organId).map { it.s("id") }.toSet()
        return wallets.filterKeys { it in ids }
    }

    private fun walletJson(id: String, w: Wallet) = JsonObject().apply {
        addProperty("u", id.toLongOrNull() ?: 0)
        addProperty("a1", w.a1.toString())
        addProperty("a2", w.a2.toString())
        addProperty("t", w.t)
    }

    /** Whether a row changed at [time] is newer than the app's last fetch [since]; no since means everything. */
    private fun since(time: String, since: String?, inclusive: Boolean = false) =
        since.isNullOrBlank() || since == "null" || time > since || (inclusive && time == since)

    private fun query(raw: String?): Map<String, String> = (raw ?: "").split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun ok(d: Any?) = ResponseBean<Any?>(true, 200, "操作成功", d)
    private fun fail(msg: String) = ResponseBean<Any?>(false, 400, msg, null)
    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
}

private fun JsonObject.s(key: String): String = get(key)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString ?: ""
private fun JsonObject.obj(key: String): JsonObject = get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
private fun JsonObject.arr(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
