package app.rampart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import app.deviceid.DeviceIdProxy;
import app.deviceid.DeviceIdService;
import coroutine.DispatcherProvider;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * ServiceConnection that binds the device-ID service for OaIdSynchronizer and starts one OAID
 * retrieval per connection.
 */
public final class OaIdServiceConnection implements ServiceConnection {
    public final OaIdSynchronizer synchronizer;

    public OaIdServiceConnection(OaIdSynchronizer oaIdSynchronizer) {
        this.synchronizer = oaIdSynchronizer;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Intrinsics.checkNotNullParameter(componentName, "name");
        Intrinsics.checkNotNullParameter(iBinder, "service");
        Log.println(3, "rampart", "OaIdSynchronizer: onServiceConnected");
        // A same-process binder returns its local implementation directly. The descriptor string
        // must match the service's interface name.
        IInterface localInterface = iBinder.queryLocalInterface("com.samsung.android.rampart.IDeviceIdService");
        DeviceIdService deviceIdService;
        if (localInterface != null && localInterface instanceof DeviceIdService) {
            deviceIdService = (DeviceIdService) localInterface;
        } else {
            // Remote binder: talk to it through a proxy
            DeviceIdProxy deviceIdProxy = new DeviceIdProxy();
            deviceIdService = deviceIdProxy;
            deviceIdProxy.mRemote = iBinder;
        }
        // The service and the bound flag are set before launching, because the coroutine reads
        // deviceIdService and unbinds only while bound is true.
        OaIdSynchronizer oaIdSynchronizer = this.synchronizer;
        oaIdSynchronizer.deviceIdService = deviceIdService;
        oaIdSynchronizer.bound = true;
        Log.println(4, "rampart", "OaIdSynchronizer: retrieveOaIdAsync");
        if (oaIdSynchronizer.deviceIdService == null) {
            Log.println(3, "rampart", "OaIdSynchronizer mDeviceIdService is null");
        } else {
            // Retrieval is launched as a background task rather than run inline in this callback;
            // its handle is kept in retrieveJob.
            oaIdSynchronizer.retrieveJob = DispatcherProvider.get().wrap(new RetrieveOaIdCoroutine(oaIdSynchronizer, null)).launchWithTimeout(() -> Unit.INSTANCE);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "name");
        Log.println(3, "rampart", "OaIdSynchronizer: onServiceDisconnected");
        OaIdSynchronizer oaIdSynchronizer = this.synchronizer;
        // Clearing bound here keeps the coroutine's finally block from unbinding a connection the
        // system has already dropped.
        oaIdSynchronizer.deviceIdService = null;
        oaIdSynchronizer.bound = false;
    }
}
