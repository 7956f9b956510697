package com.synetec.omnidriver.api

/**
 * Outcome of a base call that finishes later: success, or failure with an error code.
 */
interface OnBaseListener {
    fun onSuccess()

    fun onFail(error: Int)
}
