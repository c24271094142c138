package app.rampart

import android.app.NotificationManager
import android.content.Context
import app.rampart.prefs.RampartSettingValue
import app.rampart.prefs.SettingEntry
import app.rampart.prefs.SettingKey
import app.util.ConfigHelper
import async.RefreshJob
import async.ScopeOwner
import async.ScopeProvider
import com.samsung.android.rampart.data.SecurityLevel
import contract.SettingsChangeListener
import kotlin.jvm.internal.FunctionReferenceImpl
import task.TaskRunner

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

    override fun invoke(p0: Any?, p1: Any?): Any? {
        // kind decides how the arguments are cast. 0 and 1 send them to a SettingsChangeListener
        // receiver, and any other value treats the receiver as RampartSettingsManager.
        when (kind) {
            0 -> {
                val oldSettings = p0 as RampartSettingValue
                val newSettings = p1 as RampartSettingValue
                return (receiver as SettingsChangeListener).onSettingsChanged(oldSettings, newSettings)
            }
            1 -> {
                val oldSettings = p0 as RampartSettingValue
                val newSettings = p1 as RampartSettingValue
                return (receiver as SettingsChangeListener).onSettingsChanged(oldSettings, newSettings)
            }
            else -> {
                // Both arguments must be SettingEntry here, or the cast throws. The old entry's
                // key selects the branch.
                val oldEntry = p0 as SettingEntry
                val newEntry = p1 as SettingEntry
                val manager = receiver as RampartSettingsManager
                val key = oldEntry.key
                // Keys are compared by identity, so they must be the shared SettingKey instances.
                if (key === SettingKey.MAIN_SWITCH_KEY) {
                    // Turning the main switch on shows the notification only when ConfigHelper
                    // allows it. Turning it off removes notification 2 only at ADVANCED level.
                    if (newEntry.value == true && ConfigHelper.shouldShowNotification(manager.getContext())) {
                        ConfigHelper.showNotification(manager.getContext())
                    } else if (newEntry.value == false && manager.getSecurityLevel() === SecurityLevel.ADVANCED) {
                        val notificationManager = manager.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(2)
                    }
                } else if (key === SettingKey.SECURITY_LEVEL_KEY && newEntry.value === SecurityLevel.DEFAULT) {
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
                        val taskRunner = ScopeProvider.get()
                        val syncTask = SettingsSyncTask(manager, null)
                        val refreshJob = RefreshJob(taskRunner, syncTask, null)
                        val scopeOwner = taskRunner.scope as ScopeOwner
                        TaskRunner.run(TaskRunner(scopeOwner, refreshJob), null, null, null, 0L, SettingsSyncCallback(manager, 1), 127)
                    } else {
                        /** 업데이트  설정 */
                        val updatedSettings = manager.domainState.value.loadSettingValue()
                        manager.notifyObservers(SettingDataManagerChangedArgs(updatedSettings))
                    }
                }
                return Unit
            }
        }
    }
}
