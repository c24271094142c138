package app.rampart.prefs;

import app.runtime.Checks;

/**
 * One preference: its UI state, previous UI state, applied state and key. Only uiState can change
 * after construction.
 */
public final class PreferenceData2
{
    public Comparable uiState;
    public final Comparable previousUiState;
    public final Comparable appliedState;
    public final Enum dataKey;

    public PreferenceData2(Comparable uiState,
            Comparable previousUiState,
            Comparable appliedState,
            Enum dataKey)
    {
        this.uiState = uiState;
        this.previousUiState = previousUiState;
        this.appliedState = appliedState;
        this.dataKey = dataKey;
    }

    /**
     * Create a copy of the given object<br>
     */
    public static PreferenceData2 copy(PreferenceData2 source)
    {
        Comparable uiState = source.uiState;
        Comparable previousUiState = source.previousUiState;
        Comparable appliedState = source.appliedState;
        Enum dataKey = source.dataKey;
        // uiState and dataKey must be non-null. The other two may be null, which matches the null
        // handling in hashCode.
        Checks.checkParameterNotNull(uiState, "uiState");
        Checks.checkParameterNotNull(dataKey, "dataKey");

        return new PreferenceData2(uiState, previousUiState, appliedState, dataKey);
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PreferenceData2(uiState=");
        sb.append(this.uiState);
        sb.append(", previousUIState=");
        sb.append(this.previousUiState);
        sb.append(", appliedState=");
        sb.append(this.appliedState);
        sb.append(", dataKey=");
        sb.append(this.dataKey);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final int hashCode()
    {
        // uiState and dataKey are hashed without null checks. Because uiState is mutable, changing
        // it alters the hash of an instance already stored in a hash-based collection.
        int result = this.uiState.hashCode();
        result = result * 31 + (this.previousUiState == null ? 0 : this.previousUiState.hashCode());
        result = result * 31 + (this.appliedState == null ? 0 : this.appliedState.hashCode());
        result = result * 31 + this.dataKey.hashCode();
        return result;
    }

    @Override
    public final boolean equals(Object p1)
    {
        if (this == p1)
            return true;
        if (!(p1 instanceof PreferenceData2))
            return false;

        PreferenceData2 object1 = (PreferenceData2) p1;
        if (!Checks.areEqual(this.uiState, object1.uiState))
            return false;
        if (!Checks.areEqual(this.previousUiState, object1.previousUiState))
            return false;
        if (!Checks.areEqual(this.appliedState, object1.appliedState))
            return false;
        if (!Checks.areEqual(this.dataKey, object1.dataKey))
            return false;
        return true;
    }
}
