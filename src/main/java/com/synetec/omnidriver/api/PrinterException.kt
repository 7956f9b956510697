package com.synetec.omnidriver.api

/**
 * A failed printer call, with the service's message and code.
 */
class PrinterException(message: String, code: Int? = null) : OmniDriverException(message, code)
