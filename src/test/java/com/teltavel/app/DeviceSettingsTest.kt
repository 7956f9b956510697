package com.teltavel.app

import com.teltavel.core.Flavor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest {
    @Test fun defaultsComeFromResourcesAndFlavorUntilSetThenPersist() {
        val app = RuntimeEnvironment.getApplication() as Chain29App
        val printDefault = app.resources.getBoolean(R.bool.print_agent_enabled)
        val admin = DeviceSettings(app, Flavor.ADMIN)
        assertEquals(listOf(printDefault, true, -1, false), listOf(admin.printAgentOn, admin.startAtBoot, admin.alertVolume, admin.dedicated))
        assertEquals(true, app.settings.dedicated) // the kiosk flavor is a dedicated device

        app.settings.apply { printAgentOn = !printDefault; startAtBoot = false; alertVolume = 40; dedicated = false }
        val again = DeviceSettings(app, app.config.flavor)
        assertEquals(listOf(!printDefault, false, 40, false), listOf(again.printAgentOn, again.startAtBoot, again.alertVolume, again.dedicated))
    }
}
