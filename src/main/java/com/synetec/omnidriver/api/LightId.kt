package com.synetec.omnidriver.api

/**
 * One light of the LED device, by the id the service uses.
 */
class LightId(val id: Int)
