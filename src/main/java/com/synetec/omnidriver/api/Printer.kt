package com.synetec.omnidriver.api

import android.os.Bundle

/**
 * The line printer: text, images, feeds and cuts are added to a page, which startPrint prints.
 */
interface Printer {
    /**
     * Callers that omit mode pass 0.
     */
    fun openDevice(mode: Int = 0)

    fun closeDevice()

    /**
     * The printer's status code, 0 when it is ready (see Error.PRINTER_*).
     */
    val status: Int

    fun setGray(level: Int)

    /**
     * One format key and its value, for example PrintFormat.FORMAT_MOREDATAPROC.
     */
    fun setFormat(key: Int, value: Int)

    /**
     * Text format from KeyConst.PRINTER_* keys (sizes and scales), used by the text added after it.
     */
    fun setFormat(format: Bundle)

    /**
     * align: 0 left, 1 centre, 2 right.
     */
    fun addText(text: String, align: Int)

    /**
     * image is an encoded picture (PNG); align as in addText; offset moves it right by that many
     * dots.
     */
    fun addImage(image: ByteArray, align: Int, offset: Int)

    fun feedLine(lines: Int)

    fun feedPixel(pixels: Int)

    fun cutPaper()

    /**
     * Prints the page; the outcome arrives through listener.
     */
    fun startPrint(listener: OnPrintListener)
}
