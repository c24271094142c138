/*
 * Starts InternalEventHandlerActivity with each provider action, confirms the dialog it shows, and
 * checks the outcome: the main switch off, the store opened, or the activity finishing. The
 * activity keeps a shared instance. startAndConfirm expects it to be set, and the After step
 * expects it to be null again. So every test leaves its controller to be paused, stopped and
 * destroyed there.
 */
package com.samsung.android.rampart

import adapter.DomainAdapter
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.policy.settings.FeatureSettingsRepo
import app.rampart.prefs.SettingKey
import com.samsung.android.rampart.ui.InternalEventHandlerActivity
import control.updateSettingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemProperties

/** J10: the dialogs the provider (or the system) asks InternalEventHandlerActivity to show. */
@RunWith(RobolectricTestRunner::class)
class InternalEventDialogsTest {
    private val app = RuntimeEnvironment.getApplication() as RampartApplication
    /**
     * This stays null until startAndConfirm builds the activity; the ?. calls in destroy then skip
     * the teardown.
     */
    private var controller: ActivityController<InternalEventHandlerActivity>? = null

    @Before
    fun supportedDevice() {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        FeatureSettingsRepo.cachedSettingValue = null
        app.onCreate()
        // The permission is granted after the application restarts and before any activity is
        // built.
        shadowOf(app).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS")
    }

    // Once the activity is gone, the provider may open it again.
    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
        assertNull(InternalEventHandlerActivity.instance)
    }

    // Starts the activity as the provider does and clicks the shown dialog's positive button.
    private fun startAndConfirm(action: String): InternalEventHandlerActivity {
        val intent = Intent(app, InternalEventHandlerActivity::class.java).setAction("com.samsung.android.rampart.action.$action")
            .putExtra("rampart_is_from_main_setting_provider", true)
        controller = Robolectric.buildActivity(InternalEventHandlerActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // The activity sets instance to itself during setup.
        assertEquals(activity, InternalEventHandlerActivity.instance)
        assertFalse(activity.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun mainSwitch() = Settings.Secure.getInt(app.contentResolver, SettingKey.MAIN_SWITCH_KEY.settingName, -1)

    @Test
    fun confirmedTurnOffTurnsProtectionOffThroughTheProvider() {
        DomainAdapter(app, 0).updateSettingData(isEnable = true)
        assertEquals(1, mainSwitch())
        startAndConfirm("ACTION_AUTOBLOCKER_TURN_OFF_MAIN_SWITCH")
        // The provider applies the switch on a background thread: wait, bounded.
        repeat(300) { if (mainSwitch() != 0) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(0, mainSwitch())
    }

    @Test
    fun majorUpdateDialogOpensTheStore() {
        startAndConfirm("ACTION_AUTOBLOCKER_SHOW_MAJOR_UPDATE_DIALOG")
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link carries the app's own package name as its id.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), store.data)
    }

    @Test
    fun notSupportedDialogClosesTheTask() {
        // Confirming the not-supported dialog leaves the activity finishing.
        assertTrue(startAndConfirm("ACTION_AUTOBLOCKER_NOT_SUPPORT_DIALOG").isFinishing)
    }
}
