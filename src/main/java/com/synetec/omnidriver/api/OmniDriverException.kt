package com.synetec.omnidriver.api

/**
 * A failed driver call. code is the service's error code (see Error); a failure found on this
 * side, such as a lost service, carries ERROR_OTHER.
 */
open class OmniDriverException(message: String, val code: Int = Error.ERROR_OTHER) : RuntimeException(message)
