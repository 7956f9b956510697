package com.synetec.omnidriver.api

/**
 * The MIFARE reader behind RFCardReader.getMifareCardReader. The app uses none of its calls.
 */
interface MifareCardReader
