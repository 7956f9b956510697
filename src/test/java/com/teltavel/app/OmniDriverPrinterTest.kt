/*
 * Exercises the built-in printer route while OmniDriverServiceStub is installed. The route picks
 * app.omniPrinter as active, binds to the driver service, and turns an ESC/POS byte stream into
 * driver calls. The stub records those calls as pages, images and cash drawer openings. The other
 * two tests make the bind fail, once by refusal and once by SecurityException. Both expect the
 * same refusal text, and afterwards the printer reports itself absent.
 */
package com.teltavel.app

import com.teltavel.print.EscPos
import com.teltavel.print.SendResult
import com.teltavel.stubs.OmniDriverServiceStub
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OmniDriverPrinterTest {
    private val app by lazy { RuntimeEnvironment.getApplication() as Chain29App }

    /** The route refuses to wait for the bind on the main thread, so sends run on another one. */
    private fun sendOffMain(data: ByteArray): SendResult {
        // join() makes the worker's assignment visible here. If send throws on the worker, result
        // stays null and the !! below fails instead.
        var result: SendResult? = null
        thread { result = app.builtInPrinter.send("", 9100, data) }.join()
        return result!!
    }

    /**
     * Keeps the low byte of each Int, so values above 0x7F such as 0xF0 become negative bytes.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test fun theBuiltInRoutePrintsATicketAndKicksTheDrawerThroughTheDriverService() {
        val service = OmniDriverServiceStub.install(app)
        assertSame(app.omniPrinter, app.builtInPrinter.active())
        val ticket = EscPos.INIT + bytes(0x1B, 'a'.code, 1, 0x1B, '!'.code, 0x30) + "CHAIN 29\n".toByteArray() +
            bytes(0x1B, '!'.code, 0, 0x1B, 'a'.code, 0) + "Espresso  2.50\n".toByteArray() +
            bytes(0x1D, 'v'.code, '0'.code, 0, 1, 0, 2, 0, 0xF0, 0x0F) +          // an 8 x 2 dot raster
            bytes(0x1B, 'd'.code, 2, 0x1D, 'V'.code, 0) + EscPos.drawerKick(0)
        // Each inner list is one page of the stub's textual record of driver calls. The image
        // entry uses the size of the single PNG the stub captured, so the assertion does not
        // depend on the encoder's output.
        assertEquals(SendResult(true), sendOffMain(ticket))
        val png = service.printer.images.single()
        assertEquals(listOf(listOf("text(align 1, scale 5): CHAIN 29", "text(align 0, scale 1): Espresso  2.50",
            "image(align 0, offset 0): ${png.size} bytes", "feed 2 lines", "cut")), service.printer.pages)
        // One drawer opening, carrying the same 0 that was passed to drawerKick.
        assertEquals(listOf(0), service.cashBox.openings)
    }

    @Test fun aRefusedBindLeavesTheRouteAbsentWithItsReason() {
        OmniDriverServiceStub.install(app)
        // The service exists but its action cannot be bound. The route is still chosen as active,
        // yet the first send fails to connect, and present() and status() then report that
        // failure.
        shadowOf(app).declareActionUnbindable(OmniDriverServiceStub.ACTION)
        assertSame(app.omniPrinter, app.builtInPrinter.active())
        assertEquals(SendResult(false, "Built-in printer: the LANDI printer service would not connect"),
            sendOffMain(EscPos.INIT + "x\n".toByteArray()))
        assertFalse(app.omniPrinter.present())
        assertEquals("the LANDI printer service would not connect", app.omniPrinter.status())
    }

    @Test fun aBindThatThrowsSecurityExceptionIsReportedAsRefused() {
        OmniDriverServiceStub.install(app)
        // bindService throws, and unbindService is set to throw IllegalArgumentException. Because
        // the send still returns the plain refusal, any unbind the route attempts afterwards must
        // not let that exception escape.
        shadowOf(app).setThrowInBindService(SecurityException("not allowed"))
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true) // the connection was never registered
        assertEquals(SendResult(false, "Built-in printer: the LANDI printer service would not connect"),
            sendOffMain(EscPos.INIT + "x\n".toByteArray()))
        assertFalse(app.omniPrinter.present())
    }
}
