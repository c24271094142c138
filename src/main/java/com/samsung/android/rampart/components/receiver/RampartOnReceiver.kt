/*
 * Receives broadcasts and hands only the MODE_ON_AUTOBLOCKER action to a new RampartIntentHandler
 * built from the context and 0. Any other action, or a null one, is only logged.
 */
package com.samsung.android.rampart.components.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.rampart.handler.RampartIntentHandler

class RampartOnReceiver : BroadcastReceiver() {
    @JvmField
    val tag = "RampartOnReceiver"
    override fun onReceive(context: Context, intent: Intent) {
        // An Exception raised while handling is logged here rather than propagated out of
        // onReceive.
        try {
            Log.d("rampart", tag + ": onReceive, action=" +
                (intent.action ?: ""))
            intent.action?.let { action ->
                if (action == "com.samsung.android.intent.action.MODE_ON_AUTOBLOCKER") {
                    RampartIntentHandler(context, 0).handleSafely(action)
                }
            }
        } catch (e: Exception) {
            Log.e("rampart", "Failed to handle an action, exception: ${e.message}")
        }
    }
}
