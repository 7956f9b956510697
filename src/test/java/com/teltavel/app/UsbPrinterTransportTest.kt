/*
 * Checks app.usbPrinter against devices added through Robolectric's UsbManager shadow. With a
 * permitted printer-class device attached, the built-in route chooses the USB printer. Both its
 * plain send and the id-keyed function returned by getById() then succeed. With no device, or with
 * a device that lacks permission, each path fails and gives a readable reason.
 */
package com.teltavel.app

import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UsbPrinterTransportTest {
    private val app by lazy { RuntimeEnvironment.getApplication() as Chain29App }
    private val usb by lazy { shadowOf(app.getSystemService(UsbManager::class.java)) }

    /** A device with one printer-class interface and a bulk OUT endpoint. */
    private fun printer(): UsbDevice {
        // Vendor 0x1234 and product 0x5678 are what attachedIds() later lists as "1234:5678".
        val iface = UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2)
            .apply { setEndpoints(arrayOf(UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0))) }
        val config = UsbConfiguration(1, "c", 0, 0).apply { setInterfaces(arrayOf(iface)) }
        return UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 0, 0, 0, "maker", "Receipt printer",
            "1.0", arrayOf(config), "serial", false, false, false, false, false).build(IUsbSerialReader.Default())
    }

    @Test fun theBuiltInRouteAndTheAgentPrintToTheAttachedPrinter() {
        val device = printer()
        // true grants permission for this device, which both send paths need.
        usb.addOrUpdateUsbDevice(device, true)
        assertSame(app.usbPrinter, app.builtInPrinter.active())
        assertEquals(listOf("1234:5678"), app.usbPrinter.attachedIds())
        assertTrue(app.builtInPrinter.send("127.0.0.1", 9100, byteArrayOf(0x1B, 0x40)).ok)
        assertTrue(app.usbPrinter.getById()("1234:5678", byteArrayOf(0x0A)).ok)
    }

    @Test fun noDeviceOrNoPermissionFailsWithAReason() {
        assertFalse(app.usbPrinter.present())
        assertEquals("no USB printer attached", app.usbPrinter.describeUsb())
        assertFalse(app.usbPrinter.getById()("1234:5678", byteArrayOf(1)).ok)

        // Attached without permission: status asks for permission, send fails with a message about
        // the permission prompt, and an id that matches no attached device also fails.
        usb.addOrUpdateUsbDevice(printer(), false)
        assertEquals("needs USB permission (Test print asks)", app.usbPrinter.status())
        val sent = app.usbPrinter.send("", 0, byteArrayOf(1))
        assertFalse(sent.ok)
        assertTrue(sent.error!!.contains("Allow chain29 to use the USB printer"))
        assertFalse(app.usbPrinter.getById()("9999:0000", byteArrayOf(1)).ok)
    }
}
