/*
 * Offers the LANDI terminal's built-in Bluetooth printer as a BuiltInRoute. status and send check
 * the same conditions in the same order: runtime permission, adapter present and enabled. status
 * turns the result into a short state line, while send returns it as a SendResult with a message
 * for the user instead of throwing. Once all checks pass, send hands the bytes to SppPrinter.write
 * aimed at ADDRESS, whatever host and port it was given.
 */
package com.teltavel.app

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.teltavel.print.BuiltInRoute
import com.teltavel.print.SendResult

/**
 * The LANDI device's built-in printer, reached over Bluetooth SPP at a fixed [ADDRESS]
 * through [SppPrinter.write].
 *
 * Split for tests: [isLandi] is a pure predicate over the build identity; [present]
 * adds the adapter check.
 */
class LandiBluetoothPrinter(private val context: Context) : BuiltInRoute {

    override val label = "LANDI Bluetooth"

    /**
     * On non-LANDI builds, or on devices with no Bluetooth adapter, this is false.
     */
    override fun present(): Boolean = isLandi() && bluetoothAdapter() != null

    private fun bluetoothAdapter(): BluetoothAdapter? =
        context.getSystemService(BluetoothManager::class.java)?.adapter

    override fun status(): String = when {
        // A grant we haven't asked for yet is not a printer fault — say what the action is.
        !allowed() -> "needs Bluetooth permission (Test print asks)"
        // A null adapter also lands here, because null is not true, so a missing adapter shows the
        // same "off" message.
        bluetoothAdapter()?.isEnabled != true -> "Bluetooth is off - turn it on in Android settings"
        else -> "ready ($ADDRESS)"
    }

    /**
     * This only reports the current grant and never prompts.
     */
    override fun requestAccess(): Boolean = allowed()

    /** From API 31 the BLUETOOTH_CONNECT runtime grant is needed; before 31
     *  the manifest install-time grant is the whole story. */
    fun allowed(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED

    /** Synchronized: the SPP socket is one shared channel. */
    @Synchronized
    override fun send(host: String, port: Int, data: ByteArray): SendResult {
        // A missing grant is checked before the adapter is touched, so the user sees the
        // permission message rather than a connection error.
        if (!allowed()) {
            return SendResult(
                false,
                "Allow chain29 to use Bluetooth for the built-in printer (Device setup → Test print), then reprint",
            )
        }
        val adapter = bluetoothAdapter()
            ?: return SendResult(false, "This device has no Bluetooth; no built-in printer found")
        if (!adapter.isEnabled) {
            return SendResult(false, "Bluetooth is off - the built-in printer needs it on")
        }
        // allowed is passed as a function reference, not a value, so the callee can evaluate the
        // grant whenever it needs to.
        return SppPrinter.write(adapter, ADDRESS, data, "the built-in printer", ::allowed)
    }

    companion object {
        /**
         * True when the manufacturer or brand contains `landi`, ignoring case.
         */
        fun isLandi(
            manufacturer: String = Build.MANUFACTURER,
            brand: String = Build.BRAND,
        ): Boolean = listOf(manufacturer, brand).any { it.contains("landi", ignoreCase = true) }

        /**
         * Every send goes to this one fixed address, and status shows it once the printer is
         * ready.
         */
        const val ADDRESS = "00:01:02:03:0A:0B"
    }
}
