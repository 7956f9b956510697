package com.teltavel.print

/**
 * This device's own printer. It is addressed by a reserved loopback host, so it
 * travels through the usual `host:port` target like any other printer.
 */
object BuiltInPrinter {
    /** A loopback address that no network printer can hold. */
    const val ADDRESS = "127.0.0.1"

    /** True when this target names the device's own printer rather than the network. */
    fun isBuiltIn(host: String): Boolean = host.trim() == ADDRESS
}
