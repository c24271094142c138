package com.samsung.android.rampart

import android.app.NotificationManager
import android.provider.Settings
import app.preference.MiscWrapper
import app.rampart.prefs.MiscKey
import app.rampart.prefs.SettingKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemProperties
import rampart.settings.RampartManager

/** J1: the app start, through the RampartApplication that Robolectric builds from the manifest. */
@RunWith(RobolectricTestRunner::class)
class RampartApplicationTest {
    private val app = RuntimeEnvironment.getApplication() as RampartApplication
    private val notifications = app.getSystemService(NotificationManager::class.java)

    @Test
    fun unsupportedDeviceGetsNoChannels() {
        // The host has no SAK keystore, so the code's own check says unsupported.
        assertNull(notifications.getNotificationChannel("rampart_notification_channel"))
        assertNull(notifications.getNotificationChannel("head_up_rampart_notification_channel"))
    }

    @Test
    fun supportedDeviceMigratesOldDataAndCreatesChannels() {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        ShadowSystemProperties.override("init.svc.kumihodecoder", "running")
        MiscWrapper(app).setMiscValue(MiscKey.RAMPART_CURRENT_VERSION_CODE, "100000000")

        app.onCreate()

        assertEquals("120300001", MiscWrapper(app).getMiscValue(MiscKey.RAMPART_CURRENT_VERSION_CODE))
        assertEquals(1, RampartManager.readTrustStorageInt())
        assertEquals(1, Settings.Secure.getInt(app.contentResolver, SettingKey.ENABLE_MESSAGE_GUARD_KEY.settingName))
        // The main switch was never stored as on, so the recorded UI state is on (the code inverts it).
        assertEquals("1", MiscWrapper(app).getMiscValue(MiscKey.MAIN_SWITCH_PREVIOUS_UI_STATE))
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications.getNotificationChannel("rampart_notification_channel").importance)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("head_up_rampart_notification_channel").importance)
    }
}
