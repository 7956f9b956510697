/*
 * Holds the token and device view in volatile fields, so they last only as long as this object.
 */
package com.teltavel.core

/** In-memory DeviceStore. */
class MemoryDeviceStore(private val uuid: String = DeviceStore.newUuid()) : DeviceStore {
  @Volatile private var token: String? = null
  @Volatile private var device: DeviceView? = null

  /**
   * Same uuid on every call, fixed at construction.
   */
  override fun deviceUuid(): String = uuid
  override fun token(): String? = token
  override fun saveToken(token: String?) { this.token = token }
  override fun device(): DeviceView? = device
  override fun saveDevice(device: DeviceView?) { this.device = device }
}
