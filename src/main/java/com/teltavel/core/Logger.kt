/*
 * Defines an info/warn log sink and a console sink that redacts each message before printing it.
 */
package com.teltavel.core

/** Log sink. The stdout logger redacts messages before printing. */
interface Logger {
  fun info(tag: String, message: String)
  fun warn(tag: String, message: String, error: Throwable? = null)

  companion object {
    val stdout: Logger = object : Logger {
      override fun info(tag: String, message: String) =
        println("I/$tag: ${Redact.text(message)}")

      // Only the error's class name is printed, never its message or stack trace.
      override fun warn(tag: String, message: String, error: Throwable?) =
        println("W/$tag: ${Redact.text(message)}" + (error?.let { " (${it.javaClass.simpleName})" } ?: ""))
    }
  }
}
