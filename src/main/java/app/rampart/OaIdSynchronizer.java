package app.rampart;

import app.coroutines.SuspendStateHolder;
import app.deviceid.DeviceIdService;
import app.popup.ActivityLauncher;
import contract.ExtendedCallbacks;

/**
 * Holds OAID binding state. oaId starts empty, and enabled records whether the device-ID service
 * package was installed at construction.
 */
public final class OaIdSynchronizer extends BaseDomainManager implements ExtendedCallbacks {
    public DeviceIdService deviceIdService;
    public boolean bound;
    public SuspendStateHolder retrieveJob;
    public final boolean enabled;
    public String oaId = "";
    public final OaIdServiceConnection serviceConnection;

    public OaIdSynchronizer() {
        this.enabled = ActivityLauncher.isPackageInstalled(this, "com.samsung.android.deviceidservice");
        this.serviceConnection = new OaIdServiceConnection(this);
    }
}
