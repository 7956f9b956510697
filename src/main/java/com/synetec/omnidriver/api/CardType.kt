package com.synetec.omnidriver.api

/**
 * Contactless card types; value is the code the service uses (see RFCardReaderProxy.ofCardType).
 */
enum class CardType(val value: Int) {
    S50_CARD(0),

    S70_CARD(1),

    PRO_CARD(2),

    S50_PRO_CARD(3),

    S70_PRO_CARD(4),

    TYPEB_CARD(5),

    VAS_CARD(6),

    FELICA_CARD(7),

    ULTRALIGHT(8);
}
