package com.teltavel.terminal

/**
 * PaymentBridge treats an exception thrown from report like false, so the outcome stays held.
 */
fun interface OutcomeReporter {
    /** True once the outcome has been delivered; false keeps it for a retry. */
    fun report(outcome: TerminalOutcome): Boolean
}
