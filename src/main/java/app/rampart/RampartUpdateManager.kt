/*
 * Asks a remote update endpoint whether a newer build of this app exists and reduces the answer to
 * an UpdateState. requestUpdate first requires a Wi-Fi or cellular transport. It then builds a
 * query URL from the installed version, device model, SIM operator, sales code, SDK level, ABI, a
 * resolved device id, the account country and a QA flag file, awaits the API call and passes the
 * response to parseResponse. For the success codes, parseResponse stores the result code and
 * remote version in the lazily created UpdateCache through saveResponse. getCachedStatus later
 * reads that cache to answer without a network call.
 */
package app.rampart

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.util.Log
import app.logging.DebugLog
import app.policy.settings.FeatureSettingsRepo
import app.policy.settings.UpdateCache
import rampart.settings.RampartManager
import app.rampart.prefs.UpdateResponseData
import app.rampart.prefs.UpdateState
import com.samsung.android.rampart.data.retrofit.UpdateCheckResponse
import contract.ContextProvider
import contract.ExtendedCallbacks
import device.DeviceIdHelper
import device.NetworkConfig
import device.DeviceConfigUtil.getModel
import device.DeviceConfigUtil.getOneUiVersion
import device.DeviceConfigUtil.getSalesCode
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import platform.SystemProperties
import retrofit2.await

class RampartUpdateManager : BaseDomainManager(), ExtendedCallbacks, ContextProvider {

    /**
     * The UpdateCache is built on the first cache.value access, so host.context must be usable by
     * then; getCache, saveResponse and getCachedStatus all share this one instance.
     */
    @JvmField
    val cache = lazy { UpdateCache(host.context) }
    @JvmField
    val settingsRepo = lazy { FeatureSettingsRepo.of(this) }

    companion object {
        /**
         * Assigned only in start(), so it stays null until start has run.
         */
        @JvmField
        var instance: RampartUpdateManager? = null
    }

    @JvmField
    var api: Job? = null

    fun getCache(): UpdateCache = cache.value

    suspend fun requestUpdate(oaIdSynchronizer: OaIdSynchronizer, accountHelper: SamsungAccountHelper): UpdateState {
        // Check network connectivity
        val cm = host.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetwork
        // Capabilities may be null, and comparing with == true turns that case into false instead
        // of a null.
        val isWifi = activeNetwork != null &&
                cm.getNetworkCapabilities(activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        if (isWifi) {
            Log.i("rampart", "RampartUpdateManager: Wifi connected")
        } else {
            val cmMobile = host.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkMobile = cmMobile.activeNetwork
            val isMobile = activeNetworkMobile != null &&
                    cmMobile.getNetworkCapabilities(activeNetworkMobile)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            if (isMobile) {
                Log.i("rampart", "RampartUpdateManager: Mobile network connected")
            } else {
                Log.e("rampart", "RampartUpdateManager: Connection failed")
                // Any other network, for example one with neither Wi-Fi nor cellular transport, or
                // no active network at all, ends the check here before a request is built.
                return UpdateState.NET_ERROR
            }
        }

        val packageName = host.context.packageName
        // Falls back to 0 when the package manager or the package info is null.
        val versionCode = host.context.packageManager?.getPackageInfo(packageName, 0)?.longVersionCode ?: 0L

        val model = getModel(this)
        // Only the first occurrence of the marker is removed, and a model string without the
        // marker is sent unchanged.
        val modelId = if (model.contains("SAMSUNG-")) {
            Pattern.compile("SAMSUNG-").matcher(model).replaceFirst("")
        } else {
            model
        }

        val telephonyManager = host.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        // The system property's value is parsed as an integer, and "34" is used as the default
        // when the property is empty.
        val sdkVersion = SystemProperties.get("ro.build.version.sdk", "34").toInt()
        Log.i("rampart", "DeviceConfigUtil: sdkVersion=$sdkVersion")

        // Resolve ABI type inline
        val cpuAbi64 = SystemProperties.get("ro.product.cpu.abilist64", "")
        // A non-empty 64-bit ABI list wins even when a 32-bit list also exists; "ex" is sent only
        // when both lists are empty.
        val abiType = when {
            cpuAbi64 != "" -> "64"
            SystemProperties.get("ro.product.cpu.abilist32", "") != "" -> "32"
            else -> "ex"
        }

        // simOperator is split as MCC plus MNC, so "310260" gives mcc "310" and mnc "260"; a
        // shorter operator string or a missing TelephonyManager gives empty values. systemId is
        // wall time minus elapsed realtime, the boot instant in epoch milliseconds, so 1,000,000
        // minus 200,000 gives 800,000.
        val builder = Uri.parse("stub/stubUpdateCheck.as").buildUpon()
            .appendQueryParameter("appId", host.context.packageName)
            .appendQueryParameter("callerId", host.context.packageName)
            .appendQueryParameter("versionCode", versionCode.toString())
            .appendQueryParameter("deviceId", modelId)
            .appendQueryParameter("mcc", telephonyManager?.simOperator?.let { if (it.length >= 3) it.substring(0, 3) else "" } ?: "")
            .appendQueryParameter("mnc", telephonyManager?.simOperator?.let { if (it.length > 3) it.substring(3) else "" } ?: "")
            .appendQueryParameter("csc", getSalesCode(this))
            .appendQueryParameter("sdkVer", sdkVersion.toString())
            .appendQueryParameter("systemId", (System.currentTimeMillis() - SystemClock.elapsedRealtime()).toString())
            .appendQueryParameter("abiType", abiType)

        val extuk = DeviceIdHelper.resolveDeviceId(this, oaIdSynchronizer)
        builder.appendQueryParameter("extuk", extuk)
            .appendQueryParameter("oneUiVersion", getOneUiVersion(this).toString())

        val cc = accountHelper.getSamsungAccountCountryCode()
        builder.appendQueryParameter("cc", cc)
            .appendQueryParameter("updateType", "self")

        // Check for QA server test path
        val obbFile = File(DeviceIdHelper.obbTestPath)
        // Only the presence of the file matters; its contents are never read, and it just switches
        // pd between "1" and "0".
        val isObb = obbFile.exists()
        Log.d("rampart", "Galaxy Apps QA Server Mode : $isObb")
        builder.appendQueryParameter("pd", if (isObb) "1" else "0")

        val requestUrl = builder.toString()

        DebugLog.debugLog("RampartUpdateManager: [requestUrl] with $requestUrl")

        // await suspends until the call finishes. Its exceptions propagate to the caller (the
        // check's launchWithTimeout hands them to onError) rather than becoming NET_ERROR.
        val response = NetworkConfig.updateApi.value.checkForUpdate(requestUrl).await()

        return parseResponse(response)
    }

    private fun parseResponse(response: UpdateCheckResponse): UpdateState {
        // A missing result code falls back to "1000" before it is mapped through fromCode.
        val resultCode = RampartManager.fromCode(response.resultCode ?: "1000")
        // Each null field becomes an empty string, so the logging below and saveResponse never see
        // nulls.
        val responseData = UpdateResponseData().apply {
            appId = response.appId ?: ""
            this.resultCode = resultCode
            resultMsg = response.resultMsg ?: ""
            versionCode = response.versionCode ?: ""
            versionName = response.versionName ?: ""
            contentSize = response.contentSize ?: ""
            productId = response.productId ?: ""
            productName = response.productName ?: ""
            extraValue = response.extraValue ?: ""
            timeInfo = response.timeInfo ?: ""
            cacheInfo = response.cacheInfo ?: ""
            serverType = response.serverType ?: ""
        }

        DebugLog.debugLog(
            "RampartUpdateManager: [parseResponse] with appId=${responseData.appId}, versionCode=${responseData.versionCode}, " +
                "versionName=${responseData.versionName}, contentSize=${responseData.contentSize}, " +
                "productId=${responseData.productId}, productName=${responseData.productName}, " +
                "extraValue=${responseData.extraValue}, timeInfo=${responseData.timeInfo}, " +
                "cacheInfo=${responseData.cacheInfo}, serverType=${responseData.serverType}, " +
                "resultCode=$resultCode: ${responseData.resultMsg}"
        )

        // Result codes at ordinals 8 and 9 mean up to date, 10 means an update is available
        return when (resultCode.ordinal) {
            // Only these three ordinals write to the cache; every other code returns API_ERROR and
            // leaves the previous cached result for getCachedStatus.
            8 -> {
                saveResponse(responseData)
                UpdateState.LATEST_VER
            }
            9 -> {
                saveResponse(responseData)
                UpdateState.LATEST_VER
            }
            // A remote version of "4.0.0" against an installed "3.2.1" gives MAJOR, because 4 > 3,
            // while "3.5.0" against the same installed version gives MINOR.
            10 -> {
                saveResponse(responseData)
                if (isNewerVersion(responseData.versionName)) {
                    UpdateState.UPDATE_AVAILABLE_MAJOR
                } else {
                    UpdateState.UPDATE_AVAILABLE_MINOR
                }
            }
            else -> UpdateState.API_ERROR
        }
    }

    /**
     * Answers from the values that saveResponse last stored and makes no request.
     */
    fun getCachedStatus(): UpdateState {
        Log.d("rampart", "RampartUpdateManager: [getCachedResponse] with resultCode=${getCache().resultCode}")
        return when (RampartManager.fromCode(getCache().resultCode).ordinal) {
            8 -> UpdateState.LATEST_VER
            9 -> UpdateState.LATEST_VER
            10 -> {
                val currentVersionCode = host.context.packageManager?.getPackageInfo(host.context.packageName, 0)?.longVersionCode ?: 0L
                // If the installed version code equals the cached remote code, the advertised
                // update is already installed, so the state is reported as up to date.
                if (currentVersionCode == getCache().versionCode) {
                    UpdateState.LATEST_VER
                } else if (isNewerVersion(getCache().versionName)) {
                    UpdateState.UPDATE_AVAILABLE_MAJOR
                } else {
                    UpdateState.UPDATE_AVAILABLE_MINOR
                }
            }
            else -> UpdateState.API_ERROR
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun isNewerVersion(remoteVersion: String): Boolean {
        val currentVersionName = host.context.packageManager?.getPackageInfo(host.context.packageName, 0)?.versionName ?: "unknown"
        // Only the text before the first dot is compared, parsed as an integer on both sides, so
        // minor and patch parts never affect the result.
        val currentMajor = currentVersionName.split(".").get(0).toInt()
        val remoteMajor = remoteVersion.split(".").get(0).toInt()
        return remoteMajor > currentMajor
    }

    @Throws(IllegalAccessException::class)
    fun saveResponse(data: UpdateResponseData) {
        // The check time is stamped in wall-clock milliseconds, and the requesting flag is cleared
        // along with it.
        val now = System.currentTimeMillis()
        getCache().requesting = false
        getCache().lastCheckTime = now
        getCache().resultCode = data.resultCode.code
        // The version code is stored as a Long, parsed from the string kept in the response data.
        getCache().versionCode = data.versionCode.toLong()
        getCache().versionName = data.versionName
    }

    override fun start() {
        // Publishes this manager through the companion field so that code without a reference can
        // reach it.
        instance = this
    }
}
