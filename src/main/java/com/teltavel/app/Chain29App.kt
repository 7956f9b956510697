/*
 * Builds the app's shared services. onCreate loads the config and the device, settings and
 * kiosk-link stores. The API client, printer routes, print agent, payment bridge and activation
 * client are created lazily on first access, so none of them may be read before onCreate has run.
 * Self-order kiosks get a print agent with only built-in printing, using the kiosk link as
 * credentials. Activation reports run on one daemon thread: each request bumps a counter and
 * schedules an immediate run, and a run reschedules itself only while the device stays paired and
 * no newer request has arrived.
 */
package com.teltavel.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build

import com.teltavel.core.ActivationReport
import com.teltavel.core.DeviceActivation
import com.teltavel.core.DeviceApi
import com.teltavel.core.HardwareProfile
import com.teltavel.core.HintBus
import com.teltavel.print.BuiltInPrinterRoutes
import com.teltavel.print.BuiltInRoute
import com.teltavel.print.DeviceEndpoint
import com.teltavel.print.FileJournal
import com.teltavel.print.KioskEndpoint
import com.teltavel.print.PrintAgent
import com.teltavel.print.PrinterAddressPolicy
import com.teltavel.print.PrinterScanner
import com.teltavel.print.RoutingTransport
import com.teltavel.print.TcpPrinterTransport
import com.teltavel.terminal.PaymentBridge

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Composition root. Config and stores are set in [onCreate]; the printers,
 * the print agent, payments and activation are built lazily on first use.
 */
class Chain29App : Application() {

    lateinit var config: AppConfig
        private set
    lateinit var store: AndroidDeviceStore
        private set
    lateinit var settings: DeviceSettings
        private set
    lateinit var kioskLink: KioskLinkStore
        private set

    /** Hint types forwarded from the payment bridge. */
    val hints = HintBus()

    /** Customer display state; also read on the activation thread. */
    @Volatile var cfd: CfdStatus = CfdStatus()

    /**
     * Pending activation run, read and replaced only inside the synchronized scheduleActivation.
     */
    private var nextActivation: ScheduledFuture<*>? = null

    /** Detected once from the build's manufacturer, brand and model. */
    val hardware by lazy { HardwareProfile.detect(Build.MANUFACTURER, Build.BRAND, Build.MODEL) }

    /**
     * Transitional pairing is allowed only when the config carries a debug origin.
     */
    val api by lazy {
        DeviceApi(
            base = config.apiBase,
            allowTransitionalPairing = config.debugOrigin != null,
            userAgentSuffix = config.build.userAgentSuffix,
        )
    }
    val omniPrinter by lazy { OmniDriverPrinter(this) }
    val usbPrinter by lazy { UsbPrinterTransport(this) }
    val landiPrinter by lazy { LandiBluetoothPrinter(this) }
    val builtInPrinter by lazy {
        BuiltInPrinterRoutes(listOf<BuiltInRoute>(omniPrinter, usbPrinter, landiPrinter))
    }
    val bluetoothPrinters by lazy { BluetoothPrinters(this) }
    val printerScanner by lazy { PrinterScanner() }
    val agent by lazy {
        // A self-order kiosk uses the kiosk link as credentials and gets no
        // Bluetooth, USB or LAN-scanner routes; its endpoint reports the
        // built-in printer and paper width.
        val kiosk = config.flavor.selfOrderKiosk
        // On a kiosk, a paperWidthMm that is not positive makes the endpoint report 80 mm, so 0
        // gives 80 while 58 stays 58.
        PrintAgent(
            api = api,
            credentials = if (kiosk) kioskLink else store,
            journal = FileJournal(File(filesDir, "print/journal.log")),
            transport = RoutingTransport(TcpPrinterTransport(PrinterAddressPolicy(false)), builtInPrinter),
            log = AndroidLogger,
            bluetooth = if (kiosk) null else bluetoothPrinters,
            pairedBluetoothAddresses = { if (kiosk) emptyList() else bluetoothPrinters.pairedAddresses() },
            sendToUsb = if (kiosk) null else usbPrinter.getById(),
            attachedUsbIds = { if (kiosk) emptyList() else usbPrinter.attachedIds() },
            printerScanner = if (kiosk) null else printerScanner,
            endpoint = if (kiosk) KioskEndpoint(api, ::kioskHasBuiltInPrinter) { hardware.paperWidthMm.takeIf { it > 0 } ?: 80 } else DeviceEndpoint(api),
        )
    }

    /** No payment handlers are wired here; only hints are forwarded. */
    val payments by lazy {
        PaymentBridge(
            null,
            { false },
            { null },
            { false },
            { type -> hints.publish(type) },
        )
    }

    /**
     * The third callback clears the pairing and stops the print agent service; once cleared,
     * activateNow sees store.isPaired as false and schedules no further run.
     */
    val activation by lazy {
        DeviceActivation(
            api,
            { store.deviceUuid() },
            { store.token() },
            {
                store.clearPairing()
                PrintAgentService.stop(this)
            },
        )
    }

    /** Whether the print agent has credentials: a linked kiosk or a paired device. */
    fun agentReady(): Boolean =
        if (config.flavor.selfOrderKiosk) kioskLink.isLinked else store.isPaired

    fun kioskHasBuiltInPrinter(): Boolean = builtInPrinter.active() != null

    /**
     * Customer-display builds report activation right away; a newer request
     * replaces the pending one and stops the older run from rescheduling.
     */
    fun requestActivation() {
        if (config.flavor.customerDisplay && store.isPaired) {
            // Bumping the counter first makes any run already in progress see a changed value and
            // skip its own rescheduling.
            requests.incrementAndGet()
            scheduleActivation(delayMs = 0)
        }
    }

    @Synchronized
    private fun scheduleActivation(delayMs: Long) {
        // cancel(false) drops a run that has not started but lets a running one finish; that run's
        // counter check then keeps it from scheduling a duplicate.
        nextActivation?.cancel(false)
        nextActivation = activator.schedule(Runnable { activateNow() }, delayMs, TimeUnit.MILLISECONDS)
    }

    private fun activateNow() {
        // Read before reporting so a request that arrives during the report can be detected
        // afterwards.
        val observed = requests.get()
        // Falls back to one display if the display service is missing or throws.
        val displays = runCatching { getSystemService(DisplayManager::class.java).displays.size }
            .getOrDefault(1)
        // Failures are only logged, so the rescheduling below still happens after a failed report.
        runCatching {
            activation.activate(ActivationReport(
                manufacturer = Build.MANUFACTURER.orEmpty(),
                model = Build.MODEL.orEmpty(),
                appVersion = config.build.appVersion,
                displays = displays,
                customerDisplayConnected = cfd.attached,
            ))
        }.onFailure { error ->
            AndroidLogger.warn("Activation", "activation failed", error)
        }
        // If the counter is 3 when the run starts and requestActivation raises it to 4 meanwhile,
        // the newer run owns the cycle and this one stops.
        if (store.isPaired && requests.get() == observed) {
            scheduleActivation(activation.nextDelayMs())
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before any lazy member is read, since those read config and store, which throw
        // until assigned.
        config = AppConfig.fromBuild()
        store = AndroidDeviceStore(this)
        settings = DeviceSettings(this, config.flavor)
        kioskLink = KioskLinkStore(this)

        // The print agent's notification channel is created only for flavors that allow the print
        // agent.
        if (config.flavor.printAgentAllowed) createChannels()
    }

    private fun createChannels() {
        val channel = NotificationChannel(
            PrintAgentService.CHANNEL,
            getString(R.string.print_channel),
            NotificationManager.IMPORTANCE_LOW,
        ).apply { description = getString(R.string.print_channel_desc) }
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }

    /**
     * Initialized at construction, before onCreate; the daemon thread does not keep the JVM alive.
     */
    private val activator: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "chain29-activate").apply { isDaemon = true }
    }
    private val requests = AtomicLong()

    companion object {
        /** Resolves the application instance from any context. */
        fun of(context: Context): Chain29App = context.applicationContext as Chain29App
    }
}
