/*
 * Abstract FeatureToggles subclass that runs the update check and relays its results as
 * UpdateEvents. Construction may bind the device ID service so an OAID is read in the background.
 * start() registers this object as an observer of the shared update manager and runs a non-forced
 * check; stop() unregisters it. checkForUpdate passes network, region-switch and three-day
 * interval gates before launching background tasks, reporting most outcomes as UpdateResultEvent,
 * which handleEvent stores in updateResult and reposts. The shared manager's api field marks a
 * fetch in flight.
 */
package rampart.base

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import app.popup.ActivityLauncher
import app.rampart.AccountTokenRefreshAction
import app.rampart.DomainProvider
import app.rampart.OaIdSynchronizer
import app.rampart.RampartUpdateManager
import app.rampart.SamsungAccountHelper
import app.rampart.UpdateResultEvent
import app.rampart.refreshStoredAccessToken
import app.rampart.prefs.SettingKey
import app.rampart.prefs.UpdateState
import com.samsung.android.rampart.RampartApplication
import contract.ChangeEvent
import coroutine.DispatcherProvider
import device.DeviceConfigUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

abstract class BaseUpdateManager(application: RampartApplication) :
    FeatureToggles(application) {
    /**
     * Last state received through handleEvent; null until the first UpdateResultEvent arrives.
     */
    var updateResult: UpdateState? = null

    init {
        val buildTypeSettings = FeatureToggles.buildTypeSettings()
        // The installed-package lookup runs once and is kept in cachedDeviceIdServiceSupported, so
        // later constructions reuse the stored answer.
        val isSupportedOAID = buildTypeSettings.cachedDeviceIdServiceSupported
            ?: ActivityLauncher.isPackageInstalled(
                buildTypeSettings,
                "com.samsung.android.deviceidservice"
            ).also { buildTypeSettings.cachedDeviceIdServiceSupported = it }

        if (isSupportedOAID) {
            // 비동기 백그라운드로 OAID 정보 읽어오기
            val oaIdSynchronizer = DomainProvider.getDomain(
                DomainProvider.defaultInstance, OaIdSynchronizer::class.java
            ) as OaIdSynchronizer
            val host = oaIdSynchronizer.host
            Log.println(Log.DEBUG, "rampart", "OaIdSynchronizer: syncOaId")
            // Binding is attempted only when the synchronizer is enabled and holds no OAID; the
            // other two cases just log.
            if (!oaIdSynchronizer.enabled) {
                Log.println(Log.ERROR, "rampart", "OaIdSynchronizer: syncOaId : unsupported device service!")
            } else if (oaIdSynchronizer.oaId.length > 0) {
                Log.println(Log.DEBUG, "rampart", "OaIdSynchronizer: syncOaId : OAID is already exist.")
            } else {
                val intent = Intent()
                intent.setClassName(
                    "com.samsung.android.deviceidservice",
                    "com.samsung.android.deviceidservice.DeviceIdService"
                )
                try {
                    val context = host.context
                    val connection = oaIdSynchronizer.serviceConnection
                    // When bindService returns false the same connection is unbound at once,
                    // releasing it even though the bind failed.
                    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        host.context.unbindService(connection)
                    }
                } catch (e: SecurityException) {
                    Log.println(
                        Log.ERROR,
                        "rampart",
                        "OaIdSynchronizer: Failed to bind to device id service. Security exception!"
                    )
                }
            }
        }
    }

    final override fun start() {
        // Registration happens before the support check, so the observer stays registered even
        // when start returns early; stop removes it.
        FeatureToggles.updateManager().addObserver(this)

        val buildTypeSettings = FeatureToggles.buildTypeSettings()
        val isRampartNotSupported = buildTypeSettings.cachedRampartNotSupported
            ?: DeviceConfigUtil.isRampartNotSupported(buildTypeSettings)
                .also { buildTypeSettings.cachedRampartNotSupported = it }
        if (isRampartNotSupported) {
            return
        }

        // A false result means a fetch is already in flight, so a checking event with no state is
        // posted at once.
        if (!checkForUpdate(false)) {
            postEvent(UpdateEvent(true, null))
        }
    }


    final override fun stop() {
        FeatureToggles.updateManager().removeObserver(this)
    }

    override fun handleEvent(value: ChangeEvent) {
        // Only UpdateResultEvent is handled, and a null isChecking is reported as false; other
        // ChangeEvents are ignored.
        when (value) {
            is UpdateResultEvent -> {
                updateResult = value.state
                postEvent(UpdateEvent(value.isChecking ?: false, value.state))
            }
        }
    }

    /**
     * 로컬 Update Info 읽어서 업데이트 시도
     *
     * @param force true 이면 마지막 확인 시각과 관계없이 업데이트 확인
     * @return 이미 업데이트 확인이 진행 중이면 false, 그 외에는 true
     */
    open fun checkForUpdate(force: Boolean): Boolean {
        val rampartManager = FeatureToggles.updateManager()
        val oaIdSynchronizer = DomainProvider.getDomain(
                DomainProvider.defaultInstance, OaIdSynchronizer::class.java
        ) as OaIdSynchronizer
        val samsungAccountHelper = DomainProvider.getDomain(
                DomainProvider.defaultInstance, SamsungAccountHelper::class.java
        ) as SamsungAccountHelper

        val connectivityManager =
            rampartManager.host.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val netCapability = network?.let { connectivityManager.getNetworkCapabilities(it) }

        // Only Wi-Fi or cellular counts: with no active network, no capabilities or only other
        // transports, observers get NET_ERROR and the method still returns true.
        if ((netCapability?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != true) &&
            (netCapability?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) != true)) {
            Log.println(Log.INFO, "rampart", "RampartUpdateManager: No internet connection!")
            rampartManager.notifyObservers(UpdateResultEvent(state = UpdateState.NET_ERROR))
            return true
        }

        // The interval gate applies outside the China region, or inside it with the main switch
        // pref on; with the switch off there, the method returns true without notifying observers.
        if (!DeviceConfigUtil.isChinaRegion(rampartManager)
            || rampartManager.settingsRepo.value.loadSettingValue()
                .getPref(SettingKey.MAIN_SWITCH_KEY).value as Boolean
        ) {
            val lastCheckRampartUpdateTime = rampartManager.getCache().lastCheckTime
            val currentTime = System.currentTimeMillis()
            // The interval is 3 days, 259,200,000 ms. Example: a check 100,000,000 ms ago with
            // force false is skipped and the cached status reported; force true bypasses this
            // gate.
            if (currentTime - lastCheckRampartUpdateTime < (3f * 24f * 60f * 60f * 1000f).toLong() &&
                !force
            ) {
                Log.println(
                    Log.DEBUG,
                    "rampart",
                    "RampartUpdateManager: It's not time to check for updates yet, lastCheckRampartUpdateTime=$lastCheckRampartUpdateTime"
                )
                rampartManager.notifyObservers(UpdateResultEvent(state = rampartManager.getCachedStatus()))
                return true
            }
        } else {
            Log.println(Log.INFO, "rampart", "RampartUpdateManager: china no switch on")
            return true
        }

        // A non-null api means an earlier fetch is still running; this is the only path that
        // returns false.
        if (rampartManager.api == null) {
            rampartManager.notifyObservers(UpdateResultEvent(isChecking = true))
            val asyncUpdateCheck = Ref.BooleanRef()
            val lastCheckAccountName = samsungAccountHelper.sharedPrefs.getString(
                "shared_pref_key_sa_last_check_cc_account_name",
                ""
            )
            val accountArray = samsungAccountHelper.accountManager.getAccountsByType("com.osp.app.signin")
            val currentAccountName = if (accountArray.isNotEmpty()) accountArray[0].name else ""

            // lastCheckName 이랑 다르면 token 다시 get
            if (lastCheckAccountName.length <= 0 || currentAccountName != lastCheckAccountName) {
                val accounts =
                    samsungAccountHelper.accountManager.getAccountsByType("com.osp.app.signin")
                // A non-null service means a refresh is pending, so no second one starts; the
                // block passed to launchWithTimeout clears service and stores the name, so later
                // calls with the same account skip the refresh.
                if (accounts.isNotEmpty() && samsungAccountHelper.service == null) {
                    samsungAccountHelper.service = DispatcherProvider.get()
                        .newTask { samsungAccountHelper.refreshStoredAccessToken() }
                        .launchWithTimeout {
                            samsungAccountHelper.service = null
                            samsungAccountHelper.sharedPrefs.putString(
                                "shared_pref_key_sa_last_check_cc_account_name",
                                currentAccountName
                            )
                        }
                }
            }
            // The fetch stores its UpdateState here.
            val updateState = Ref.ObjectRef<Enum<*>?>()
            val asyncUpdateCheckFetch = DispatcherProvider.get().newTask {
                AccountTokenRefreshAction(
                    updateState,
                    rampartManager,
                    oaIdSynchronizer,
                    samsungAccountHelper
                )(Unit)
            }
            // Assigning the launched job to api closes the in-flight gate above until the last
            // lambda sets it back to null.
            rampartManager.api = asyncUpdateCheckFetch.launchWithTimeout(
                CoroutineScope(Dispatchers.Main), null,
                { asyncUpdateCheck.element = true }, 3 * 1000L, {
                    // Clears the flag and api so a later call can start again, then sends the
                    // cached status as the finished check's result.
                    rampartManager.apply {
                        asyncUpdateCheck.element = false
                        api = null
                        (notifyObservers(UpdateResultEvent(false, rampartManager.getCachedStatus())))
                    }
                }
            )
            return true
        }
        return false
    }

}
