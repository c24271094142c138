/*
 * Bridges a compound button's toggle to a two-state preference: on each change the new value goes
 * through the preference's a() check and is either stored with E() or undone on the button. The
 * kind given to the constructor picks which preference subclass the shared field is cast to, so it
 * must match the object passed in.
 */
package app.preference;

import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final TwoStatePreference preference;

    public CheckedChangeListener(TwoStatePreference preference, int kind) {
        this.kind = kind;
        this.preference = preference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // kind 0 expects a CheckBoxPreference, 1 a SwitchPreference, and any other value a
        // SwitchPreferenceCompat; a mismatched pair throws ClassCastException on the first toggle.
        switch (this.kind) {
            case 0:
                Boolean bool = Boolean.valueOf(isChecked);
                CheckBoxPreference preference = (CheckBoxPreference) this.preference;
                // If a() rejects the new value, the button is flipped back. setChecked(!isChecked) calls
                // this listener again with the reverted value, which must also pass a() to be
                // stored. The same pattern repeats in every branch.
                if (!preference.a(bool)) {
                    compoundButton.setChecked(!isChecked);
                } else {
                    preference.E(isChecked);
                }
                break;
            case 1:
                Boolean bool2 = Boolean.valueOf(isChecked);
                SwitchPreference preference2 = (SwitchPreference) this.preference;
                if (!preference2.a(bool2)) {
                    compoundButton.setChecked(!isChecked);
                } else {
                    preference2.E(isChecked);
                }
                break;
            // Every value besides 0 and 1 lands here, so for example kind 5 also casts to
            // SwitchPreferenceCompat.
            default:
                Boolean bool3 = Boolean.valueOf(isChecked);
                SwitchPreferenceCompat preference3 = (SwitchPreferenceCompat) this.preference;
                if (!preference3.a(bool3)) {
                    compoundButton.setChecked(!isChecked);
                } else {
                    preference3.E(isChecked);
                }
                break;
        }
    }
}
