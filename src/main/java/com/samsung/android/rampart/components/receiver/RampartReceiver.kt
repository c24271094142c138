/*
 * Open base receiver that logs each broadcast and passes a non-null action to whatever handler
 * RampartManager.createActionHandler builds from the context and intent. Because onReceive is
 * final, subclasses cannot change this dispatch.
 */
package com.samsung.android.rampart.components.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import rampart.settings.RampartManager

open class RampartReceiver : BroadcastReceiver() {
    @JvmField
    val tag = "RampartReceiver"
    @JvmField
    val manager = RampartManager()

    final override fun onReceive(context: Context, intent: Intent) {
        try {
            Log.d("rampart", tag + ": onReceive, action=" +
                (intent.action ?: ""))
            // When createActionHandler returns null, the broadcast is logged and nothing else
            // happens.
            intent.action?.let { action ->
                RampartManager.createActionHandler(context, intent)?.handleSafely(action)
            }
        } catch (e: Exception) {
            Log.e("rampart", "Failed to handle an action, exception: ${e.message}")
        }
    }
}
