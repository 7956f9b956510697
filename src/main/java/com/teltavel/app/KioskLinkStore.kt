/*
 * Keeps a station's id as plain text and its token sealed by KeystoreSecretBox, both in one
 * private SharedPreferences file, behind core's DeviceStore. Tokens are sealed on every write and
 * opened on every read, so the cleartext never reaches preferences. link writes id and token
 * together and synchronously, and clearPairing removes both. An unset id reads as an empty string,
 * which isLinked treats as not linked.
 */
package com.teltavel.app

import android.content.Context
import android.content.SharedPreferences
import com.teltavel.core.DeviceStore
import com.teltavel.core.DeviceView

/**
 * A station's device-id + bearer, with the bearer encrypted at rest,
 * implementing :core's [DeviceStore]. The session is just id + token.
 */
class KioskLinkStore(
    context: Context,
    private val box: KeystoreSecretBox = KeystoreSecretBox("chain29_kiosk_token"),
) : DeviceStore {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("chain29_kiosk_link", Context.MODE_PRIVATE)

    override fun deviceUuid(): String = prefs.getString("kiosk_id", null).orEmpty()

    /** [DeviceView] isn't persisted here. */
    override fun device(): DeviceView? = null
    override fun saveDevice(device: DeviceView?) { /* no-op */ }

    /**
     * Returns null when no token is stored; otherwise it returns whatever box.open gives for the
     * sealed value.
     */
    override fun token(): String? = prefs.getString("token", null)?.let { box.open(it) }

    override fun saveToken(token: String?) {
        val editor = prefs.edit()
        // A null token removes the entry; apply() writes in the background, unlike link and
        // clearPairing.
        if (token == null) editor.remove("token") else editor.putString("token", box.seal(token))
        editor.apply()
    }

    /**
     * Persist a (re-)registration, returning whether the id or the bearer CHANGED; nothing
     * is written when both stay the same. @Synchronized + commit() (synchronous) so the
     * read-then-write sees the final state across threads.
     */
    @Synchronized
    fun link(kioskId: String, token: String): Boolean {
        // The comparison uses the opened token, so re-sealing the same bearer does not count as a
        // change; the first link always differs, because the unset id reads as empty.
        val changed = deviceUuid() != kioskId || token() != token
        if (changed) prefs.edit().putString("kiosk_id", kioskId).putString("token", box.seal(token)).commit()
        return changed
    }

    /**
     * commit() makes the removal finish before the call returns.
     */
    override fun clearPairing() { prefs.edit().remove("token").remove("kiosk_id").commit() }

    /** The station is signed in while it holds both id and bearer. */
    val isLinked: Boolean get() = deviceUuid().isNotEmpty() && token() != null
}
