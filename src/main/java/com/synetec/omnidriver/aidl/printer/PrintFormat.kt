package com.synetec.omnidriver.aidl.printer

/**
 * Print format keys and their values for the printer.
 */
object PrintFormat {
    const val FORMAT_MOREDATAPROC: Int = 2048
    const val FORMAT_PRINTER_SIZE: Int = 24576
    const val FORMAT_ZEROSPECSET: Int = 16384
    /**
     * Keys and values are plain Int, so the type cannot stop a value being passed as a key.
     */
    const val VALUE_MOREDATAPROC_PRNONELINE: Int = 18432
    const val VALUE_MOREDATAPROC_PRNTOEND: Int = 18433
    const val VALUE_ZEROSPECSET_DEFAULTZERO: Int = 0
    const val VALUE_ZEROSPECSET_SPECIALZERO: Int = 1
}
