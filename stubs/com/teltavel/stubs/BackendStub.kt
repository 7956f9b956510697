// A stand-in of the chain29 backend (the server behind DeviceApi) for tests and the start.
package com.teltavel.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import com.teltavel.core.ClaimedJob
import com.teltavel.core.DeviceView
import com.teltavel.core.DiscoverAsk
import com.teltavel.core.PrinterRef
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.Closeable
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The backend in memory, served over HTTPS on 127.0.0.1:443 (where the test JVM's hosts file puts
 * `app.pos.example`), with the key from the `backend.stub.keystore` system property.
 *
 * Test-facing calls:
 * - [start] (waits while another JVM holds the port), [close]
 * - [issueCode]: a one-time pairing code; [pair] a device at once: its token
 * - [newKiosk]: a kiosk id and token
 * - [queue]: a print job for a device uuid or kiosk id, handed out on claim; [askDiscovery]: a
 *   discovery request handed to the device's next claim that offers to discover
 * - [results], [discoveries], [lastClaim], [heartbeats]: what the app sent
 * - [revoke]: a device's or kiosk's tokens answer 401 from then on
 * - [ticketValid]; [pollSeconds], [ticketSeconds] and [clock] may be set
 */
class BackendStub : Closeable {
    data class Result(val ok: Boolean, val error: String?)
    data class Discovery(val found: List<Pair<String, Int>>, val error: String?)
    data class Kiosk(val id: String, val token: String)

    @Volatile var pollSeconds = 5
    @Volatile var ticketSeconds = 600L
    @Volatile var clock: () -> Long = System::currentTimeMillis

    private val codes = mutableMapOf<String, Long>() // code -> restaurant
    private val devices = mutableMapOf<String, DeviceView>()
    private val tokens = mutableMapOf<String, String>() // token -> "device:<uuid>" or "kiosk:<id>"
    private val queues = mutableMapOf<String, ArrayDeque<ClaimedJob>>()
    private val claimedBy = mutableMapOf<String, String>() // job id -> owner
    private val asks = mutableMapOf<String, ArrayDeque<DiscoverAsk>>()
    private val askedOf = mutableMapOf<String, String>() // request id -> owner
    private val tickets = mutableMapOf<String, Long>() // ticket -> expiry ms
    private val results = mutableMapOf<String, Result>()
    private val discoveries = mutableMapOf<String, Discovery>()
    private val claims = mutableMapOf<String, JsonObject>()
    private val heartbeats = mutableMapOf<String, JsonObject>()
    private val random = SecureRandom()
    private val json = Json { ignoreUnknownKeys = true }
    private var server: HttpsServer? = null
    private val pool = Executors.newFixedThreadPool(4)
    private var next = 0L

    fun start(): BackendStub {
        val ks = KeyStore.getInstance("PKCS12")
        File(System.getProperty("backend.stub.keystore")).inputStream().use { ks.load(it, PASS) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, PASS) }
        val tls = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        val deadline = System.currentTimeMillis() + 120_000
        var s: HttpsServer? = null
        while (s == null) s = try { HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0) } catch (e: BindException) {
            if (System.currentTimeMillis() > deadline) throw e
            Thread.sleep(250); null
        }
        s.httpsConfigurator = HttpsConfigurator(tls)
        s.executor = pool
        s.createContext("/") { ex -> ex.use { handle(it) } }
        s.start()
        server = s
        return this
    }

    override fun close() { server?.stop(0); server = null; pool.shutdown() }

    @Synchronized fun issueCode(restaurantId: Long = 1): String =
        (1..8).map { CODE_CHARS[random.nextInt(CODE_CHARS.length)] }.joinToString("").also { codes[it] = restaurantId }

    /** Pairs [uuid] without the app, as Back Office would; returns its device token. */
    @Synchronized fun pair(uuid: String, name: String = "Till"): String = register(uuid, issueCode(), buildJsonObject { put("device_name", name) })!!

    @Synchronized fun newKiosk(): Kiosk = Kiosk("k${++next}", secret()).also { tokens[it.token] = "kiosk:${it.id}" }

    /** Queues a job for [owner], a device uuid or kiosk id; returns the job id. */
    @Synchronized fun queue(owner: String, printer: PrinterRef, payload: ByteArray, jobType: String = "receipt"): String {
        val job = ClaimedJob("j${++next}", jobType, printer, Base64.getEncoder().encodeToString(payload))
        queues.getOrPut(owner) { ArrayDeque() }.add(job)
        return job.id
    }

    @Synchronized fun askDiscovery(uuid: String, port: Int = 9100, timeoutMs: Int = 400): String =
        DiscoverAsk("d${++next}", port, timeoutMs).also { asks.getOrPut(uuid) { ArrayDeque() }.add(it) }.id

    @Synchronized fun revoke(owner: String) { tokens.values.removeAll { it.substringAfter(':') == owner } }
    @Synchronized fun results(): Map<String, Result> = results.toMap()
    @Synchronized fun discoveries(): Map<String, Discovery> = discoveries.toMap()
    /** The body of the last claim by [owner]: limit, discover, bluetooth, usb, or a kiosk's built_in_printer, paper_width_mm. */
    @Synchronized fun lastClaim(owner: String): JsonObject? = claims[owner]
    /** The body of the last heartbeat of [uuid]: app_version, commit_sha, state. */
    @Synchronized fun heartbeats(uuid: String): JsonObject? = heartbeats[uuid]
    @Synchronized fun ticketValid(ticket: String): Boolean = (tickets[ticket] ?: 0) > clock()

    private fun handle(ex: HttpExchange) {
        val body = runCatching { json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject }
            .getOrElse { return answer(ex, 400, error("bad_request", "The body is not a JSON object")) }
        val path = ex.requestURI.rawPath.split('/').drop(1).map { URLDecoder.decode(it, "UTF-8") }
        if (ex.requestMethod != "POST" || path.size < 3 || path[0] != "api") return answer(ex, 404, error("not_found", "No such call"))
        if (path == listOf("api", "devices", "pair")) {
            val uuid = body.str("device_uuid").orEmpty()
            val paired = synchronized(this) { register(uuid, body.str("code").orEmpty(), body)?.let { it to devices.getValue(uuid) } }
                ?: return answer(ex, 400, error("invalid_code", "This pairing code is not valid or was already used"))
            return answer(ex, 200, buildJsonObject { put("device_token", paired.first); put("device", json.encodeToJsonElement(paired.second)) })
        }
        val kind = mapOf("devices" to "device", "kiosks" to "kiosk")[path[1]]
        val owner = path[2]
        val auth = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Device ")
        val out: Pair<Int, JsonObject> = synchronized(this) {
            if (kind == null) 404 to error("not_found", "No such call")
            else if (tokens[auth] != "$kind:$owner") 401 to error("not_paired", "Unknown or revoked token")
            else runCatching { route(kind, owner, path.drop(3), body) }.getOrElse { 400 to error("bad_request", "Missing or malformed field") }
        }
        answer(ex, out.first, out.second)
    }

    private fun route(kind: String, owner: String, rest: List<String>, body: JsonObject): Pair<Int, JsonObject> = when {
        rest == listOf("print-jobs", "claim") -> {
            claims[owner] = body
            val queue = queues.getOrPut(owner) { ArrayDeque() }
            val jobs = (1..body.getValue("limit").jsonPrimitive.int.coerceAtMost(queue.size)).map { queue.removeFirst() }
            jobs.forEach { claimedBy[it.id] = owner }
            val ask = if (kind == "device" && body["discover"]?.jsonPrimitive?.boolean == true) asks[owner]?.removeFirstOrNull() else null
            ask?.let { askedOf[it.id] = owner }
            200 to buildJsonObject {
                put("jobs", json.encodeToJsonElement(jobs))
                put("poll_seconds", pollSeconds)
                put("discover", ask?.let { json.encodeToJsonElement(it) } ?: JsonPrimitive(null as String?))
            }
        }
        rest.size == 3 && rest[0] == "print-jobs" && rest[2] == "result" ->
            if (claimedBy[rest[1]] != owner) 404 to error("unknown_job", "No such job was claimed here")
            else {
                val ok = body.getValue("ok").jsonPrimitive.boolean
                results[rest[1]] = Result(ok, body.str("error"))
                200 to buildJsonObject { put("status", if (ok) "printed" else "failed") }
            }
        kind == "device" && rest.size == 2 && rest[0] == "discover" ->
            if (askedOf[rest[1]] != owner) 404 to error("unknown_request", "No such discovery request")
            else {
                val found = body["found"]?.jsonArray.orEmpty().map { it.jsonObject.str("ip")!! to it.jsonObject.getValue("port").jsonPrimitive.int }
                discoveries[rest[1]] = Discovery(found, body.str("error"))
                200 to buildJsonObject { put("status", "recorded") }
            }
        kind == "device" && rest == listOf("heartbeat") -> {
            heartbeats[owner] = body
            val device = devices.getValue(owner).copy(app_version = body.str("app_version"))
            devices[owner] = device
            200 to json.encodeToJsonElement(device).jsonObject
        }
        kind == "device" && rest == listOf("activate") -> {
            val ticket = secret()
            tickets[ticket] = clock() + ticketSeconds * 1000
            val screens = body.getValue("displays").jsonPrimitive.int
            val dual = screens > 1 && body["customer_display_connected"]?.jsonPrimitive?.boolean == true
            200 to buildJsonObject {
                put("ticket", ticket)
                put("expires_in", ticketSeconds)
                put("checkout_mode", if (dual) "dual_screen" else "single_screen")
                put("profile", buildJsonObject { put("label", "${body.str("manufacturer")} ${body.str("model")}") })
                put("card_terminal", null as String?)
                put("diagnostics", JsonArray(listOf(JsonPrimitive("displays: $screens"))))
            }
        }
        else -> 404 to error("not_found", "No such call")
    }

    /** Takes [code] once and pairs [uuid] with a fresh token, dropping its older tokens; null for a bad code. */
    private fun register(uuid: String, code: String, body: JsonObject): String? {
        if (uuid.isEmpty()) return null
        val restaurant = codes.remove(code.uppercase()) ?: return null
        revoke(uuid)
        val old = devices[uuid]
        devices[uuid] = DeviceView(
            device_id = old?.device_id ?: ++next, device_uuid = uuid, restaurant_id = restaurant,
            device_name = body.str("device_name") ?: "Android device", app = body.str("app"),
            device_type = body.str("device_type"), platform = body.str("platform"),
            app_version = body.str("app_version"), model = body.str("model"),
            is_active = true, print_agent_allowed = true,
        )
        return secret().also { tokens[it] = "device:$uuid" }
    }

    private fun secret(): String = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also(random::nextBytes))

    private fun error(code: String, message: String) = buildJsonObject { put("error", code); put("message", message) }

    private fun JsonObject.str(name: String): String? = (get(name) as? JsonPrimitive)?.contentOrNull

    private fun answer(ex: HttpExchange, status: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private companion object {
        val PASS = "stubpass".toCharArray()
        const val CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    }
}
