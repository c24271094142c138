/*
 * Routes hardware key presses to a preference's control, choosing behavior by kind: 0 treats the
 * preference as a SeekBarPreference and forwards keys to its seek bar, and any other value treats
 * it as a SeslSwitchPreferenceScreen and maps D-pad left and right to off and on. Only key-down
 * events (action 0) are handled; other actions return false.
 */
package app.preference;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SeslSwitchPreferenceScreen;

import app.ui.Z0_2;

public final class PreferenceKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Preference preference;
 
    public PreferenceKeyListener(Preference preference, int kind) {
        this.kind = kind;
        this.preference = preference;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                if (keyEvent.getAction() != 0) {
                    return false;
                }

                SeekBarPreference preference = (SeekBarPreference) this.preference;
                // When a0 is false, left and right are not consumed and pass on to other handlers.
                if (!preference.a0 && (i == KeyEvent.KEYCODE_DPAD_LEFT
                        || i == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    return false;
                }
                // Center and Enter are never passed to the seek bar.
                if (i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                Z0_2 seekBar = preference.Z;
                if (seekBar != null) {
                    // The seek bar's own key handling decides whether the key counts as consumed.
                    return seekBar.onKeyDown(i, keyEvent);
                }
                Log.e("SeekBarPreference", "SeekBar view is null and hence cannot be adjusted.");
                return false;
            default:
                int keyCode = keyEvent.getKeyCode();
                if (keyEvent.getAction() != 0) {
                    return false;
                }
    
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    SeslSwitchPreferenceScreen screen = (SeslSwitchPreferenceScreen) this.preference;
                    boolean checked = screen.U;
                    // Left only acts when the switch is on; the key is consumed even if a()
                    // rejects the change, while a switch that is already off returns false.
                    if (checked) {
                        if (screen.a(Boolean.FALSE)) {
                            screen.E(false);
                        }
                        return true;
                    }
                    return false;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    SeslSwitchPreferenceScreen screen = (SeslSwitchPreferenceScreen) this.preference;
                    boolean checked = screen.U;
                    // Mirror of left: right turns an off switch on.
                    if (!checked) {
                        if (screen.a(Boolean.TRUE)) {
                            screen.E(true);
                        }
                        return true;
                    }
                    return false;
                }
                return false;
        }
    }
}
