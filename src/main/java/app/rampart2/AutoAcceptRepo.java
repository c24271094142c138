package app.rampart2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.rampart.prefs.PrefKey;
import app.rampart.prefs.PreferenceProviderUris;

/**
 * The messages app's preferences (auto-accept of RCS files, MMS auto retrieval, link previews,
 * location info), read and written through its PreferenceProvider. Each row holds a "key" and a
 * "value" column; booleans are stored as the text "true" or "false".
 */
public final class AutoAcceptRepo extends BaseFeatureRepo {
    public final boolean autoAcceptEnabled;

    public AutoAcceptRepo(Context context, boolean autoAcceptEnabled) {
        super(context);
        this.autoAcceptEnabled = autoAcceptEnabled;
    }

    // The stored preference; false when the provider has no row for it or cannot be read.
    public boolean isPrefEnabled(PrefKey prefKey) {
        return Boolean.parseBoolean(readValue(Uri.withAppendedPath(PreferenceProviderUris.keyUri, prefKey.key)));
    }

    public void setPrefEnabled(PrefKey prefKey, boolean enabled) {
        writeValue(PreferenceProviderUris.keyUri, prefKey.key, String.valueOf(enabled));
    }

    /**
     * RCS file auto-accept mode of a SIM slot (0 first SIM, 1 second SIM): 0 never, 1 when not
     * roaming, 2 always.
     */
    public void setAutoAcceptMode(int mode, int slot) {
        String key = slot == 0 ? "rcs_ft_auto_accept_mode" : "rcs_ft_auto_accept_mode_sim2";
        writeValue(PreferenceProviderUris.customKeyUri, key, String.valueOf(mode));
    }

    private String readValue(Uri uri) {
        try (Cursor cursor = settingsStore.resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("value"));
            }
        } catch (Exception e) {
        }
        return null;
    }

    // Updates the row, inserting it when no row was updated; failures are ignored.
    private void writeValue(Uri baseUri, String key, String value) {
        ContentResolver resolver = settingsStore.resolver;
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", value);
        Uri uri = Uri.withAppendedPath(baseUri, key);
        try {
            if (resolver.update(uri, contentValues, null, null) <= 0) {
                contentValues.put("key", key);
                resolver.insert(uri, contentValues);
            }
        } catch (Exception e) {
        }
    }
}
