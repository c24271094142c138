/*
 * Carries a two-state preference's checked flag through view state saving, appended after the
 * parent state as an int.
 */
package app.preference;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class BooleanSavedState extends k_2 {
    public static final Parcelable.Creator<BooleanSavedState> CREATOR =
            new I0.b_2(17);
    public boolean checked;

    public BooleanSavedState(Parcel parcel) {
        super(parcel, 0);
        // The flag follows the parent's data, matching the order in writeToParcel; only a stored 1
        // reads back as true.
        checked = parcel.readInt() == 1;
    }

    public BooleanSavedState(AbsSavedState absSavedState) {
        super(absSavedState);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(checked ? 1 : 0);
    }
}
