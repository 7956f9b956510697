/*
 * Offers printers attached over USB as a BuiltInRoute. Only devices with a printer-class
 * interface count. send and the agent's USB jobs (getById) check the same things in the same
 * order: USB host support, a matching device, the USB permission, a bulk OUT endpoint. Each
 * failure comes back as a SendResult with a message for the user instead of a throw; once all
 * pass, the bytes go out by bulk transfer on the printer interface.
 */
package com.teltavel.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import com.teltavel.print.BuiltInRoute
import com.teltavel.print.SendResult

/**
 * USB printer-class devices through [UsbManager]. A device's id is its vendor and product id
 * (`1234:5678`), which stays the same when it is plugged in again; the agent reports the
 * attached ids and gets jobs back addressed to one of them.
 */
class UsbPrinterTransport(private val context: Context) : BuiltInRoute {

    override val label = "USB printer"

    private fun usb(): UsbManager? = context.getSystemService(UsbManager::class.java)

    /** The attached devices that have a printer interface. */
    private fun printers(): List<UsbDevice> =
        usb()?.deviceList?.values.orEmpty().filter { printerInterface(it) != null }

    override fun present(): Boolean = printers().isNotEmpty()

    override fun status(): String {
        val device = printers().firstOrNull() ?: return "no USB printer attached"
        return if (usb()?.hasPermission(device) == true) "ready (${idOf(device)})"
        else "needs USB permission (Test print asks)"
    }

    /**
     * True when the first printer is already allowed; otherwise asks the user through the
     * system dialog and returns false, the answer arriving later.
     */
    override fun requestAccess(): Boolean {
        val usb = usb() ?: return false
        val device = printers().firstOrNull() ?: return false
        if (usb.hasPermission(device)) return true
        val intent = Intent(ACTION_PERMISSION).setPackage(context.packageName)
        usb.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        return false
    }

    /** Host and port are ignored: the first attached printer prints. */
    override fun send(host: String, port: Int, data: ByteArray): SendResult = sendTo(printers().firstOrNull(), data)

    /** What the print agent sends a USB job through: the attached printer with that id. */
    fun getById(): (String, ByteArray) -> SendResult = { id, data -> sendTo(printers().firstOrNull { idOf(it) == id }, data) }

    fun attachedIds(): List<String> = printers().map { idOf(it) }

    /** One line for the setup screen: each attached printer and whether it may be used. */
    fun describeUsb(): String {
        val usb = usb() ?: return "no USB host support"
        return printers().joinToString(", ") { device ->
            val name = device.productName?.takeIf { it.isNotBlank() } ?: "printer"
            "$name (${idOf(device)})" + if (usb.hasPermission(device)) "" else " - not allowed yet"
        }.ifEmpty { "no USB printer attached" }
    }

    /** Synchronized: one job at a time holds the printer interface. */
    @Synchronized
    private fun sendTo(device: UsbDevice?, data: ByteArray): SendResult {
        val usb = usb() ?: return SendResult(false, "This device has no USB host support")
        if (device == null) return SendResult(false, "The USB printer is not attached - check its cable and power")
        if (!usb.hasPermission(device)) {
            return SendResult(false, "Allow chain29 to use the USB printer (Device setup → Test print), then reprint")
        }
        val printer = printerInterface(device) ?: return SendResult(false, "This USB device is not a printer")
        val out = bulkOut(printer) ?: return SendResult(false, "The USB printer takes no data")
        val connection = usb.openDevice(device) ?: return SendResult(false, "The USB printer could not be opened")
        try {
            if (!connection.claimInterface(printer, true)) return SendResult(false, "The USB printer is in use")
            var sent = 0
            while (sent < data.size) {
                val n = connection.bulkTransfer(out, data, sent, minOf(CHUNK, data.size - sent), TIMEOUT_MS)
                // A short count of zero or an error means the printer stopped taking data; what
                // went out may already be on paper.
                if (n <= 0) return SendResult(false, "The USB printer stopped after $sent of ${data.size} bytes - check the paper before reprinting")
                sent += n
            }
            return SendResult(true)
        } finally {
            connection.releaseInterface(printer)
            connection.close()
        }
    }

    companion object {
        private const val ACTION_PERMISSION = "com.teltavel.app.USB_PERMISSION"
        /** The largest bulk transfer older Android versions take in one call. */
        private const val CHUNK = 16 * 1024
        private const val TIMEOUT_MS = 5_000

        private fun idOf(device: UsbDevice): String = "%04x:%04x".format(device.vendorId, device.productId)

        private fun printerInterface(device: UsbDevice): UsbInterface? =
            (0 until device.interfaceCount).map { device.getInterface(it) }
                .firstOrNull { it.interfaceClass == UsbConstants.USB_CLASS_PRINTER }

        private fun bulkOut(printer: UsbInterface): UsbEndpoint? =
            (0 until printer.endpointCount).map { printer.getEndpoint(it) }
                .firstOrNull { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == UsbConstants.USB_DIR_OUT }
    }
}
