/*
 * Runs alarm-triggered Rampart work. The receiver reads the scheduled work type from the intent
 * and asks AlarmScheduler for the matching pending intent. Only when both exist does it run
 * TurnOnRampartWorker synchronously on the receiver's thread and log any exception. The pending
 * intent is then cancelled whether the work succeeded or threw.
 */
package com.samsung.android.rampart.domain

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import contract.SerializableMarker
import app.rampart.DomainProvider
import app.logging.DebugLog
import scheduler.AlarmScheduler
import rampart.worker.TurnOnRampartWorker

class RampartWorkerManager {
    class RampartAlarmReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null context ends the receiver at once, before anything is logged or scheduled.
            val domainProvider = DomainProvider(context ?: return, 0)
            Log.println(Log.INFO, "rampart", "RampartAlarmReceiver: onReceive")
            // A missing extra, or one that is not a SerializableMarker, yields null and stops the
            // receiver without running the worker.
            val workType = intent?.getSerializableExtra(
                "worker_type", SerializableMarker::class.java
            ) ?: return
            Log.println(
                Log.INFO,
                "rampart",
                "RampartAlarmReceiver: Received worker type: ${TurnOnRampartWorker::class.java}"
            )
            // The worker runs only when the scheduler returns a pending intent for this work type;
            // a null result skips both the work and the cancel.
            AlarmScheduler.getPendingIntent(
                contextProvider = domainProvider,
                scheduleType = workType,
                onSchedule = true
            )?.let { pending: PendingIntent ->
                try {
                    TurnOnRampartWorker(context = context).doWork()
                } catch (e: Exception) {
                    Log.println(
                        Log.ERROR,
                        "rampart",
                        "RampartAlarmReceiver: ${e.message} ${e.stackTrace.joinToString("\n")}"
                    )
                } finally {
                    DebugLog.debugLog("RampartAlarmReceiver: cancel pending $workType")
                    // This sits in finally, so the pending intent is cancelled even when doWork
                    // throws.
                    pending.cancel()
                }
            }
        }
    }
}
