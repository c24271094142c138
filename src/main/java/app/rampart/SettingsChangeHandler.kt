package app.rampart

import android.app.NotificationManager
import android.content.Context
import app.policy.settings.FeatureSettingsRepo
import app.rampart.prefs.PreferenceData2
import app.rampart.prefs.RampartSettingValue
import app.rampart.prefs.SettingKey
import com.samsung.android.rampart.data.SecurityLevel
import contract.ContextComparator
import kotlin.jvm.internal.FunctionReferenceImpl
import rampart.worker.TurnOnRampartWorker
import runner.TaskRunner

/**
 * 설정 변경 시 호출되는 함수 참조 (kind 값에 따라 대상 분기)
 */
class SettingsChangeHandler(
        arity: Int,
        boundReceiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        private val kind: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(oldValue: Any?, newValue: Any?): Any? {
        // kind decides how the arguments are cast. 0 and 1 send them to a ContextComparator
        // receiver, and any other value treats the receiver as BaseSettingDataManager.
        when (kind) {
            0 -> {
                val oldSettings = oldValue as RampartSettingValue
                val newSettings = newValue as RampartSettingValue
                return (receiver as ContextComparator).matches(oldSettings, newSettings)
            }
            1 -> {
                val oldSettings = oldValue as RampartSettingValue
                val newSettings = newValue as RampartSettingValue
                return (receiver as ContextComparator).matches(oldSettings, newSettings)
            }
            else -> {
                // Both arguments must be PreferenceData2 here, or the cast throws. The old entry's
                // key selects the branch.
                val oldEntry = oldValue as PreferenceData2<*>
                val newEntry = newValue as PreferenceData2<*>
                val manager = receiver as BaseSettingDataManager
                val key = oldEntry.dataKey
                // Keys are compared by identity, so they must be the shared SettingKey instances.
                if (key === SettingKey.MAIN_SWITCH_KEY) {
                    // Turning the main switch on shows the notification only when the reminder
                    // worker's conditions hold. Turning it off removes notification 2 only at
                    // ADVANCED level.
                    if (newEntry.currentUIState == true) {
                        TurnOnRampartWorker(manager.getContext()).doWork()
                    } else if (newEntry.currentUIState == false && manager.getSecurityLevel() === SecurityLevel.ADVANCED) {
                        val notificationManager = manager.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(2)
                    }
                } else if (key === SettingKey.SECURITY_LEVEL_KEY && newEntry.currentUIState === SecurityLevel.DEFAULT) {
                    // Moving back to DEFAULT level also removes notification 2.
                    val notificationManager = manager.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(2)
                }
                // Nothing is resynced or published unless developerOptionActive is true. The
                // notification changes above happen regardless.
                if (manager.developerOptionActive) {
                    // If the option is active but not enabled, settings are resynced through a
                    // background task. Otherwise the current value goes to observers directly.
                    if (!manager.developerOptionEnabled) {
                        /** 설정 재동기화 작업 실행 */
                        val syncTask = RefreshSettingsCoroutine(manager, null)
                        @Suppress("UNCHECKED_CAST")
                        TaskRunner.launch(syncTask as suspend (Unit) -> Any?, ProviderFactory(manager, 1))
                    } else {
                        /** 업데이트  설정 */
                        val updatedSettings = (manager.settingsRepo.value as FeatureSettingsRepo).loadSettingValue()
                        manager.notifyObservers(SettingDataManagerChangedArgs(updatedSettings))
                    }
                }
                return Unit
            }
        }
    }
}
