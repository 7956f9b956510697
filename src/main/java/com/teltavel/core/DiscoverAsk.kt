package com.teltavel.core

import kotlinx.serialization.Serializable

/** One discovery query: probe [port], answer within [timeout_ms]. */
@Serializable
data class DiscoverAsk(val id: String, val port: Int = 9100, val timeout_ms: Int = 400)
