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
    public final Object invoke(Object obj) {
        // An argument of another type throws ClassCastException, and a null one fails the check
        // below.
        RampartSettingValue p0 = (RampartSettingValue) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        MainSettingProvider mainSettingProvider = (MainSettingProvider) this.receiver;
        int state = MainSettingProvider.DEFAULT_FLAG;
        mainSettingProvider.getClass();
        DebugLog.debugLog("MainSettingProvider: onAsyncDataUpdated");
        // The value is applied before the change for rampart_main_setting_alias is reported, and
        // the cache flag is cleared last.
        mainSettingProvider.onAsyncDataUpdated(p0);
        mainSettingProvider.reportDataChange("rampart_main_setting_alias");
        mainSettingProvider.cacheValid = false;
        return Unit.INSTANCE;
    }

    /**
     * obj becomes the receiver and must be a MainSettingProvider, because invoke casts it without
     * checking.
     */
    public MainSettingUpdateCallback(int arity, Object obj, Class cls, String name, String signature, int flags) {
        super(arity, obj, cls, name, signature, flags);
    }
}
