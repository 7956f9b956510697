/*
 * Holds the integer codes that name barcode types for the printer, as compile-time Int constants
 * with no methods or state; callers pass these numbers wherever a barcode type is expected.
 */
package com.synetec.omnidriver.aidl.printer

/**
 * Barcode type codes for the printer.
 */
object BarcodeFormat {
    /**
     * Constants are listed by name, not by value; codes 0 through 16 run without gaps from AZTEC
     * to MAXICODE, so check the whole list for clashes before adding a value.
     */
    const val AZTEC: Int = 0
    const val CODABAR: Int = 1
    /**
     * CODETYPE_ codes are sparse, from 18 (CODETYPE_MATRIX25) to 83 (CODETYPE_MICRE13B), with gaps
     * such as 22, 23 and 27.
     */
    const val CODETYPE_AUSTRALIAN_POSTAL: Int = 62
    const val CODETYPE_C11: Int = 19
    const val CODETYPE_CHINESE25: Int = 70
    const val CODETYPE_CODABLOCK_A: Int = 41
    const val CODETYPE_CODABLOCK_F: Int = 42
    const val CODETYPE_CODE32: Int = 66
    const val CODETYPE_COMPOSITE: Int = 69
    const val CODETYPE_COMPOSITECCAB: Int = 73
    const val CODETYPE_COMPOSITECCC: Int = 72
    const val CODETYPE_COMPOSITETLC: Int = 71
    const val CODETYPE_DOTCODE: Int = 65
    const val CODETYPE_DTLOGC25: Int = 29
    const val CODETYPE_GDM: Int = 78
    const val CODETYPE_GRIDMATRIX: Int = 79
    const val CODETYPE_GS1QR: Int = 80
    const val CODETYPE_HX: Int = 39
    const val CODETYPE_IDSTL25: Int = 26
    const val CODETYPE_ISBN: Int = 61
    const val CODETYPE_ISBT_128: Int = 64
    const val CODETYPE_ISSNL: Int = 60
    const val CODETYPE_JAPANPOST: Int = 74
    const val CODETYPE_KR_POST: Int = 51
    const val CODETYPE_MATRIX25: Int = 18
    const val CODETYPE_MICRE13B: Int = 83
    const val CODETYPE_MSI: Int = 24
    const val CODETYPE_M_PDF: Int = 35
    const val CODETYPE_M_QR: Int = 36
    const val CODETYPE_NEC25: Int = 67
    const val CODETYPE_NETHERLANDSKIX: Int = 76
    const val CODETYPE_NL128: Int = 20
    const val CODETYPE_OCRA: Int = 81
    const val CODETYPE_OCRB: Int = 82
    const val CODETYPE_RSS_LIM: Int = 21
    const val CODETYPE_STD25: Int = 25
    const val CODETYPE_TELEPEN: Int = 68
    const val CODETYPE_UKPOSTAL: Int = 75
    const val CODETYPE_USPS4CB: Int = 77
    /**
     * As const val, each use is inlined at compile time, so changing a value means rebuilding the
     * code that uses it.
     */
    const val CODE_128: Int = 4
    const val CODE_39: Int = 2
    const val CODE_93: Int = 3
    const val DATA_MATRIX: Int = 5
    const val EAN_13: Int = 7
    const val EAN_8: Int = 6
    const val ITF: Int = 8
    const val MAXICODE: Int = 16
    const val PDF_417: Int = 9
    const val QR_CODE: Int = 15
    const val RSS_14: Int = 10
    const val RSS_EXPANDED: Int = 11
    /**
     * 17 is the one value between the 0 to 16 run and the CODETYPE_ codes, which start at 18.
     */
    const val SET_CODETYPE_EAN128: Int = 17
    const val UPC_A: Int = 12
    const val UPC_E: Int = 13
    const val UPC_EAN_EXTENSION: Int = 14
}
