/*
 * Covers the printer transports: TcpPrinterTransport sending to a loopback ServerSocket, with its
 * write timeout and refusal messages, and the PrinterAddressPolicy rules, run against an injected
 * resolver. It also covers RoutingTransport choosing between network and built-in printers by
 * address, and BuiltInPrinterRoutes picking the first present route.
 */
package com.teltavel.print

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import kotlin.concurrent.thread

class TransportTest {
    private val loopback = InetAddress.getLoopbackAddress().hostAddress

    /**
     * Logs the host, port and size of each send and puts its own name in the error field, so a
     * result shows which transport answered.
     */
    private class Recording(val name: String) : PrinterTransport {
        val sent = mutableListOf<String>()
        override fun send(host: String, port: Int, data: ByteArray): SendResult { sent += "$host:$port:${data.size}"; return SendResult(true, name) }
    }

    @Test fun tcpSendsTheBytesToALoopbackPrinterWhenThePolicyAllowsIt() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            var received = ByteArray(0)
            // readBytes ends when the sender closes, so the join waits for the full payload.
            val reader = thread { server.accept().use { received = it.getInputStream().readBytes() } }
            val result = TcpPrinterTransport(PrinterAddressPolicy(allowLoopback = true)).send(loopback, server.localPort, "receipt".toByteArray())
            reader.join(5000)
            assertEquals(SendResult(true), result)
            assertArrayEquals("receipt".toByteArray(), received)
        }
    }

    @Test fun tcpEndsAWriteThatAPrinterNeverReadsAtTheWriteTimeout() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val stalled = thread { server.accept().use { runCatching { Thread.sleep(10_000) } } }
            // 64 MiB cannot fit in socket buffers that the stalled peer never drains, so the write
            // blocks until the 500 ms write timeout ends it.
            val result = TcpPrinterTransport(PrinterAddressPolicy(allowLoopback = true), writeTimeoutMs = 500)
                .send(loopback, server.localPort, ByteArray(64 shl 20))
            assertEquals(SendResult(false, "Timed out talking to $loopback:${server.localPort}"), result)
            // Interrupting the sleeping reader lets the server close.
            stalled.interrupt()
        }
    }

    @Test fun tcpRefusesLoopbackByDefaultWithoutConnecting() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val result = TcpPrinterTransport().send(loopback, server.localPort, byteArrayOf(1))
            // The default policy refuses loopback before any connection is tried.
            assertEquals(SendResult(false, "Printer address $loopback is not on the store network - set its local IP (e.g. 192.168.x.x)"), result)
            server.soTimeout = 200
            // No connection arrives within 200 ms, which shows that nothing was contacted.
            assertTrue(runCatching { server.accept() }.exceptionOrNull() is SocketTimeoutException)
        }
    }

    @Test fun tcpReportsARefusedPort() {
        // The port is free once its socket is closed, so the connect is refused.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val result = TcpPrinterTransport(PrinterAddressPolicy(allowLoopback = true)).send(loopback, port, byteArrayOf(1))
        assertEquals("Connection refused by $loopback:$port - printer off or port blocked", result.error)
    }

    @Test fun addressPolicyRules() {
        // Every lookup of any name returns the given addresses, so no DNS is used.
        fun policy(vararg addrs: ByteArray) = PrinterAddressPolicy { name -> addrs.map { InetAddress.getByAddress(name, it) }.toTypedArray() }
        val shared = byteArrayOf(100, 64, 0, 9)          // 100.64/10 shared space
        val public = byteArrayOf(100, (128).toByte(), 0, 9) // just outside it
        val ula = ByteArray(16).also { it[0] = 0xFD.toByte(); it[15] = 1 }
        assertNull(policy(shared, ula).check("printer", 9100))
        // One resolved address outside the allowed ranges refuses the name, even when another
        // address is inside them.
        assertEquals("Printer address printer is not on the store network - set its local IP (e.g. 192.168.x.x)", policy(shared, public).check("printer", 9100))
        assertEquals("Printer port 0 is not valid", policy(shared).check("printer", 0))
        assertEquals("Printer address \"a b\" is not valid", policy(shared).check("a b", 9100))
        // Resolving to no addresses and a thrown UnknownHostException give the same message.
        assertEquals("Cannot find printer printer on this network", policy().check("printer", 9100))
        assertEquals("Cannot find printer nowhere on this network", PrinterAddressPolicy { throw java.net.UnknownHostException(it) }.check("nowhere", 9100))
        assertNotNull(policy(ByteArray(4)).check("any", 9100))   // wildcard
    }

    @Test fun routingSendsOnlyTheBuiltInAddressInside() {
        val network = Recording("net"); val builtIn = Recording("own")
        val routing = RoutingTransport(network, builtIn)
        // The built-in address still matches after the surrounding spaces are trimmed.
        assertEquals("own", routing.send(" ${BuiltInPrinter.ADDRESS} ", 9100, byteArrayOf(1)).error)
        assertEquals("net", routing.send("printer.local", 9101, byteArrayOf(1, 2)).error)
        assertEquals(listOf("printer.local:9101:2"), network.sent)
        // Without a built-in transport, that address fails with advice instead of going to the
        // network.
        assertEquals(SendResult(false, "This device has no built-in printer - set the printer's local IP instead"),
            RoutingTransport(network, null).send(BuiltInPrinter.ADDRESS, 9100, byteArrayOf(1)))
    }

    @Test fun builtInRoutesUseTheFirstPresentRoute() {
        // Each route delegates send to a Recording with its name, so the error field shows which
        // route took the job.
        fun route(name: String, present: () -> Boolean) = object : BuiltInRoute, PrinterTransport by Recording(name) {
            override val label = name
            override fun present() = present()
            override fun status() = "ready"
        }
        // A route whose present throws is passed over like an absent one, and the first present
        // route, usb, takes the job.
        val routes = BuiltInPrinterRoutes(listOf(route("broken") { error("probe") }, route("absent") { false }, route("usb") { true }))
        assertEquals("usb", routes.send(BuiltInPrinter.ADDRESS, 9100, byteArrayOf(1)).error)
        // status gives the chosen route's label, a colon, then that route's own status.
        assertEquals("usb: ready", routes.status())
        val none = BuiltInPrinterRoutes(listOf(route("absent") { false }))
        assertEquals(SendResult(false, BuiltInPrinterRoutes.NONE), none.send(BuiltInPrinter.ADDRESS, 9100, byteArrayOf(1)))
        // With no present route, requestAccess also answers false.
        assertEquals(false, none.requestAccess())
    }
}
