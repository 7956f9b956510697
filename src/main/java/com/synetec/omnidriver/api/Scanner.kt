/*
 * Declares a code scanner set up by init. startScan reports a ScanResult, an Int failure, a
 * timeout or a cancel through OnScanListener.
 */
package com.synetec.omnidriver.api

import android.os.Bundle
import com.synetec.omnidriver.aidl.scanner.ScanResult

interface Scanner {
    fun init(options: Bundle)

    fun startScan(options: Bundle, listener: OnScanListener)

    fun stopScan()

    fun exit()

    fun setConfig(configs: Bundle)

    fun getConfig(keys: List<String>):String


    interface OnScanListener {
        fun onSuccess(result: ScanResult)

        fun onFail(error: Int)

        fun onTimeout()

        fun onCancel()
    }
}
