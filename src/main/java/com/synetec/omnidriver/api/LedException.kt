package com.synetec.omnidriver.api

/**
 * A failed LED call, with the service's message and code.
 */
class LedException(message: String, code: Int? = null) : OmniDriverException(message, code)
