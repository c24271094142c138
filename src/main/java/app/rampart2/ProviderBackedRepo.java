/*
 * Reads and writes single string values through a content provider, addressing each key as a path
 * segment appended to the preference URI. Reads report every failure as an empty string and writes
 * drop failures. As a result, callers cannot tell a missing key from an error.
 */
package app.rampart2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.io.CloseableKt;

import app.rampart.prefs.PreferenceUris;

public final class ProviderBackedRepo extends BaseFeatureRepo {
    public final boolean enabledFlag;
    public final boolean secondaryFlag;

    public ProviderBackedRepo(Context context, boolean enabledFlag, boolean secondaryFlag) {
        super(context);
        this.enabledFlag = enabledFlag;
        this.secondaryFlag = secondaryFlag;
    }

    // Reads the "value" column for the key from the preference provider; empty on failure.
    public final String readValue(String key) {
        Cursor cursor;
        try {
            // A failing query returns before any cursor exists, so there is nothing to close.
            cursor = this.settingsStore.resolver.query(Uri.withAppendedPath(PreferenceUris.preferenceUri, key), null, null, null, null);
        } catch (Exception unused) {
            return "";
        }
        String value;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. getColumnIndexOrThrow throws if the result has no
                // value column, and that lands in the catch below.
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            } else {
                value = null;
            }
        } catch (Throwable th) {
            try {
                // The cursor is closed with the original error attached; an Exception then becomes
                // an empty result, while an Error still propagates.
                CloseableKt.closeFinally(cursor, th);
                throw th;
            } catch (Exception unused) {
                return "";
            }
        }
        // A null cursor, an empty cursor and a null column value all come back as an empty string.
        if (value == null) {
            value = "";
        }
        try {
            CloseableKt.closeFinally(cursor, null);
            return value;
        } catch (Exception unused) {
        }
        return "";
    }

    // Updates the stored value, inserting it when no row was updated; failures are ignored.
    public final void writeValue(String key, boolean enabled) {
        ContentValues contentValues = new ContentValues();
        // The boolean is stored as the text true or false.
        contentValues.put("value", String.valueOf(enabled));
        Uri uri;
        Uri keyUri;
        try {
            uri = PreferenceUris.preferenceUri;
            keyUri = Uri.withAppendedPath(uri, key);
        } catch (Exception unused) {
            return;
        }
        ContentResolver resolver = this.settingsStore.resolver;
        try {
            // The update runs first; the key column is added only for the insert, which happens
            // when no existing row was changed.
            if (resolver.update(keyUri, contentValues, null, null) <= 0) {
                contentValues.put("key", key);
                resolver.insert(Uri.withAppendedPath(uri, key), contentValues);
            }
        } catch (Exception unused) {
        }
    }
}
