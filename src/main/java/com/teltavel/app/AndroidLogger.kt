package com.teltavel.app

import android.util.Log
import com.teltavel.core.Logger
import com.teltavel.core.Redact

/** [Logger] that writes warnings to logcat with their secrets redacted. Info is dropped. */
object AndroidLogger : Logger {
    override fun info(tag: String, message: String) {}
    override fun warn(tag: String, message: String, error: Throwable?) {
        // Only the error's class name is appended. Its message never reaches logcat.
        val detail = error?.let { " (${it.javaClass.simpleName})" } ?: ""
        Log.w(tag, Redact.text(message) + detail)
    }
}
