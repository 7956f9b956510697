package com.teltavel.terminal

/**
 * Ties a provider to a server and to the screen.
 *
 * Two guarantees:
 *  - a sale is let onto the device ONLY after the server has returned it
 *    ("validate first");
 *  - when the report cannot be delivered, the outcome is HELD, every one of
 *    them, and flushed later.
 */
class PaymentBridge(
    private val provider: OnDeviceProvider?,
    private val ownerEnabled: () -> Boolean,
    private val sales: SaleSource,
    private val reporter: OutcomeReporter,
    /** Receives payment.* hint keys for the screen. */
    private val hint: (String) -> Unit,
    private val guard: PaymentGuard = PaymentGuard(),
) {
    sealed class StartResult {
        data class Started(val requestKey: String) : StartResult()
        data class Refused(val code: String, val reason: String) : StartResult()
    }

    /** Outcomes the server has not yet received. Held in memory, keyed by request. */
    private val unreported = LinkedHashMap<String, TerminalOutcome>()

    fun capabilities(): TerminalCapabilities =
        Terminals.capabilities(provider, ownerEnabled())

    fun start(requestKey: String): StartResult {
        val caps = capabilities()
        // A null provider is also refused with code "cloud" and the capabilities reason. Nothing
        // is claimed or held.
        if (caps.mode != TerminalMode.ON_DEVICE || provider == null) {
            return StartResult.Refused("cloud", caps.reason)
        }

        // 1. Validate first: the sale must come from the server and match the key.
        val sale = try {
            // A thrown exception and a null result both refuse with code "sale", before the guard
            // is touched.
            sales.fetch(requestKey)
        } catch (e: Exception) {
            null
        } ?: return StartResult.Refused("sale", "This sale could not be read from the server. Try again.")

        // The guard and the held outcomes are keyed by request key, so a sale under another key
        // must not be started.
        if (sale.requestKey != requestKey) {
            return StartResult.Refused("sale", "The server answered a different sale.")
        }

        // 2. Takes ownership. A second trigger while one is in flight, or one
        //    that is already settled, must never re-charge anything.
        if (!guard.begin(requestKey)) {
            return StartResult.Refused("duplicate", "This payment is already in progress or finished.")
        }
        hint("payment.provider_screen_up")

        try {
            // The guard is synchronized and the held map is locked on this, so the callback may
            // arrive from any thread.
            provider.startSale(sale) { outcome -> onOutcome(outcome) }
        } catch (e: Exception) {
            // A failed hand-off still produces an outcome for the request.
            onOutcome(TerminalOutcome.Unknown(requestKey, "The payment app could not be opened"))
        }
        // Started only means the hand-off happened. The outcome comes through onOutcome, possibly
        // before this returns.
        return StartResult.Started(requestKey)
    }

    /** Expires open gates, then retries every unreported answer. */
    fun tick() {
        // A timed-out gate is queued as Unknown. A later real answer overwrites it in the held
        // map.
        guard.expire().forEach { unknown ->
            hint("payment.provider_link_lost")
            queue(unknown)
        }
        flush()
    }

    fun pendingReports(): Int = synchronized(this) { unreported.size }

    // ---- internals ----

    private fun onOutcome(outcome: TerminalOutcome) {
        // An answer the guard does not accept (not open, and not replacing a
        // timeout) is dropped.
        if (!guard.settle(outcome)) return

        hint("payment.provider_screen_closed")
        queue(outcome)
        flush()
    }

    private fun queue(outcome: TerminalOutcome) = synchronized(this) {
        // One entry per request key: a later outcome for the same key replaces the held one.
        unreported[outcome.requestKey] = outcome
    }

    /**
     * Deliver what can be delivered. A failure is data, not an
     * exception: the held entry stays for the next tick.
     */
    private fun flush() {
        // The copy is taken under the lock, so report() runs without holding it. A slow reporter
        // never blocks queue().
        val candidates = synchronized(this) { unreported.values.toList() }
        for (outcome in candidates) {
            val delivered = try {
                reporter.report(outcome)
            } catch (e: Exception) {
                false
            }
            if (delivered) {
                synchronized(this) {
                    // Do not drop a newer answer that raced in since the read.
                    if (unreported[outcome.requestKey] === outcome) {
                        unreported.remove(outcome.requestKey)
                    }
                }
            }
        }
    }
}
