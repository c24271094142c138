/*
 * Zero-argument factories, one per domain type; the kind stored in each constant selects which
 * class invoke builds. Several of these domains read DomainProvider.instance in their
 * constructors, so the provider must be ready before any invoke.
 */
package app.rampart;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DomainType extends Lambda implements Function0 {
    public static final DomainType RAMPART_UPDATE = new DomainType(0, 0);
    public static final DomainType SETTINGS_OBSERVER = new DomainType(0, 1);
    public static final DomainType BUILD_TYPE = new DomainType(0, 2);
    public static final DomainType OAID_SYNC = new DomainType(0, 3);
    public static final DomainType SAMSUNG_ACCOUNT = new DomainType(0, 4);
    public static final DomainType USB_STATUS = new DomainType(0, 5);
    public static final DomainType DEVICE_SECURITY = new DomainType(0, 6);
    public static final DomainType SETTINGS_PREDICATE = new DomainType(0, 7);
    public static final DomainType APP_SETTINGS = new DomainType(0, 8);
    public static final DomainType DEVICE_INFO = new DomainType(0, 9);
    public final int kind;

    /**
     * arity is handed to Lambda; every constant uses 0, matching Function0.
     */
    public DomainType(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each invoke returns a new object, so any reuse has to come from the caller, for example
        // by holding the result in a Lazy.
        switch (this.kind) {
            case 0:
                return new RampartUpdateManager();
            case 1:
                return new SettingsObserverManager();
            case 2:
                return new BuildTypeSettings();
            case 3:
                return new OaIdSynchronizer();
            case 4:
                return new SamsungAccountHelper();
            case 5:
                return new UsbStatusManager();
            case 6:
                return new DeviceSecurityDomain();
            case 7:
                return new SettingsPredicate();
            case 8:
                return new ApplicationSettingDataManager();
            default:
                // Kind 9, and any kind outside 0 to 8, yields a DeviceInfoDomain.
                return new DeviceInfoDomain();
        }
    }
}
