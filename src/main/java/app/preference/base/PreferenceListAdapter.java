/*
 * Binds preference rows as the standard group adapter does, then lets the owning fragment adjust
 * each bound row, so per-row view changes live in the fragment.
 */
package app.preference.base;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceListAdapter extends PreferenceGroupAdapter {
    public final BasePreferenceFragment owner;

    public PreferenceListAdapter(BasePreferenceFragment basePreferenceFragment, PreferenceGroup preferenceGroup) {
        super(preferenceGroup);
        Intrinsics.checkNotNullParameter(basePreferenceFragment, "owner");
        this.owner = basePreferenceFragment;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder, int position) {
        // The default binding runs first, so the owner's changes overwrite it and are not undone
        // by it.
        super.onBindViewHolder(preferenceViewHolder, position);
        this.owner.onBindLayout(preferenceViewHolder);
    }
}
