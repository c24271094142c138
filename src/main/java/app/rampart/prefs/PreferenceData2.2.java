package app.rampart.prefs;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parcelable holder of three UI-state values for one key, plus apply flags and a delay time. The
 * states, key and delay time are non-null when constructed.
 */
public final class PreferenceData2 implements Parcelable {

    /**
     * The reading side must consume values in exactly the order writeToParcel writes them.
     */
    public static final Creator<PreferenceData2> CREATOR = new parcel.PreferenceDataCreator(18);

    public Comparable currentUIState;
    public final boolean isDataAsyncApplied;
    public final AsyncDataDelayTime asyncDataAppliedDelayTime;
    public final Enum dataKey;
    public Comparable previousUIState;
    public Comparable appliedState;
    public boolean isDataBeingApplied;

    public PreferenceData2(Comparable mCurrentUIState, Comparable mPreviousUIState, Comparable mAppliedState, Enum dataKey, boolean isDataAsyncApplied, boolean mIsDataBeingApplied, AsyncDataDelayTime asyncDataAppliedDelayTime)
    {
        // These checks throw at once on null, so hashCode and writeToParcel dereference these
        // fields without guards. That holds only while nobody later assigns null to the public
        // mutable state fields.
        Intrinsics.checkNotNullParameter(mCurrentUIState, "mCurrentUIState");
        Intrinsics.checkNotNullParameter(mPreviousUIState, "mPreviousUIState");
        Intrinsics.checkNotNullParameter(mAppliedState, "mAppliedState");
        Intrinsics.checkNotNullParameter(dataKey, "dataKey");
        Intrinsics.checkNotNullParameter(asyncDataAppliedDelayTime, "asyncDataAppliedDelayTime");
        this.currentUIState = mCurrentUIState;
        this.previousUIState = mPreviousUIState;
        this.appliedState = mAppliedState;
        this.dataKey = dataKey;
        this.isDataAsyncApplied = isDataAsyncApplied;
        this.isDataBeingApplied = mIsDataBeingApplied;
        this.asyncDataAppliedDelayTime = asyncDataAppliedDelayTime;
    }

    // Fills in default arguments for the parameters flagged in mask
    public PreferenceData2(Comparable currentUIState, Comparable previousUIState, Comparable appliedState, SettingKey settingKey, boolean isDataAsyncApplied, AsyncDataDelayTime delayTime, int mask) {
        // Only bits 0x10 and 0x40 are honoured. For example, mask 0x50 gives isDataAsyncApplied
        // false and delay NONE. isDataBeingApplied always starts false whatever the mask.
        this(currentUIState, previousUIState, appliedState, settingKey, (mask & 0x10) != 0 ? false : isDataAsyncApplied, false,
                (mask & 0x40) != 0 ? AsyncDataDelayTime.NONE : delayTime);
    }

    /**
     * Shallow copy: the new object shares the same state and key references.
     */
    public static PreferenceData2 copy(PreferenceData2 original)
    {
        Comparable mCurrentUIState = original.currentUIState;
        Comparable mPreviousUIState = original.previousUIState;
        Comparable mAppliedState = original.appliedState;
        Enum dataKey = original.dataKey;
        boolean isDataAsyncApplied = original.isDataAsyncApplied;
        boolean dataBeingApplied = original.isDataBeingApplied;
        AsyncDataDelayTime asyncDataAppliedDelayTime = original.asyncDataAppliedDelayTime;
        return new PreferenceData2(mCurrentUIState, mPreviousUIState, mAppliedState, dataKey, isDataAsyncApplied, dataBeingApplied, asyncDataAppliedDelayTime);
    }

    /**
     * Leaves out dataKey and the delay time; toString includes both.
     */
    public final String formatState() {
        Comparable currentUIState = this.currentUIState;
        Comparable previousUIState = this.previousUIState;
        Comparable appliedState = this.appliedState;
        boolean isDataAsyncApplied = this.isDataAsyncApplied;
        boolean isDataBeingApplied = this.isDataBeingApplied;
        return "{currentUIState=" + currentUIState + ", previousUIState=" + previousUIState + ", appliedState=" + appliedState + ", isDataAsyncApplied=" + isDataAsyncApplied + "}, isDataBeingApplied=" + isDataBeingApplied + "}";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PreferenceData2)) {
            return false;
        } else {
            PreferenceData2 data = (PreferenceData2)other;
            if (!Intrinsics.areEqual(this.currentUIState, data.currentUIState)) {
                return false;
            } else if (!Intrinsics.areEqual(this.previousUIState, data.previousUIState)) {
                return false;
            } else if (!Intrinsics.areEqual(this.appliedState, data.appliedState)) {
                return false;
            } else if (!Intrinsics.areEqual(this.dataKey, data.dataKey)) {
                return false;
            } else if (this.isDataAsyncApplied != data.isDataAsyncApplied) {
                return false;
            } else if (this.isDataBeingApplied != data.isDataBeingApplied) {
                return false;
            } else {
                // The delay time is compared by identity.
                return this.asyncDataAppliedDelayTime == data.asyncDataAppliedDelayTime;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Mutable state fields feed the hash, so changing one after the object is stored in a
        // hash-based collection changes its bucket.
        int result = this.currentUIState.hashCode();
        result = result * 31 + this.previousUIState.hashCode();
        result = result * 31 + this.appliedState.hashCode();
        result = result * 31 + this.dataKey.hashCode();
        result = result * 31 + Boolean.hashCode(this.isDataAsyncApplied);
        result = result * 31 + Boolean.hashCode(this.isDataBeingApplied);
        result = result * 31 + this.asyncDataAppliedDelayTime.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        Comparable currentUIState = this.currentUIState;
        Comparable previousUIState = this.previousUIState;
        Comparable appliedState = this.appliedState;
        boolean isDataAsyncApplied = this.isDataAsyncApplied;
        boolean isDataBeingApplied = this.isDataBeingApplied;
        return "PreferenceData(mCurrentUIState=" + currentUIState + ", mPreviousUIState=" + previousUIState + ", mAppliedState=" + appliedState + ", dataKey=" + dataKey + ", isDataAsyncApplied=" + isDataAsyncApplied + ", isDataBeingApplied=" + isDataBeingApplied + ", asyncDataAppliedDelayTime=" + asyncDataAppliedDelayTime + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        Intrinsics.checkNotNullParameter(dest, "out");
        // writeValue records each state's type along with its value.
        dest.writeValue(this.currentUIState);
        dest.writeValue(this.previousUIState);
        dest.writeValue(this.appliedState);
        dest.writeSerializable(this.dataKey);
        // Booleans are written as ints, 1 for true and 0 for false.
        dest.writeInt(this.isDataAsyncApplied ? 1 : 0);
        dest.writeInt(this.isDataBeingApplied ? 1 : 0);
        // Written by name, so renaming an AsyncDataDelayTime constant stops earlier parcels from
        // matching it.
        String delayTimeName = this.asyncDataAppliedDelayTime.name();
        dest.writeString(delayTimeName);
    }
}
