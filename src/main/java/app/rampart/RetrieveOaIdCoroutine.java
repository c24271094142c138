/*
 * Background task that reads the OaId from the bound device-id service into OaIdSynchronizer.oaId
 * and then releases the binding. It returns Unit after an attempt and null when no service was
 * set; a RemoteException is logged and the previous oaId is kept.
 */
package app.rampart;

import android.os.RemoteException;
import android.util.Log;
import app.deviceid.DeviceIdProxy;
import app.deviceid.DeviceIdService;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RetrieveOaIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OaIdSynchronizer synchronizer;

    public RetrieveOaIdCoroutine(OaIdSynchronizer synchronizer, Continuation continuation) {
        super(2, continuation);
        this.synchronizer = synchronizer;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new RetrieveOaIdCoroutine(this.synchronizer, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(result);
        try {
            DeviceIdService deviceIdService = this.synchronizer.deviceIdService;
            if (deviceIdService != null) {
                // Casts to DeviceIdProxy, the type the connection creates for a remote binder.
                String oaId = ((DeviceIdProxy) deviceIdService).getOaId();
                Log.println(Log.DEBUG, "rampart", "OaIdSynchronizer: OaId : " + oaId);
                // A null id throws here; only RemoteException is caught, so that error leaves the
                // task after the finally block has unbound.
                Intrinsics.checkNotNull(oaId);
                // An empty id leaves the previous value, such as the initial empty string, in
                // place.
                if (oaId.length() > 0) {
                    this.synchronizer.oaId = oaId;
                    Log.println(Log.DEBUG, "rampart", "OaIdSynchronizer: retrieve OaId success");
                }
            } else {
                unit = null;
            }
        } catch (RemoteException e) {
            Log.println(Log.ERROR, "rampart", "OaIdSynchronizer: getOaId failed. " + e.getMessage());
        } finally {
            // Always release the service binding once the attempt is over
            if (this.synchronizer.bound) {
                // Passes the same connection object that was bound, as unbindService requires.
                this.synchronizer.getContext().unbindService(this.synchronizer.serviceConnection);
                // Cleared so a second run does not unbind twice.
                this.synchronizer.bound = false;
            }
        }
        return unit;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        return ((RetrieveOaIdCoroutine) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
