package com.teltavel.print

/**
 * Decides per call whether the destination is the built-in or a network printer, then
 * delegates.
 */
class RoutingTransport(
    private val network: PrinterTransport,
    /** Null when the device has no built-in printer. */
    private val builtIn: PrinterTransport?,
) : PrinterTransport {

    override fun send(host: String, port: Int, data: ByteArray): SendResult {
        // Routing looks at host alone. Port and data are passed through unchanged.
        if (!BuiltInPrinter.isBuiltIn(host)) return network.send(host, port, data)
        val internal = builtIn
            ?: return SendResult(false, "This device has no built-in printer - set the printer's local IP instead")
        return internal.send(host, port, data)
    }
}
