/*
 * Stores one setting entry whose UI, previous and applied states callers change in place, while
 * its key, async flag and delay are fixed at construction. writeToParcel and CREATOR must stay in
 * step: three states as values, the key as a Serializable, two flags as ints and the delay by
 * name, read back in that order. copy, equals and hashCode all cover the same seven fields.
 */
package app.rampart.prefs;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.DebugLog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parcelable holder of one preference: its UI state, previous UI state, applied state and key, plus
 * apply flags and a delay time. The constructors that take the apply flags reject null states, key
 * and delay time; the four-argument one takes them unchecked.
 */
public final class PreferenceData2<T extends Comparable> implements Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, giving readValue this class's
     * own loader to resolve the states' classes.
     */
    public static final Creator<PreferenceData2> CREATOR = new Creator<PreferenceData2>() {
        @Override
        public PreferenceData2 createFromParcel(Parcel in) {
            ClassLoader loader = PreferenceData2.class.getClassLoader();
            // Goes through the null-checking constructor, so a parcel holding a null state fails
            // here, and an unknown delay name makes valueOf throw.
            return new PreferenceData2((Comparable) in.readValue(loader), (Comparable) in.readValue(loader),
                    (Comparable) in.readValue(loader), (Enum) in.readSerializable(), in.readInt() != 0,
                    in.readInt() != 0, AsyncApplyDelay.valueOf(in.readString()));
        }

        @Override
        public PreferenceData2[] newArray(int size) {
            return new PreferenceData2[size];
        }
    };

    /**
     * MutableRampartSettingValue writes this and the other state fields directly.
     */
    public T currentUIState;
    public final boolean isDataAsyncApplied;
    public final AsyncApplyDelay asyncDataAppliedDelayTime;
    public final Enum dataKey;
    public T previousUIState;
    public T appliedState;
    /**
     * Set by MutableRampartSettingValue.applyAsync so that a second async apply of this entry
     * returns null while it is true.
     */
    public boolean isDataBeingApplied;

    /**
     * Leaves isDataBeingApplied false and the delay NONE; nothing is null-checked here, and
     * hashCode dereferences every state and the key.
     */
    public PreferenceData2(T uiState,
            T previousUiState,
            T appliedState,
            Enum dataKey)
    {
        this.currentUIState = uiState;
        this.previousUIState = previousUiState;
        this.appliedState = appliedState;
        this.dataKey = dataKey;
        this.isDataAsyncApplied = false;
        this.asyncDataAppliedDelayTime = AsyncApplyDelay.NONE;
    }

    /**
     * Starts idle, with isDataBeingApplied false.
     */
    public PreferenceData2(T currentUIState, T previousUIState, T appliedState, Enum dataKey, boolean isDataAsyncApplied, AsyncApplyDelay delayTime)
    {
        this(currentUIState, previousUIState, appliedState, dataKey, isDataAsyncApplied, false, delayTime);
    }

    public PreferenceData2(T mCurrentUIState, T mPreviousUIState, T mAppliedState, Enum dataKey, boolean isDataAsyncApplied, boolean mIsDataBeingApplied, AsyncApplyDelay asyncDataAppliedDelayTime)
    {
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
    public PreferenceData2(T currentUIState, T previousUIState, T appliedState, SettingKey settingKey, boolean isDataAsyncApplied, AsyncApplyDelay delayTime, int mask) {
        // Bit 0x10 replaces isDataAsyncApplied with false and bit 0x40 replaces the delay with
        // NONE; other bits are ignored. E.g. mask 0x50 gives a synchronous entry with no delay
        // whatever was passed.
        this(currentUIState, previousUIState, appliedState, settingKey, (mask & 0x10) != 0 ? false : isDataAsyncApplied, false,
                (mask & 0x40) != 0 ? AsyncApplyDelay.NONE : delayTime);
    }

    /**
     * Create a copy of the given object<br>
     * Shallow copy: the new object shares the same state and key references.
     */
    public static PreferenceData2 copy(PreferenceData2 original)
    {
        // isDataBeingApplied is copied too, so a copy of a busy entry is also busy.
        return new PreferenceData2(original.currentUIState, original.previousUIState, original.appliedState, original.dataKey, original.isDataAsyncApplied, original.isDataBeingApplied, original.asyncDataAppliedDelayTime);
    }

    public final String formatState() {
        // Leaves out the key and delay time, unlike toString.
        return "{currentUIState=" + currentUIState + ", previousUIState=" + previousUIState + ", appliedState=" + appliedState + ", isDataAsyncApplied=" + isDataAsyncApplied + "}, isDataBeingApplied=" + isDataBeingApplied + "}";
    }

    /**
     * The value the device holds for this key (the applied state); Kotlin callers read it as value.
     */
    public final T getValue() {
        return appliedState;
    }

    /**
     * The setting's key; Kotlin callers read it as key.
     */
    public final Enum getKey() {
        return dataKey;
    }

    /**
     * Reports how a background apply of this entry ended; a null cause means it completed.
     */
    public final void changeSettingsResult(Throwable cause) {
        // Only logs, so isDataBeingApplied and the states stay as they were.
        DebugLog.debugLog("PreferenceData: changeSettingsResult: dataKey=" + dataKey + ", cause=" + cause);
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
                return this.asyncDataAppliedDelayTime == data.asyncDataAppliedDelayTime;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Same seven fields and order as equals, combined with multiplier 31.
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
        return "PreferenceData(mCurrentUIState=" + currentUIState + ", mPreviousUIState=" + previousUIState + ", mAppliedState=" + appliedState + ", dataKey=" + dataKey + ", isDataAsyncApplied=" + isDataAsyncApplied + ", isDataBeingApplied=" + isDataBeingApplied + ", asyncDataAppliedDelayTime=" + asyncDataAppliedDelayTime + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "out");
        // writeValue takes Boolean states and enums such as SecurityLevel as Serializable; a state
        // type Parcel cannot write makes it throw.
        dest.writeValue(this.currentUIState);
        dest.writeValue(this.previousUIState);
        dest.writeValue(this.appliedState);
        dest.writeSerializable(this.dataKey);
        // Booleans travel as ints and are read back as != 0.
        dest.writeInt(this.isDataAsyncApplied ? 1 : 0);
        dest.writeInt(this.isDataBeingApplied ? 1 : 0);
        // Written by name, so renaming an AsyncApplyDelay constant stops earlier parcels from
        // matching it.
        dest.writeString(this.asyncDataAppliedDelayTime.name());
    }
}
