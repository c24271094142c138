// Stand-in: replaces the Settings app library's ExternalSettingsProvider, the ContentProvider base
// through which the Settings app shows and toggles menu entries an app supplies. Written from the
// callers; the call protocol is this stand-in's own, kept plain:
//   call("get_menu_list") -> "menu_list" (list of bundles: "key", "title", "visible", "enabled",
//     "summary", "checked"), the entries the provider added with addMenuData
//   call("on_checked_changed", key, extras "checked") -> "result": onCheckedChanged(key, checked)
// reportDataChange(key) notifies observers of content://<authority>/<key>.
package com.samsung.android.settings.external;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ExternalSettingsProvider extends ContentProvider {
    public static final String METHOD_GET_MENU_LIST = "get_menu_list";
    public static final String METHOD_ON_CHECKED_CHANGED = "on_checked_changed";

    private final Map<String, DynamicMenuData> menuData = new LinkedHashMap<>();
    private String authority;

    public abstract boolean onCheckedChanged(String key, boolean isOn);

    public abstract void onCreateData();

    public void addMenuData(DynamicMenuData data) {
        synchronized (menuData) {
            menuData.put(data.key, data);
        }
    }

    public void reportDataChange(String key) {
        Context context = getContext();
        if (context != null && authority != null) {
            context.getContentResolver().notifyChange(
                    new Uri.Builder().scheme("content").authority(authority).appendPath(key).build(), null);
        }
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        authority = info != null ? info.authority : null;
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        onCreateData();
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if (METHOD_GET_MENU_LIST.equals(method)) {
            ArrayList<Bundle> list = new ArrayList<>();
            synchronized (menuData) {
                for (DynamicMenuData data : menuData.values()) {
                    Bundle b = new Bundle();
                    b.putString("key", data.key);
                    b.putString("title", data.titleRes != 0 ? getContext().getString(data.titleRes) : null);
                    b.putBoolean("visible", data.visible);
                    b.putBoolean("enabled", data.enabled);
                    b.putString("summary", data.summary);
                    b.putBoolean("checked", data.checked);
                    list.add(b);
                }
            }
            out.putParcelableArrayList("menu_list", list);
        } else if (METHOD_ON_CHECKED_CHANGED.equals(method)) {
            out.putBoolean("result", onCheckedChanged(arg, extras != null && extras.getBoolean("checked")));
        }
        return out;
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
