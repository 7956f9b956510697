package com.synetec.omnidriver.log

import android.util.Log

/**
 * Log lines of the driver client, written to the Android log under one tag.
 */
class Logger private constructor(private val tag: String) {

    fun debug(message: String) {
        Log.d(tag, message)
    }

    fun error(message: String) {
        Log.e(tag, message)
    }

    companion object {
        @JvmStatic
        fun getLogger(tag: String): Logger = Logger(tag)
    }
}
