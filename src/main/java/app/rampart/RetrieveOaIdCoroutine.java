package app.rampart;

import android.os.RemoteException;
import android.util.Log;
import app.deviceid.DeviceIdProxy;
import app.deviceid.DeviceIdService;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * One-shot coroutine that reads the OAID from the bound service, stores it on success, and always
 * ends by releasing the binding.
 */
public final class RetrieveOaIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OaIdSynchronizer $synchronizer;

    public RetrieveOaIdCoroutine(OaIdSynchronizer oaIdSynchronizer, Continuation continuation) {
        super(2, continuation);
        this.$synchronizer = oaIdSynchronizer;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new RetrieveOaIdCoroutine(this.$synchronizer, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        OaIdSynchronizer oaIdSynchronizer = this.$synchronizer;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            DeviceIdService deviceIdService = oaIdSynchronizer.deviceIdService;
            // Returns null instead of Unit when the service was cleared before the coroutine ran.
            if (deviceIdService != null) {
                // Expects the proxy created for a remote binder.
                String str = ((DeviceIdProxy) deviceIdService).getOaId();
                Log.println(3, "rampart", "OaIdSynchronizer: OaId : " + str);
                // A null OAID throws past the RemoteException handler, though the finally block
                // still unbinds. An empty OAID is ignored and the previous oaId is kept.
                Intrinsics.checkNotNull(str);
                if (str.length() > 0) {
                    oaIdSynchronizer.oaId = str;
                    Log.println(3, "rampart", "OaIdSynchronizer: retrieve OaId success");
                }
            } else {
                unit = null;
            }
        } catch (RemoteException e) {
            // Remote failures are logged and swallowed, and oaId keeps its earlier value.
            Log.println(6, "rampart", "OaIdSynchronizer: getOaId failed. " + e.getMessage());
        } finally {
            // Always release the service binding once the attempt is over
            if (oaIdSynchronizer.bound) {
                oaIdSynchronizer.getContext().unbindService(oaIdSynchronizer.serviceConnection);
                oaIdSynchronizer.bound = false;
            }
        }
        return unit;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((RetrieveOaIdCoroutine) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
