package com.synetec.omnidriver.api

/**
 * Outcome of Printer.startPrint: the page was printed, or failed with the printer's error code.
 */
interface OnPrintListener {
    fun onSuccess()

    fun onFail(error: Int)
}
