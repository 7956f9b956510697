package com.teltavel.app

import android.content.Context
import androidx.core.content.edit
import com.teltavel.core.Flavor

/**
 * The owner's station settings, kept in shared preferences. Each value reads its
 * default until the owner changes it on the setup screen.
 */
class DeviceSettings(context: Context, private val flavor: Flavor) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The print agent's switch; the build's `print_agent_enabled` until set. */
    private val printDefault = context.resources.getBoolean(R.bool.print_agent_enabled)

    var printAgentOn: Boolean
        get() = prefs.getBoolean(KEY_PRINT, printDefault)
        set(value) = prefs.edit { putBoolean(KEY_PRINT, value) }

    /** Whether the print agent starts after a boot or an app update. */
    var startAtBoot: Boolean
        get() = prefs.getBoolean(KEY_BOOT, true)
        set(value) = prefs.edit { putBoolean(KEY_BOOT, value) }

    /** Alert volume in percent; negative (the default) leaves the volume as it is. */
    var alertVolume: Int
        get() = prefs.getInt(KEY_VOLUME, -1)
        set(value) = prefs.edit { putInt(KEY_VOLUME, value) }

    /** Dedicated (locked) mode; the flavor's [Flavor.dedicatedDevice] until set. */
    var dedicated: Boolean
        get() = prefs.getBoolean(KEY_DEDICATED, flavor.dedicatedDevice)
        set(value) = prefs.edit { putBoolean(KEY_DEDICATED, value) }

    private companion object {
        const val PREFS = "chain29_settings"
        const val KEY_PRINT = "print_agent_on"
        const val KEY_BOOT = "start_at_boot"
        const val KEY_VOLUME = "alert_volume"
        const val KEY_DEDICATED = "dedicated"
    }
}
