package com.teltavel.print

/** Sends already-built printer bytes to a printer. Blocking; call off the UI thread. */
interface PrinterTransport {
    /**
     * Failure is reported through SendResult.ok and a cashier-facing error.
     */
    fun send(host: String, port: Int, data: ByteArray): SendResult
}
