/*
 * Runs PrintAgentService and BootReceiver against a BackendStub HTTP server. The first test links
 * the app's kiosk to a backend kiosk, queues one job and starts the service. It then polls the
 * backend until the job's result arrives, and checks the built-in printer's pages and the
 * foreground notification text. The second holds the backend's monitor while the service starts
 * and is destroyed, then waits for the agent thread to end and expects no notification left. The
 * last shows that the start-at-boot setting alone decides whether a boot broadcast starts the
 * service.
 */
package com.teltavel.app

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import com.teltavel.core.PrinterRef
import com.teltavel.stubs.AndroidKeyStoreStub
import com.teltavel.stubs.BackendStub
import com.teltavel.stubs.OmniDriverServiceStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrintAgentServiceTest {
    private val app by lazy { RuntimeEnvironment.getApplication() as Chain29App }

    @Before fun keystore() = AndroidKeyStoreStub.install()

    /**
     * use closes the backend when the block ends, even when an assertion fails.
     */
    @Test fun theServicePostsItsNotificationAndPrintsAQueuedJobOnTheBuiltInPrinter(): Unit = BackendStub().start().use { backend ->
        val printer = OmniDriverServiceStub.install(app).printer
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val kiosk = backend.newKiosk()
        app.kioskLink.link(kiosk.id, kiosk.token)
        val job = backend.queue(kiosk.id, PrinterRef("p1", "Receipts", "127.0.0.1", 9100), "Order 42\n".toByteArray())

        val controller = Robolectric.buildService(PrintAgentService::class.java).create().startCommand(0, 1)
        // The agent claims and prints on its own thread, so the test polls for up to 20 s in 50 ms
        // steps. A timeout shows up as a null result in the next assertion.
        val end = System.currentTimeMillis() + 20_000
        while (backend.results()[job] == null && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(BackendStub.Result(true, null), backend.results()[job])
        assertEquals(listOf(listOf("text(align 0, scale 1): Order 42")), printer.pages)
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertEquals(app.getString(R.string.print_running), shadowOf(notification).contentText)
        controller.destroy()
    }

    @Test fun stoppingTheAgentWhileARoundIsInFlightLeavesNoNotification(): Unit = BackendStub().start().use { backend ->
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val kiosk = backend.newKiosk()
        app.kioskLink.link(kiosk.id, kiosk.token)
        synchronized(backend) { // the stand-in answers no claim until this block ends
            // destroy() runs while the agent's first round is still waiting on the backend, which
            // is the case under test. The 500 ms sleep gives the agent time to reach that wait.
            val controller = Robolectric.buildService(PrintAgentService::class.java).create().startCommand(0, 1)
            Thread.sleep(500)
            controller.destroy()
        }
        // Waits up to 20 s for each agent thread to finish. Any notification a round posts on its
        // way out is then present before the check.
        Thread.getAllStackTraces().keys.filter { it.name == "chain29-print-agent" }.forEach { it.join(20_000) }
        assertEquals(emptyList<Any>(), shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications)
    }

    @Test fun bootStartsTheAgentOnlyWhenStartAtBootIsOn() {
        // The kiosk is linked first, so the only difference between the two broadcasts' outcomes
        // is the startAtBoot setting. Both the boot and the package-replaced actions go through
        // the same receiver.
        app.kioskLink.link("k1", "token")
        app.settings.startAtBoot = false
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(shadowOf(app).nextStartedService)

        app.settings.startAtBoot = true
        BootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertEquals(PrintAgentService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }
}
