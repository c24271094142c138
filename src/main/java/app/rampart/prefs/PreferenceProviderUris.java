/*
 * Holds two content URIs under one provider authority, one for its key path and one for its
 * custom_key path.
 */
package app.rampart.prefs;

import android.net.Uri;

public abstract class PreferenceProviderUris
{
    public static final Uri keyUri = Uri.parse("content://com.android.mms.csc.PreferenceProvider/key");
    public static final Uri customKeyUri = Uri.parse(
            "content://com.android.mms.csc.PreferenceProvider/custom_key");
}
