package com.teltavel.terminal

/**
 * The single-owner rule for one payment, kept on the `requestKey`.
 */
class PaymentGuard(
    private val clock: () -> Long = System::currentTimeMillis,
    private val timeoutMs: Long = 180_000L,
) {
    private val open = HashMap<String, Long>() // requestKey -> opened at
    private val settled = LinkedHashMap<String, TerminalOutcome>()

    /** Claims ownership. False means: do not start, this one is taken or done. */
    @Synchronized
    fun begin(key: String): Boolean {
        // Settled keys stay refused only while they are in the 500-entry history. Once dropped,
        // the same key can begin again.
        if (key in settled) return false
        if (open.containsKey(key)) return false
        open[key] = clock()
        return true
    }

    /**
     * Takes a final answer. Only the first answer for an open key is taken,
     * except that a real answer may replace a timeout.
     */
    @Synchronized
    fun settle(outcome: TerminalOutcome): Boolean {
        val key = outcome.requestKey
        if (!open.containsKey(key)) {
            // A real answer beats a timeout that fired first.
            val first = settled[key]
            // Only Unknown may be replaced, and only by a real answer. A second real answer or a
            // second Unknown is refused.
            if (first is TerminalOutcome.Unknown && outcome !is TerminalOutcome.Unknown) {
                settled[key] = outcome
                return true
            }
            return false
        }
        open.remove(key)
        settled[key] = outcome
        // This keeps the 500 most recently inserted keys. A replaced key keeps its old place, so
        // the 501st new settle drops the oldest.
        while (settled.size > 500) settled.remove(settled.keys.first())
        return true
    }

    /** Expires every open gate past the timeout with an explicit `unknown`. */
    @Synchronized
    fun expire(): List<TerminalOutcome.Unknown> {
        val now = clock()
        // The comparison is strict: with the default 180_000 ms, a gate opened at 0 expires at
        // 180_001.
        val stale = open.filterValues { now - it > timeoutMs }.keys.toList()
        return stale.map { key ->
            val outcome = TerminalOutcome.Unknown(
                key,
                "No answer from the payment app in time - check the payment before charging again",
            )
            open.remove(key)
            settled[key] = outcome
            outcome
        }
    }

    @Synchronized
    fun isOpen(key: String): Boolean = open.containsKey(key)
}
