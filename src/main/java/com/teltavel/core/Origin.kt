package com.teltavel.core

import java.net.URI

/**
 * An (scheme, host, port) triple. The single source of truth for "is this our
 * origin". Everything that could widen the attack surface (file://, javascript:,
 * data:, intent:, blob:) fails parse and is therefore never an origin.
 */
data class Origin(val scheme: String, val host: String, val port: Int) {

    override fun toString(): String {
        val defaultHttps = scheme == "https" && port == 443
        val defaultHttp = scheme == "http" && port == 80
        return if (defaultHttps || defaultHttp) "$scheme://$host" else "$scheme://$host:$port"
    }

    companion object {
        /** Parse a URL into an Origin, or null if it cannot serve as an origin. */
        fun parse(url: String?): Origin? {
            if (url.isNullOrBlank() || url.length > 4096) return null // bound the input
            val uri = try {
                URI(url.trim())
            } catch (_: Exception) {
                return null
            }
            val scheme = uri.scheme?.lowercase() ?: return null
            if (scheme != "https" && scheme != "http") return null   // rejects file:, javascript:, data:, content:, intent:, blob:
            if (uri.rawUserInfo != null) return null                  // no user:pass@ trickery
            // The trailing dot is stripped so "host." and "host" compare as the same origin.
            val host = uri.host?.lowercase()?.trimEnd('.') ?: return null
            if (host.isEmpty()) return null
            // A missing port is filled with the scheme default, making explicit and implicit
            // default ports equal origins.
            val port = if (uri.port == -1) { if (scheme == "https") 443 else 80 } else uri.port
            // Out-of-range ports are rejected rather than clamped.
            if (port !in 1..65535) return null
            return Origin(scheme, host, port)
        }
    }
}
