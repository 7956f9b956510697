package com.teltavel.terminal

/** The supported payment vendors. */
enum class Vendor(val id: String) {
    /**
     * Keep each id unique so a string maps back to one vendor.
     */
    DEJAVOO("dejavoo"),
    IPOSPAYS("ipospays"),
    VALOR("valor"),
}
