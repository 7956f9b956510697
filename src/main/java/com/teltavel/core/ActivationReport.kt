/*
 * Immutable record of device details: maker, model, app version, display count and
 * customer-display connection.
 */
package com.teltavel.core

data class ActivationReport(
    val manufacturer: String,
    val model: String,
    val appVersion: String,
    val displays: Int,
    val customerDisplayConnected: Boolean,
)
