/*
 * Bridges the Android service binding to OaIdSynchronizer. On connect it turns the binder into a
 * DeviceIdService, records it and the bound flag on the synchronizer, and launches
 * RetrieveOaIdCoroutine to read the id in the background; that task unbinds when it finishes. On
 * disconnect it clears both fields, so later work sees no service.
 */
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

public final class OaIdServiceConnection implements ServiceConnection {
    public final OaIdSynchronizer synchronizer;

    public OaIdServiceConnection(OaIdSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(service, "service");
        Log.println(Log.DEBUG, "rampart", "OaIdSynchronizer: onServiceConnected");
        // A non-null result means the service implementation lives in this process and can be
        // called directly.
        IInterface localInterface = service.queryLocalInterface("com.samsung.android.rampart.IDeviceIdService");
        DeviceIdService deviceIdService;
        if (localInterface != null && localInterface instanceof DeviceIdService) {
            deviceIdService = (DeviceIdService) localInterface;
        } else {
            // Remote binder: talk to it through a proxy
            DeviceIdProxy deviceIdProxy = new DeviceIdProxy();
            deviceIdService = deviceIdProxy;
            // The proxy sends its calls over this binder.
            deviceIdProxy.mRemote = service;
        }
        this.synchronizer.deviceIdService = deviceIdService;
        // bound must be true before the task starts, because the task's finally block unbinds only
        // when it is set.
        this.synchronizer.bound = true;
        Log.println(Log.INFO, "rampart", "OaIdSynchronizer: retrieveOaIdAsync");
        if (this.synchronizer.deviceIdService == null) {
            Log.println(Log.DEBUG, "rampart", "OaIdSynchronizer mDeviceIdService is null");
        } else {
            // Retrieval is launched as a background task rather than run inline in this callback;
            // its handle is kept in retrieveJob.
            this.synchronizer.retrieveJob = DispatcherProvider.get().wrap(new RetrieveOaIdCoroutine(this.synchronizer, null)).launchWithTimeout(() -> Unit.INSTANCE);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Log.println(Log.DEBUG, "rampart", "OaIdSynchronizer: onServiceDisconnected");
        this.synchronizer.deviceIdService = null;
        this.synchronizer.bound = false;
    }
}
