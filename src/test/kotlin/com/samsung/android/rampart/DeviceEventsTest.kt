/*
 * Checks how the app reacts to power, USB port and service-state broadcasts and to its reminder
 * alarm. The results are judged by notifications 1 and 2 and by the alarm it schedules. Each test
 * first sets the protection state and level through RampartManager.updateSettingData. broadcast
 * then sends an intent to the app's package and polls until the expected notification appears or
 * is gone. Setup overrides the keystore key-type property and runs onCreate again before every
 * test.
 */
package com.samsung.android.rampart

import action.SettingChangeHandler
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.hardware.usb.UsbManager
import android.hardware.usb.UsbPortStatus
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import app.rampart.DomainProvider
import app.rampart.UsbStatusManager
import app.settings.StrictProtectionViewModel
import com.samsung.android.rampart.data.SecurityLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import rampart.settings.RampartManager
import scheduler.AlarmScheduler

/** J17-J19: USB, charger and service-state broadcasts, and the reminder alarm, as the system delivers them. */
@RunWith(RobolectricTestRunner::class)
class DeviceEventsTest {
    private val app = RuntimeEnvironment.getApplication() as RampartApplication
    private val notifications = app.getSystemService(NotificationManager::class.java)

    @Before
    fun supportedDevice() {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        app.onCreate()
    }

    // Sends [intent] to the app's manifest receivers and waits (bounded) until [done] holds.
    private fun broadcast(intent: Intent, done: () -> Boolean) {
        app.sendBroadcast(intent.setPackage(app.packageName))
        // Each round idles the looper first and checks second, for up to 300 rounds of 10 ms.
        // broadcast returns nothing on timeout, so the assertion that follows is what reports a
        // miss.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * Returns null while no notification with this id is posted.
     */
    private fun posted(id: Int) = shadowOf(notifications).getNotification(id)

    // Through the pipeline as a receiver's handler calls it (a non-application context).
    private fun setProtection(on: Boolean, level: SecurityLevel) =
        RampartManager.updateSettingData(SettingChangeHandler(app.baseContext, 0), on, level, null, 4)

    /**
     * Only the data role varies between calls; the port stays upstream-facing with the sink power
     * role.
     */
    private fun portChanged(dataRole: Int) = Intent(UsbManager.ACTION_USB_PORT_CHANGED)
        .putExtra(UsbManager.EXTRA_PORT_STATUS, UsbPortStatus(UsbPortStatus.MODE_UFP, UsbPortStatus.POWER_ROLE_SINK, dataRole, 0, 0, 0))

    @Test
    fun usbConnectionPostsUsbLockedOnlyWhileUsbDataIsBlocked() {
        setProtection(true, SecurityLevel.ADVANCED)
        // A cable to a computer: the power broadcast, then the port change in device role.
        val usbStatus = DomainProvider.getDomain(DomainProvider.storage(), UsbStatusManager::class.java) as UsbStatusManager
        // Power-connected is delivered first, and the test waits until UsbStatusManager records
        // the connection. The port change that follows is then seen with that state.
        broadcast(Intent(Intent.ACTION_POWER_CONNECTED)) { usbStatus.wasConnected }
        // In device data role with the ADVANCED level, notification 1 must appear with the
        // usb_locked title.
        broadcast(portChanged(UsbPortStatus.DATA_ROLE_DEVICE)) { posted(1) != null }
        assertEquals(app.getString(R.string.usb_locked), posted(1)!!.extras.getString("android.title"))

        // Lowering the level to DEFAULT while protection stays on must make the same port change
        // remove notification 1.
        setProtection(true, SecurityLevel.DEFAULT)
        broadcast(portChanged(UsbPortStatus.DATA_ROLE_DEVICE)) { posted(1) == null }
        assertNull(posted(1))
    }

    @Test
    fun serviceStateChangeShowsTurnOnReminderOnlyWithSimAndNoAirplaneMode() {
        setProtection(true, SecurityLevel.ADVANCED)
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // One slot is ready and the other absent; one ready SIM is enough for the reminder to
        // show.
        telephony.setSimState(0, TelephonyManager.SIM_STATE_READY)
        telephony.setSimState(1, TelephonyManager.SIM_STATE_ABSENT)
        broadcast(Intent("com.samsung.intent.action.SEM_SERVICE_STATE_CHANGED")) { posted(2) != null }
        assertEquals(app.getString(R.string.title_notification_turn_on_rampart), posted(2)!!.extras.getString("android.title"))

        // Written through Settings.System as the worker reads it; a device redirects this moved key to Global both ways.
        Settings.System.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        // With airplane mode on, the same broadcast must take notification 2 away.
        broadcast(Intent("com.samsung.intent.action.SEM_SERVICE_STATE_CHANGED")) { posted(2) == null }
        assertNull(posted(2))
    }

    @Test
    fun levelTurnedAdvancedSchedulesReminderWhichPostsWhenItFires() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(0, TelephonyManager.SIM_STATE_READY)
        setProtection(true, SecurityLevel.DEFAULT)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Turning protection on at the DEFAULT level schedules no alarm.
        assertNull(alarms.nextScheduledAlarm)

        // The strict protection screen's view model is the setting change's pre-change check.
        RampartManager.updateSettingData(StrictProtectionViewModel(app), true, SecurityLevel.ADVANCED, null, 4)

        val alarm = alarms.nextScheduledAlarm
        assertNotNull(alarm)
        // The reminder waits for the alarm and is not posted when it is scheduled.
        assertNull(posted(2))
        // send fires the alarm's PendingIntent, and idle runs the component it reaches on the main
        // looper.
        alarm!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.title_notification_turn_on_rampart), posted(2)!!.extras.getString("android.title"))
        // After firing, AlarmScheduler finds no pending intent left for TURN_ON_RAMPART.
        assertNull(AlarmScheduler.getPendingIntent(DomainProvider(app, 0), AlarmScheduler.WorkType.TURN_ON_RAMPART, true))
    }
}
