package rampart.base

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.os.SemSystemProperties
import androidx.lifecycle.ViewModel
import app.preference.base.ViewModelObserver
import app.rampart.ApplicationSettingDataManager
import app.rampart.BuildTypeSettings
import app.rampart.DeviceInfoDomain
import app.rampart.DomainProvider
import app.rampart.RampartUpdateManager
import app.rampart.SettingsObserverManager
import com.samsung.android.rampart.RampartApplication
import contract.ChangeEvent
import contract.Lifecycle
import device.DeviceConfigUtil
import viewmodel.ViewModelEvent

/**
 * Base of the view models. A view model observes
 * domains between start and stop, receives their events in handleEvent, and posts view events.
 */
abstract class FeatureToggles(application: RampartApplication) : ViewModel(), Lifecycle {
    /** The activities and fragments showing this view model, in registration order. */
    @JvmField
    val observers: MutableList<ViewModelObserver> = ArrayList()

    override fun start() {
    }

    override fun stop() {
    }

    open fun handleEvent(value: ChangeEvent) {
    }

    /** The application, for starting screens from a view model. */
    val appContext: Context = application

    /**
     * A device set up for call and message continuity (CMC): the system property
     * ro.cmc.device_type is set. The main screen then shows the alternate app name.
     */
    val isCMC: Boolean
        get() = SemSystemProperties.get("ro.cmc.device_type", "").isNotEmpty()

    /** The build-type settings domain: it holds the widgets' cached device checks. */
    fun getFeatureToggles(): BuildTypeSettings = buildTypeSettings()

    /** The device-security engine is installed, so its device protection page can be opened. */
    fun supportsDeviceProtection(): Boolean = DeviceConfigUtil.isDeviceSecurityInstalled(buildTypeSettings())

    /** China-region devices (by sales code) show the alternate summaries. */
    fun useAlternateSummary(): Boolean = DeviceConfigUtil.isChinaRegion(buildTypeSettings())

    /**
     * The model-identifier texts pick their second wording on a tablet build (ro.build.characteristics
     * has "tablet"), as the app's other phone/tablet texts do.
     */
    fun isFeatureEnabled(): Boolean = SemSystemProperties.get("ro.build.characteristics", "").contains("tablet")

    /**
     * Hands [event] to the view: the observers receive it in onViewModelChanged.
     */
    open fun postEvent(event: UpdateEvent) {
        notifyChanged(event)
    }

    /**
     * Hands [args] to every observer, in registration order, on the main thread: at once when
     * called there, else posted to the main looper.
     */
    fun notifyChanged(args: ViewModelEvent) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { notifyChanged(args) }
            return
        }
        for (observer in observers.toList()) {
            observer.onViewModelChanged(args)
        }
    }

    /** A showing activity starts the view model observing its domains. */
    fun onActivityResumed() {
        start()
    }

    fun onActivityPaused() {
        stop()
    }

    companion object {
        /**
         * Large screens (smallest width 600dp and up) keep the status bar in landscape; phones
         * hide it there.
         */
        @JvmStatic
        fun isStatusBarFixed(): Boolean =
            Resources.getSystem().configuration.smallestScreenWidthDp >= 600

        @JvmStatic
        fun getApplicationSettingDataManager(): ApplicationSettingDataManager =
            DomainProvider.getDomain(DomainProvider.secondaryInstance, ApplicationSettingDataManager::class.java) as ApplicationSettingDataManager

        @JvmStatic
        fun getSettingsObserverManager(): SettingsObserverManager =
            DomainProvider.getDomain(DomainProvider.secondaryInstance, SettingsObserverManager::class.java) as SettingsObserverManager

        /** The developer setting data manager: posts DeveloperSettingChangedArgs to its observers. */
        @JvmStatic
        fun getDevSettingDataManager(): DeviceInfoDomain =
            DomainProvider.getDomain(DomainProvider.secondaryInstance, DeviceInfoDomain::class.java) as DeviceInfoDomain

        @JvmStatic
        fun buildTypeSettings(): BuildTypeSettings =
            DomainProvider.getDomain(DomainProvider.defaultInstance, BuildTypeSettings::class.java) as BuildTypeSettings

        @JvmStatic
        fun updateManager(): RampartUpdateManager =
            DomainProvider.getDomain(DomainProvider.defaultInstance, RampartUpdateManager::class.java) as RampartUpdateManager
    }
}
