/*
 * Decides whether to post or cancel a notification that opens the strict protection screen, and
 * defines which settings changes count as a match. doWork reads the SIM and airplane-mode state
 * and loads settings through a FeatureSettingsRepo. That repo is built on first use with this
 * object as its ContextProvider. doWork then either posts the notification under TURN_ON_RAMPART
 * or cancels it. matches compares two RampartSettingValue snapshots and is true only for changes
 * that end with the ADVANCED security level in effect.
 */
package rampart.worker

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import com.samsung.android.rampart.R
import com.samsung.android.rampart.data.SecurityLevel
import contract.ContextComparator
import contract.ContextProvider
import app.popup.ServiceLocator
import app.rampart.prefs.RampartSettingValue
import app.rampart.prefs.SettingKey
import app.policy.settings.FeatureSettingsRepo
import util.NotificationHelper

internal class TurnOnRampartWorker(private val context: Context) : ContextComparator, ContextProvider {

    override fun getContext(): Context {
        return context
    }

    @SuppressLint("MissingPermission")
    fun doWork() {
        // True only when slots 0 and 1 both report SIM_STATE_ABSENT. If the telephony service is
        // unavailable, both sides are null, the comparisons are false, and the device is treated
        // as having a SIM.
        val isNoSim = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.getSimState(0) == TelephonyManager.SIM_STATE_ABSENT && (context.getSystemService(
            Context.TELEPHONY_SERVICE
        ) as? TelephonyManager)?.getSimState(1) == TelephonyManager.SIM_STATE_ABSENT
        val isAirPlaneModeOn =
            Settings.System.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1
        // settings and is2GBlocked feed only the log line; the condition below loads the settings
        // again.
        val settings = lazySettingsProvider.value.loadSettingValue()
        val is2GBlocked = settings.getPrefAs<Boolean>(SettingKey.BLOCK_2G_NETWORK).appliedState
        Log.println(
            Log.INFO,
            "rampart",
            "TurnOnRampartWorker: doWork, is2GBlocked=$is2GBlocked, isNoSim=$isNoSim, isAirPlaneModeOn=$isAirPlaneModeOn"
        )
        // Notify only when 2G networks are blocked, a SIM is present and airplane mode is off.
        if ((lazySettingsProvider.value).loadSettingValue()
                .getPrefAs<Boolean>(SettingKey.BLOCK_2G_NETWORK).appliedState && !isNoSim && !isAirPlaneModeOn
        ) {
            // replace any notification already posted under this id
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NotificationIds.TURN_ON_RAMPART)

            // Builds a launch intent that clears the existing task and starts the named activity
            // as its new root.
            val intent = Intent.makeRestartActivityTask(
                android.content.ComponentName(
                    "com.samsung.android.rampart",
                    "com.samsung.android.rampart.ui.StrictProtectionActivity"
                )
            )

            // With request code 0 and no update flag, an equal intent gets back the existing
            // PendingIntent. FLAG_IMMUTABLE stops receivers from filling in the intent.
            val onBoardingPendingInt = PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE, null
            )
            val title = context.resources.getString(R.string.title_notification_turn_on_rampart)
            val msg = context.resources.getString(R.string.body_notification_turn_on_rampart)
            // The id here matches the cancel above, so at most one such notification is shown.
            ServiceLocator.showNotification(this, title, msg, NotificationIds.TURN_ON_RAMPART, onBoardingPendingInt, true)

        } else {
            // Runs whenever the condition fails. A later doWork after 2G blocking is turned off,
            // both SIMs are removed or airplane mode is enabled clears a notification posted
            // earlier.
            NotificationHelper.cancel(context, NotificationIds.TURN_ON_RAMPART)
        }
    }


    /**
     * Built on first use.
     */
    val lazySettingsProvider: Lazy<FeatureSettingsRepo> =
        lazy { FeatureSettingsRepo.of(this) }

    /**
     * Example: old switch on at a level other than ADVANCED, new switch on at ADVANCED, gives true
     * by the first test. Old off and new on, both at ADVANCED, gives true by the second. Both on
     * at ADVANCED with no change gives false. Any case where the new level is not ADVANCED also
     * gives false.
     */
    override fun matches(oldSettingValue: RampartSettingValue, newSettingValue: RampartSettingValue): Boolean {
        val oldIsMainSwitchOn = oldSettingValue.getPrefAs<Boolean>(SettingKey.MAIN_SWITCH_KEY).appliedState
        val isMainSwitchOn = newSettingValue.getPrefAs<Boolean>(SettingKey.MAIN_SWITCH_KEY).appliedState
        val oldSecurityLevel = oldSettingValue.getPrefAs<SecurityLevel>(SettingKey.SECURITY_LEVEL_KEY).appliedState
        val securityLevel = newSettingValue.getPrefAs<SecurityLevel>(SettingKey.SECURITY_LEVEL_KEY).appliedState
        val securityLevelChanged = oldSecurityLevel != securityLevel && securityLevel == SecurityLevel.ADVANCED
        val mainSwitchToggled = oldIsMainSwitchOn != isMainSwitchOn && isMainSwitchOn && securityLevel == SecurityLevel.ADVANCED
        return securityLevelChanged || mainSwitchToggled

    }
}
