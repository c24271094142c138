/*
 * Pushes a spinner selection into a DropDownPreference: the selected position indexes the
 * preference's b0 array, and the resulting string is stored with G() only when it differs from c0
 * and a() accepts it.
 */
package app.preference;

import android.view.View;
import android.widget.AdapterView;

import androidx.preference.DropDownPreference;

public final class DropDownItemListener implements AdapterView.OnItemSelectedListener {
    public final DropDownPreference dropDown;

    public DropDownItemListener(DropDownPreference dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        if (position >= 0) {
            DropDownPreference dropDown = this.dropDown;
            String value = dropDown.b0[position].toString();
            // Reselecting the current value skips both the a() check and the store.
            if (!value.equals(dropDown.c0) && dropDown.a(value)) {
                dropDown.G(value);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
