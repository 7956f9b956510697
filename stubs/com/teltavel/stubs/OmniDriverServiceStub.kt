// A stand-in of the device's printer driver service (package com.synetec.omnidriver, action
// synetec-omnidriver), the one OmniDriver binds to, for tests and the start. Its printer keeps the
// text, feeds, cuts and images of each page it prints and ends a print through the listener; its
// cash box records each opening. install() makes Robolectric's application bind to it.
package com.teltavel.stubs

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.IBinder
import com.synetec.omnidriver.aidl.IOmniService
import com.synetec.omnidriver.aidl.cashbox.ICashBox
import com.synetec.omnidriver.aidl.printer.IPrinter
import com.synetec.omnidriver.aidl.printer.OnPrintListener
import com.synetec.omnidriver.aidl.type.BooleanWrapper
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.aidl.type.ResultWrapper
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.KeyConst
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf

class OmniDriverServiceStub : IOmniService.Stub() {
    val printer = Printer()
    val cashBox = CashBox()

    override fun getPrinter(bundle: Bundle?): IBinder = printer

    override fun getCashBox(bundle: Bundle?): IBinder = cashBox

    /** The client is done: what it left open is closed. */
    override fun destroy() {
        printer.closeDevice()
    }

    class Printer : IPrinter.Stub() {
        /** Each printed page, in order: its text lines, feeds, cuts and images as readable lines. */
        val pages = CopyOnWriteArrayList<List<String>>()

        /** The images of every page, as the encoded bytes they came in. */
        val images = CopyOnWriteArrayList<ByteArray>()

        private val page = ArrayList<String>()
        private var opened = false
        private var scale = 1

        /** Runs a page call on an open printer; a closed one answers PRINTER_NOT_OPENED. */
        private fun whenOpen(block: () -> Unit): ResultWrapper = synchronized(this) {
            if (!opened) return ResultWrapper(Error.PRINTER_NOT_OPENED, "The printer is not open")
            block()
            ResultWrapper()
        }

        override fun openDevice(mode: Int): ResultWrapper = synchronized(this) {
            opened = true
            ResultWrapper()
        }

        override fun closeDevice(): ResultWrapper = synchronized(this) {
            opened = false
            page.clear()
            ResultWrapper()
        }

        override fun getStatus(status: IntWrapper) = whenOpen { status.data = Error.PRINTER_NONE }

        override fun setGray(level: Int) = whenOpen {}

        override fun setFormat(key: Int, value: Int) = whenOpen {}

        override fun setFormat2(format: Bundle) = whenOpen { scale = format.getInt(KeyConst.PRINTER_ASC_SCALE, 1) }

        override fun addText(text: String, align: Int) = whenOpen { page += "text(align $align, scale $scale): $text" }

        override fun addImage(image: ByteArray, align: Int, offset: Int) = whenOpen {
            images += image
            page += "image(align $align, offset $offset): ${image.size} bytes"
        }

        override fun feedLine(lines: Int) = whenOpen { page += "feed $lines lines" }

        override fun feedPixel(pixels: Int) = whenOpen { page += "feed $pixels dots" }

        override fun cutPaper() = whenOpen { page += "cut" }

        /** Prints the page (it moves to pages) and reports the end through the listener. */
        override fun startPrint(listener: OnPrintListener): ResultWrapper {
            val ret = whenOpen {
                pages += page.toList()
                page.clear()
            }
            if (ret.isSuccess) listener.onFinish()
            return ret
        }
    }

    class CashBox : ICashBox.Stub() {
        /** The box index of each opening, in order; openBox() opens box 0. */
        val openings = CopyOnWriteArrayList<Int>()

        @Volatile var ctrlKeyEnabled = true
        @Volatile var volume = 0

        override fun openBox(): ResultWrapper = openBox2(0)

        override fun openBox2(index: Int): ResultWrapper {
            openings += index
            return ResultWrapper()
        }

        override fun setCtrlKeyEnabled(enabled: Boolean): ResultWrapper {
            ctrlKeyEnabled = enabled
            return ResultWrapper()
        }

        override fun setVol(vol: Int): ResultWrapper {
            volume = vol
            return ResultWrapper()
        }

        override fun isOpened(index: Int, opened: BooleanWrapper): ResultWrapper {
            opened.data = index in openings
            return ResultWrapper()
        }
    }

    companion object {
        const val PACKAGE = "com.synetec.omnidriver"
        const val ACTION = "synetec-omnidriver"

        /**
         * Installs a new stand-in as app's driver service under Robolectric: the package manager
         * knows the driver's package, and binding the driver's intent connects to the stand-in,
         * with onServiceConnected called on the binding thread.
         */
        fun install(app: Application): OmniDriverServiceStub {
            val service = OmniDriverServiceStub()
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = PACKAGE })
            val intent = Intent().setAction(ACTION).setPackage(PACKAGE)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, ComponentName(PACKAGE, "$PACKAGE.OmniDriverService"), service)
            shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
            return service
        }
    }
}
