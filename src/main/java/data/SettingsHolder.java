package data;

import android.content.Context;

import app.preference.MiscWrapper;

import store.SettingsStore;

/**
 * Base of the feature repositories: the settings store and the misc storage of one context.
 */
public abstract class SettingsHolder {
    public final SettingsStore settingsStore;
    public final MiscWrapper miscWrapper;

    public SettingsHolder(Context context) {
        this.settingsStore = new SettingsStore(context);
        this.miscWrapper = new MiscWrapper(context);
    }
}
