/*
 * Looks up the system OEM lock service at most once, then reads or clears the user-level
 * permission for OEM unlocking; with no service, reads return false and writes do nothing.
 */
package cyrivan

import android.content.Context
import android.service.oemlock.OemLockManager

object CyriVanHelper {

    var cyriVanManager: OemLockManager? = null

    var initialized: Boolean = false

    fun ensureInitialized(context: Context) {
        if (initialized) return

        var manager: OemLockManager? = null
        try {
            manager = context.getSystemService("oem_lock") as OemLockManager
        } catch (_: Exception) {
        }

        cyriVanManager = manager
        // Set even when the lookup failed, so a missing service is never looked up again.
        initialized = true
    }

    fun isOemUnlockAllowed(context: Context): Boolean {
        ensureInitialized(context)
        return cyriVanManager?.isOemUnlockAllowedByUser ?: false
    }

    fun disallowOemUnlock(context: Context) {
        ensureInitialized(context)
        cyriVanManager?.isOemUnlockAllowedByUser = false
    }
}
