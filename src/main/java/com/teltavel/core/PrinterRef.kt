/*
 * Holds a serializable printer's id, address and connection kind, and derives Bluetooth and USB
 * flags from the connection string.
 */
package com.teltavel.core

import kotlinx.serialization.Serializable

/** Printer identity and address. */
@Serializable
data class PrinterRef(
    val id: String,
    val name: String? = null,
    val ip: String,
    val port: Int,
    val connection: String = "tcp", // "tcp" | "usb" | "bluetooth"
) {
    /**
     * Exact, case-sensitive match, so "Bluetooth" yields false.
     */
    val isBluetooth get() = connection == "bluetooth"
    val isUsb get() = connection == "usb"
}
