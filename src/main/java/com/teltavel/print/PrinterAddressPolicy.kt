package com.teltavel.print

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

/**
 * Accepts printer addresses only on the store network: IPv4 site-local, link-local
 * and CGNAT (100.64.0.0/10), IPv6 link-local, site-local and ULA. Loopback is accepted
 * only when [allowLoopback] is set; wildcard and multicast are rejected. Every resolved
 * address of a host must pass.
 */
class PrinterAddressPolicy(
    private val allowLoopback: Boolean = false,
    private val lookup: (String) -> Array<InetAddress> = { InetAddress.getAllByName(it) }
) {
    /** Returns the resolved address, or null and a reason. */
    fun resolve(host: String, port: Int): Pair<InetAddress?, String?> {
        if (port !in 1..65535) return null to "Printer port $port is not valid"
        // 253 characters is the DNS name limit. Brackets and % let bracketed and scoped IPv6
        // literals through.
        if (host.isBlank() || host.length > 253 || !HOST.matches(host)) {
            return null to "Printer address \"${host.take(60)}\" is not valid"
        }
        // Any lookup failure is reported as not found and no exception escapes.
        val addrs = try {
            lookup(host)
        } catch (e: Exception) {
            return null to "Cannot find printer $host on this network"
        }
        if (addrs.isEmpty()) return null to "Cannot find printer $host on this network"
        // Every resolved address must pass, so a name resolving to both a local and a public
        // address is refused.
        for (a in addrs) if (!storeNetwork(a)) {
            return null to "Printer address $host is not on the store network - set its local IP (e.g. 192.168.x.x)"
        }
        return addrs[0] to null
    }

    /** Error message, or null when OK (convenience for [resolve]). */
    fun check(host: String, port: Int): String? = resolve(host, port).second

    private fun storeNetwork(a: InetAddress): Boolean = when {
        a.isLoopbackAddress -> allowLoopback
        a.isAnyLocalAddress || a.isMulticastAddress -> false
        a is Inet4Address -> a.isSiteLocalAddress || a.isLinkLocalAddress || cgnat(a)
        // Masking with 0xFE keeps the top seven bits, so both fc and fd prefixes match.
        a is Inet6Address -> a.isLinkLocalAddress || a.isSiteLocalAddress ||
            (a.address[0].toInt() and 0xFE) == 0xFC // fc00::/7 ULA
        else -> false
    }

    private fun cgnat(a: Inet4Address): Boolean {
        val b = a.address
        return (b[0].toInt() and 0xFF) == 100 && (b[1].toInt() and 0xC0) == 64
    }

    companion object {
        private val HOST = Regex("^[A-Za-z0-9.:\\-\\[\\]%]+$") // hostnames, ipv4, bracketed v6
    }
}
