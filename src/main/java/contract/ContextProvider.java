/*
 * Exposes an Android Context, and the DeviceConfigUtil helpers take it as their receiver.
 */
package contract;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
