/*
 * Sets up the hosting activity for station use from the app's flavor flags and settings, and
 * reports the resulting device state. Every call asks the system services afresh, so the object
 * holds no state of its own and its methods can be re-run in any order. apply sets screen-on,
 * immersion and volume, then tries lock-task pinning last. Lock-task is only tried when the
 * dedicated setting is on and the app is device owner. status reads back the same platform state
 * that apply tries to set: device ownership, the current lock-task mode and which package handles
 * the home intent.
 */
package com.teltavel.app

import android.app.Activity
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.BatteryManager
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.teltavel.core.keepScreenOn

/**
 * Wires a device's flags to the platform: screen-on, dedicated immersion,
 * lock-task, volume. [apply] is the single entry point; [status] reports device-owner,
 * lock-task and home-app state.
 */
object Kiosk {

    data class Status(val deviceOwner: Boolean, val lockTask: Boolean, val homeApp: Boolean)

    fun apply(activity: Activity, app: Chain29App) {
        val flavor = app.config.flavor

        applyScreenOn(activity, app)

        if (flavor.dedicatedDevice) immersive(activity)

        applyVolume(activity, app.settings.alertVolume)

        /**
         * Both the allowlist call and lock-task without a user prompt need device-owner status, so
         * the whole block is skipped for ordinary installs.
         */
        if (app.settings.dedicated && isDeviceOwner(activity)) {
            val dpm = activity.getSystemService(DevicePolicyManager::class.java)
            val admin = ComponentName(activity, Chain29DeviceAdmin::class.java)
            // The own package is allowlisted before startLockTask so the platform pins the app
            // fully instead of asking the user to confirm screen pinning; a failure here is
            // swallowed.
            runCatching { dpm.setLockTaskPackages(admin, arrayOf(activity.packageName)) }
            val am = activity.getSystemService(ActivityManager::class.java)
            // Lock-task is started only from the NONE state, so calling apply again while already
            // pinned or locked does not restart it.
            if (am.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_NONE) {
                runCatching { activity.startLockTask() }
            }
        }
    }

    /**
     * Screen-on is decided by [keepScreenOn] from the flavor, the hardware and the
     * charging state. Kept as its own entry so it can be re-applied without re-running
     * the whole [apply].
     */
    fun applyScreenOn(activity: Activity, app: Chain29App) {
        val charging = isCharging(activity)
        // Both branches touch the flag, so a flag added earlier is cleared once the conditions
        // stop holding, for example after the charger is unplugged.
        if (keepScreenOn(app.config.flavor.keepAwake, app.hardware, charging)) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Live charging state from the sticky battery broadcast (a null receiver call
     * just returns the current sticky intent without registering anything).
     */
    fun isCharging(context: Context): Boolean {
        // registerReceiver(receiver = null) can still throw, so runCatching, and
        // conservative (true) if it can't be read: never turn the screen off
        // on a battery reading we couldn't actually take.
        val batteryStatus = runCatching {
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        }.getOrNull() ?: return true
        // EXTRA_PLUGGED is 0 on battery and non-zero for any charger type, such as AC, USB or
        // wireless; a missing extra also reads as 0.
        return batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
    }

    fun immersive(activity: Activity) {
        // The window draws behind the system bars so hiding them leaves no empty inset strip.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // A swipe brings the bars back only for a while, after which they hide again on their own.
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun status(activity: Activity): Status {
        val am = activity.getSystemService(ActivityManager::class.java)
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val homePackage = runCatching {
            val resolved = activity.packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)
            resolved?.activityInfo?.packageName
        }.getOrNull()
        return Status(
            deviceOwner = isDeviceOwner(activity),
            lockTask = am?.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE,
            homeApp = homePackage == activity.packageName,
        )
    }

    fun isDeviceOwner(context: Context): Boolean {
        // Without a DevicePolicyManager service the app is treated as not device owner.
        val dpm = context.getSystemService(DevicePolicyManager::class.java) ?: return false
        return dpm.isDeviceOwnerApp(context.packageName)
    }

    fun applyVolume(context: Context, percent: Int) {
        // A negative percent means leave the volume as it is.
        if (percent < 0) return
        val audio = context.getSystemService(AudioManager::class.java) ?: return
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The percent maps to a step of the music stream with rounding: 70% of a maximum of 15
        // gives (1050 + 50) / 100 = 11. Flag 0 shows no volume UI and plays no sound.
        runCatching { audio.setStreamVolume(AudioManager.STREAM_MUSIC, (percent * max + 50) / 100, 0) }
    }
}
