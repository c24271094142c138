/*
 * Keeps a comma-separated list of values in the secure system setting rampart_misc_settings, one
 * slot per MiscKey at its index, and can also act as a small list builder. The Context constructor
 * wraps a SettingsStore and, once per process, reconciles the stored list's length with
 * MiscKey.storageSize. Reads go through loadMiscList, which splits the whole string, and writes
 * through saveMiscSetting, which stores the whole joined string, so setters rewrite the full list
 * rather than one slot. The int constructor instead makes the target an ArrayList for addItem and
 * addSpread.
 */
package app.preference;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import store.SettingsStore;

/**
 * Holds a single untyped target. Each method casts target
 * to the type it needs, so call only the methods that match the object given to the constructor;
 * the rest throw ClassCastException.
 */
public class MiscWrapper {
    public Object target;

    /**
     * Shared by every instance and set once the first Context constructor has attempted the sync,
     * even when it failed, so later constructions skip it.
     */
    public static boolean miscSynced;
    /**
     * Starts true and is cleared as a sync begins, so a failure before any save leaves it false;
     * otherwise it ends up holding whether storage already matched or was written successfully.
     */
    public static boolean miscStorageOk = true;

    public MiscWrapper(Object object) {
        this.target = object;
    }

    public MiscWrapper(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");

            this.target = new SettingsStore(context);

            if (!miscSynced) {
                try {
                    ArrayList miscValuesArrayList = loadMiscList();
                    miscStorageOk = false;

                    // creates or updates misc storage
                    int miscValuesSize = miscValuesArrayList.size();
                    int miscKeysSize = app.rampart.prefs.MiscKey.storageSize;

                    // Example: three stored values and storageSize 5 append the default values of
                    // the keys at indices 3 and 4, then save all five.
                    if (miscValuesSize < miscKeysSize) {
                        Log.println(Log.INFO, "rampart", "MiscWrapper: start updating misc storage, oldSize=" +
                                miscValuesArrayList.size() + " newSize=" + miscKeysSize);

                        for (int i = miscValuesArrayList.size(); i < miscKeysSize; i++) {
                            miscValuesArrayList.add(app.rampart.prefs.MiscKey.values()[i].defaultValue);
                        }
                        miscStorageOk = saveMiscSetting(
                                CollectionsKt.joinToString(miscValuesArrayList, ",", "", "", -1, "...", null));
                    } else if (miscValuesSize > miscKeysSize) {
                        // A longer stored list is not trimmed; it is replaced whole by the cached
                        // string, or by joining all MiscKey values through AppliedStateSelector,
                        // so every stored value is overwritten.
                        String storeValue = app.rampart.prefs.MiscKey.cachedValue;
                        if (storeValue == null) {
                            storeValue = ArraysKt.joinToString(app.rampart.prefs.MiscKey.values(), ",", "", "", -1, "...",
                                    app.rampart.prefs.AppliedStateSelector.INSTANCE);
                            app.rampart.prefs.MiscKey.cachedValue = storeValue;
                        }
                        miscStorageOk = saveMiscSetting(storeValue);
                    } else { miscStorageOk = true; }
                } catch (Exception e) {
                    Log.println(Log.ERROR, "rampart", "MiscWrapper: syncing misc storage failed, " + e.getMessage());
                    // Any failure is reported as a new Exception carrying only this message; the
                    // original cause appears only in the log.
                    throw new Exception("Failed to sync misc storage!");
                } finally {
                    // Runs on success and on failure alike, so no second sync attempt happens in
                    // this process.
                    miscSynced = true;
                }
            }
        } catch (Throwable thrown) {
            // Lets the checked Exception thrown above leave a constructor that declares no throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Size is only the initial capacity; the list starts empty.
     */
    public MiscWrapper(int size) {
        this.target = new ArrayList(size);
    }

    public MiscWrapper() {
    }

    /**
     * Returns the stored string split on commas into a mutable list, so for example "1,0,x"
     * becomes three entries.
     */
    public ArrayList loadMiscList() {
        String storeValue;
        try {
            storeValue = Settings.Secure.getString(((SettingsStore) target).resolver, "rampart_misc_settings");
            // A missing setting comes back as null, which makes this check throw, so it takes the
            // same fallback as a read error.
            Intrinsics.checkNotNullExpressionValue(storeValue, "getString(...)");
        } catch (Exception e) {
            // Fallback: rebuild the string from the cache or from all MiscKey values, write it
            // back, and return that same string.
            String cached = app.rampart.prefs.MiscKey.cachedValue;
            app.rampart.prefs.AppliedStateSelector selector = app.rampart.prefs.AppliedStateSelector.INSTANCE;

            if (cached == null) {
                cached = ArraysKt.joinToString(app.rampart.prefs.MiscKey.values(), ",", "", "", -1, "...", selector);
                app.rampart.prefs.MiscKey.cachedValue = cached;
            }
            saveMiscSetting(cached);

            storeValue = app.rampart.prefs.MiscKey.cachedValue;
            if (storeValue == null) {
                storeValue = ArraysKt.joinToString(app.rampart.prefs.MiscKey.values(), ",", "", "", -1, "...", selector);
                app.rampart.prefs.MiscKey.cachedValue = storeValue;
            }
        }
        return (ArrayList) CollectionsKt.toMutableList((Collection) StringsKt.split(storeValue, new String[]{","}, false, 0));
    }

    /**
     * Writes the whole joined list in one putString call and returns its success flag; only the
     * constructor uses that flag, and the other callers ignore it.
     */
    public boolean saveMiscSetting(String newValue) {
        Log.println(Log.DEBUG, "rampart", "MiscWrapper: setMiscToDb: newValue=".concat(newValue));

        SettingsStore settingsStore = (SettingsStore) this.target;
        settingsStore.getClass();

        boolean result = false;
        if (!StringsKt.isBlank("rampart_misc_settings")) {
            result = Settings.Secure.putString(settingsStore.resolver, "rampart_misc_settings", newValue);
            app.logging.DebugLog.debugLog(SettingsStore.TAG + ": putStringSettingSecure, result=" + result);
        }
        return result;
    }

    public void setMiscValue(app.rampart.prefs.MiscKey key, String value) {
        ArrayList miscValuesArrayList = loadMiscList();
        try {
            // Only existing slots can be set; an index past the stored list throws
            // IllegalArgumentException and nothing is written.
            miscValuesArrayList.set(key.index, value);
        } catch (IndexOutOfBoundsException e) {
            Log.println(Log.ERROR, "rampart", "MiscWrapper: Failed to se mics value: " + e.getMessage());
            throw new IllegalArgumentException("misc array was not updated in storage, this may cause by restricted policy.");
        }
        saveMiscSetting(CollectionsKt.joinToString(miscValuesArrayList, ",", "", "", -1, "...", null));
    }

    public void setMiscFlag(app.rampart.prefs.MiscKey key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "miscKey");
        setMiscValue(key, value ? "1" : "0");
    }

    public String getMiscValue(app.rampart.prefs.MiscKey key) {
        Intrinsics.checkNotNullParameter(key, "miscKey");
        ArrayList miscValuesArrayList = loadMiscList();
        String value;
        try {
            value = (String) miscValuesArrayList.get(key.index);
        } catch (IndexOutOfBoundsException e) {
            Log.println(Log.ERROR, "rampart", "MiscWrapper: Failed to get mics value: " + e.getMessage());
            // A slot missing from a short stored list reads as the key's default, without writing
            // it to storage.
            value = key.defaultValue;
        }
        app.logging.DebugLog.debugLog("MiscWrapper: tryGetMicsValue: key=" + key + ", value=" + value);
        return value;
    }

    public String getString(app.rampart.prefs.MiscKey key) {
        return getMiscValue(key);
    }

    public void addItem(Object item) {
        ((ArrayList) this.target).add(item);
    }

    /**
     * Appends the elements of an array, Collection, Iterable or Iterator, checked in that order;
     * null adds nothing and any other type throws. Collections match before the general Iterable
     * branch and are added with one addAll.
     */
    public void addSpread(Object source) {
        if (source == null) {
            return;
        }
        boolean isArray = source instanceof Object[];
        ArrayList arrayList = (ArrayList) this.target;
        if (isArray) {
            Object[] items = (Object[]) source;
            if (items.length > 0) {
                arrayList.ensureCapacity(arrayList.size() + items.length);
                Collections.addAll(arrayList, items);
            }
        } else {
            if (source instanceof Collection) {
                arrayList.addAll((Collection) source);
                return;
            }
            if (source instanceof Iterable) {
                for (Object item : (Iterable) source) {
                    arrayList.add(item);
                }
            } else {
                if (source instanceof Iterator) {
                    Iterator it = (Iterator) source;
                    while (it.hasNext()) {
                        arrayList.add(it.next());
                    }
                    return;
                }
                throw new UnsupportedOperationException(
                        "Don't know how to spread " + source.getClass());
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
