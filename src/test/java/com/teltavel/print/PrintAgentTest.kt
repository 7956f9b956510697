/*
 * Runs PrintAgent rounds against a shared BackendStub, with a loopback ServerSocket as the network
 * printer and injected bluetooth and USB senders. The cases cover routing claimed jobs by
 * connection and reporting each result, and printing through the kiosk endpoint. They also cover
 * the round states for missing, refused, offline and revoked pairings, and recovery from a journal
 * left by a process that stopped mid-round. The last case answers discovery requests with an
 * injected PrinterScanner.
 */
package com.teltavel.print

import com.teltavel.core.DeviceApi
import com.teltavel.core.DeviceStore
import com.teltavel.core.Logger
import com.teltavel.core.MemoryDeviceStore
import com.teltavel.core.PrinterRef
import com.teltavel.print.PrintAgent.State
import com.teltavel.print.PrintJournal.Entry
import com.teltavel.stubs.BackendStub
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.net.Inet4Address
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException

class PrintAgentTest {
    @get:Rule val tmp = TemporaryFolder()
    private val api = DeviceApi("https://app.pos.example", false, "test")
    /**
     * The socket listens on loopback only with a backlog of 10. Accept gives up after 5 seconds,
     * so a missing connection fails the case instead of hanging it.
     */
    private val printer = ServerSocket(0, 10, InetAddress.getLoopbackAddress()).apply { soTimeout = 5000 }
    private val loopback = InetAddress.getLoopbackAddress().hostAddress
    /**
     * Records each bluetooth and USB send in the order the agent makes them.
     */
    private val routed = mutableListOf<String>()

    @After fun closePrinter() = printer.close()

    /**
     * TCP may reach loopback here. The bluetooth sender always answers "Paper out", the USB sender
     * always succeeds, and the lists of paired bluetooth and attached USB ids are fixed.
     */
    private fun agent(
        store: DeviceStore,
        journal: PrintJournal = MemoryJournal(),
        endpoint: AgentEndpoint = DeviceEndpoint(api),
        scanner: PrinterScanner? = null,
    ) = PrintAgent(
        api, store, journal, TcpPrinterTransport(PrinterAddressPolicy(allowLoopback = true)), Logger.stdout,
        bluetooth = object : PrinterTransport {
            override fun send(host: String, port: Int, data: ByteArray) = SendResult(false, "Paper out").also { routed += "bt $host" }
        },
        pairedBluetoothAddresses = { listOf("AA:BB:CC:DD:EE:01") },
        sendToUsb = { id, data -> routed += "usb $id ${data.size}"; SendResult(true) }, attachedUsbIds = { listOf("04b8:0202") },
        printerScanner = scanner, endpoint = endpoint,
    )

    /**
     * Pairs a fresh in-memory store with the backend and saves the token it hands out.
     */
    private fun paired(uuid: String) = MemoryDeviceStore(uuid).apply { saveToken(backend.pair(uuid)) }

    /**
     * readBytes returns only once the agent closes its socket, so this holds the whole job.
     */
    private fun received(): ByteArray = printer.accept().use { it.getInputStream().readBytes() }

    @Test fun roundPrintsClaimedJobsByConnectionAndReportsThem() {
        val store = paired("c29a-agent")
        val net = backend.queue("c29a-agent", PrinterRef("p1", "Kitchen", loopback, printer.localPort), "hello".toByteArray())
        val usbJob = backend.queue("c29a-agent", PrinterRef("p2", null, "04b8:0202", 0, "usb"), byteArrayOf(1, 2))
        val bt = backend.queue("c29a-agent", PrinterRef("p3", null, "AA:BB:CC:DD:EE:01", 1, "bluetooth"), byteArrayOf(1))
        val agent = agent(store)

        // A round that worked reports RUNNING with a 5000 ms wait before the next one.
        assertEquals(PrintAgent.Round(State.RUNNING, 5000), agent.runOnce())
        assertArrayEquals("hello".toByteArray(), received())
        assertEquals(listOf("usb 04b8:0202 2", "bt AA:BB:CC:DD:EE:01"), routed)
        assertEquals(listOf(true, true, false), listOf(net, usbJob, bt).map { backend.results()[it]?.ok })
        assertEquals("Paper out", backend.results()[bt]?.error)
        // The claim carries the injected bluetooth and USB ids. discover is false here, where no
        // scanner is given.
        assertEquals("""{"limit":5,"discover":false,"bluetooth":["AA:BB:CC:DD:EE:01"],"usb":["04b8:0202"]}""",
            backend.lastClaim("c29a-agent").toString())
        val s = agent.status()
        // The TCP and USB jobs count as printed, and the bluetooth "Paper out" counts as failed.
        assertEquals(listOf(State.RUNNING, 2, 1), listOf(s.state, s.printed, s.failed))
        // Network printers show host:port, while the USB and bluetooth printers show only their
        // id.
        assertEquals(listOf("Kitchen" to "$loopback:${printer.localPort}", null to "04b8:0202", null to "AA:BB:CC:DD:EE:01"),
            s.printers.map { it.name to it.address })
    }

    @Test fun kioskRoundPrintsThroughTheKioskCalls() {
        val kiosk = backend.newKiosk()
        val store = MemoryDeviceStore(kiosk.id).apply { saveToken(kiosk.token) }
        val job = backend.queue(kiosk.id, PrinterRef("k", null, loopback, printer.localPort), "kiosk".toByteArray())
        // The kiosk endpoint takes a paper width supplier, and its 58 arrives in the claim as
        // paper_width_mm.
        val agent = agent(store, endpoint = KioskEndpoint(api, { true }) { 58 })

        assertEquals(State.RUNNING, agent.runOnce().state)
        assertArrayEquals("kiosk".toByteArray(), received())
        assertEquals(BackendStub.Result(true, null), backend.results()[job])
        assertEquals("58", backend.lastClaim(kiosk.id)?.get("paper_width_mm").toString())
    }

    @Test fun roundStatesWhenThereIsNoWorkingPairing() {
        assertEquals(State.NOT_PAIRED, agent(MemoryDeviceStore("c29a-none")).runOnce().state)
        // Without a token the agent makes no claim at all.
        assertNull(backend.lastClaim("c29a-none"))

        val store = paired("c29a-gone")
        // Runs one round with a fresh agent on the same store and returns that round's state and
        // last error.
        fun status(endpoint: AgentEndpoint) = agent(store, endpoint = endpoint).apply { runOnce() }.status()
            .let { it.state to it.lastError }
        val wrongBase = DeviceApi("https://app.pos.example/elsewhere", false, "test")
        assertEquals(State.REFUSED to "No such call", status(DeviceEndpoint(wrongBase)))
        // Closing the socket frees its port, so the connection fails and the round is OFFLINE.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        assertEquals(State.OFFLINE, status(DeviceEndpoint(DeviceApi("https://localhost:$closed", false, "test"))).first)
        backend.revoke("c29a-gone")
        val endpoint = DeviceEndpoint(api)
        assertEquals(State.REVOKED to endpoint.revokedMessage, status(endpoint))
    }

    @Test fun afterARestartTheJournalIsReportedAndNothingPrintsTwice() {
        val store = paired("c29a-restart")
        val ref = PrinterRef("p", null, loopback, printer.localPort)
        val cut = backend.queue("c29a-restart", ref, byteArrayOf(1))
        val done = backend.queue("c29a-restart", ref, byteArrayOf(2))
        // The process that claimed both died: one mid-print, one before reporting it.
        DeviceEndpoint(api).claim("c29a-restart", store.token()!!, 5, false, emptyList())
        // The journal records how far the stopped process got: cut only CLAIMED, done WRITTEN with
        // ok true.
        val file = File(tmp.root, "print/journal.log")
        FileJournal(file).apply {
            put(Entry(cut, PrintJournal.State.CLAIMED, null, null, 1))
            put(Entry(done, PrintJournal.State.WRITTEN, true, null, 2))
        }

        // The CLAIMED job may have partly printed, so it is reported failed and marked ABANDONED.
        // The WRITTEN job is reported as printed and marked REPORTED.
        agent(store, FileJournal(file)).runOnce()
        assertEquals(listOf(false, true), listOf(cut, done).map { backend.results()[it]?.ok })
        assertEquals(listOf(PrintJournal.State.ABANDONED, PrintJournal.State.REPORTED),
            FileJournal(file).let { j -> listOf(cut, done).map { j.get(it)?.state } })
        // No connection arriving within 300 ms shows that neither job was sent again.
        printer.soTimeout = 300
        assertThrows(SocketTimeoutException::class.java) { printer.accept() }
    }

    @Test fun discoveryIsAnsweredWithTheScanOrItsError() {
        // Injected addresses and probe: nothing is contacted.
        val local = InetAddress.getByAddress(byteArrayOf(169.toByte(), 254.toByte(), 7, 20)) as Inet4Address
        val scanner = PrinterScanner({ listOf(local) }, { host, port, _ -> host == "169.254.7.5" && port == 9101 })
        val agent = agent(paired("c29a-scan"), scanner = scanner)
        val ask = backend.askDiscovery("c29a-scan", port = 9101)
        agent.runOnce()
        assertEquals(BackendStub.Discovery(listOf("169.254.7.5" to 9101), null), backend.discoveries()[ask])

        val bad = backend.askDiscovery("c29a-scan", port = 0)
        agent.runOnce()
        // A request for port 0 is answered with an empty list and the error "bad port" instead of
        // a scan.
        assertEquals(BackendStub.Discovery(emptyList(), "bad port"), backend.discoveries()[bad])
    }

    companion object {
        /**
         * One backend serves every case in the class. Each case uses its own device id so that
         * their queues and results stay apart.
         */
        private lateinit var backend: BackendStub
        @BeforeClass @JvmStatic fun start() { backend = BackendStub().start() }
        @AfterClass @JvmStatic fun stop() = backend.close()
    }
}
