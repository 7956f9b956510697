package com.teltavel.print

/**
 * Only print and openDrawer report a SendResult. The other calls return nothing.
 */
interface LinePrinterDevice {
    fun open(): String?

    fun text(line: String, style: EscPosReader.Style)

    fun feedDots(dots: Int)

    fun feedLines(lines: Int)

    fun cut()

    fun print(): SendResult

    fun openDrawer(pin: Int): SendResult

    fun close()

    /** Prints one raster image; does nothing by default. */
    fun image(image: EscPosReader.Op.Image) {}
}
