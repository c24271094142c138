/*
 * Joins Lifecycle and Closeable, adding an initialize that takes a Context and a closing flag.
 */
package contract;

import android.content.Context;

import java.io.Closeable;

public interface ContextCloseable extends Lifecycle, Closeable {
    void initialize(Context context, boolean isClosing);
}
