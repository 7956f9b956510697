package com.teltavel.app

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.teltavel.core.DeviceStore
import com.teltavel.core.DeviceView
import kotlinx.serialization.json.Json

/**
 * The device uuid, the paired bearer token and the device view, kept in shared
 * preferences. The uuid is minted once and kept separately from the token. The
 * token is sealed via [KeystoreSecretBox] before it is stored.
 */
class AndroidDeviceStore(
    context: Context,
    private val box: KeystoreSecretBox = KeystoreSecretBox(),
) : DeviceStore {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Synchronized so two first calls cannot each mint a different uuid and save it; the second
     * call sees the first one's value.
     */
    @Synchronized
    override fun deviceUuid(): String {
        val saved = prefs.getString(KEY_UUID, null)
        // A missing or invalid saved value is replaced by a newly minted uuid rather than
        // returned.
        if (DeviceStore.validUuid(saved)) return saved!!
        val minted = DeviceStore.newUuid()
        prefs.edit { putString(KEY_UUID, minted) }
        return minted
    }

    override fun token(): String? =
        prefs.getString(KEY_TOKEN, null)?.let { box.open(it) }

    /**
     * Null removes the sealed token, which makes isPaired false.
     */
    override fun saveToken(token: String?) = prefs.edit {
        if (token == null) remove(KEY_TOKEN) else putString(KEY_TOKEN, box.seal(token))
    }

    override fun device(): DeviceView? =
        prefs.getString(KEY_DEVICE, null)?.let {
            // A saved view that no longer decodes reads as null instead of throwing. Unknown keys
            // are ignored, so views saved with extra fields still load.
            runCatching { json.decodeFromString(DeviceView.serializer(), it) }.getOrNull()
        }

    override fun saveDevice(device: DeviceView?) = prefs.edit {
        if (device == null) remove(KEY_DEVICE)
        else putString(KEY_DEVICE, json.encodeToString(DeviceView.serializer(), device))
    }

    val isPaired: Boolean get() = token() != null

    private companion object {
        const val PREFS = "chain29_device"
        const val KEY_UUID = "uuid"
        const val KEY_TOKEN = "token"
        const val KEY_DEVICE = "device"
    }
}
