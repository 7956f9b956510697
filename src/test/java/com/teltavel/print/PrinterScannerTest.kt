/*
 * Checks PrinterScanner with injected local addresses and a fake probe. It covers which hosts of
 * which subnets get probed, with what port and timeout, and which answering hosts end up listed.
 */
package com.teltavel.print

import com.teltavel.core.FoundPrinter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.net.Inet4Address
import java.net.InetAddress
import java.util.Collections

class PrinterScannerTest {
    // Injected values only: the probe below is a fake, so nothing is ever contacted.
    private fun v4(vararg b: Int) = InetAddress.getByAddress(b.map { it.toByte() }.toByteArray()) as Inet4Address

    @Test fun scanSweepsInjectedSubnetsAndListsAnsweringHosts() {
        val probed = Collections.synchronizedList(mutableListOf<String>())
        val scanner = PrinterScanner({ listOf(v4(169, 254, 7, 20)) }, { host, port, ms ->
            probed += host; require(port == 9101 && ms == 100)
            // A probe that throws for .6 counts as no answer instead of ending the scan.
            host.endsWith(".30") || host.endsWith(".5") || (host.endsWith(".6") && error("probe"))
        })
        // The 50 ms asked for reaches the probe as 100 ms. The results come in numeric order, .5
        // before .30.
        assertEquals(listOf(FoundPrinter("169.254.7.5", 9101), FoundPrinter("169.254.7.30", 9101)), scanner.scan(9101, timeoutMs = 50))
        assertEquals(253, probed.size)   // .1 to .254 without itself
    }

    @Test fun onlyStoreSubnetsAtMostFourAndNeverSelf() {
        val probed = Collections.synchronizedSet(mutableSetOf<String>())
        val locals = listOf(v4(127, 0, 0, 1), v4(100, 128, 0, 1), v4(100, 64, 0, 1), v4(100, 64, 0, 2)) +
            (1..4).map { v4(169, 254, it, 1) }
        PrinterScanner({ locals }, { host, _, _ -> probed += host; false }).scan()
        assertEquals(listOf("100.64.0", "169.254.1", "169.254.2", "169.254.3"), probed.map { it.substringBeforeLast('.') }.toSortedSet().toList())
        // Four subnets of 254 hosts, less the two own addresses in 100.64.0 and the own .1 in each
        // of the three swept 169.254 subnets.
        assertEquals(4 * 254 - 2 - 3, probed.size)

        // With only loopback there is nothing to sweep, and the probe is never called.
        assertEquals(emptyList<FoundPrinter>(), PrinterScanner({ listOf(v4(127, 0, 0, 1)) }, { _, _, _ -> error("no probe") }).scan())
        // Port 0 throws instead of returning an empty list.
        assertThrows(IllegalArgumentException::class.java) { PrinterScanner({ emptyList() }, { _, _, _ -> false }).scan(port = 0) }
    }
}
