/*
 * Stand-in for the app's backend, which is not part of this repository: a small HTTP server on
 * this machine that answers every call of data/api/Api.kt with real state kept in memory.
 * Its starting data comes from backend-data.json; SMS codes are "sent" by writing them to the
 * log. Run it alone with the README's command, or start it in-process with BackendServer().start().
 */
package com.talnebex.stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.talnebex.app.base.constant.Constant
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okio.Buffer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlin.random.Random

class BackendServer(private val port: Int = 0, var tokenLifetimeMillis: Long = 2 * 60 * 60 * 1000L) {

    class Account(val userCode: String, val phone: String, var password: String, var name: String? = null,
                  var head: String? = null, var sex: String? = null, var age: Int? = null, var lessHours: Int = 0,
                  var classes: List<String> = emptyList(), var studied: Int = 0)

    private class Token(val userCode: String, val expires: Long)

    class Msg(val id: Long, val studentCode: String, val teacherCode: String, val state: Int, val type: Int,
              val content: String, val time: String)

    private val gson = Gson()
    private val data = gson.fromJson(javaClass.getResource("/backend-data.json")!!.readText(), JsonObject::class.java)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val accounts = mutableMapOf<String, Account>()
    private val tokens = mutableMapOf<String, Token>()
    private val smsCodes = mutableMapOf<String, String>()
    val messages = mutableListOf<Msg>()
    val feedback = mutableListOf<Triple<String, Int, String>>()
    /** Each request's path and query, as a server's access log keeps them; a test may read it while calls go on. */
    val requestLog = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val files = mutableMapOf<String, ByteArray>()
    private var ids = 0L
    private var users = 0
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val reply = try {
                synchronized(this) { handle(exchange) }
            } catch (e: Exception) {
                e.printStackTrace()
                fail(e.toString())
            }
            if (reply != null) send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).toByteArray())
        }
        data["students"].asJsonArray.forEach {
            val s = it.asJsonObject
            createAccount(s["phone"].asString, s["password"].asString).apply {
                name = s["name"].asString; sex = s["sex"].asString; age = s["age"].asInt; lessHours = s["lessHours"].asInt
                classes = s["classes"].asJsonArray.map { c -> c.asString }; studied = s["studied"].asInt
                if (s["messages"].asBoolean) seedMessages(this)
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    /** The code sent to a phone by stu/user/sendSms, as its SMS would carry it. */
    fun smsCode(phone: String) = smsCodes[phone]

    private fun ok(data: Any? = null, msg: String = "success") = mapOf("code" to 1, "msg" to msg, "data" to data)

    private fun fail(msg: String, code: Int = 0) = mapOf("code" to code, "msg" to msg)

    private fun static(name: String) = "${url}static/$name"

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun handle(exchange: HttpExchange): Any? {
        val path = exchange.requestURI.path.trimStart('/')
        if (path.startsWith("static/") || path.startsWith("files/")) {
            val name = path.substringAfter('/')
            val page = data["pages"].asJsonObject[name] ?: data["agreements"].asJsonObject[name.removeSuffix(".html")]
            val bytes = files[name] ?: page?.asString?.toByteArray() ?: javaClass.getResource("/static/$name")?.readBytes()
            if (bytes == null) send(exchange, 404, "text/plain", "not found".toByteArray())
            else send(exchange, 200, if (name.endsWith(".html")) "text/html; charset=utf-8" else if (name.endsWith(".wav")) "audio/wav" else "image/png", bytes)
            return null
        }
        requestLog += exchange.requestURI.toString()
        val form = if (exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded"))
            exchange.requestBody.readBytes().decodeToString() else ""
        val q = "${exchange.requestURI.rawQuery ?: ""}&$form".split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val token = exchange.requestHeaders.getFirst("token")
        if (token != null) {
            val t = tokens[token]
            if (t == null || t.expires < System.currentTimeMillis()) return fail("登录已过期", 40011)
        }
        val app = data["appInfo"].asJsonObject
        return when (path) {
            "stu/user/index" -> ok(mapOf("name" to app["name"].asString, "phone" to app["phone"].asString, "introduce" to app["introduce"].asString,
                "logoUrl" to static(app["logo"].asString), "loadingLogoUrl" to static(app["loadingLogo"].asString), "loadingDescUrl" to static(app["loadingDesc"].asString)))
            "stu/user/settingAgreement" -> ok(mapOf("user" to static("user.html"), "privacy" to static("privacy.html"), "third" to static("third.html")))
            "stu/user/sendSms" -> {
                val phone = q["phone"] ?: return fail("请输入手机号码")
                val code = Random.nextInt(100000, 1000000).toString()
                smsCodes[phone] = code
                println("[backend] SMS to $phone: code $code")
                ok()
            }
            "stu/user/register" -> {
                val phone = q["phone"].orEmpty()
                if (q["code"].isNullOrEmpty() || smsCodes[phone] != q["code"]) return fail("验证码错误")
                smsCodes.remove(phone)
                accounts[phone]?.let { it.password = q["password"].orEmpty() } ?: createAccount(phone, q["password"].orEmpty())
                ok()
            }
            "stu/user/login" -> {
                val account = accounts[q["phone"]] ?: return fail("账号不存在")
                if (account.password != q["password"]) return fail("密码错误")
                ok(user(account, issueToken(account.userCode)))
            }
            "stu/user/getUserToken" -> {
                val old = tokens[q["token"]]
                if (old == null || old.userCode != q["userCode"]) return fail("token无效", 40012)
                ok(issueToken(old.userCode))
            }
            "stu/user/upload_file" -> {
                val type = exchange.requestHeaders.getFirst("Content-Type").toMediaType()
                val reader = MultipartReader(Buffer().write(exchange.requestBody.readBytes()), type.parameter("boundary")!!)
                var stored: String? = null
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    if (disposition.contains("name=\"file\"")) {
                        stored = "${UUID.randomUUID()}.${disposition.substringAfterLast('.').trimEnd('"').ifEmpty { "png" }}"
                        files[stored] = part.body.readByteArray()
                    }
                }
                val fileUrl = "${url}files/${stored ?: return fail("没有文件")}"
                ok(listOf(mapOf("url" to fileUrl, "url_thumb" to fileUrl)))
            }
            else -> handleStudent(path, q)
        }
    }

    private fun handleStudent(path: String, q: Map<String, String>): Any {
        val code = q["userCode"] ?: q["studentCode"]
        val account = accounts.values.firstOrNull { it.userCode == code } ?: return fail("用户不存在")
        val page = q["page"]?.toIntOrNull() ?: 1
        return when (path) {
            "stu/user/editInfo" -> {
                account.age = q["age"]?.toIntOrNull(); account.head = q["head"]; account.name = q["name"]
                account.sex = if (q["sex"] == "1") "男" else "女"
                ok()
            }
            "stu/user/personal" -> when (q["infoType"]) {
                "2" -> {
                    accounts.remove(account.phone)
                    tokens.values.removeAll { it.userCode == account.userCode }
                    ok()
                }
                "3" -> ok(msg = "手机号:${account.phone}\n昵称:${account.name.orEmpty()}\n性别:${account.sex.orEmpty()}\n年龄:${account.age ?: ""}\n头像:${account.head.orEmpty()}")
                else -> ok(user(account, ""))
            }
            "stu/class_main/index" -> ok(mapOf("introduce" to data["introduce"].asJsonArray.map { i ->
                val o = i.asJsonObject
                mapOf("title" to o["title"].asString, "desc" to o["desc"].asString, "link" to o["link"]?.let { static(it.asString) })
            }, "classes" to data["classes"].asJsonArray.filter { account.classes.contains(it.asJsonObject["code"].asString) }))
            "stu/class_main/inClass" -> {
                val c = data["classes"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["code"].asString == q["classCode"] }
                    ?: return fail("课堂不存在")
                ok(mapOf("room_token" to "${c["code"].asString}:${account.userCode}", "teacherCode" to c["teacher"].asString,
                    "class_set" to mapOf("all_mute" to 0, "all_hear" to 1),
                    "student_set" to mapOf("id" to c["id"].asLong, "classCode" to c["code"].asString, "studentCode" to account.userCode, "camera" to 1, "microphone" to 1, "mute" to 0, "hear" to 1, "kickout" to 0)))
            }
            "stu/mine/index" -> ok(mapOf("learnCount" to account.studied, "lessHours" to account.lessHours,
                "feedback" to feedback.count { it.first == account.userCode }))
            "stu/mine/history" -> ok(page(studiedCourses(account.studied), page))
            "stu/mine/feedback" -> {
                val content = q["content"].orEmpty().ifBlank { return fail("反馈内容不能为空") }
                feedback += Triple(account.userCode, q["type"]?.toIntOrNull() ?: 1, content)
                ok()
            }
            "stu/message/index" -> ok(page(conversations(account), page))
            "stu/message/getMessages" -> ok(page(messages.filter { it.studentCode == account.userCode && it.teacherCode == q["teacherCode"] }
                .sortedByDescending { it.id }.map { message(it, account) }, page))
            "stu/message/add" -> {
                teacher(q["teacherCode"].orEmpty()) ?: return fail("老师不存在")
                messages += Msg(++ids, account.userCode, q["teacherCode"]!!, q["state"]?.toIntOrNull() ?: 2,
                    q["type"]?.toIntOrNull() ?: 1, q["content"].orEmpty(), now())
                ok()
            }
            else -> fail("未知接口: $path")
        }
    }

    private fun createAccount(phone: String, password: String): Account {
        val account = Account("S%05d".format(++users), phone, password)
        accounts[phone] = account
        return account
    }

    private fun seedMessages(account: Account) {
        data["messages"].asJsonArray.map { it.asJsonObject }.forEach {
            val content = it["content"].asString
            messages += Msg(++ids, account.userCode, it["teacher"].asString, it["state"].asInt, it["type"].asInt,
                if (it["type"].asInt == 2) static(content) else content, it["time"].asString)
        }
    }

    private fun issueToken(userCode: String): String {
        val token = UUID.randomUUID().toString()
        tokens[token] = Token(userCode, System.currentTimeMillis() + tokenLifetimeMillis)
        return token
    }

    private fun user(a: Account, token: String) = mapOf("userCode" to a.userCode, "phone" to a.phone, "name" to a.name, "head" to a.head,
        "head_thumb" to a.head, "sex" to a.sex, "age" to a.age, "token" to token)

    private fun teacher(code: String) = data["teachers"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["code"].asString == code }

    private fun studiedCourses(count: Int): List<Map<String, Any>> {
        val s = data["studiedCourses"].asJsonObject
        val first = SimpleDateFormat("yyyy-MM-dd").parse(s["firstDate"].asString).time
        return (1..count).map {
            mapOf("id" to it, "title" to s["title"].asString.format(it), "cover" to static(s["cover"].asString),
                "teacherName" to teacher(s["teacher"].asString)!!["name"].asString, "interval" to "45分钟",
                "add_time" to SimpleDateFormat("yyyy-MM-dd").format(Date(first + (it - 1) * 7 * 86400000L)))
        }.reversed()
    }

    private fun message(m: Msg, a: Account): Map<String, Any?> {
        val t = teacher(m.teacherCode)!!
        return mapOf("id" to m.id, "add_time" to m.time, "type" to m.type, "content" to m.content, "state" to m.state,
            "studentName" to a.name, "studentHead" to a.head, "teacherName" to t["name"].asString,
            "teacherHead" to static(t["head"].asString), "sendTime" to m.time.substring(11, 16))
    }

    private fun conversations(a: Account) = messages.filter { it.studentCode == a.userCode }.groupBy { it.teacherCode }
        .map { (teacherCode, list) -> list.maxByOrNull { it.id }!! to teacherCode }
        .sortedByDescending { it.first.id }
        .map { (last, teacherCode) ->
            message(last, a) + mapOf("id" to conversationId(a.userCode, teacherCode), "studentCode" to a.userCode, "teacherCode" to teacherCode)
        }

    /** One stable id per student and teacher pair: the id of their first message. */
    private fun conversationId(student: String, teacher: String) =
        messages.first { it.studentCode == student && it.teacherCode == teacher }.id

    private fun <T> page(list: List<T>, page: Int) = list.drop((page - 1) * Constant.PAGE_SIZE).take(Constant.PAGE_SIZE)

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("[backend] listening on ${server.url}")
        }
    }
}
