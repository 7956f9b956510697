package com.teltavel.core

data class Activation(
    val ticket: String,
    /** Lifetime of the ticket in seconds, counted from [at]. */
    val expiresInSeconds: Long,
    val checkoutMode: String?,
    val profile: String?,
    val cardTerminal: String?,
    val diagnostics: List<String>,
    /** Time in milliseconds from which [expiresInSeconds] is counted. */
    val at: Long,
) {
    /**
     * Absolute expiry in milliseconds, e.g. at 1,000 plus 60 seconds gives 61,000.
     */
    fun expiresAt(): Long = at + expiresInSeconds * 1000
}
