package app.rampart.prefs;

/**
 * The manifest's activity aliases of the main screen, enabled or disabled by device type and
 * setup-wizard state. className is the alias component's full class name.
 */
public enum ActivityAlias {
    PHONE_MAIN_SETTING_ACTIVITY_ALIAS("com.samsung.android.rampart.ui.PhoneMainSettingActivityAlias"),
    TABLET_MAIN_SETTING_ACTIVITY_ALIAS("com.samsung.android.rampart.ui.TabletMainSettingActivityAlias"),
    SUW_MAIN_SETTING_CHINA_ACTIVITY_ALIAS("com.samsung.android.rampart.ui.SuwMainSettingChinaActivityAlias"),
    SUW_MAIN_SETTING_GLOBAL_ACTIVITY_ALIAS("com.samsung.android.rampart.ui.SuwMainSettingGlobalActivityAlias");

    public final String className;

    ActivityAlias(String className) {
        this.className = className;
    }
}
