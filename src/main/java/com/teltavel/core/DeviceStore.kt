package com.teltavel.core

import java.util.UUID

interface DeviceStore {
    fun deviceUuid(): String

    fun token(): String?

    fun device(): DeviceView?

    fun saveToken(token: String?)

    fun saveDevice(device: DeviceView?)

    /** Forget this pairing: the stored token and device. */
    fun clearPairing() {
        saveToken(null)
        saveDevice(null)
    }

    companion object {
        private val UUID_OK = Regex("^[A-Za-z0-9_\\-]{8,100}$")

        /** `c29a-` followed by 32 lowercase hex digits. */
        fun newUuid(): String = "c29a-" + UUID.randomUUID().toString().replace("-", "")

        /**
         * Null is invalid; a value from newUuid, 37 characters all in the allowed set, always
         * passes.
         */
        fun validUuid(value: String?): Boolean = value != null && UUID_OK.matches(value)
    }
}
