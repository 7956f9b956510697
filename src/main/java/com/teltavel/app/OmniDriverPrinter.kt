package com.teltavel.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import com.teltavel.print.BuiltInRoute
import com.teltavel.print.EscPosReader
import com.teltavel.print.LandiPrinterStatus
import com.teltavel.print.LinePrinterDevice
import com.teltavel.print.LinePrinterJob
import com.teltavel.print.SendResult
import com.synetec.omnidriver.OmniConnection
import com.synetec.omnidriver.OmniDriver
import com.synetec.omnidriver.aidl.printer.PrintFormat
import com.synetec.omnidriver.api.CashBoxException
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.KeyConst
import com.synetec.omnidriver.api.OmniDriverException
import com.synetec.omnidriver.api.OnPrintListener
import com.synetec.omnidriver.api.Printer
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The LANDI printer, driven through the OmniDriver service rather than the raw device node.
 */
class OmniDriverPrinter(private val context: Context) : BuiltInRoute {

    override val label: String = "LANDI OmniDriver"

    /** The driver, bound to the application context on first use. */
    private val driver: OmniDriver by lazy { OmniDriver.me(context.applicationContext) }

    // Connection state is written by the service callbacks and read by the printing
    // thread, so none of this is assumed to be main-thread-only.
    @Volatile private var connected = false

    // Set once the service refuses the bind; the route then reports itself absent.
    @Volatile private var bindRefused = false

    // Last concrete disconnect reason for the Status panel. Starts null so an idle
    // service reads as ready; a real failure overwrites it.
    @Volatile private var lastProblem: String? = null

    override fun present(): Boolean = !bindRefused && serviceInstalled()

    /**
     * Holds the latch of the connect() call in progress, or null when none is waiting. Both
     * callbacks count it down, so a refusal wakes the waiter as promptly as a success.
     */
    private val waiting = AtomicReference<CountDownLatch?>(null)

    private val connection: OmniConnection = object : OmniConnection() {

        override fun onConnected() {
            connected = true
            lastProblem = null
            waiting.get()?.countDown()
        }

        override fun onDisconnected(cause: Int) {
            connected = false
            // bindRefused is never cleared, not even by onConnected, so after one refusal
            // present() stays false for this instance.
            if (cause == 1) bindRefused = true
            lastProblem = when (cause) {
                1 -> "the LANDI printer service would not connect"
                2 -> "the LANDI printer service stopped (it reconnects on the next print)"
                else -> "the LANDI printer service disconnected ($cause)"
            }
            // Counting down on failure too stops connect() from sitting out the full wait when the
            // service has already said no.
            waiting.get()?.countDown()
        }
    }

    /** Installed state, from the package manager. Not "can bind". */
    fun serviceInstalled(): Boolean = try {
        context.packageManager.getPackageInfo(SERVICE, 0); true
    } catch (_: Throwable) { false }

    override fun status(): String = when {
        !serviceInstalled() -> "LANDI printer service not installed"
        bindRefused -> "the LANDI printer service would not connect"
        connected -> "ready"
        else -> lastProblem ?: "ready (connects on the first print)"
    }

    /**
     * One job at a time: connect() and the Device share the single driver and its pending latch.
     */
    @Synchronized
    override fun send(host: String, port: Int, data: ByteArray): SendResult {
        connect()?.let { return SendResult(false, "Built-in printer: $it") }
        return LinePrinterJob.run(data, Device())
    }

    /**
     * Bind the service and wait up to five seconds for it. Null when connected.
     */
    private fun connect(): String? {
        if (connected) return null
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Never block the main thread waiting for the bind.
            return "not connected yet - try again"
        }
        // The latch is published before init() so that a callback arriving during init() still
        // finds it.
        val latch = CountDownLatch(1)
        waiting.set(latch)
        return try {
            driver.init(connection)
            if (latch.await(CONNECT_WAIT_S, TimeUnit.SECONDS)) {
                // The callbacks are the only source of truth: read the live flag and
                // never return null unless it is true.
                if (connected) null
                else lastProblem ?: "the LANDI printer service is not connected"
            } else "the LANDI printer service did not answer"
        } catch (e: RuntimeException) {
            "the LANDI printer service failed to start (${e.javaClass.simpleName})"
        } finally {
            // Cleared so later connection events count down nothing.
            waiting.set(null)
        }
    }

    // No runtime permission to request.
    override fun requestAccess(): Boolean = true

    /** One open handle to the printer. */
    private inner class Device : LinePrinterDevice {

        private var printer: Printer? = null
        private var current: Pair<Int, Int>? = null // cached so text is not re-formatted per line

        override fun open(): String? {
            val p = driver.getPrinter(Bundle()).also { printer = it }
            p.openDevice(0)
            // Both PRINTER_NONE and PRINTER_PAPER_ENDING count as normal. Any other status ends open() with its
            // message before the gray level and format are set.
            p.status.let { if (it != Error.PRINTER_NONE && it != Error.PRINTER_PAPER_ENDING) return LandiPrinterStatus.message(it) }
            p.setGray(GRAY)
            p.setFormat(PrintFormat.FORMAT_MOREDATAPROC, PrintFormat.VALUE_MOREDATAPROC_PRNTOEND)
            return null
        }

        override fun text(line: String, style: EscPosReader.Style) {
            val p = printer ?: return
            // A blank line becomes a one-line feed rather than empty text.
            if (line.isBlank()) { p.feedLine(1); return }
            val scale = scaleOf(style)
            // current starts null, so the first text line on each Device always sends a format.
            if (current != scale) {
                p.setFormat(Bundle().apply {
                    putInt(KeyConst.PRINTER_ASC_SIZE, 4); putInt(KeyConst.PRINTER_ASC_SCALE, scale.first)
                    putInt(KeyConst.PRINTER_HZ_SIZE, 2); putInt(KeyConst.PRINTER_HZ_SCALE, scale.second)
                })
                current = scale
            }
            p.addText(line, alignOf(style.align))
        }

        override fun feedLines(count: Int) { printer?.feedLine(count) }
        override fun feedDots(dots: Int) { printer?.feedPixel(dots) }
        override fun cut() { printer?.cutPaper() }

        override fun image(image: EscPosReader.Op.Image) {
            val p = printer ?: return
            // createBitmap throws when either dimension is zero, so a 0-wide or 0-high image fails
            // here.
            val bmp = Bitmap.createBitmap(image.widthDots, image.height, Bitmap.Config.ARGB_8888)
            try {
                val row = IntArray(image.widthDots)
                for (y in 0 until image.height) {
                    for (x in 0 until image.widthDots) {
                        row[x] = if (image.black(x, y)) Color.BLACK else Color.WHITE
                    }
                    bmp.setPixels(row, 0, image.widthDots, 0, y, image.widthDots, 1)
                }
                // Quality is ignored for PNG, which is lossless, so the pure black and white
                // pixels reach the driver unchanged.
                val png = ByteArrayOutputStream().apply { bmp.compress(Bitmap.CompressFormat.PNG, 100, this) }.toByteArray()
                p.addImage(png, alignOf(image.align), 0)
            } finally { bmp.recycle() }
        }

        /**
         * Start the print and wait for the outcome.
         *
         * `startPrint` is asynchronous, so the result is only known once the listener
         * fires; this waits for that verdict before returning.
         */
        override fun print(): SendResult {
            val p = printer ?: return SendResult(false, "The built-in printer is not open")
            val latch = CountDownLatch(1)
            val outcome = AtomicReference<SendResult>()
            // Each listener sets outcome before counting down, so once await succeeds,
            // outcome.get() is non-null.
            p.startPrint(object : OnPrintListener {
                override fun onSuccess() {
                    outcome.set(SendResult(true)); latch.countDown()
                }
                override fun onFail(errorCode: Int) {
                    outcome.set(SendResult(false, LandiPrinterStatus.message(errorCode))); latch.countDown()
                }
            })
            // After a timeout the listener may still fire later; its result is dropped. The paper
            // may already hold the ticket, hence the warning about reprinting.
            if (!latch.await(PRINT_WAIT_S, TimeUnit.SECONDS)) {
                return SendResult(false,
                    "The built-in printer did not confirm within ${PRINT_WAIT_S} s - check the paper before reprinting")
            }
            return outcome.get()
        }

        override fun close() {
            // A failing closeDevice is swallowed so that closing never throws.
            printer?.runCatching { closeDevice() }
        }

        override fun openDrawer(drawerPin: Int): SendResult {
            return try {
                // drawerPin is ignored: the cash box opens without a pin choice.
                driver.getCashBox(Bundle()).openBox()
                SendResult(true)
            } catch (e: CashBoxException) {
                SendResult(false, "The cash drawer did not open (${e.message ?: "LANDI cash box error"})")
            } catch (e: OmniDriverException) {
                SendResult(false, "The cash drawer is not available on this device (${e.message ?: "LANDI driver error"})")
            }
        }

    }

    companion object {
        private const val CONNECT_WAIT_S = 5L
        private const val PRINT_WAIT_S = 60L
        private const val GRAY = 3
        const val SERVICE = "com.synetec.omnidriver"

        /** Map the order renderer's semantic style onto the driver's size scales. */
        internal fun scaleOf(style: EscPosReader.Style): Pair<Int, Int> = when {
            // Both flags together take precedence over either alone. The ASCII and Chinese scales
            // are always set to the same value.
            style.doubleWidth && style.doubleHeight -> 5 to 5
            style.doubleWidth -> 2 to 2
            style.doubleHeight -> 4 to 4
            else -> 1 to 1
        }

        /** 0 left, 1 centre, 2 right - the driver's alignment values. */
        internal fun alignOf(align: EscPosReader.Align): Int = when (align) {
            EscPosReader.Align.LEFT -> 0
            EscPosReader.Align.CENTER -> 1
            EscPosReader.Align.RIGHT -> 2
        }
    }
}
