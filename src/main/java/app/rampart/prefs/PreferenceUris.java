/*
 * Holds one content URI for a provider's preference path, parsed once when the class loads.
 */
package app.rampart.prefs;

import android.net.Uri;

public abstract class PreferenceUris
{
    public static final Uri preferenceUri = Uri.parse(
            "content://com.samsung.android.sm.security.devicesecurityprovider/preference");
}
