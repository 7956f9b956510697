package com.teltavel.core

/**
 * Scrubs secrets out of log lines: device tokens, bearer credentials, one-time
 * codes and raw payload blobs.
 */
object Redact {
    private val patterns: List<Pair<Regex, String>> = listOf(
        // `Authorization: Device <token>` / `Bearer <token>` headers
        Regex("(?i)(authorization\\s*[:=]\\s*)(device|bearer)\\s+[^\\s,\"]+") to "$1$2 ***",
        // `"device_token":"..."`, `"token":"..."`, `"access_token":"..."`,
        // `"payload_b64":"..."`, `"code":"..."`
        Regex("(?i)(\"?(device_token|token|access_token|payload_b64|code)\"?\\s*[:=]\\s*\"?)[^\"\\s,}]+") to "$1***",
    )

    fun text(input: String?): String {
        // A null line logs as an empty string.
        if (input == null) return ""
        // Cap length too: a raw ESC/POS payload should never be dumped whole.
        var out: String = input
        for ((re, rep) in patterns) out = re.replace(out, rep)
        // Truncating after redaction means a secret cut by the 500-character limit has already
        // been masked.
        return out.take(500)
    }
}
