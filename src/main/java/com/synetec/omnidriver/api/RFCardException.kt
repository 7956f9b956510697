package com.synetec.omnidriver.api

/**
 * A failed contactless card reader call, with the service's message and code.
 */
class RFCardException(message: String, code: Int? = null) : OmniDriverException(message, code)
