package com.synetec.omnidriver.api

/**
 * The FeliCa reader behind RFCardReader.getFelicaCardReader. The app uses none of its calls.
 */
interface FelicaCardReader
