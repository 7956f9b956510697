package com.teltavel.print

import com.teltavel.core.FoundPrinter
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Best-effort zero-config discovery: find devices that have the raw port OPEN on this
 * store's subnet. The port IS the identity (a TCP connect to 9100 is taken to mean "this is
 * a printer"), so no handshake is needed.
 *
 * Pure of Android (addresses + a probe are injected) so the sweep logic is testable.
 * Bounded: caps the fan-out, short per-host timeout, parallel workers.
 */
class PrinterScanner(
    private val localAddresses: () -> List<Inet4Address> = { storeAddresses() },
    private val probe: (String, Int, Int) -> Boolean = { host, port, ms -> tcpAnswers(host, port, ms) },
    private val workers: Int = 64,
) {

    /** Hosts on [port] listening right now, as [FoundPrinter]s defaulted to that port. */
    fun scan(port: Int = 9100, timeoutMs: Int = 400): List<FoundPrinter> {
        // Ports outside 1..65535 throw here instead of being treated as "no printers found".
        require(port in 1..65535) { "bad port" }
        // Clamped so a sweep stays bounded, e.g. 50 becomes 100 and 10000 becomes 3000.
        val timeout = timeoutMs.coerceIn(100, 3000)

        // Sweep only private, link-local or shared (100.64/10) subnets, at most
        // MAX_SUBNETS of them, and never this device's own addresses.
        val locals = localAddresses().filter { storeNetwork(it) }
        // Kept so this device never probes itself and lists itself as a printer.
        val self = locals.map { it.hostAddress }.toSet()
        // Interfaces sharing a /24 collapse to one subnet, so at most 4 × 254 = 1016 hosts are
        // probed.
        val candidates = locals
            .map { subnet24(it) }
            .distinct()
            .take(MAX_SUBNETS)
            .flatMap { subnet -> expand(subnet, self) }
        // With no usable network, return before any thread pool is created.
        if (candidates.isEmpty()) return emptyList()

        // Daemon threads, so a hung probe cannot keep the process alive. The worker count is
        // clamped to 1..128.
        val pool = Executors.newFixedThreadPool(workers.coerceIn(1, 128)) { r ->
            Thread(r, "chain29-scan").apply { isDaemon = true }
        }
        return try {
            // All probes are queued before any result is awaited, and results keep candidate
            // order. A probe that throws counts as not answering. A wait longer than timeout +
            // 2000 ms drops that host.
            candidates.map { host ->
                pool.submit(
                    Callable { if (runCatching { probe(host, port, timeout) }.getOrDefault(false)) host else null }
                )
            }.mapNotNull { runCatching { it.get(timeout + 2000L, TimeUnit.MILLISECONDS) }.getOrNull() }
                .map { FoundPrinter(ip = it, port = port) }
        } finally {
            // Interrupts any probes still running once collection ends or fails.
            pool.shutdownNow()
        }
    }

    // Only .1 to .254, skipping the /24 network and broadcast addresses.
    private fun expand(subnet: String, self: Set<String>): List<String> =
        (1..254).map { "$subnet.$it" }.filterNot { it in self }

    companion object {
        /** Most distinct /24 subnets a single [scan] sweeps. */
        const val MAX_SUBNETS = 4

        /** The first three octets of this host's IPv4, e.g. "192.168.8" for 192.168.8.34. */
        fun subnet24(a: Inet4Address): String {
            val o = a.address
            // Bytes are signed, so each octet is masked: 192 would otherwise print as -64.
            return "${o[0].toInt() and 0xff}.${o[1].toInt() and 0xff}.${o[2].toInt() and 0xff}"
        }

        /**
         * Whether [a] is on a network [scan] may sweep: a private, link-local or shared-space
         * address that is not loopback, wildcard or multicast.
         */
        fun storeNetwork(a: Inet4Address): Boolean =
            !a.isLoopbackAddress && !a.isAnyLocalAddress && !a.isMulticastAddress &&
                (
                    a.isSiteLocalAddress ||
                        a.isLinkLocalAddress ||
                        // RFC 6598 shared space (100.64/10).
                        (a.address[0].toInt() and 0xff == 100 && a.address[1].toInt() and 0xC0 == 64)
                    )

        /** Every active non-loopback IPv4 across interfaces. */
        fun storeAddresses(): List<Inet4Address> = runCatching {
            // Any failure while enumerating gives an empty list. An interface whose state can't be
            // read is skipped.
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .filter { runCatching { it.isUp && !it.isLoopback }.getOrDefault(false) }
                .flatMap { Collections.list(it.inetAddresses) }
                .filterIsInstance<Inet4Address>()
        }.getOrDefault(emptyList())

        /**
         * True only when something actually completed a TCP handshake — the open port IS
         * the identity, so refusal/timeout/unreachable are all simply "not a printer".
         */
        fun tcpAnswers(host: String, port: Int, timeoutMs: Int): Boolean = try {
            // Connects and closes at once. No bytes are ever written to the device.
            Socket().use { it.connect(InetSocketAddress(host, port), timeoutMs) }
            true
        } catch (e: Exception) {
            false
        }
    }
}
