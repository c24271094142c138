/*
 * Kotlin function reference bound to a MainSettingProvider. When invoked with a
 * RampartSettingValue, it passes the value to the provider's onAsyncDataUpdated and reports a data
 * change under "rampart_main_setting_alias". It then clears the provider's cacheValid flag.
 */
package action;

import app.logging.DebugLog;

import app.rampart.prefs.RampartSettingValue;

import com.samsung.android.rampart.components.provider.MainSettingProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MainSettingUpdateCallback extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object value) {
        RampartSettingValue settingValue = (RampartSettingValue) value;
        Intrinsics.checkNotNullParameter(settingValue, "settingValue");
        MainSettingProvider mainSettingProvider = (MainSettingProvider) this.receiver;
        // Calling getClass makes a null receiver fail here with a NullPointerException, before any
        // work is done.
        mainSettingProvider.getClass();
        DebugLog.debugLog("MainSettingProvider: onAsyncDataUpdated");
        mainSettingProvider.onAsyncDataUpdated(settingValue);
        mainSettingProvider.reportDataChange("rampart_main_setting_alias");
        mainSettingProvider.cacheValid = false;
        // Function1 must return an object, so Unit stands in for no result.
        return Unit.INSTANCE;
    }

    /**
     * receiver must be a MainSettingProvider, because invoke casts it without checking.
     */
    public MainSettingUpdateCallback(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
