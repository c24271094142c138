package app.deviceid;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Client side of the device-ID service's binder interface
 * ("com.samsung.android.rampart.IDeviceIdService"): the OAID getter OaIdSynchronizer uses.
 */
public interface DeviceIdService extends IInterface {
    String getOaId() throws RemoteException;
}
