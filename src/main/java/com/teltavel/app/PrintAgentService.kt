package com.teltavel.app

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.teltavel.core.ApiResult
import com.teltavel.core.DeviceView
import com.teltavel.print.PrintAgent

/**
 * Keeps the print agent polling in a foreground service while the owner has it
 * turned on, so a delivered ticket starts printing right away.
 */
class PrintAgentService : Service() {

    @Volatile private var running = false
    private var loop: Thread? = null

    /** The last state shown, so the notification is only redrawn when it changes. */
    private var shown: PrintAgent.State? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val app = Chain29App.of(this)

        // Re-check on every start: the owner can pause the agent, or the pairing can
        // lapse. Never linger on a stale decision.
        if (!app.config.flavor.printAgentAllowed || !app.settings.printAgentOn || !app.agentReady()) {
            stopSelf()
            return START_NOT_STICKY
        }

        // The owner enabled the agent themselves; it runs as a special-use foreground service.
        val fgsType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        } else {
            0
        }
        // Runs on every start, including repeats, so the service is re-promoted and the
        // notification text reset.
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            notification(getString(R.string.print_running)),
            fgsType,
        )

        // A repeated start reuses the running loop instead of starting a second thread.
        if (loop == null) {
            running = true
            loop = Thread({ run(app) }, "chain29-print-agent").apply {
                // A daemon thread does not keep the process alive on its own.
                isDaemon = true
                start()
            }
        }
        return START_STICKY
    }

    private fun run(app: Chain29App) {
        var lastHeartbeat = 0L
        while (running) {
            val round = try {
                app.agent.runOnce()
            } catch (e: Exception) {
                // A failed round reads as offline.
                AndroidLogger.warn(TAG, "print round failed", e)
                null
            }
            // Stopped during the round: nothing more is shown, so no notification outlives the service.
            if (!running) break
            val state = round?.state ?: PrintAgent.State.OFFLINE

            // shown starts null, so the first round always draws the notification.
            if (state != shown) {
                shown = state
                val text = when (state) {
                    PrintAgent.State.RUNNING -> getString(R.string.print_running)
                    PrintAgent.State.REVOKED, PrintAgent.State.NOT_PAIRED ->
                        getString(R.string.print_revoked)
                    else -> getString(R.string.print_offline)
                }
                updateNotification(text)
            }

            // A pairing that is gone stays gone; stop rather than poll it forever.
            if (state == PrintAgent.State.REVOKED || state == PrintAgent.State.NOT_PAIRED) break

            // Send a heartbeat at most once a minute.
            val now = System.currentTimeMillis()
            // lastHeartbeat starts at 0, so the first round always sends one. After that, a
            // heartbeat goes out on the first round more than 60 000 ms after the last.
            if (now - lastHeartbeat > HEARTBEAT_MS) {
                heartbeat(app, state)
                lastHeartbeat = now
            }

            // Clamp the requested poll interval so it can neither spin nor stall.
            val wait = (round?.nextPollMs ?: 10_000L).coerceIn(200L, 60_000L)
            try {
                Thread.sleep(wait)
            } catch (_: InterruptedException) {
                // onDestroy interrupts the sleep, which ends the loop at once.
                break
            }
        }
        running = false
        // Reached after a revoked or missing pairing, a stop, or an interrupt. Stopping here
        // removes the foreground notification.
        stopSelf()
    }

    /**
     * Best-effort: the notification is cosmetic, so a missing `POST_NOTIFICATIONS`
     * grant skips the update, and a refused `notify` is logged rather than thrown.
     */
    private fun updateNotification(text: String) {
        // Before API 33 posting needs no runtime grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        try {
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification(text))
        } catch (e: SecurityException) {
            AndroidLogger.warn(TAG, "notification refused", e)
        }
    }

    /**
     * Failures are ignored; the next heartbeat carries the same state. Without a
     * device token, or on a self-order kiosk, nothing is sent.
     */
    private fun heartbeat(app: Chain29App, state: PrintAgent.State) {
        val token = app.store.token() ?: return
        if (app.config.flavor.selfOrderKiosk) return
        val report = when (state) {
            PrintAgent.State.RUNNING -> "running"
            PrintAgent.State.OFFLINE -> "offline"
            else -> "error"
        }
        val result: ApiResult<DeviceView> = app.api.heartbeat(
            app.store.deviceUuid(),
            token,
            app.config.build.appVersion,
            app.config.build.commitSha,
            report,
        )
        when (result) {
            is ApiResult.Ok -> app.store.saveDevice(result.value)
            // A NotPaired reply drops the stored pairing.
            ApiResult.NotPaired -> app.store.clearPairing()
            else -> Unit
        }
    }

    /**
     * Tapping the notification opens the setup screen, where the agent is turned off.
     */
    private fun notification(text: String): Notification {
        val open = PendingIntent.getActivity(
            this,
            0,
            Intent(this, SetupActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(text)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(open)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .build()
    }

    override fun onDestroy() {
        // running is cleared before the interrupt, so the loop cannot start another round after
        // waking.
        running = false
        loop?.interrupt()
        loop = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * One ID serves both startForeground and notify, so updates replace the foreground
         * notification in place.
         */
        private const val NOTIFICATION_ID = 2901
        private const val HEARTBEAT_MS = 60_000L
        const val CHANNEL = "chain29_print"
        private const val TAG = "PrintAgentService"

        /** Start only when the flavour, the owner's setting and the agent all allow it. */
        fun startIfEnabled(context: Context) {
            val app = Chain29App.of(context)
            // Same checks as onStartCommand, so the service is not launched only to stop itself.
            if (!app.config.flavor.printAgentAllowed || !app.settings.printAgentOn || !app.agentReady()) {
                return
            }
            ContextCompat.startForegroundService(context, Intent(context, PrintAgentService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, PrintAgentService::class.java))
        }
    }
}
