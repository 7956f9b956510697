package com.synetec.omnidriver.proxy

import android.os.Bundle
import android.os.IBinder
import com.synetec.omnidriver.aidl.printer.IPrinter
import com.synetec.omnidriver.aidl.printer.OnPrintListener as IOnPrintListener
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.aidl.type.ResultWrapper
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.OnPrintListener
import com.synetec.omnidriver.api.Printer
import com.synetec.omnidriver.api.PrinterException
import com.synetec.omnidriver.log.Logger

/**
 * Adapts the AIDL IPrinter binder to the Printer API, turning service results and binder errors
 * into PrinterException.
 */
internal class PrinterProxy(remote: IBinder) : Printer {

    companion object {
        private val logger = Logger.getLogger(Printer::class.java.simpleName)
    }

    private val printer: IPrinter? = IPrinter.Stub.asInterface(remote)

    override fun openDevice(mode: Int) = invokeRemoteService("openDevice") { it.openDevice(mode) }

    override fun closeDevice() = invokeRemoteService("closeDevice") { it.closeDevice() }

    override val status: Int
        get() {
            // The status is read only when the call succeeded.
            val status = IntWrapper()
            invokeRemoteService("getStatus") { it.getStatus(status) }
            return status.data
        }

    override fun setGray(level: Int) = invokeRemoteService("setGray") { it.setGray(level) }

    override fun setFormat(key: Int, value: Int) = invokeRemoteService("setFormat") { it.setFormat(key, value) }

    override fun setFormat(format: Bundle) = invokeRemoteService("setFormat2") { it.setFormat2(format) }

    override fun addText(text: String, align: Int) = invokeRemoteService("addText") { it.addText(text, align) }

    override fun addImage(image: ByteArray, align: Int, offset: Int) =
        invokeRemoteService("addImage") { it.addImage(image, align, offset) }

    override fun feedLine(lines: Int) = invokeRemoteService("feedLine") { it.feedLine(lines) }

    override fun feedPixel(pixels: Int) = invokeRemoteService("feedPixel") { it.feedPixel(pixels) }

    override fun cutPaper() = invokeRemoteService("cutPaper") { it.cutPaper() }

    override fun startPrint(listener: OnPrintListener) = invokeRemoteService("startPrint") {
        // The service's onFinish is reported to the caller as onSuccess; the returned status only
        // shows whether the page was accepted.
        it.startPrint(object : IOnPrintListener.Stub() {
            override fun onFinish() {
                invokeCallback {
                    logger.debug("startPrint => [onFinish]")
                    listener.onSuccess()
                }
            }

            override fun onFail(error: Int) {
                invokeCallback {
                    logger.debug("startPrint => [onFail(error: $error)]")
                    listener.onFail(error)
                }
            }
        })
    }

    /**
     * Runs one remote call: a lost service, a null result (a call the service lacks, code 25605)
     * and a failed result all end in a PrinterException.
     */
    private fun invokeRemoteService(call: String, block: (IPrinter) -> ResultWrapper?) {
        if (printer?.asBinder()?.isBinderAlive != true) {
            throw PrinterException("Remote service is lost or disconnected!")
        }
        val ret = try {
            block(printer)
        } catch (e: Exception) {
            throw PrinterException(e.message ?: "")
        }
        logger.debug("$call ret: $ret")
        if (ret == null) {
            throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
        } else if (ret.isFail) {
            throw PrinterException(ret.message, ret.code)
        }
    }
}
