package com.teltavel.app

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.teltavel.core.DeviceApi
import com.teltavel.print.PrinterTransport
import com.teltavel.print.SendResult

/**
 * Bluetooth Classic printers the register is already paired with, and the
 * transport that writes to them.
 *
 * Every listing and every connection is gated on BLUETOOTH_CONNECT (on API 31+).
 * Failures degrade to an empty list or a [SendResult] rather than throwing.
 */
class BluetoothPrinters(private val context: Context) : PrinterTransport {

    /**
     * Looked up again on every access rather than cached.
     */
    private val adapter: BluetoothAdapter?
        get() = context.getSystemService(BluetoothManager::class.java)?.adapter

    /** Whether the register has a Bluetooth radio at all. */
    fun supported(): Boolean = adapter != null

    /** Whether Bluetooth is switched on right now. */
    fun enabled(): Boolean = adapter?.isEnabled == true

    /**
     * Whether this app may connect to bonded devices ([android.Manifest.permission.BLUETOOTH_CONNECT]).
     * Always true below API 31.
     */
    fun allowed(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED

    /** A paired device, as the setup wizard offers it. */
    data class Paired(val name: String, val address: String)

    /**
     * The bonded devices that look like a printer, named (or by address when
     * unnamed), sorted by name.
     *
     * Empty without permission, without an enabled adapter, or when the
     * platform refuses the read.
     */
    fun paired(): List<Paired> {
        /**
         * Permission is checked first because reading bonded devices without BLUETOOTH_CONNECT
         * throws SecurityException on API 31+.
         */
        if (!allowed()) return emptyList()
        val adapter = this.adapter ?: return emptyList()
        if (!adapter.isEnabled) return emptyList()

        /**
         * Addresses are uppercased to match the form send() normalizes to. A blank name falls back
         * to the address, and sorting ignores case.
         */
        return try {
            (adapter.bondedDevices ?: emptySet())
                // Skip the placeholder address.
                .filterNot { it.address.uppercase() == LandiBluetoothPrinter.ADDRESS }
                .filter { printerLike(it.bluetoothClass?.majorDeviceClass, it.name.orEmpty()) }
                .map { Paired(it.name.orEmpty().ifBlank { it.address }, it.address.uppercase()) }
                .sortedBy { it.name.lowercase() }
        } catch (_: SecurityException) {
            // The permission can still be revoked between the check and the read, so that case
            // also yields an empty list.
            emptyList()
        }
    }

    /** The bonded printers' addresses. */
    fun pairedAddresses(): List<String> = paired().map { it.address }

    companion object {
        /**
         * Matched anywhere in the name, ignoring case. For example, "TM-T20" matches through
         * "tm-", and short keys like "esc" also match inside longer words.
         */
        private val PRINTER_NAME = Regex(
            "print|pos|receipt|thermal|esc|rpp|mtp|pt-|tm-|tsp|xp-|zj|goojprt|munbyn|epson|star|bixolon|rongta|hprt|sunmi",
            RegexOption.IGNORE_CASE,
        )

        /**
         * Whether a bonded device plausibly is a printer: an imaging or
         * uncategorized major class, no class at all, or a printer-like name.
         */
        fun printerLike(majorClass: Int?, name: String): Boolean =
            majorClass == BluetoothClass.Device.Major.IMAGING ||
                majorClass == BluetoothClass.Device.Major.UNCATEGORIZED ||
                majorClass == null ||
                PRINTER_NAME.containsMatchIn(name)
    }

    /**
     * Writes `data` to the printer bonded at [host] (a MAC address); [port] is
     * unused. Synchronized so two jobs never interleave on one printer. A
     * failure returns a [SendResult] rather than throwing.
     */
    @Synchronized
    override fun send(host: String, port: Int, data: ByteArray): SendResult {
        // Trimmed and uppercased, so " aa:bb:cc:dd:ee:ff " is checked and used in the same form
        // paired() returns.
        val address = host.trim().uppercase()
        if (!DeviceApi.BLUETOOTH_ADDRESS.matches(address)) {
            // Only the first 40 characters of the rejected input are echoed into the message.
            return SendResult(false, "The Bluetooth printer address \"${host.take(40)}\" is not valid")
        }
        // The checks run in order: address, permission, radio, enabled. Each failure gets its own
        // message that the user can act on.
        if (!allowed()) {
            return SendResult(false, "Allow Tillpoint to use Bluetooth (POS > Settings > Printers), then reprint")
        }
        val adapter = this.adapter
            ?: return SendResult(false, "This device has no Bluetooth")
        if (!adapter.isEnabled) {
            return SendResult(false, "Bluetooth is off on this register - turn it on, then reprint")
        }
        // The permission check is passed as a function, not its current result, so the writer can
        // call it again later.
        return SppPrinter.write(adapter, address, data, "the Bluetooth printer", ::allowed)
    }

}
