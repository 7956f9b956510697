/*
 * Checks PaymentBridge with a fake on-device provider, a SaleSource lambda, a reporter that
 * records outcomes and a PaymentGuard on a test clock. The cases cover charging a sale once and
 * refusing before the device unless the server confirms the sale. They also cover falling back to
 * cloud mode, holding undelivered reports until tick, answering Unknown on hand-off failure or
 * timeout, and how many settled keys the guard remembers.
 */
package com.teltavel.terminal

import com.teltavel.terminal.PaymentBridge.StartResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PaymentBridgeTest {
    private val key = "sale-0001"
    /**
     * A sale whose key matches key, which is the request the bridge should pass on unchanged.
     */
    private fun sale(k: String = key) = SaleRequest(k, 1, 2, null, 1_500, 200)

    /** A vendor app stand-in: answers at once, later, or by throwing. */
    private class Provider(var installed: Boolean = true, val answer: ((SaleRequest) -> TerminalOutcome)? = null) : OnDeviceProvider {
        override val vendor = Vendor.VALOR
        val started = mutableListOf<SaleRequest>()
        // The callback of the latest startSale, so a case can answer late or twice.
        var pending: ((TerminalOutcome) -> Unit)? = null
        override fun isInstalled() = installed
        override fun startSale(request: SaleRequest, onOutcome: (TerminalOutcome) -> Unit) {
            started += request
            pending = onOutcome
            answer?.let { onOutcome(it(request)) }
        }
    }

    private val approved = TerminalOutcome.Approved(key, "txn-1", 1_500, 200, "4242", "A1")
    private val hints = mutableListOf<String>()
    private val reported = mutableListOf<TerminalOutcome>()
    private var now = 0L

    /**
     * The reporter always accepts and hints are recorded. The guard reads now and has a 1000 ms
     * timeout.
     */
    private fun bridge(provider: OnDeviceProvider?, sales: SaleSource = SaleSource { sale(it) }, enabled: Boolean = true) =
        PaymentBridge(provider, { enabled }, sales, { reported += it; true }, { hints += it }, PaymentGuard({ now }, timeoutMs = 1_000))

    @Test fun validatedSaleIsChargedOnceAndReported() {
        val provider = Provider(answer = { approved })
        val bridge = bridge(provider)
        assertEquals(StartResult.Started(key), bridge.start(key))
        assertEquals(listOf(sale()), provider.started)
        assertEquals(listOf<TerminalOutcome>(approved), reported)
        assertEquals(listOf("payment.provider_screen_up", "payment.provider_screen_closed"), hints)
        // The finished key is refused as a duplicate, and the provider is not called again.
        assertEquals(StartResult.Refused("duplicate", "This payment is already in progress or finished."), bridge.start(key))
        assertEquals(1, provider.started.size)
    }

    @Test fun refusesBeforeTheDeviceUnlessTheServerValidatesTheSale() {
        val provider = Provider()
        assertEquals("sale", (bridge(provider, { null }).start(key) as StartResult.Refused).code)
        assertEquals("sale", (bridge(provider, { error("offline") }).start(key) as StartResult.Refused).code)
        // A sale with another key is refused too, even though the server answered.
        assertEquals(StartResult.Refused("sale", "The server answered a different sale."), bridge(provider, { sale("sale-0002") }).start(key))
        // The provider never saw a sale, and none of the refused tries reserved the key.
        assertEquals(emptyList<SaleRequest>(), provider.started)
        // The refused key was never taken: it can still start.
        assertTrue(bridge(provider).start(key) is StartResult.Started)
    }

    @Test fun cloudModeUnlessProviderPresentEnabledAndInstalled() {
        // A provider that is not installed is refused with the cloud code, a disabled bridge
        // reports CLOUD mode, and no provider at all is refused with cloud.
        assertEquals(StartResult.Refused("cloud", "The payment app is not installed on this terminal."), bridge(Provider(installed = false)).start(key))
        assertEquals(TerminalMode.CLOUD, bridge(Provider(), enabled = false).capabilities().mode)
        assertEquals("cloud", (bridge(null).start(key) as StartResult.Refused).code)
        assertEquals(TerminalCapabilities(TerminalMode.ON_DEVICE, true, "On-device payments are on."), bridge(Provider()).capabilities())
    }

    @Test fun undeliveredOutcomesAreHeldUntilATickDeliversThem() {
        // The reporter answers in turn: it throws, then returns false, then returns true.
        val replies = ArrayDeque(listOf<() -> Boolean>({ error("down") }, { false }, { true }))
        val bridge = PaymentBridge(Provider(answer = { approved }), { true }, { sale(it) }, { reported += it; replies.removeFirst()() }, { })
        bridge.start(key)
        // The report made at start threw, so the outcome stays held.
        assertEquals(1, bridge.pendingReports())
        bridge.tick()
        // The first tick got false, so the outcome is still held. The second tick gets true and
        // clears it, after three tries in all.
        assertEquals(1, bridge.pendingReports())
        bridge.tick()
        assertEquals(0, bridge.pendingReports())
        assertEquals(listOf<TerminalOutcome>(approved, approved, approved), reported)
    }

    @Test fun failedHandOffStillAnswersUnknown() {
        val bridge = bridge(object : OnDeviceProvider by Provider() {
            // Only startSale is replaced, and it throws; the rest delegates to a plain Provider.
            override fun startSale(request: SaleRequest, onOutcome: (TerminalOutcome) -> Unit) { throw IllegalStateException() }
        })
        // The failed hand-off still counts as started and is reported as Unknown.
        assertTrue(bridge.start(key) is StartResult.Started)
        assertEquals(listOf<TerminalOutcome>(TerminalOutcome.Unknown(key, "The payment app could not be opened")), reported)
    }

    @Test fun timeoutReportsUnknownThenALateRealAnswerReplacesItOnce() {
        val provider = Provider()
        val bridge = bridge(provider)
        bridge.start(key)
        // At exactly 1000 ms nothing is reported. Only past the timeout, at 1001, does Unknown go
        // out with the link-lost hint.
        now = 1_000
        bridge.tick()
        assertEquals(emptyList<TerminalOutcome>(), reported)
        now = 1_001
        bridge.tick()
        assertTrue(reported.single() is TerminalOutcome.Unknown)
        assertEquals("payment.provider_link_lost", hints.last())
        // The late approval is reported once after the Unknown, and the decline that follows is
        // dropped.
        provider.pending!!(approved)
        provider.pending!!(TerminalOutcome.Declined(key, null, "late"))
        assertEquals(listOf(TerminalOutcome.Unknown::class, TerminalOutcome.Approved::class), reported.map { it::class })
        // The key stays taken after all this.
        assertTrue(bridge.start(key) is StartResult.Refused)
    }

    @Test fun guardForgetsOnlyPast500SettledKeys() {
        val guard = PaymentGuard()
        // k0 to k500 makes 501 settled keys, one past 500. So k0 is forgotten and can begin again,
        // while k1 is still remembered.
        for (i in 0..500) { guard.begin("k$i"); guard.settle(TerminalOutcome.Cancelled("k$i")) }
        assertTrue(guard.begin("k0"))
        assertFalse(guard.begin("k1"))
        // Settling a key that never began returns false.
        assertFalse(guard.settle(TerminalOutcome.Cancelled("never-begun")))
    }
}
