package com.synetec.omnidriver.api

/**
 * Which version Base.getVersion reports, by the code the service uses.
 */
class VersionType(val value: Int)
