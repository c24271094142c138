/*
 * Picks the identifier reported for this device: the android_id from Settings.Secure by default,
 * or the synchronizer's OAID when a synchronizer is given, the Samsung device ID service package
 * is installed, the SIM's country code is 460 or 461 and the OAID is not empty.
 */
package device

import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import app.rampart.OaIdSynchronizer
import app.rampart.RampartUpdateManager
import app.popup.ActivityLauncher
import java.io.File

object DeviceIdHelper {

    val obbTestPath: String = Environment.getExternalStorageDirectory().path +
            File.separator + "android/obb/go_to_andromeda.test"

    suspend fun resolveDeviceId(updateManager: RampartUpdateManager, synchronizer: OaIdSynchronizer?): String {
        if (synchronizer == null) {
            return Settings.Secure.getString(updateManager.host.context.contentResolver, "android_id")
        }

        if (!ActivityLauncher.isPackageInstalled(updateManager, "com.samsung.android.deviceidservice")) {
            return Settings.Secure.getString(updateManager.host.context.contentResolver, "android_id")
        }

        val tm = updateManager.host.context.getSystemService("phone") as? TelephonyManager
        // simOperator starts with the three-digit country code, so "46001" gives "460"; a shorter
        // or missing value gives "" and ends in android_id.
        val mcc = tm?.simOperator?.let { if (it.length >= 3) it.substring(0, 3) else "" } ?: ""

        // The OAID is only used for SIM operators with mobile country code 460 or 461
        if ("460" == mcc || "461" == mcc) {
            // Suspends until any pending retrieval job ends, so oaId is read only after that job
            // has finished.
            if (synchronizer.enabled) {
                val job = synchronizer.retrieveJob
                if (job != null) {
                    job.join()
                }
            }
            if (synchronizer.oaId.isEmpty()) {
                return Settings.Secure.getString(updateManager.host.context.contentResolver, "android_id")
            } else {
                return synchronizer.oaId
            }
        } else {
            return Settings.Secure.getString(updateManager.host.context.contentResolver, "android_id")
        }
    }
}
