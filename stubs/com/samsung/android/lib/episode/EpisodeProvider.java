// Stand-in: replaces the backup host library's EpisodeProvider, the ContentProvider base through
// which a backup app reads an app's settings as scenes and gives them back on restore.
// Written from the callers; the call protocol is this stand-in's own, kept plain:
//   call("backup", null, extras): extras "key_set" (string list; absent = getKeySet()) ->
//     "uid", "version", "scenes" (list of bundles: "key", "value", "is_default")
//   call("restore", null, extras): extras "uid", "version", "scenes" (as above) ->
//     "results" (list of bundles: "key", "result", "error_type", names of the enums)
package com.samsung.android.lib.episode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class EpisodeProvider extends ContentProvider {
    public static final String METHOD_BACKUP = "backup";
    public static final String METHOD_RESTORE = "restore";

    public abstract List<String> getKeySet();

    public abstract String getUID();

    public abstract List<Scene> getValues(List<String> keySet);

    public abstract String getVersion();

    public abstract boolean isValid(Scene scene, Scene otherScene);

    public abstract List<SceneResult> setValues(SourceInfo sourceInfo, List<Scene> scenes);

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle in = extras != null ? extras : new Bundle();
        Bundle out = new Bundle();
        if (METHOD_BACKUP.equals(method)) {
            List<String> keySet = in.containsKey("key_set") ? in.getStringArrayList("key_set") : getKeySet();
            ArrayList<Bundle> scenes = new ArrayList<>();
            for (Scene scene : getValues(keySet)) {
                Bundle b = new Bundle();
                b.putString("key", scene.getKey());
                b.putString("value", scene.getValue());
                b.putBoolean("is_default", scene.isDefault());
                scenes.add(b);
            }
            out.putString("uid", getUID());
            out.putString("version", getVersion());
            out.putParcelableArrayList("scenes", scenes);
            return out;
        }
        if (METHOD_RESTORE.equals(method)) {
            ArrayList<Scene> scenes = new ArrayList<>();
            ArrayList<Bundle> given = in.getParcelableArrayList("scenes");
            if (given != null) {
                for (Bundle b : given) {
                    scenes.add(new Scene(b.getString("key"), b.getString("value"), b.getBoolean("is_default")));
                }
            }
            ArrayList<Bundle> results = new ArrayList<>();
            for (SceneResult result : setValues(new SourceInfo(in.getString("uid"), in.getString("version")), scenes)) {
                Bundle b = new Bundle();
                b.putString("key", result.getKey());
                b.putString("result", result.getResult().name());
                if (result.getErrorType() != null) {
                    b.putString("error_type", result.getErrorType().name());
                }
                results.add(b);
            }
            out.putParcelableArrayList("results", results);
            return out;
        }
        return super.call(method, arg, extras);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
