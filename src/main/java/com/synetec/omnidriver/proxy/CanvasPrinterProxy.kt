/*
 * Adapts a printer service reached over Android Binder to the CanvasPrinter API. Every public
 * method runs its remote call inside invokeRemoteService, which first checks that the binder is
 * alive and turns any exception other than PrinterException into one. Most calls return a result
 * object: null is reported as an unsupported feature, and a failing result becomes a
 * PrinterException carrying the service's message and code. The two getters instead pass an
 * IntWrapper for the service to fill in. The proxy keeps no state besides the interface handle and
 * enforces no call order, so any required sequence is left to the service.
 */
package com.synetec.omnidriver.proxy

import android.graphics.Bitmap
import android.os.IBinder

import com.synetec.omnidriver.aidl.printer.BarcodeStyle
import com.synetec.omnidriver.aidl.printer.BaseOption
import com.synetec.omnidriver.aidl.printer.ICanvasPrinter
import com.synetec.omnidriver.aidl.printer.ImageStyle
import com.synetec.omnidriver.aidl.printer.OnPrintListener as IOnPrintListener
import com.synetec.omnidriver.aidl.printer.QrCodeStyle
import com.synetec.omnidriver.aidl.printer.ShapeStyle
import com.synetec.omnidriver.aidl.printer.TextStyle
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.api.CanvasPrinter
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.OnPrintListener
import com.synetec.omnidriver.api.PrinterException
import com.synetec.omnidriver.log.Logger

/**
 * Only the typed interface built from the binder is kept; the binder is reached again later
 * through asBinder for the liveness check.
 */
class CanvasPrinterProxy(remote: IBinder) : CanvasPrinter {

    companion object {
        /**
         * The log tag is the interface's simple name, CanvasPrinter, not this proxy's name.
         */
        private val logger = Logger.getLogger(CanvasPrinter::class.java.simpleName)
    }

    /**
     * asInterface returns a local object when the service lives in this process and a Binder proxy
     * otherwise; it can also yield null, which is why invokeRemoteService null-checks this handle.
     */
    private val canvasPrinter = ICanvasPrinter.Stub.asInterface(remote)

    /**
     * Opens the printer device
     * @param mode open mode
     */
    @Throws(PrinterException::class)
    override fun openDevice(mode: Int) {
        // The mode value is passed through unchanged; its meaning belongs to the service.
        invokeRemoteService {
            val ret = it.openDevice(mode)
            logger.debug("openDevice ret: $ret")
            // The same two-way check recurs in every result-returning method: a null result means
            // the service does not implement the call, so ERROR_UNSUPPORTED is used, while a
            // non-null failing result keeps the service's own code.
            if (ret == null) {
                throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            } else if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * Release resources require calls
     */
    @Throws(PrinterException::class)
    override fun closeDevice() {
        // Uses the same liveness check and result handling as openDevice; a dead binder makes this
        // throw rather than silently skip the release.
        invokeRemoteService {
            val ret = it.closeDevice()
            logger.debug("closeDevice ret: $ret")
            if (ret == null) {
                throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            } else if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * Initializes the printer with the given options
     * @see BaseOption
     */
    @Throws(PrinterException::class)
    override fun init(options: BaseOption) {
        invokeRemoteService {
            // The options object is sent to the service as is, with no validation on this side.
            val ret = it.init(options)
            logger.debug("init ret: $ret")
            if (ret == null) {
                throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            } else if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * Gets the printer status
     */
    @Throws(PrinterException::class)
    override fun getStatus(): Int {
        // The wrapper acts as an out-parameter and its data is read after the call. No result
        // object is checked here, so only an exception from the call itself reports a failure.
        return invokeRemoteService { IntWrapper().also { w -> it.getStatus(w) }.data }
    }

    /**
     * Gets the printable width
     */
    @Throws(PrinterException::class)
    override fun getValidWidth(): Int {
        // Same out-parameter pattern as getStatus; the width unit is whatever the service writes.
        return invokeRemoteService { IntWrapper().also { w -> it.getValidWidth(w) }.data }
    }

    /**
     * Draws and renders the specified text on the canvas
     * @param text print content
     * @param style style parameter
     * @see TextStyle
     */
    @Throws(PrinterException::class)
    override fun renderText(text: String, style: TextStyle) {
        invokeRemoteService {
            val ret = it.renderText(text, style)
            logger.debug("renderText ret: $ret")
            if (ret == null) {
                throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            } else if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * Draws and renders the specified barcode on the canvas
     * @param barcode print content
     * @param style style parameter
     * @see BarcodeStyle
     */
    @Throws(PrinterException::class)
    override fun renderBarCode(barcode: String, style: BarcodeStyle) {
        invokeRemoteService {
            val ret = it.renderBarCode(barcode, style)
            logger.debug("renderBarCode ret: $ret")
            if (ret == null) {
                throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            } else if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * Draws and renders the specified QRcode on the canvas
     * @param qrcode print content
     * @param logo qrcode middle logo
     * @param style style parameter
     * @see QrCodeStyle
     */
    @Throws(PrinterException::class)
    override fun renderQrCode(qrcode: String, logo: ByteArray, style: QrCodeStyle) {
        invokeRemoteService {
            // The logo goes across as raw bytes; this proxy does not check its format or whether
            // it is empty.
            val ret = it.renderQrCode(qrcode, logo, style)
            logger.debug("renderQrCode ret: $ret")
            if (ret == null) {
                throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            } else if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * Draws and renders the specified image on the canvas
     * @param bitmap image to print
     * @param style style parameter
     * @see ImageStyle
     */
    @Throws(PrinterException::class)
    override fun renderImage(bitmap: Bitmap, style: ImageStyle) {
        invokeRemoteService {
            // The Bitmap is parcelled into the Binder transaction, so a large image can make the
            // call throw, and that error reaches the caller as a PrinterException.
            val ret = it.renderImage(bitmap, style)
            logger.debug("renderImage ret: $ret")
            if (ret == null) {
                throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            } else if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * Draws the specified shape on the canvas
     * @param shape shape information
     * @see ShapeStyle
     */
    @Throws(PrinterException::class)
    override fun renderShape(shape: ShapeStyle) {
        invokeRemoteService {
            val ret = it.renderShape(shape)
            logger.debug("renderShape ret: $ret")
            if (ret == null) {
                throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            } else if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * start printing
     * @see OnPrintListener
     */
    @Throws(PrinterException::class)
    override fun startPrint(listener: OnPrintListener) {
        invokeRemoteService {
            // The anonymous Stub is a Binder object the service calls back later. For a
            // cross-process service those calls arrive on a Binder thread, and the wrapped calls
            // are run through invokeCallback.
            val ret = it.startPrint(object : IOnPrintListener.Stub() {
                override fun onFinish() {
                    invokeCallback {
                        logger.debug("startPrint => [onFinish]")
                        // The service's onFinish is reported to the caller as onSuccess.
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
            // This ret only says whether printing was accepted; completion or failure arrives
            // later through the stub above.
            logger.debug("startPrint ret: $ret")
            if (ret == null) {
                throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            } else if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * start printing
     * @param count Number of copies to print
     * @see OnPrintListener
     */
    @Throws(PrinterException::class)
    override fun startPrint(count: Int, listener: OnPrintListener) {
        invokeRemoteService {
            // Copy printing uses the separate remote method startPrint2; count is forwarded
            // without range checks.
            val ret = it.startPrint2(count, object : IOnPrintListener.Stub() {
                override fun onFinish() {
                    invokeCallback {
                        logger.debug("startPrint2 => [onFinish]")
                        listener.onSuccess()
                    }
                }

                override fun onFail(error: Int) {
                    invokeCallback {
                        logger.debug("startPrint2 => [onFail(error: $error)]")
                        listener.onFail(error)
                    }
                }
            })
            logger.debug("startPrint2, count=$count, ret: $ret")
            if (ret == null) {
                throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            } else if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * Feed the paper to the mark position
     */
    @Throws(PrinterException::class)
    override fun feedMark() {
        invokeRemoteService {
            // Reports failures the same way as the other result-returning calls.
            val ret = it.feedMark()
            logger.debug("feedMark ret: $ret")
            if (ret == null) {
                throw PrinterException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            } else if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * Remote function call
     * @param block Execute code block
     */
    @Throws(PrinterException::class)
    private fun <R> invokeRemoteService(block: (canvasPrinter: ICanvasPrinter) -> R): R {
        // Judging that remote service is not available
        if (canvasPrinter?.asBinder()?.isBinderAlive != true) {
            // The != true test covers both a null interface and a dead binder, since the safe-call
            // chain gives null in the first case. Liveness is checked only here, so a binder that
            // dies during the call surfaces as an exception in the catch below.
            throw PrinterException("Remote service is lost or disconnected!")
        }
        return try {
            block(canvasPrinter)
        } catch (e: PrinterException) {
            // PrinterExceptions thrown inside the block, including those built from null or
            // failing results, are rethrown unchanged so their error codes survive the generic
            // catch below.
            throw e
        } catch (e: Exception) {
            // Remote and runtime exceptions become a PrinterException without an explicit code,
            // and only the message is carried over. For example, a RemoteException with a null
            // message produces a PrinterException whose message is an empty string.
            throw PrinterException(e.message ?: "")
        }
    }
}
