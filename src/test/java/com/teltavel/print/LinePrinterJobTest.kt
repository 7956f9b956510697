/*
 * Drives LinePrinterJob.run against a fake LinePrinterDevice that logs each call. It checks the
 * order in which a parsed receipt reaches the device, the cases where the device is never opened,
 * that close follows open even after a failure, and how drawer and print errors merge into one
 * SendResult.
 */
package com.teltavel.print

import org.junit.Assert.assertEquals
import org.junit.Test

class LinePrinterJobTest {
    /** Records every call; each answer can be set per test. */
    private class FakeDevice(
        val openError: () -> String? = { null },
        val drawer: (Int) -> SendResult = { SendResult(true) },
        val printed: () -> SendResult = { SendResult(true) },
    ) : LinePrinterDevice {
        // Each entry names the call and, for text, feeds and images, its argument, so the whole
        // device conversation compares as one list.
        val calls = mutableListOf<String>()
        override fun open(): String? { calls += "open"; return openError() }
        override fun text(line: String, style: EscPosReader.Style) { calls += "text:$line" }
        override fun feedDots(dots: Int) { calls += "dots:$dots" }
        override fun feedLines(lines: Int) { calls += "lines:$lines" }
        override fun cut() { calls += "cut" }
        override fun image(image: EscPosReader.Op.Image) { calls += "image:${image.widthDots}x${image.height}" }
        override fun print(): SendResult { calls += "print"; return printed() }
        override fun openDrawer(pin: Int): SendResult { calls += "drawer:$pin"; return drawer(pin) }
        override fun close() { calls += "close" }
    }

    /**
     * ESC d 50 and ESC d 0 feed lines and ESC J 30 feeds dots. GS v 0 is an image one byte wide
     * and one row high (8x1), GS V cuts, and two drawer kicks follow.
     */
    private val receipt = "Hi\n".toByteArray() + byteArrayOf(0x1B, 'd'.code.toByte(), 50, 0x1B, 'd'.code.toByte(), 0, 0x1B, 'J'.code.toByte(), 30,
        0x1D, 'v'.code.toByte(), '0'.code.toByte(), 0, 1, 0, 1, 0, 0x7F, 0x1D, 'V'.code.toByte(), 0) + EscPos.drawerKick(1) + EscPos.drawerKick(0)

    @Test fun printsAJobInOrderWithFirstDrawerKickFirst() {
        val device = FakeDevice()
        assertEquals(SendResult(true), LinePrinterJob.run(receipt, device))
        // The drawer opens before the printer, and only pin 1 from the first kick is used. The
        // 50-line feed reaches the device as 20, and the zero feed makes no call.
        assertEquals(listOf("drawer:1", "open", "text:Hi", "lines:20", "dots:30", "image:8x1", "cut", "print", "close"), device.calls)
    }

    @Test fun emptyOrUndrawableJobsFailWithoutTouchingTheDevice() {
        val device = FakeDevice()
        assertEquals("Empty print job", LinePrinterJob.run(ByteArray(0), device).error)
        assertEquals("This ticket has only printer commands the built-in printer cannot draw",
            LinePrinterJob.run(byteArrayOf(0x1B, '*'.code.toByte(), 0, 1, 0, 0), device).error)
        // Neither the empty job nor the undrawable one made any device call.
        assertEquals(emptyList<String>(), device.calls)
    }

    @Test fun drawerOnlyJobNeverOpensThePrinterAndDrawerFailureStillPrints() {
        val drawerOnly = FakeDevice(drawer = { throw IllegalStateException() })
        // A drawer-only job never opens the printer, and a thrown exception is reported by its
        // class name.
        assertEquals(SendResult(false, "Cash drawer error: IllegalStateException"), LinePrinterJob.run(EscPos.drawerKick(), drawerOnly))
        assertEquals(listOf("drawer:0"), drawerOnly.calls)

        val both = FakeDevice(drawer = { SendResult(false) }, printed = { SendResult(false, "Out of paper") })
        // The drawer failure and the print error are joined with "; " in that order.
        assertEquals(SendResult(false, "The cash drawer did not open; Out of paper"), LinePrinterJob.run(receipt, both))
    }

    @Test fun openFailuresAndMidJobThrowsStillClose() {
        val refused = FakeDevice(openError = { "busy" })
        assertEquals(SendResult(false, "busy"), LinePrinterJob.run("x".toByteArray(), refused))
        // A refusal from open is returned as it is, and close still follows.
        assertEquals(listOf("open", "close"), refused.calls)

        val thrown = FakeDevice(openError = { throw IllegalStateException("x".repeat(100)) })
        // The 100-character exception message is cut to 80 inside the wording.
        assertEquals("The built-in printer did not open (${"x".repeat(80)})", LinePrinterJob.run("x".toByteArray(), thrown).error)

        val stopped = FakeDevice(printed = { throw RuntimeException() })
        assertEquals("The built-in printer stopped (RuntimeException)", LinePrinterJob.run("y".repeat(300).toByteArray(), stopped).error)
        // 300 characters without a newline reach text as one line, cut to 256.
        assertEquals(listOf("open", "text:${"y".repeat(256)}", "print", "close"), stopped.calls)
    }
}
