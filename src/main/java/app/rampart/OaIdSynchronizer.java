/*
 * Shared state for reading the device's OaId: the connection sets the service and the bound flag,
 * and the retrieval task fills oaId, which starts empty and only ever takes non-empty values.
 */
package app.rampart;

import app.deviceid.DeviceIdService;
import app.popup.ActivityLauncher;
import contract.ExtendedCallbacks;
import kotlinx.coroutines.Job;

public final class OaIdSynchronizer extends BaseDomainManager implements ExtendedCallbacks {
    public DeviceIdService deviceIdService;
    public boolean bound;
    public Job retrieveJob;
    public final boolean enabled;
    public String oaId = "";
    public final OaIdServiceConnection serviceConnection;

    public OaIdSynchronizer() {
        // Runs after BaseDomainManager's constructor, so getContext already works for the package
        // check.
        this.enabled = ActivityLauncher.isPackageInstalled(this, "com.samsung.android.deviceidservice");
        this.serviceConnection = new OaIdServiceConnection(this);
    }
}
