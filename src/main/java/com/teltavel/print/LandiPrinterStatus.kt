/*
 * Turns a LANDI printer status code from the omnidriver Error constants into a short sentence an
 * operator can act on. Related codes share one sentence, and any code not listed falls back to a
 * generic message that carries the raw number.
 */
package com.teltavel.print

import com.synetec.omnidriver.api.Error

/** LANDI status to words an operator can act on. */
object LandiPrinterStatus {
    /** Status code for success. */
    const val OK = Error.PRINTER_NONE

    /**
     * Matches on the exact code. For example, PRINTER_NOT_OPENED and ERROR_DEVICE_NOT_OPENED both
     * give "The printer is not open".
     */
    fun message(code: Int): String =
        when (code) {
            // OK is PRINTER_NONE, so success reads as "ready".
            OK -> "ready"
            Error.PRINTER_PAPER_JAM -> "Paper jam - open the cover and clear it"
            Error.PRINTER_PAPER_END -> "Out of paper - load a new roll"
            Error.PRINTER_PAPER_ENDING -> "Paper is running low"
            // All four cutter codes collapse into one message, so this text does not show which
            // cutter fault occurred.
            Error.PRINTER_CUT_ERROR, Error.PRINTER_CUT_CLEAN, Error.PRINTER_CUT_FAULT, Error.PRINTER_CUT_POSITION_ERR -> "The paper cutter has a problem"
            Error.PRINTER_OPEN_COVER -> "The printer cover is open - close it"
            Error.PRINTER_LIFT_HEAD -> "The print head is lifted - close the cover"
            Error.PRINTER_COMM_TIMEOUT, Error.PRINTER_COM_ERR -> "The printer is not answering"
            Error.PRINTER_MOTO_ERR, Error.PRINTER_HARD_ERR -> "Printer hardware error"
            Error.PRINTER_LOW_VOL -> "Low voltage - check the power supply"
            Error.PRINTER_OVER_HEAT -> "The printer is too hot - wait a minute"
            Error.PRINTER_LOW_TEMP -> "The printer is too cold"
            // The printer-specific busy code and the general busy code read the same, so either
            // one gives the retry hint.
            Error.PRINTER_BUSY, Error.ERROR_BUSY -> "The printer is busy - try again"
            Error.PRINTER_BUF_OVERFLOW -> "The print job is too large"
            Error.PRINTER_NOT_OPENED -> "The printer is not open"
            Error.PRINTER_NO_PRINTER -> "No printer found in this device"
            Error.ERROR_DEVICE_NOT_OPENED -> "The printer is not open"
            Error.ERROR_TIMEOUT -> "The printer timed out"
            Error.ERROR_UNSUPPORTED -> "This device does not support that printer command"
            Error.ERROR_NO_PERMISSION -> "Tillpoint is not allowed to use the printer"
            else -> "Printer error $code"
        }
}
