package com.synetec.omnidriver.api

/**
 * Use value, not ordinal: FELICA has ordinal 2 but value 0x10.
 */
enum class PollMode(val value: Int) {
    POLL_CARD_MODE_VAS(0x02),

    POLL_CARD_MODE_VAS_TYPE(0x0c),

    POLL_CARD_MODE_FELICA(0x10),

    POLL_CARD_MODE_ULTRALIGHT(0x20),

    POLL_CARD_MODE_ALL(0x40);
}
