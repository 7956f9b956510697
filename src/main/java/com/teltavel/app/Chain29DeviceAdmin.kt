/*
 * Declares a device-admin receiver that keeps all default DeviceAdminReceiver behaviour.
 */
package com.teltavel.app

import android.app.admin.DeviceAdminReceiver

class Chain29DeviceAdmin : DeviceAdminReceiver()
