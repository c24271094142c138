/*
 * Delivers the broadcasts that the app's manifest receivers handle and checks what they leave
 * behind: Settings.Secure values, a component's enabled state, started services, sent broadcasts
 * and log lines. Before each test the setup overrides the keystore key-type property, clears the
 * shared caches in FeatureSettingsRepo and runs the application's onCreate again, so no cached
 * value from an earlier test is carried over. send addresses an intent to the app's own package
 * and drains the main looper. waitFor then polls for results that the pipeline may write from a
 * background thread.
 */
package com.samsung.android.rampart

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import app.policy.settings.FeatureSettingsRepo
import app.preference.MiscWrapper
import app.rampart.prefs.MiscKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemProperties
import rampart.settings.RampartManager

/** J12-J16: broadcasts the system sends to the manifest's receivers. */
@RunWith(RobolectricTestRunner::class)
class BroadcastJobsTest {
    private val app = RuntimeEnvironment.getApplication() as RampartApplication
    private val resolver = app.contentResolver

    @Before
    fun supportedDevice() {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        // Both caches are cleared before onCreate so that the restarted application reads its
        // settings again instead of reusing values that an earlier test in the same JVM cached.
        FeatureSettingsRepo.cachedSettingValue = null
        FeatureSettingsRepo.cachedSnapshot = null
        app.onCreate()
    }

    private fun send(action: String) {
        // setPackage limits delivery to this app's receivers, and idle runs the work they queued
        // on the main looper before send returns.
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A default of -1 marks a key that was never written, which keeps it apart from both 0 and 1
     * in the assertions.
     */
    private fun secure(name: String) = Settings.Secure.getInt(resolver, name, -1)

    // The pipeline may finish on a background thread: wait, bounded, for the result to show.
    private fun waitFor(done: () -> Boolean): Boolean {
        // The loop makes up to 300 tries 10 ms apart, about three seconds. done is checked before
        // each sleep so that a result already present costs no wait, and it is checked once more
        // after the last idle.
        repeat(300) {
            if (done()) return true
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return done()
    }

    private fun turnOn() {
        send("com.samsung.android.intent.action.MODE_ON_AUTOBLOCKER")
        // This is the precondition for j12 and j14: the test fails here unless the switch reaches
        // 1.
        assertTrue(waitFor { secure("rampart_main_switch") == 1 })
    }

    @Test
    fun j12OnThenReset() {
        turnOn()
        assertEquals(0, secure("rampart_is_reset_by_at_command"))
        assertEquals(1, secure("rampart_block_unauthorized_src_apps"))
        assertEquals(1, secure("rampart_blocked_at_cmd"))

        // The reset must clear the switch and both blocking keys, and it must set the reset flag,
        // which read 0 after turning on.
        send("com.samsung.android.intent.action.MODE_RESET_AUTOBLOCKER")
        assertTrue(waitFor { secure("rampart_main_switch") == 0 })
        assertEquals(1, secure("rampart_is_reset_by_at_command"))
        assertEquals(0, secure("rampart_block_unauthorized_src_apps"))
        assertEquals(0, secure("rampart_blocked_at_cmd"))
    }

    @Test
    fun j13LockedBootEnablesAliasClearsStaleByteAndSendsTips() {
        // A trust-storage value of 1 is stored first, so the assertion after the locked boot shows
        // that the boot cleared it to 0.
        RampartManager.setTrustStorageInt(1)
        Settings.Secure.putInt(resolver, "rampart_boot_complete_count", 10)
        val tips = PackageInfo().apply {
            packageName = "com.samsung.android.app.tips"
            requestedPermissions = arrayOf("android.permission.POST_NOTIFICATIONS")
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
        }
        // The shadow package manager now knows this package with a granted notification
        // permission. The boot handler is expected to start its TipsIntentService.
        shadowOf(app.packageManager).installPackage(tips)

        send(Intent.ACTION_LOCKED_BOOT_COMPLETED)

        val alias = ComponentName(app, "com.samsung.android.rampart.ui.PhoneMainSettingActivityAlias")
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(alias))
        assertEquals(0, RampartManager.readTrustStorageInt())
        // nextStartedService removes and returns the earliest service start the shadow recorded,
        // so this checks the first start the handler made.
        val started = shadowOf(app).nextStartedService
        assertEquals("com.samsung.android.app.tips.TipsIntentService", started.component?.className)
        assertEquals("SECU_0001", started.getStringExtra("tips_extras2"))
        assertEquals(1, secure("rampart_is_tips_noti_notified"))
    }

    @Test
    fun j14MaintenanceModeTurnsOffAndRespondsThenBootRestores() {
        turnOn()

        send("com.samsung.android.intent.action.NOTIFY_PREPROCESSING_MAINTENANCE_MODE")
        // There is no waitFor here: the maintenance switch-off must already be stored once send
        // has idled the looper.
        assertEquals(0, secure("rampart_main_switch"))
        assertEquals(1, secure("rampart_is_maintenance_mode_turn_off_rampart"))
        send("com.samsung.android.intent.action.NOTIFY_POSTPROCESSING_MAINTENANCE_MODE")
        // broadcastIntents records every broadcast sent from the app, including the test's own, so
        // membership is checked instead of position.
        val sent = shadowOf(app).broadcastIntents.map { it.action }
        assertTrue(sent.contains("com.samsung.android.intent.action.RESPONSE_PREPROCESSING_MAINTENANCE_MODE"))
        assertTrue(sent.contains("com.samsung.android.intent.action.RESPONSE_POSTPROCESSING_MAINTENANCE_MODE"))

        FeatureSettingsRepo.cachedSettingValue = null // the device restarts
        send(Intent.ACTION_LOCKED_BOOT_COMPLETED)
        // After the simulated restart, the boot must bring the switch back to 1 and clear the
        // maintenance flag.
        assertTrue(waitFor { secure("rampart_main_switch") == 1 })
        assertEquals(0, secure("rampart_is_maintenance_mode_turn_off_rampart"))
    }

    @Test
    fun j15SetupWizardCompleteAppliesSuwChoice() {
        // The setup wizard choice is written to Settings.System, not Secure; the completion
        // broadcast must carry it over to the main switch.
        Settings.System.putInt(resolver, "rampart_suw_main_on", 1)

        send("com.sec.android.app.setupwizard.SETUPWIZARD_COMPLETE")

        assertTrue(waitFor { secure("rampart_main_switch") == 1 })
    }

    @Test
    fun j16PackageReplacedLogsVersionCodes() {
        // This stores the previous version code in the misc settings, where the package-replaced
        // handler reads it.
        MiscWrapper(app).setMiscValue(MiscKey.RAMPART_CURRENT_VERSION_CODE, "120200000")

        send(Intent.ACTION_MY_PACKAGE_REPLACED)

        // ShadowLog keeps every log call made in this test, so any() finds the handler's exact
        // line wherever it falls.
        assertTrue(ShadowLog.getLogs().any {
            it.msg == "MyPackageReplaceIntentHandler execute: android.intent.action.MY_PACKAGE_REPLACED previous=120200000 current=120300001"
        })
    }
}
