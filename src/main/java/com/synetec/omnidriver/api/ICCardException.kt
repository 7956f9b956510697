package com.synetec.omnidriver.api

/**
 * A failed contact card reader call, with the service's message and code.
 */
class ICCardException(message: String, code: Int? = null) : OmniDriverException(message, code)
