package com.synetec.omnidriver.api

/**
 * A failed base call, with the service's message and code.
 */
class BaseException(message: String, code: Int? = null) : OmniDriverException(message, code)
