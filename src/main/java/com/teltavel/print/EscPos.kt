package com.teltavel.print

/**
 * ESC/POS control sequences. Kept pure here so the byte contract is
 * unit-testable without an Android device.
 */
object EscPos {
    /** ESC @ - initialize the printer (resets alignment, size, fonts). */
    val INIT: ByteArray = byteArrayOf(0x1B, 0x40)

    /**
     * ESC p - pulse the cash drawer kick solenoid. [pin] is the drawer
     * connector (0 = pin 2, 1 = pin 5); t1/t2 are the pulse-on / pulse-off
     * times (25 and 250).
     */
    fun drawerKick(pin: Int = 0): ByteArray {
        require(pin == 0 || pin == 1) { "drawer pin 0 or 1" }
        // 250 is outside Byte range. toByte wraps it to -6, which is the same 0xFA byte on the
        // wire.
        return byteArrayOf(0x1B, 0x70, pin.toByte(), 25.toByte(), 250.toByte())
    }
}
