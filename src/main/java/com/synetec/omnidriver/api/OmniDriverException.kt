package com.synetec.omnidriver.api

/**
 * A failed driver call. code is the service's error code (see Error), or null for a failure found
 * on this side, such as a lost service.
 */
open class OmniDriverException(message: String, val code: Int? = null) : RuntimeException(message)
