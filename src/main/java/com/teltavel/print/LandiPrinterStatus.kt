package com.teltavel.print

/** LANDI status to words an operator can act on. */
object LandiPrinterStatus {
    /** Status code for success. */
    const val OK = 0

    /**
     * Several codes share one message: 2 and 25602 both mean not open, and 247 and 25608 both mean
     * busy. An unlisted code keeps its number, e.g. "Printer error 999".
     */
    fun message(code: Int): String =
        when (code) {
            OK -> "ready"
            238 -> "Paper jam - open the cover and clear it"
            240 -> "Out of paper - load a new roll"
            244 -> "Paper is running low"
            176, 178, 179, 226 -> "The paper cutter has a problem"
            177 -> "The printer cover is open - close it"
            224 -> "The print head is lifted - close the cover"
            182, 229 -> "The printer is not answering"
            251, 242 -> "Printer hardware error"
            225 -> "Low voltage - check the power supply"
            243 -> "The printer is too hot - wait a minute"
            227 -> "The printer is too cold"
            247, 25608 -> "The printer is busy - try again"
            245 -> "The print job is too large"
            2 -> "The printer is not open"
            184 -> "No printer found in this device"
            25602 -> "The printer is not open"
            25603 -> "The printer timed out"
            25605 -> "This device does not support that printer command"
            25607 -> "Tillpoint is not allowed to use the printer"
            else -> "Printer error $code"
        }
}
