package scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.logging.DebugLog
import app.rampart.DomainProvider
import com.samsung.android.rampart.domain.RampartWorkerManager
import contract.ContextProvider
import contract.SerializableMarker

/**
 * The app's alarms: each work type gets one alarm on AlarmManager whose broadcast reaches
 * RampartAlarmReceiver with the type in the "worker_type" extra.
 */
object AlarmScheduler {
    /** The work an alarm runs; RampartAlarmReceiver runs TurnOnRampartWorker for it. */
    enum class WorkType : SerializableMarker {
        TURN_ON_RAMPART
    }

    // How long after scheduling the reminder check runs.
    private const val DELAY_MILLIS = AlarmManager.INTERVAL_DAY

    /**
     * The alarm's pending intent for [scheduleType]. With [onSchedule] (the alarm has fired) only an
     * existing one is returned, null when the alarm was cancelled; otherwise it is created.
     */
    @JvmStatic
    fun getPendingIntent(contextProvider: ContextProvider, scheduleType: SerializableMarker, onSchedule: Boolean): PendingIntent? {
        val context = contextProvider.getContext()
        val intent = Intent(context, RampartWorkerManager.RampartAlarmReceiver::class.java)
            .putExtra("worker_type", scheduleType)
        val flags = PendingIntent.FLAG_IMMUTABLE or
            if (onSchedule) PendingIntent.FLAG_NO_CREATE else PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getBroadcast(context, (scheduleType as Enum<*>).ordinal, intent, flags)
    }

    /** Creates the pending intent of every work type that has none yet. */
    @JvmStatic
    fun registerAlarms(context: Context) {
        val domainProvider = DomainProvider(context, 0)
        for (type in WorkType.values()) {
            if (getPendingIntent(domainProvider, type, true) == null) {
                getPendingIntent(domainProvider, type, false)
            }
        }
    }

    /** Sets the alarm of every work type, replacing an alarm already set for it. */
    @JvmStatic
    fun scheduleAlarms(context: Context) {
        val domainProvider = DomainProvider(context, 0)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (type in WorkType.values()) {
            val pending = getPendingIntent(domainProvider, type, false) ?: continue
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY_MILLIS, pending)
            DebugLog.debugLog("AlarmScheduler: scheduleAlarms: $type")
        }
    }
}
