/*
 * Carries suspended state for DeviceIdHelper.resolveDeviceId: the last result, a label, and
 * manager and synchronizer slots for that method's use.
 */
package device;

import app.rampart.OaIdSynchronizer;
import app.rampart.RampartUpdateManager;

import Z1.d_2;

public final class ContinuationState extends b2.c {
    public Object result;

    public int label;

    public RampartUpdateManager manager;

    public OaIdSynchronizer synchronizer;

    public final DeviceIdHelper helper;

    public ContinuationState(DeviceIdHelper helper, d_2 continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override // b2.c
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the label's sign bit before resolveDeviceId is re-entered with this object as its
        // state.
        this.label |= Integer.MIN_VALUE;
        return this.helper.resolveDeviceId(null, null, this);
    }
}
