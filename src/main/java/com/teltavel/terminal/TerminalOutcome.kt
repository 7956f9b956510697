package com.teltavel.terminal

/**
 * The result of a payment, with the same shape for every way the payment can run.
 */
sealed class TerminalOutcome {
    /** Identifies the request this outcome belongs to. */
    abstract val requestKey: String

    /**
     * Amounts are whole cents in Long, so no fractional rounding occurs; last4 and authCode may be
     * null.
     */
    data class Approved(
        override val requestKey: String,
        val providerTxnId: String,
        val amountCents: Long,
        val tipCents: Long,
        val last4: String?,
        val authCode: String?,
    ) : TerminalOutcome()

    /**
     * providerTxnId is nullable, so a decline can carry only a reason.
     */
    data class Declined(override val requestKey: String, val providerTxnId: String?, val reason: String) : TerminalOutcome()

    /** The payment was cancelled. */
    data class Cancelled(override val requestKey: String) : TerminalOutcome()

    /** The result could not be confirmed. */
    data class Unknown(override val requestKey: String, val reason: String) : TerminalOutcome()
}
