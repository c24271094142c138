/*
 * Update manager whose every check is forced, with an optional Wi-Fi or cellular precondition.
 */
package app.settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.samsung.android.rampart.RampartApplication
import rampart.base.BaseUpdateManager
import rampart.base.FeatureToggles

class ForcedUpdateManager(application: RampartApplication) :
    BaseUpdateManager(application) {
    /**
     * Passes true regardless of force, so the base three-day interval never applies.
     */
    override fun checkForUpdate(force: Boolean): Boolean {
        return super.checkForUpdate(true)
    }

    /**
     * Returns false without checking when neither transport is present; otherwise forces a check
     * and returns true, discarding the base result that reports a running fetch.
     */
    fun checkNetworkAndUpdate(): Boolean {
        // 네트워크 상태 확인 및 업데이트 로직
        val connectivityManager =
            FeatureToggles.updateManager().host.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }

        if ((capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != true) &&
            (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) != true)) {
            return false
        }

        super.checkForUpdate(true)
        return true
    }

}
