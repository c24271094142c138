package app.rampart2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.io.CloseableKt;

import app.rampart.prefs.PreferenceUris;

import store.SettingsStore;

public final class ProviderBackedRepo extends BaseFeatureRepo {
    public final boolean enabledFlag;
    public final boolean secondaryFlag;

    public ProviderBackedRepo(Context context, boolean enabledFlag, boolean secondaryFlag) {
        super(context);
        this.enabledFlag = enabledFlag;
        this.secondaryFlag = secondaryFlag;
    }

    // Reads the "value" column for the key from the preference provider; empty on failure.
    public final String readValue(String str) {
        SettingsStore settingsStore = (SettingsStore) this.settingsStore;
        Cursor cursor;
        try {
            // If building the URI or running the query throws, an empty string is returned
            // instead.
            Uri uriWithAppendedPath = Uri.withAppendedPath(PreferenceUris.preferenceUri, str);
            cursor = settingsStore.resolver.query(uriWithAppendedPath, null, null, null, null);
        } catch (Exception unused) {
            return "";
        }
        String string;
        try {
            // No cursor or no row gives null, which becomes "" below, so a missing key and an
            // empty value look the same to callers.
            if (cursor != null && cursor.moveToFirst()) {
                // A provider without a "value" column throws here, and that Exception also ends as
                // "".
                string = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            } else {
                string = null;
            }
        } catch (Throwable th) {
            try {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            } catch (Exception unused) {
                return "";
            }
        }
        if (string == null) {
            string = "";
        }
        try {
            CloseableKt.closeFinally(cursor, null);
            return string;
        } catch (Exception unused) {
        }
        return "";
    }

    // Updates the stored value, inserting it when no row was updated; failures are ignored.
    public final void writeValue(String str, boolean z4) {
        // Stored as the text "true" or "false", not as 1 or 0.
        String strValueOf = String.valueOf(z4);
        SettingsStore settingsStore = (SettingsStore) this.settingsStore;
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", strValueOf);
        Uri uri;
        Uri uriWithAppendedPath;
        try {
            uri = PreferenceUris.preferenceUri;
            uriWithAppendedPath = Uri.withAppendedPath(uri, str);
        } catch (Exception unused) {
            return;
        }
        ContentResolver resolver = settingsStore.resolver;
        try {
            // Insert runs only when update reports no rows. The inserted row carries the key as
            // well as the value.
            if (resolver.update(uriWithAppendedPath, contentValues, null, null) <= 0) {
                contentValues.put("key", str);
                Uri uriWithAppendedPath2 = Uri.withAppendedPath(uri, str);
                resolver.insert(uriWithAppendedPath2, contentValues);
            }
        } catch (Exception unused) {
        }
    }
}
