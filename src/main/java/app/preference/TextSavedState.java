/*
 * Same layout as StringSavedState but built by its own creator: the parent state followed by one
 * string, restored in that order, with null preserved.
 */
package app.preference;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class TextSavedState extends k_2 {
    public static final Parcelable.Creator<TextSavedState> CREATOR =
            new I0.b_2(12);
    public String text;

    public TextSavedState(Parcel parcel) {
        super(parcel, 0);
        text = parcel.readString();
    }

    public TextSavedState(AbsSavedState absSavedState) {
        super(absSavedState);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(text);
    }
}
