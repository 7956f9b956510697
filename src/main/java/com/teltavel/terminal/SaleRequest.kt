package com.teltavel.terminal

/**
 * One sale as the server issued it; checked on construction.
 */
data class SaleRequest(
    /** The server's idempotency key. */
    val requestKey: String,
    val restaurantId: Long,
    val orderId: Long,
    val checkId: Long?,
    val amountCents: Long,
    val tipCents: Long,
) {
    init {
        require(requestKey.matches(KEY)) { "requestKey must be the server's idempotency key" }
        // Allowed amounts are 1 to 10_000_000 cents. Zero or a negative amount throws.
        require(amountCents in 1L..10_000_000L) { "amount out of range" }
        // The tip may be zero but never above the amount. For example, an amount of 2_000 allows a
        // tip of up to 2_000.
        require(tipCents in 0..amountCents) { "tip out of range" }
    }

    companion object {
        /**
         * 8 to 140 letters, digits, underscores, hyphens or colons.
         */
        private val KEY = Regex("^[A-Za-z0-9_\\-:]{8,140}$")
    }
}
