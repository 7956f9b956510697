/*
 * Declares a printer that builds a page from rendered text, images, QR codes, barcodes and shapes,
 * and then prints it. init takes the base layout options, and both startPrint forms report through
 * OnPrintListener, one of them with a count.
 */
package com.synetec.omnidriver.api

import android.graphics.Bitmap
import com.synetec.omnidriver.aidl.printer.BarcodeStyle
import com.synetec.omnidriver.aidl.printer.BaseOption
import com.synetec.omnidriver.aidl.printer.ImageStyle
import com.synetec.omnidriver.aidl.printer.QrCodeStyle
import com.synetec.omnidriver.aidl.printer.ShapeStyle
import com.synetec.omnidriver.aidl.printer.TextStyle

interface CanvasPrinter {

    fun init(options: BaseOption)

    fun openDevice(mode: Int = 0)

    fun closeDevice()

    fun renderText(text: String, style: TextStyle)

    fun renderImage(bitmap: Bitmap, style: ImageStyle)

    /**
     * The logo arrives as raw bytes, unlike renderImage, which takes a Bitmap.
     */
    fun renderQrCode(qrcode: String, logo: ByteArray, style: QrCodeStyle)

    fun renderBarCode(barcode: String, style: BarcodeStyle)

    fun renderShape(shape: ShapeStyle)

    fun startPrint(count: Int, listener: OnPrintListener)

    fun startPrint(listener: OnPrintListener)

    fun getStatus(): Int

    fun feedMark()

    fun getValidWidth(): Int
}
