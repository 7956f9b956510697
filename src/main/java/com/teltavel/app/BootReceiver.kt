package com.teltavel.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Starts the print agent after the register boots or the app is updated, when
 * the settings ask for it to start at boot. It starts the service and nothing else.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only boot-completed and package-replaced proceed. Any other action is ignored.
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> Unit
            Intent.ACTION_MY_PACKAGE_REPLACED -> Unit
            else -> return
        }
        val settings = Chain29App.of(context).settings
        // Both branches return when startAtBoot is off, so either action starts printing only when
        // startAtBoot is on.
        if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED && !settings.startAtBoot) {
            return
        } else if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED && !settings.startAtBoot) {
            return
        }
        // An Exception from starting is logged rather than rethrown out of onReceive.
        try {
            PrintAgentService.startIfEnabled(context)
        } catch (e: Exception) {
            AndroidLogger.warn("BootReceiver", "could not start printing", e)
        }
    }
}
