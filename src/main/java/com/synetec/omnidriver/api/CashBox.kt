/*
 * Declares cash drawer control: opening, voltage, control key and open state per index.
 */
package com.synetec.omnidriver.api

interface CashBox {

    fun openBox()

    fun openBox(index: Int)

    fun setVol(vol: Int)

    fun setCtrlKeyEnabled(enabled: Boolean)

    fun isOpened(index: Int): Boolean

}
