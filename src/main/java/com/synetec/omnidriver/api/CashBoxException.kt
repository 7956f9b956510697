package com.synetec.omnidriver.api

/**
 * A failed cash box call, with the service's message and code.
 */
class CashBoxException(message: String, code: Int? = null) : OmniDriverException(message, code)
