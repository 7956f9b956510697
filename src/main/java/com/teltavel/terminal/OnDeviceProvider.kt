package com.teltavel.terminal

/**
 * PaymentBridge turns any exception thrown by startSale into an Unknown outcome for the request.
 */
interface OnDeviceProvider {
    val vendor: Vendor

    fun isInstalled(): Boolean

    /**
     * Hand the sale to the vendor app.
     *
     * [onOutcome] receives the vendor's answer for the request.
     */
    fun startSale(request: SaleRequest, onOutcome: (TerminalOutcome) -> Unit)
}
