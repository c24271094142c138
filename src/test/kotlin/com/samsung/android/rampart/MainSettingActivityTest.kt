/*
 * Exercises the main screen's switch and its confirm dialog, the Contact us menu item, and the
 * activity the Settings app opens, which forwards to the main screen. openScreen sets the keystore
 * key-type, runs onCreate again and grants the overlay permission, in that order, before it builds
 * the activity. mainSwitchStoredAs polls Settings.Secure, because the switch value is stored only
 * after the main looper has run.
 */
package com.samsung.android.rampart

import android.Manifest
import android.app.AlarmManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.provider.Settings
import app.rampart.prefs.SettingKey
import com.samsung.android.rampart.ui.MainSettingActivity
import com.samsung.android.rampart.ui.SettingsEventHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemProperties

/** J2 and J3: the main screen (switch on, off through the confirm dialog, "Contact us"); the Settings app's entry to it. */
@RunWith(RobolectricTestRunner::class)
class MainSettingActivityTest {
    private val app = RuntimeEnvironment.getApplication() as RampartApplication

    private fun openScreen(): MainSettingActivity {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        app.onCreate()
        // Granted at install on a device (a normal permission the manifest declares).
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS)
        return Robolectric.buildActivity(MainSettingActivity::class.java).setup().get()
    }

    private fun mainSwitchStoredAs(value: Int): Boolean {
        // The loop runs up to 300 rounds of 10 ms, about three seconds. A missing key reads as 0,
        // so waiting for 0 cannot tell a stored 0 from an unset key.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (Settings.Secure.getInt(app.contentResolver, SettingKey.MAIN_SWITCH_KEY.settingName, 0) == value) return true
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun switchBarTurnsProtectionOnAndTheConfirmDialogTurnsItOff() {
        val activity = openScreen()
        // Opening the screen arms no reminder: only the level turned to ADVANCED does.
        assertNull(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)

        // Clicking the switch must store 1 and leave the view checked.
        activity.mainToggleView.mMainSwitch.performClick()
        assertTrue(mainSwitchStoredAs(1))
        // The view's checked state must match the stored value.
        assertTrue(activity.mainToggleView.checked)

        // No secure lock screen here, so the alert button asks for confirmation instead of biometrics.
        activity.mainToggleView.mAlertButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(mainSwitchStoredAs(0))
    }

    @Test
    fun contactUsStartsTheFeedbackApp() {
        val contactUs = Intent(Intent.ACTION_VIEW, Uri.parse("voc://view/contactUs"))
        // Registering an activity for the voc link gives the menu's intent a handler on this
        // simulated device.
        shadowOf(app.packageManager).addResolveInfoForIntent(contactUs, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "feedback.app"; name = "Feedback" }
        })
        val activity = openScreen()

        shadowOf(activity).clickMenuItem(R.id.menu_contact_us)

        // The shadow records the activity that the menu item started from this screen.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("voc://view/contactUs", started.dataString)
        // The extra names the app's own package.
        assertEquals(app.packageName, started.getStringExtra("packageName"))
    }

    @Test
    fun settingsEntryForwardsToTheMainScreen() {
        // The from_settings extra marks the start as coming from the Settings app.
        val intent = Intent().putExtra("from_settings", true)
        val activity = Robolectric.buildActivity(SettingsEventHandlerActivity::class.java, intent).setup().get()

        assertEquals(MainSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The entry activity starts the main screen and finishes itself during setup.
        assertTrue(activity.isFinishing)
    }
}
