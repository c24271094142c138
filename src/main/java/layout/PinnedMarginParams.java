/*
 * Margin layout params with two extra flags, pinned and consumed, both initially false.
 */
package layout;

import android.view.ViewGroup;

public final class PinnedMarginParams extends ViewGroup.MarginLayoutParams {
    public boolean pinned;

    public boolean consumed;

    public PinnedMarginParams(int width, int height) {
        super(width, height);
    }
}
