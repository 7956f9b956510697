/*
 * Tests DeviceApi, and the DeviceEndpoint, KioskEndpoint and DeviceActivation built on it, against
 * one BackendStub started once for the class. A bare HttpServer serves malformed answers. Results
 * come back as ApiResult variants: Ok with a typed value, or Refused with a status and code.
 * NotPaired is returned when credentials are forged or revoked, and Unavailable when nothing
 * answers or a body cannot be read. Each test uses its own device id, so state left in the shared
 * backend by one test does not disturb another.
 */
package com.teltavel.core

import com.teltavel.print.DeviceEndpoint
import com.teltavel.print.KioskEndpoint
import com.teltavel.stubs.BackendStub
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

class DeviceApiTest {
    private val api = DeviceApi("https://app.pos.example", false, "RelayAndroid/1.0.0 (kiosk; 1)")

    @Test fun pairsWithACodeOnceAndHeartbeats() {
        val code = backend.issueCode()
        val pairing = (api.pair(code, "c29a-pair", Flavor.KIOSK, "Front", "LANDI C20", "1.0.0 (1)") as ApiResult.Ok).value
        assertEquals(listOf("c29a-pair", "Front", "kiosk", "LANDI C20"), pairing.device.run { listOf(device_uuid, device_name, app, model) })
        val beat = api.heartbeat("c29a-pair", pairing.token, "1.0.1 (2)", "abc1234", "running")
        assertEquals("1.0.1 (2)", (beat as ApiResult.Ok).value.app_version)
        // Reusing the code for another device is refused with invalid_code, so a pairing code
        // works once.
        val again = api.pair(code, "c29a-other", Flavor.KIOSK, null, "x", "1.0.0 (1)")
        assertEquals("invalid_code", (again as ApiResult.Refused).code)
    }

    @Test fun deviceClaimsPrintsAndAnswersDiscovery() {
        val token = backend.pair("c29a-claim")
        val job = backend.queue("c29a-claim", PrinterRef("p1", "Bar", "AA:BB:CC:DD:EE:FF", 0, "bluetooth"), byteArrayOf(27, 64))
        val ask = backend.askDiscovery("c29a-claim", port = 9100)
        val endpoint = DeviceEndpoint(api)
        // The claim returns the queued job, the pending discovery request and the poll seconds.
        // Its payload comes back base64-encoded: bytes 27 and 64 become "G0A=".
        val claimed = (endpoint.claim("c29a-claim", token, 5, true, listOf("AA:BB:CC:DD:EE:FF")) as ApiResult.Ok).value
        assertEquals(listOf(job), claimed.jobs.map { it.id })
        assertEquals("G0A=", claimed.jobs[0].payload_b64)
        assertTrue(claimed.jobs[0].printer.isBluetooth)
        assertEquals(ask to 5, claimed.discover?.id to claimed.pollSeconds)
        // Reporting a failure answers "failed", and the backend stores the error text with the
        // job.
        assertEquals(ApiResult.Ok("failed"), endpoint.result("c29a-claim", token, job, false, "Paper out"))
        assertEquals(BackendStub.Result(false, "Paper out"), backend.results()[job])
        assertEquals(ApiResult.Ok("recorded"), endpoint.discoverResult("c29a-claim", token, ask, listOf(FoundPrinter("192.0.2.7", 9100)), null))
        assertEquals(listOf("192.0.2.7" to 9100), backend.discoveries()[ask]?.found)
    }

    @Test fun kioskClaimsAndPrints() {
        val kiosk = backend.newKiosk()
        val job = backend.queue(kiosk.id, PrinterRef("b", null, "127.0.0.1", 9100), byteArrayOf(1))
        // The two lambdas are fixed at true and 58; the 58 reaches the backend as the claim's
        // paper_width_mm.
        val endpoint = KioskEndpoint(api, { true }) { 58 }
        val claimed = endpoint.claim(kiosk.id, kiosk.token, 5, true, emptyList()) as ApiResult.Ok
        assertEquals(listOf(job), claimed.value.jobs.map { it.id })
        assertEquals(null, claimed.value.discover)
        assertEquals("58", backend.lastClaim(kiosk.id)?.get("paper_width_mm").toString())
        assertEquals(ApiResult.Ok("printed"), endpoint.result(kiosk.id, kiosk.token, job, true, null))
    }

    @Test fun activationTicketCountsFromNow() {
        val token = backend.pair("c29a-act")
        // The clock is fixed at 1000 ms, so expiresAt() is 1000 + 600000, a ten-minute ticket
        // counted from the activation call.
        val activation = DeviceActivation(api, { "c29a-act" }, { token }, clock = { 1_000L })
        val result = activation.activate(ActivationReport("LANDI", "C20", "1.0.0 (1)", 2, true)) as ApiResult.Ok
        assertTrue(backend.ticketValid(result.value.ticket))
        assertEquals(1_000L + 600_000L, result.value.expiresAt())
        assertEquals(listOf("dual_screen", "LANDI C20"), listOf(result.value.checkoutMode, result.value.profile))
        // The report's display count of 2 comes back as this diagnostics line, alongside the
        // dual_screen mode.
        assertEquals(listOf("displays: 2"), result.value.diagnostics)
    }

    @Test fun mapsRefusalsRevocationAndSilence() {
        val token = backend.pair("c29a-map")
        // An unknown job id gives Refused with HTTP 404. A forged token gives NotPaired, and so
        // does a valid token after revocation.
        assertEquals(404, (api.result("c29a-map", token, "nope", true, null) as ApiResult.Refused).status)
        assertEquals(ApiResult.NotPaired, api.claim("c29a-map", "forged", 1, false, emptyList(), emptyList()))
        backend.revoke("c29a-map")
        assertEquals(ApiResult.NotPaired, api.heartbeat("c29a-map", token, "1", "", "off"))
        // Binding port 0 and closing the socket gives a loopback port with no listener. The
        // claim's connection is then refused, which maps to Unavailable.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val silent = DeviceApi("https://localhost:$closed", false, "x").claim("c29a-map", token, 1, false, emptyList(), emptyList())
        assertTrue(silent is ApiResult.Unavailable)
    }

    @Test fun unreadableAnswersAndBareErrorBodies() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            val (status, body) = if ("heartbeat" in ex.requestURI.path) 200 to "{}" else 502 to "<html>Bad gateway</html>"
            ex.sendResponseHeaders(status, body.length.toLong()); ex.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        try {
            val plain = DeviceApi("http://localhost:${server.address.port}", false, "x")
            assertTrue(plain.heartbeat("c29a-u", "t", "1", "", "off") is ApiResult.Unavailable)
            // A non-JSON error body still yields Refused, with a null code and a generic message
            // built from the status.
            assertEquals(ApiResult.Refused(502, null, "chain29 refused the request (HTTP 502)"), plain.kioskResult("k", "t", "j", true, null))
        } finally { server.stop(0) }
    }

    /**
     * Holds the one backend shared by every test in the class, started before the first test and
     * closed after the last.
     */
    companion object {
        private lateinit var backend: BackendStub
        @BeforeClass @JvmStatic fun start() { backend = BackendStub().start() }
        @AfterClass @JvmStatic fun stop() = backend.close()
    }
}
