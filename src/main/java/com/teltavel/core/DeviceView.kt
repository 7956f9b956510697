/*
 * Holds one device's identity, restaurant link, app details and flags as a record
 * kotlinx.serialization can encode and decode.
 */
package com.teltavel.core

import kotlinx.serialization.Serializable

/**
 * When decoding, only the fields defaulting to null may be absent; a missing required field makes
 * decoding fail.
 */
@Serializable
data class DeviceView(
    val device_id: Long,
    val device_uuid: String,
    val restaurant_id: Long,
    val device_name: String,
    val app: String? = null,
    val device_type: String? = null,
    val platform: String? = null,
    val app_version: String? = null,
    val model: String? = null,
    val is_active: Boolean,
    val print_agent_allowed: Boolean
)
