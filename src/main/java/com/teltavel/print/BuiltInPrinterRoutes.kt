package com.teltavel.print

/**
 * The built-in printer as an ordered list of [BuiltInRoute]s, reached through the
 * first route whose hardware is present. Provisioning ([active], [requestAccess])
 * and sending stay on the same object, so they always concern the same printer.
 */
class BuiltInPrinterRoutes(private val routes: List<BuiltInRoute>) : PrinterTransport {
    /** The first route the hardware answers for, or null when none is present. */
    fun active(): BuiltInRoute? = routes.firstOrNull {
        // A route whose probe throws counts as absent, so one broken route never hides a later
        // one.
        runCatching { it.present() }.getOrDefault(false)
    }

    /**
     * Host and port pass through unchanged. With no route present, the send fails and carries
     * NONE.
     */
    override fun send(host: String, port: Int, data: ByteArray): SendResult =
        active()?.send(host, port, data)
            ?: SendResult(false, NONE)

    fun status(): String = active()?.let { "${it.label}: ${it.status()}" } ?: NONE

    /**
     * Ask the active route for whatever permission it needs; false when no route
     * is present.
     */
    fun requestAccess(): Boolean = active()?.requestAccess() ?: false

    companion object {
        const val NONE = "No built-in printer found on this device (no LANDI printer service, no USB printer, no LANDI Bluetooth printer)"
    }
}
