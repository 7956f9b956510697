package com.synetec.omnidriver.api

/**
 * A failed magnetic card reader call, with the service's message and code.
 */
class MagCardException(message: String, code: Int? = null) : OmniDriverException(message, code)
