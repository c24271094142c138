/*
 * Gathers static helpers for the rampart settings service, and the same class also supplies a
 * preference summary and a menu callback. createActionHandler maps broadcast actions to handler
 * objects. fromCode maps result strings to UpdateResultCode values. The TrustStorage helpers read
 * and rewrite the first stored byte. openResourceStream opens a classpath resource without
 * caching. updateSettingData resolves default arguments and picks a settings manager. An
 * Application context uses the initialized BaseSettingDataManager.instance. Any other context uses
 * a secondaryInstance that borrows the application domain's observers for the update, gives them
 * back afterwards and is then cleared.
 */
package rampart.settings;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.samsung.android.rampart.data.SecurityLevel;

import action.ActionHandler;

import app.logging.DebugLog;

import app.policy.settings.FeatureSettingsRepo;

import app.rampart.BaseSettingDataManager;
import app.rampart.ChangeListenerAdapter;
import app.rampart.DomainContextWrapper;
import app.rampart.ObserverHub;
import app.rampart.SettingsChangeHandler;

import app.rampart.handler.RampartIntentHandler;
import app.rampart.handler.ServiceStateIntentHandler;

import app.rampart.prefs.MutableRampartSettingValue;
import app.rampart.prefs.UpdateResultCode;
import app.rampart.prefs.SettingKey;

import contract.ContextComparator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import rampart.base.FeatureToggles;

import cyrivan.TrustStorage;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class RampartManager implements Preference.SummaryProvider, MenuPresenter.Callback {
    public static RampartManager instance;
    public static RampartManager fallbackInstance;

    /**
     * Returns null for an unknown action and also for a null action, because areEqual and contains
     * both treat null as no match. Actions grouped in one list share a handler and an integer
     * argument; for example, both power events produce ServiceStateIntentHandler with 0.
     */
    public static ActionHandler createActionHandler(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (Intrinsics.areEqual(action, "android.intent.action.LOCKED_BOOT_COMPLETED")) {
            return new RampartIntentHandler(context, 1);
        }
        if (Intrinsics.areEqual(action, "android.hardware.usb.action.USB_PORT_CHANGED")) {
            return new ServiceStateIntentHandler(context, intent, 2);
        }
        if (CollectionsKt.listOf(new String[]{"android.intent.action.ACTION_POWER_CONNECTED", "android.intent.action.ACTION_POWER_DISCONNECTED"}).contains(action)) {
            return new ServiceStateIntentHandler(context, intent, 0);
        }
        if (Intrinsics.areEqual(action, "com.samsung.android.intent.action.MODE_RESET_AUTOBLOCKER")) {
            return new RampartIntentHandler(context, 0);
        }
        if (Intrinsics.areEqual(action, "android.intent.action.MY_PACKAGE_REPLACED")) {
            return new RampartIntentHandler(context, 3);
        }
        if (CollectionsKt.listOf(new String[]{"com.sec.android.app.secsetupwizard.SETUPWIZARD_COMPLETE", "com.sec.android.app.setupwizard.SETUPWIZARD_COMPLETE"}).contains(action)) {
            return new RampartIntentHandler(context, 4);
        }
        if (CollectionsKt.listOf(new String[]{"com.samsung.android.intent.action.NOTIFY_PREPROCESSING_MAINTENANCE_MODE", "com.samsung.android.intent.action.NOTIFY_POSTPROCESSING_MAINTENANCE_MODE"}).contains(action)) {
            return new RampartIntentHandler(context, 2);
        }
        if (Intrinsics.areEqual(action, "com.samsung.intent.action.SEM_SERVICE_STATE_CHANGED")) {
            return new ServiceStateIntentHandler(context, intent, 1);
        }
        return null;
    }

    public static UpdateResultCode fromCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        UpdateResultCode match = null;
        // The scan takes the first value whose code matches; a code that matches none, such as
        // "xyz", yields CODE_1000.
        for (UpdateResultCode candidate : UpdateResultCode.values()) {
            if (Intrinsics.areEqual(candidate.code, code)) {
                match = candidate;
                break;
            }
        }
        return match == null ? UpdateResultCode.CODE_1000 : match;
    }

    /**
     * Requires a non-empty array. The first byte is sign-extended, so a stored 0xFF reads as -1;
     * when storage returns null the result is 0.
     */
    public static int readTrustStorageInt() {
        byte[] bytes = TrustStorage.readBytes();
        Log.println(Log.DEBUG, "rampart", "TrustStorageWrapper: getInt: result=" + (bytes != null ? Integer.valueOf(bytes[0]) : null));
        return bytes != null ? bytes[0] : (byte) 0;
    }

    public static InputStream openResourceStream(String path) {
        try {
            Intrinsics.checkNotNullParameter(path, "path");
            ClassLoader classLoader = RampartManager.class.getClassLoader();
            // With no class loader for this class, the lookup goes to the system loader instead.
            if (classLoader == null) {
                return ClassLoader.getSystemResourceAsStream(path);
            }
            URL resource = classLoader.getResource(path);
            // A missing resource returns null rather than throwing.
            if (resource == null) {
                return null;
            }
            URLConnection connection = resource.openConnection();
            // Turning caching off makes each call open its own connection instead of sharing a
            // cached one; the caller owns the returned stream and must close it.
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (Throwable thrown) {
            // Any throwable, checked ones such as IOException included, escapes unchanged and
            // undeclared.
            throw sneakyThrow(thrown);
        }
    }

    public static void setTrustStorageInt(int value) {
        byte[] bytes = TrustStorage.readBytes();
        if (bytes != null) {
            // Only byte 0 changes and the remaining bytes are written back as read; the value
            // keeps its low 8 bits, so 300 is stored as 44.
            bytes[0] = (byte) value;
        }
        if (bytes != null) {
            // Nothing is written when the read returned null, and the write result is logged only
            // when it is non-null.
            Integer result = TrustStorage.write(bytes);
            if (result != null) {
                Log.println(Log.DEBUG, "rampart", "TrustStorageWrapper: setInt: result=" + result.intValue());
            }
        }
    }

    // Bits of defaultMask mark the arguments that take their default values.
    public static MutableRampartSettingValue updateSettingData(ContextComparator contextSource, boolean enabled, SecurityLevel level, Function1 callback, int defaultMask) {
        // Bit 1 sets enabled to the main switch's current UI state from the application domain, or
        // to false when there is none. Bit 2 sets the level to that domain's level, or to DEFAULT.
        // Bit 4 drops the callback. For example, a mask of 6 keeps enabled and uses the default
        // level with no callback.
        try {
            SecurityLevel selectedSecurityLevel;
            if ((defaultMask & 1) != 0) {
                BaseSettingDataManager baseSettingDataManager = BaseSettingDataManager.instance;
                enabled = false;
                if (baseSettingDataManager != null) {
                    enabled = ((Boolean) ((FeatureSettingsRepo) baseSettingDataManager.settingsRepo.getValue()).loadSettingValue().getPrefAs(SettingKey.MAIN_SWITCH_KEY).currentUIState).booleanValue();
                }
            }
            if ((defaultMask & 2) != 0) {
                BaseSettingDataManager baseSettingDataManager = BaseSettingDataManager.instance;
                selectedSecurityLevel = (baseSettingDataManager == null || (selectedSecurityLevel = baseSettingDataManager.getSecurityLevel()) == null) ? SecurityLevel.DEFAULT : selectedSecurityLevel;
            } else {
                selectedSecurityLevel = level;
            }
            Function1 onUpdated = (defaultMask & 4) != 0 ? null : callback;
            Intrinsics.checkNotNullParameter(contextSource, "<this>");
            Intrinsics.checkNotNullParameter(selectedSecurityLevel, "selectedSecurityLevel");
            StringBuilder sb = new StringBuilder("SettingDataManager: updateSettingData: from context=");
            sb.append(contextSource.getContext().getClass().getSimpleName());
            sb.append(", isApplicationContext=");
            sb.append(contextSource.getContext() instanceof Application);
            sb.append(", isAppDomainInitialized=");
            sb.append(BaseSettingDataManager.instance != null);
            Log.println(Log.INFO, "rampart", sb.toString());
            BaseSettingDataManager manager;
            boolean usesApplicationDomain;
            // An Application context requires the application domain to exist already; otherwise
            // the thrown Exception reaches the caller through sneakyThrow.
            if (contextSource.getContext() instanceof Application) {
                manager = BaseSettingDataManager.instance;
                if (manager == null) {
                    throw new Exception("Application didn't init domain!");
                }
                usesApplicationDomain = true;
            } else {
                // An existing secondary instance is reused as it is, without copying observers
                // again.
                manager = BaseSettingDataManager.secondaryInstance;
                if (manager == null) {
                    // Temporary domain for a non-application context; it borrows the application domain's observers.
                    manager = new DomainContextWrapper(contextSource);
                    ObserverHub appDomain = BaseSettingDataManager.instance;
                    if (appDomain != null) {
                        List<FeatureToggles> observers = appDomain.observers;
                        if (observers != null) {
                            for (FeatureToggles observer : observers) {
                                manager.addObserver(observer);
                            }
                        }
                    }
                    BaseSettingDataManager.secondaryInstance = manager;
                }
                usesApplicationDomain = false;
            }
            // The name and signature strings must match contextSource's onPreValueChangePredicate.
            // If this throws, the cleanup below is skipped and secondaryInstance stays set.
            MutableRampartSettingValue settingValue = manager.updateSettings(enabled, selectedSecurityLevel, true, false,
                    onUpdated != null ? new ChangeListenerAdapter(onUpdated, 0) : null,
                    new SettingsChangeHandler(2, contextSource, ContextComparator.class, "onPreValueChangePredicate",
                            "onPreValueChangePredicate(Lcom/samsung/android/rampart/data/RampartSettingValue;Lcom/samsung/android/rampart/data/RampartSettingValue;)Z",
                            0, 1));
            // Printed only on debug-enabled builds.
            DebugLog.debugLog("SettingDataManager, update setting data successfully");
            // After a successful update through the secondary manager, each borrowed observer is
            // removed from it and the slot is cleared, so the next non-application call builds a
            // fresh wrapper.
            if (!usesApplicationDomain) {
                ObserverHub appDomain = BaseSettingDataManager.instance;
                if (appDomain != null) {
                    List<FeatureToggles> observers = appDomain.observers;
                    if (observers != null) {
                        for (FeatureToggles observer : observers) {
                            ObserverHub fallback = BaseSettingDataManager.secondaryInstance;
                            if (fallback != null) {
                                fallback.removeObserver(observer);
                            }
                        }
                    }
                }
                BaseSettingDataManager.secondaryInstance = null;
            }
            return settingValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Default-argument form called from Java; level and callback are typed loosely so that any
    // null argument fits, and the bits of defaultMask mark the defaulted ones.
    public static MutableRampartSettingValue updateSettingData$default(ContextComparator contextSource, boolean enabled, Object level, Object callback, int defaultMask) {
        // An argument that is neither null nor of the expected type fails here with
        // ClassCastException.
        return updateSettingData(contextSource, enabled, (SecurityLevel) level, (Function1) callback, defaultMask);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // Returning false reports that this callback did not handle the submenu.
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Works only for an EditTextPreference; any other preference type fails the cast.
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        // A null or empty text shows a fixed string resource; any other text is shown as it is.
        return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.getContext().getString(2131951869) : editTextPreference.getText();
    }

    public RampartManager() {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as it is.
        // The RuntimeException return type lets callers write "throw sneakyThrow(...)", which the
        // compiler treats as ending the path.
        throw (T) thrown;
    }
}
