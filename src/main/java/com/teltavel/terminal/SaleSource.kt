package com.teltavel.terminal

/** Reads the sale for a request key from the server. */
fun interface SaleSource {
    /**
     * PaymentBridge refuses a null result the same way as a thrown exception.
     */
    fun fetch(requestKey: String): SaleRequest?
}
