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
import action.MainSettingUpdateCallback;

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
import app.rampart.prefs.ResultCodeMapper;
import app.rampart.prefs.SettingKey;

import app.ui.EnumIndex;

import attributes.ErasureAttributes;

import builtins.BuiltInsResolver;

import contract.ContextComparator;

import descriptors.TypeParameter;

import erasure.UpperBoundEraser;

import errors.InitializationException;

import functions.FunctionFamily;
import functions.FunctionFamilyWithArity;

import installer.InstallResultListener;

import kotlin.jvm.internal.Intrinsics;

import names.QualifiedName;

import observer.SettingObserver;

import cyrivan.TrustStorage;

import storage.StorageDefaults;
import storage.StorageProvider;

import support.ArrayUtils;

import text.StringUtils;

import types.Projection;
import types.ProjectionImpl;
import types.Projections;
import types.UpperBoundType;

import variance.VarianceRules;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public final class RampartManager implements InstallResultListener, Preference.SummaryProvider, MenuPresenter.Callback {
    public static RampartManager instance;
    public static RampartManager fallbackInstance;

    public RampartManager(StorageProvider storageManager) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        String defaultName = StorageDefaults.defaultName;
        new ConcurrentHashMap(3, 1.0f, 2);
    }

    /**
     * Maps a broadcast action to its handler and mode code. Paired actions share a handler and
     * code. Any other action, or none, yields null, which callers must handle.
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
        if (ArrayUtils.listOf(new String[]{"android.intent.action.ACTION_POWER_CONNECTED", "android.intent.action.ACTION_POWER_DISCONNECTED"}).contains(action)) {
            return new ServiceStateIntentHandler(context, intent, 0);
        }
        if (Intrinsics.areEqual(action, "com.samsung.android.intent.action.MODE_RESET_AUTOBLOCKER")) {
            return new RampartIntentHandler(context, 0);
        }
        if (Intrinsics.areEqual(action, "android.intent.action.MY_PACKAGE_REPLACED")) {
            return new RampartIntentHandler(context, 3);
        }
        if (ArrayUtils.listOf(new String[]{"com.sec.android.app.secsetupwizard.SETUPWIZARD_COMPLETE", "com.sec.android.app.setupwizard.SETUPWIZARD_COMPLETE"}).contains(action)) {
            return new RampartIntentHandler(context, 4);
        }
        if (ArrayUtils.listOf(new String[]{"com.samsung.android.intent.action.NOTIFY_PREPROCESSING_MAINTENANCE_MODE", "com.samsung.android.intent.action.NOTIFY_POSTPROCESSING_MAINTENANCE_MODE"}).contains(action)) {
            return new RampartIntentHandler(context, 2);
        }
        if (Intrinsics.areEqual(action, "com.samsung.intent.action.SEM_SERVICE_STATE_CHANGED")) {
            return new ServiceStateIntentHandler(context, intent, 1);
        }
        return null;
    }

    /**
     * typeParameter is not null-checked but is always dereferenced. An unadjusted attribute is
     * switched to mode 1 first, so it takes the case 0/1 path.
     */
    public static Projection eraseTypeAttr(TypeParameter typeParameter, ErasureAttributes typeAttr, UpperBoundEraser typeParameterUpperBoundEraser, UpperBoundType erasedUpperBound) {
        Projection projection;
        Intrinsics.checkNotNullParameter(typeAttr, "typeAttr");
        Intrinsics.checkNotNullParameter(typeParameterUpperBoundEraser, "typeParameterUpperBoundEraser");
        Intrinsics.checkNotNullParameter(erasedUpperBound, "erasedUpperBound");
        if (!typeAttr.adjusted) {
            typeAttr = typeAttr.withMode(1);
        }
        switch (EnumIndex.ordinalOf(typeAttr.mode)) {
            case 0:
            case 1:
                // If "out" is not allowed, the projection uses the bottom type. Otherwise a
                // generic upper bound is kept, and one without parameters becomes a star
                // projection.
                if (!VarianceRules.isOutAllowed(typeParameter.variance())) {
                    projection = new ProjectionImpl(1, BuiltInsResolver.of(typeParameter).bottomType());
                    break;
                } else {
                    Collection parameters = erasedUpperBound.getConstructor().getParameters();
                    Intrinsics.checkNotNullExpressionValue(parameters, "erasedUpperBound.constructor.parameters");
                    projection = !parameters.isEmpty() ? new ProjectionImpl(3, erasedUpperBound) : Projections.starProjection(typeParameter, typeAttr);
                    break;
                }
            case 2:
                projection = new ProjectionImpl(1, erasedUpperBound);
                break;
            default:
                // Any mode ordinal other than 0 to 2 throws.
                throw new InitializationException(0);
        }
        return projection;
    }

    /**
     * Takes the first enum constant whose code matches. An unknown code such as "x" falls back to
     * CODE_1000; a null code throws.
     */
    public static ResultCodeMapper fromCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        ResultCodeMapper match = null;
        for (ResultCodeMapper candidate : ResultCodeMapper.values()) {
            if (Intrinsics.areEqual(candidate.code, code)) {
                match = candidate;
                break;
            }
        }
        return match == null ? ResultCodeMapper.CODE_1000 : match;
    }

    /**
     * Only the first stored byte is read, sign-extended, so 0xFF reads as -1. A null read logs
     * "null" and returns 0; an empty array throws.
     */
    public static int readTrustStorageInt() {
        byte[] bytes = TrustStorage.read();
        String message = "TrustStorageWrapper: getInt: result=" + (bytes != null ? Integer.valueOf(bytes[0]) : null);
        Intrinsics.checkNotNullParameter(message, "msg");
        Log.println(3, "rampart", message);
        return bytes != null ? bytes[0] : (byte) 0;
    }

    /**
     * With no class loader this is the bootstrap loader, so the system loader is asked instead. A
     * missing resource returns null. The caller must close the stream.
     */
    public static InputStream openResourceStream(String path) {
        try {
            Intrinsics.checkNotNullParameter(path, "path");
            ClassLoader classLoader = RampartManager.class.getClassLoader();
            if (classLoader == null) {
                return ClassLoader.getSystemResourceAsStream(path);
            }
            URL resource = classLoader.getResource(path);
            if (resource == null) {
                return null;
            }
            URLConnection connection = resource.openConnection();
            // Each call gets its own connection rather than a shared cached one.
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (Throwable thrown) {
            // Checked exceptions from opening the stream surface unchecked.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only the first kind whose package and prefix match is tried; a later kind with a longer
     * prefix is never considered. name is not null-checked.
     */
    public static FunctionFamilyWithArity parseVersionedName(String name, QualifiedName packageFqName) {
        FunctionFamily kind;
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        FunctionFamily[] kinds = FunctionFamily.values();
        int i = 0;
        int length = kinds.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                kind = null;
                break;
            }
            kind = kinds[i2];
            if (Intrinsics.areEqual(kind.packageName, packageFqName) && StringUtils.startsWith(name, kind.classNamePrefix)) {
                break;
            }
            i2++;
        }
        if (kind == null) {
            return null;
        }
        String suffix = name.substring(kind.classNamePrefix.length());
        Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String).substring(startIndex)");
        // The suffix must consist of decimal digits only; it gives the arity.
        Integer arity = null;
        // With prefix P, "P12" gives arity 12, while "P" and "P1a" give null. Long digit runs
        // overflow int without a check.
        if (suffix.length() != 0) {
            int length2 = suffix.length();
            int value = 0;
            while (true) {
                if (i >= length2) {
                    arity = Integer.valueOf(value);
                    break;
                }
                int digit = suffix.charAt(i) - '0';
                if (digit < 0 || digit >= 10) {
                    break;
                }
                value = (value * 10) + digit;
                i++;
            }
        }
        if (arity != null) {
            return new FunctionFamilyWithArity(kind, arity.intValue());
        }
        return null;
    }

    /**
     * Low 8 bits of value replace only the first byte, so 300 stores 44. Other bytes are written
     * back unchanged. A null read writes nothing; an empty array throws.
     */
    public static void setTrustStorageInt(int value) {
        byte[] bytes = TrustStorage.read();
        if (bytes != null) {
            bytes[0] = (byte) value;
        }
        if (bytes != null) {
            Integer result = TrustStorage.write(bytes);
            if (result != null) {
                String message = "TrustStorageWrapper: setInt: result=" + result.intValue();
                Intrinsics.checkNotNullParameter(message, "msg");
                Log.println(3, "rampart", message);
            }
        }
    }

    // Bits of i mark the arguments that take their default values.
    public static MutableRampartSettingValue updateSettingData(ContextComparator contextSource, boolean enabled, SecurityLevel level, MainSettingUpdateCallback callback, int i) {
        try {
            SecurityLevel securityLevel;
            if ((i & 1) != 0) {
                BaseSettingDataManager baseSettingDataManager = BaseSettingDataManager.instance;
                enabled = false;
                if (baseSettingDataManager != null) {
                    enabled = ((Boolean) ((FeatureSettingsRepo) baseSettingDataManager.domainState.getValue()).loadSettingValue().getPrefAs(SettingKey.MAIN_SWITCH_KEY).value).booleanValue();
                }
            }
            if ((i & 2) != 0) {
                BaseSettingDataManager baseSettingDataManager2 = BaseSettingDataManager.instance;
                securityLevel = (baseSettingDataManager2 == null || (securityLevel = baseSettingDataManager2.getSecurityLevel()) == null) ? SecurityLevel.DEFAULT : securityLevel;
            } else {
                securityLevel = level;
            }
            MainSettingUpdateCallback callback2 = (i & 4) != 0 ? null : callback;
            Intrinsics.checkNotNullParameter(contextSource, "<this>");
            SecurityLevel selectedSecurityLevel = securityLevel;
            // An explicit null level passed with bit 2 clear fails here.
            Intrinsics.checkNotNullParameter(selectedSecurityLevel, "selectedSecurityLevel");
            StringBuilder sb = new StringBuilder("SettingDataManager: updateSettingData: from context=");
            sb.append(contextSource.getContext().getClass().getSimpleName());
            sb.append(", isApplicationContext=");
            sb.append(contextSource.getContext() instanceof Application);
            sb.append(", isAppDomainInitialized=");
            sb.append(BaseSettingDataManager.instance != null);
            String message = sb.toString();
            Intrinsics.checkNotNullParameter(message, "msg");
            Log.println(4, "rampart", message);
            BaseSettingDataManager manager;
            boolean usesApplicationDomain;
            // An application context requires the application domain. Any other context uses a
            // fallback domain, created if absent.
            if (contextSource.getContext() instanceof Application) {
                manager = BaseSettingDataManager.instance;
                if (manager == null) {
                    // A checked Exception, rethrown unchecked by sneakyThrow.
                    throw new Exception("Application didn't init domain!");
                }
                usesApplicationDomain = true;
            } else {
                manager = BaseSettingDataManager.fallbackInstance;
                if (manager == null) {
                    // Temporary domain for a non-application context; it borrows the application domain's observers.
                    manager = new DomainContextWrapper(contextSource);
                    ObserverHub appDomain = BaseSettingDataManager.instance;
                    if (appDomain != null) {
                        ArrayList observers = appDomain.observers;
                        if (observers != null) {
                            for (SettingObserver observer : (ArrayList<SettingObserver>) observers) {
                                manager.addObserver(observer);
                            }
                        }
                    }
                    BaseSettingDataManager.fallbackInstance = manager;
                }
                usesApplicationDomain = false;
            }
            // The name and signature strings must match contextSource's onPreValueChangePredicate.
            // If this throws, the cleanup below is skipped and fallbackInstance stays set.
            MutableRampartSettingValue settingValue = manager.applySettings(enabled, selectedSecurityLevel, true, false,
                    callback2 != null ? new ChangeListenerAdapter(callback2, 0) : null,
                    new SettingsChangeHandler(2, contextSource, ContextComparator.class, "onPreValueChangePredicate",
                            "onPreValueChangePredicate(Lcom/samsung/android/rampart/data/RampartSettingValue;Lcom/samsung/android/rampart/data/RampartSettingValue;)Z",
                            0, 1));
            DebugLog.debugLog("SettingDataManager, update setting data successfully");
            // Detaches the borrowed observers and clears the fallback, even one that existed
            // before this call, so the next call builds a fresh wrapper.
            if (!usesApplicationDomain) {
                ObserverHub appDomain = BaseSettingDataManager.instance;
                if (appDomain != null) {
                    ArrayList observers = appDomain.observers;
                    if (observers != null) {
                        for (SettingObserver observer : (ArrayList<SettingObserver>) observers) {
                            ObserverHub fallback = BaseSettingDataManager.fallbackInstance;
                            if (fallback != null) {
                                fallback.removeObserver(observer);
                            }
                        }
                    }
                }
                BaseSettingDataManager.fallbackInstance = null;
            }
            return settingValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder preference, boolean preferenceActive) {
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // false reports that this callback did not handle the submenu.
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Throws ClassCastException for other preference types. Null or empty text shows the
        // resource string instead.
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.getContext().getString(2131951869) : editTextPreference.getText();
    }

    @Override
    public void onResult(int i, Object obj) {
        String string = "";
        if (i == 1) {
            string = "RESULT_INSTALL_SUCCESS";
        } else if (i == 2) {
            string = "RESULT_ALREADY_INSTALLED";
        } else if (i == 3) {
            string = "RESULT_UNSUPPORTED_ART_VERSION";
        } else if (i == 4) {
            string = "RESULT_NOT_WRITABLE";
        } else if (i == 5) {
            string = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        } else if (i == 6) {
            string = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        } else if (i == 7) {
            string = "RESULT_IO_EXCEPTION";
        } else if (i == 8) {
            string = "RESULT_PARSE_EXCEPTION";
        } else if (i == 10) {
            string = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        } else if (i == 11) {
            string = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }
        // For codes 6 to 8, obj must be a Throwable or null, or the cast throws. Unlisted codes
        // log an empty message at debug.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", string, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", string);
        }
    }

    public RampartManager() {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is rethrown unchanged. The return type
        // lets callers write "throw sneakyThrow(...)"; it never returns.
        throw (T) thrown;
    }
}
