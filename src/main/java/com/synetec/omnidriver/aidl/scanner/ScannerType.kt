/*
 * Integer codes that name the scanner source, numbered zero to three.
 */
package com.synetec.omnidriver.aidl.scanner

object ScannerType {
    const val SCANNER_FRONT_CAMERA = 0
    const val SCANNER_BACK_CAMERA = 1
    const val SCANNER_PROFESSIONAL = 2
    const val SCANNER_EXTRA_CAMERA = 3
}
