package com.synetec.omnidriver.api

/**
 * A failed scanner call, with the service's message and code.
 */
class ScannerException(message: String, code: Int? = null) : OmniDriverException(message, code)
