/*
 * Records eighteen nullable Boolean setting values twice: as final fields, and in snapshotMap
 * keyed by SnapshotKey, where a null value still gets its own entry. applyChanges merges non-null
 * values from another snapshot into snapshotMap only, and hands the callback an EnumMap of what
 * actually changed. copy builds a new snapshot from snapshotMap, so it carries the merged values.
 * describe, equals, hashCode and toString read the final fields, which keep the constructor values
 * whatever applyChanges does. The second constructor nulls chosen values by a bit mask before
 * delegating to the first.
 */
package app.rampart.prefs;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Snapshot of eighteen nullable setting flags, held both as final fields and as a map keyed by
 * SnapshotKey.
 */
public final class SystemSettingSnapshotValue {

    /**
     * The final fields keep the constructor values; merged values appear only in snapshotMap and
     * in copies made from it.
     */
    public final Boolean adbEnabled;
    public final Boolean adbWifiEnabled;
    public final Boolean messageGuardDisabled;
    public final Boolean rcsFtAutoAccept;
    public final Boolean rcsFtAutoAcceptSim2;
    public final Boolean webPreview;
    public final Boolean urlLinkOptionEnable;
    public final Boolean removeLocationInfo;
    public final Boolean mmsAutoRetrieval;
    public final Boolean mmsAutoRetrievalSim2;
    public final Boolean mmsAutoRetrievalRoaming;
    public final Boolean mmsAutoRetrievalRoamingSim2;
    public final Boolean deviceSecurityEnabled;
    public final Boolean deviceSecurityBackgroundAutoScan;
    public final Boolean deviceSecurityInstallAutoScan;
    public final Boolean sCloudAgreed;
    /**
     * A raw HashMap built in the constructor with one entry per SnapshotKey, null values included.
     * applyChanges mutates it in place although the reference is final, and readers cast its
     * values to Boolean.
     */
    public final HashMap snapshotMap;
    public final Boolean rcsFtAutoAcceptRoaming;
    public final Boolean rcsFtAutoAcceptRoamingSim2;

    /**
     * Stores each value twice, once in its field and once in snapshotMap. The parameter order here
     * is also the bit order used by the mask constructor and the argument order used by copy.
     */
    public SystemSettingSnapshotValue(Boolean adbEnabled, Boolean adbWifiEnabled, Boolean messageGuardDisabled, Boolean rcsFtAutoAccept, Boolean rcsFtAutoAcceptSim2, Boolean rcsFtAutoAcceptRoaming, Boolean rcsFtAutoAcceptRoamingSim2, Boolean webPreview, Boolean urlLinkOptionEnable, Boolean removeLocationInfo, Boolean mmsAutoRetrieval, Boolean mmsAutoRetrievalSim2, Boolean mmsAutoRetrievalRoaming, Boolean mmsAutoRetrievalRoamingSim2, Boolean deviceSecurityEnabled, Boolean deviceSecurityBackgroundAutoScan, Boolean deviceSecurityInstallAutoScan, Boolean sCloudAgreed)
    {
        this.adbEnabled = adbEnabled;
        this.adbWifiEnabled = adbWifiEnabled;
        this.messageGuardDisabled = messageGuardDisabled;
        this.rcsFtAutoAccept = rcsFtAutoAccept;
        this.rcsFtAutoAcceptSim2 = rcsFtAutoAcceptSim2;
        this.rcsFtAutoAcceptRoaming = rcsFtAutoAcceptRoaming;
        this.rcsFtAutoAcceptRoamingSim2 = rcsFtAutoAcceptRoamingSim2;
        this.webPreview = webPreview;
        this.urlLinkOptionEnable = urlLinkOptionEnable;
        this.removeLocationInfo = removeLocationInfo;
        this.mmsAutoRetrieval = mmsAutoRetrieval;
        this.mmsAutoRetrievalSim2 = mmsAutoRetrievalSim2;
        this.mmsAutoRetrievalRoaming = mmsAutoRetrievalRoaming;
        this.mmsAutoRetrievalRoamingSim2 = mmsAutoRetrievalRoamingSim2;
        this.deviceSecurityEnabled = deviceSecurityEnabled;
        this.deviceSecurityBackgroundAutoScan = deviceSecurityBackgroundAutoScan;
        this.deviceSecurityInstallAutoScan = deviceSecurityInstallAutoScan;
        this.sCloudAgreed = sCloudAgreed;

        // Each Pair ties a SnapshotKey to the matching argument. A key paired with the wrong
        // argument would move that value to the wrong slot in copy and applyChanges, while the
        // fields stayed right.
        Pair[] entries = new Pair[] {
                new Pair(SnapshotKey.ADB_ENABLED_SNAPSHOT, adbEnabled),
                new Pair(SnapshotKey.ADB_WIFI_ENABLED_SNAPSHOT, adbWifiEnabled),
                new Pair(SnapshotKey.MESSAGE_GUARD_DISABLED_SNAPSHOT, messageGuardDisabled),
                new Pair(SnapshotKey.RCS_FT_AUTO_ACCEPT_SNAPSHOT, rcsFtAutoAccept),
                new Pair(SnapshotKey.RCS_FT_AUTO_ACCEPT_SIM2_SNAPSHOT, rcsFtAutoAcceptSim2),
                new Pair(SnapshotKey.RCS_FT_AUTO_ACCEPT_IN_ROAMING_SNAPSHOT, rcsFtAutoAcceptRoaming),
                new Pair(SnapshotKey.RCS_FT_AUTO_ACCEPT_IN_ROAMING_SIM2_SNAPSHOT, rcsFtAutoAcceptRoamingSim2),
                new Pair(SnapshotKey.WEB_PREVIEW_SNAPSHOT, webPreview),
                new Pair(SnapshotKey.URLLINK_OPTION_ENABLE_SNAPSHOT, urlLinkOptionEnable),
                new Pair(SnapshotKey.REMOVE_LOCATION_INFO_SNAPSHOT, removeLocationInfo),
                new Pair(SnapshotKey.MMS_AUTO_RETRIEVAL_SNAPSHOT, mmsAutoRetrieval),
                new Pair(SnapshotKey.MMS_AUTO_RETRIEVAL_SIM2_SNAPSHOT, mmsAutoRetrievalSim2),
                new Pair(SnapshotKey.MMS_AUTO_RETRIEVAL_DURING_ROAMING_SNAPSHOT, mmsAutoRetrievalRoaming),
                new Pair(SnapshotKey.MMS_AUTO_RETRIEVAL_DURING_ROAMING_SIM2_SNAPSHOT, mmsAutoRetrievalRoamingSim2),
                new Pair(SnapshotKey.DEVICE_SECURITY_ENABLED_SNAPSHOT, deviceSecurityEnabled),
                new Pair(SnapshotKey.DEVICE_SECURITY_BACKGROUND_AUTO_SCAN_ENABLED_SNAPSHOT, deviceSecurityBackgroundAutoScan),
                new Pair(SnapshotKey.DEVICE_SECURITY_INSTALL_AUTO_SCAN_ENABLED_SNAPSHOT, deviceSecurityInstallAutoScan),
                new Pair(SnapshotKey.SCLOUD_AGREED_SNAPSHOT, sCloudAgreed)
        };
        // Sized through MapsKt.mapCapacity for the eighteen expected entries. putAll adds every
        // pair, including null values, so get returns null both for a stored null and for an
        // absent key.
        HashMap<SnapshotKey, Boolean> snapshotMap = new HashMap<>(MapsKt.mapCapacity(18));
        MapsKt.putAll(snapshotMap, entries);
        // Assigned only after every entry is in place, so the map always holds all eighteen keys.
        this.snapshotMap = snapshotMap;
    }

    // Fills in null for every value whose bit is set in mask
    public SystemSettingSnapshotValue(Boolean adbEnabled, Boolean adbWifiEnabled, Boolean messageGuardDisabled, Boolean rcsFtAutoAccept, Boolean rcsFtAutoAcceptSim2, Boolean rcsFtAutoAcceptRoaming, Boolean rcsFtAutoAcceptRoamingSim2, Boolean webPreview, Boolean urlLinkOptionEnable, Boolean removeLocationInfo, Boolean mmsAutoRetrieval, Boolean mmsAutoRetrievalSim2, Boolean mmsAutoRetrievalRoaming, Boolean mmsAutoRetrievalRoamingSim2, Boolean deviceSecurityEnabled, Boolean deviceSecurityBackgroundAutoScan, Boolean deviceSecurityInstallAutoScan, Boolean sCloudAgreed, int mask) {
        // Bit n, counted from zero, nulls the nth argument in parameter order. For example, mask 3
        // nulls adbEnabled and adbWifiEnabled, mask 131072 nulls only sCloudAgreed, and mask 0
        // keeps every value; bits from 262144 up are never checked.
        this((mask & 1) != 0 ? null : adbEnabled, (mask & 2) != 0 ? null : adbWifiEnabled, (mask & 4) != 0 ? null : messageGuardDisabled,
                (mask & 8) != 0 ? null : rcsFtAutoAccept, (mask & 16) != 0 ? null : rcsFtAutoAcceptSim2, (mask & 32) != 0 ? null : rcsFtAutoAcceptRoaming,
                (mask & 64) != 0 ? null : rcsFtAutoAcceptRoamingSim2, (mask & 128) != 0 ? null : webPreview, (mask & 256) != 0 ? null : urlLinkOptionEnable,
                (mask & 512) != 0 ? null : removeLocationInfo, (mask & 1024) != 0 ? null : mmsAutoRetrieval, (mask & 2048) != 0 ? null : mmsAutoRetrievalSim2,
                (mask & 4096) != 0 ? null : mmsAutoRetrievalRoaming, (mask & 8192) != 0 ? null : mmsAutoRetrievalRoamingSim2,
                (mask & 16384) != 0 ? null : deviceSecurityEnabled, (mask & 32768) != 0 ? null : deviceSecurityBackgroundAutoScan,
                (mask & 65536) != 0 ? null : deviceSecurityInstallAutoScan, (mask & 131072) != 0 ? null : sCloudAgreed);
    }

    /**
     * Reads from snapshotMap rather than the fields, so values merged by applyChanges appear in
     * the new snapshot's fields and map alike; null entries stay null.
     */
    public final SystemSettingSnapshotValue copy()
    {
        return new SystemSettingSnapshotValue(
                (Boolean) this.snapshotMap.get(SnapshotKey.ADB_ENABLED_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.ADB_WIFI_ENABLED_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.MESSAGE_GUARD_DISABLED_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.RCS_FT_AUTO_ACCEPT_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.RCS_FT_AUTO_ACCEPT_SIM2_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.RCS_FT_AUTO_ACCEPT_IN_ROAMING_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.RCS_FT_AUTO_ACCEPT_IN_ROAMING_SIM2_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.WEB_PREVIEW_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.URLLINK_OPTION_ENABLE_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.REMOVE_LOCATION_INFO_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.MMS_AUTO_RETRIEVAL_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.MMS_AUTO_RETRIEVAL_SIM2_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.MMS_AUTO_RETRIEVAL_DURING_ROAMING_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.MMS_AUTO_RETRIEVAL_DURING_ROAMING_SIM2_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.DEVICE_SECURITY_ENABLED_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.DEVICE_SECURITY_BACKGROUND_AUTO_SCAN_ENABLED_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.DEVICE_SECURITY_INSTALL_AUTO_SCAN_ENABLED_SNAPSHOT),
                (Boolean) this.snapshotMap.get(SnapshotKey.SCLOUD_AGREED_SNAPSHOT));
    }

    /**
     * Each null flag is swapped for the text null before concatenation. This method reads the
     * final fields, so values merged by applyChanges do not show.
     */
    public final String describe() {
        Object adbEnabled = this.adbEnabled;
        if (adbEnabled == null) {
            adbEnabled = "null";
        }
        Object adbWifiEnabled = this.adbWifiEnabled;
        if (adbWifiEnabled == null) {
            adbWifiEnabled = "null";
        }
        Object messageGuardDisabled = this.messageGuardDisabled;
        if (messageGuardDisabled == null) {
            messageGuardDisabled = "null";
        }
        Object rcsFtAutoAccept = this.rcsFtAutoAccept;
        if (rcsFtAutoAccept == null) {
            rcsFtAutoAccept = "null";
        }
        Object rcsFtAutoAcceptSim2 = this.rcsFtAutoAcceptSim2;
        if (rcsFtAutoAcceptSim2 == null) {
            rcsFtAutoAcceptSim2 = "null";
        }
        Object rcsFtAutoAcceptRoaming = this.rcsFtAutoAcceptRoaming;
        if (rcsFtAutoAcceptRoaming == null) {
            rcsFtAutoAcceptRoaming = "null";
        }
        Object rcsFtAutoAcceptRoamingSim2 = this.rcsFtAutoAcceptRoamingSim2;
        if (rcsFtAutoAcceptRoamingSim2 == null) {
            rcsFtAutoAcceptRoamingSim2 = "null";
        }
        Object webPreview = this.webPreview;
        if (webPreview == null) {
            webPreview = "null";
        }
        Object urlLinkOptionEnable = this.urlLinkOptionEnable;
        if (urlLinkOptionEnable == null) {
            urlLinkOptionEnable = "null";
        }
        Object removeLocationInfo = this.removeLocationInfo;
        if (removeLocationInfo == null) {
            removeLocationInfo = "null";
        }
        Object mmsAutoRetrieval = this.mmsAutoRetrieval;
        if (mmsAutoRetrieval == null) {
            mmsAutoRetrieval = "null";
        }
        Object mmsAutoRetrievalSim2 = this.mmsAutoRetrievalSim2;
        if (mmsAutoRetrievalSim2 == null) {
            mmsAutoRetrievalSim2 = "null";
        }
        Object mmsAutoRetrievalRoaming = this.mmsAutoRetrievalRoaming;
        if (mmsAutoRetrievalRoaming == null) {
            mmsAutoRetrievalRoaming = "null";
        }
        Object mmsAutoRetrievalRoamingSim2 = this.mmsAutoRetrievalRoamingSim2;
        if (mmsAutoRetrievalRoamingSim2 == null) {
            mmsAutoRetrievalRoamingSim2 = "null";
        }

        // The last four flags share one temporary but follow the same null-to-text rule.
        Boolean flag = this.deviceSecurityEnabled;

        Object deviceSecurityEnabled;
        if (flag == null) {
            deviceSecurityEnabled = "null";
        } else {
            deviceSecurityEnabled = flag;
        }

        flag = this.deviceSecurityBackgroundAutoScan;

        Object deviceSecurityBackgroundAutoScan;
        if (flag == null) {
            deviceSecurityBackgroundAutoScan = "null";
        } else {
            deviceSecurityBackgroundAutoScan = flag;
        }

        flag = this.deviceSecurityInstallAutoScan;

        Object deviceSecurityInstallAutoScan;
        if (flag == null) {
            deviceSecurityInstallAutoScan = "null";
        } else {
            deviceSecurityInstallAutoScan = flag;
        }

        flag = this.sCloudAgreed;

        Object sCloudAgreed;
        if (flag == null) {
            sCloudAgreed = "null";
        } else {
            sCloudAgreed = flag;
        }

        // The output breaks onto three lines, after the rcsFtAutoAcceptSim2 entry and after the
        // mmsAutoRetrievalRoamingSim2 entry.
        return "{mIsAdbEnabledSnapshot=" + adbEnabled + ", mIsAdbWifiEnabledSnapshot=" + adbWifiEnabled + ", mIsMessageGuardDisabledSnapshot=" + messageGuardDisabled + ", mIsRcsFtAutoAccept=" + rcsFtAutoAccept + ", mIsRcsFtAutoAcceptSim2=" + rcsFtAutoAcceptSim2 + ",\n mIsRcsFtAutoAcceptRoamming=" + rcsFtAutoAcceptRoaming + ", mIsRcsFtAutoAcceptRoammingSim2=" + rcsFtAutoAcceptRoamingSim2 + ", mIsWebPreview=" + webPreview + ", mIsUrlLinkOptionEnable=" + urlLinkOptionEnable + ", mIsRemoveLocationInfo=" + removeLocationInfo + ", mIsMmsAutoRetrieval=" + mmsAutoRetrieval + ", mIsMmsAutoRetrievalSim2=" + mmsAutoRetrievalSim2 + ", mIsMmsAutoRetrievalRoamming=" + mmsAutoRetrievalRoaming + ", mIsMmsAutoRetrievalRoammingSim2=" + mmsAutoRetrievalRoamingSim2 + ",\n mIsDeviceSecurityEnabledSnapshot=" + deviceSecurityEnabled + ", mIsDSBackgroundAutoScanSnapshot=" + deviceSecurityBackgroundAutoScan + ", mIsDSInstallAutoScanSnapshot=" + deviceSecurityInstallAutoScan + ", mIsSCloudAgree=" + sCloudAgreed + "}";
    }

    /**
     * Merges the other snapshot's non-null values into snapshotMap and reports only the entries
     * that changed; the final fields are not touched.
     */
    public final void applyChanges(SystemSettingSnapshotValue other, Function1 callback) {
        // EnumMap iterates in SnapshotKey declaration order, so the callback sees
        // changes in that order.
        EnumMap<SnapshotKey, Boolean> changes = new EnumMap<>(SnapshotKey.class);

        // A null other leaves snapshotMap alone, and the callback still runs, with an empty map.
        if (other != null) {
            // The other snapshot's map holds every key, so all eighteen keys are checked. HashMap
            // iteration order is unspecified, which is why the changes go into an EnumMap.
            HashMap<SnapshotKey, Boolean> otherMap = other.snapshotMap;

            if (otherMap != null) {
                for (Map.Entry<SnapshotKey, Boolean> entry : otherMap.entrySet()) {
                    SnapshotKey key = entry.getKey();
                    Boolean value = entry.getValue();

                    // A null value in other never clears a value here, so a merge cannot turn a
                    // recorded flag back to unknown.
                    if (value != null) {
                        Object current = this.snapshotMap.get(key);

                        // areEqual is null-safe, so a current null against a non-null value counts
                        // as a change. For example, if this holds ADB_ENABLED_SNAPSHOT false and
                        // other holds true, the map entry becomes true and changes gets
                        // ADB_ENABLED_SNAPSHOT=true; a true in both is skipped.
                        if (!Intrinsics.areEqual(current, value)) {
                            this.snapshotMap.put(key, value);
                            changes.put(key, value);
                        }
                    }
                }
            }
        }

        // The callback receives the EnumMap itself, possibly empty. A null callback skips the
        // report, but the merge above has already happened.
        if (callback != null) {
            callback.invoke(changes);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Compares the eighteen final fields with null-safe areEqual, not snapshotMap. Two
        // snapshots built from the same values therefore stay equal after one absorbs changes
        // through applyChanges.
        if (this == other) {
            return true;
        } else if (!(other instanceof SystemSettingSnapshotValue)) {
            return false;
        } else {
            SystemSettingSnapshotValue value = (SystemSettingSnapshotValue)other;
            // Checks stop at the first differing field, in declaration order.
            if (!Intrinsics.areEqual(this.adbEnabled, value.adbEnabled)) {
                return false;
            } else if (!Intrinsics.areEqual(this.adbWifiEnabled, value.adbWifiEnabled)) {
                return false;
            } else if (!Intrinsics.areEqual(this.messageGuardDisabled, value.messageGuardDisabled)) {
                return false;
            } else if (!Intrinsics.areEqual(this.rcsFtAutoAccept, value.rcsFtAutoAccept)) {
                return false;
            } else if (!Intrinsics.areEqual(this.rcsFtAutoAcceptSim2, value.rcsFtAutoAcceptSim2)) {
                return false;
            } else if (!Intrinsics.areEqual(this.rcsFtAutoAcceptRoaming, value.rcsFtAutoAcceptRoaming)) {
                return false;
            } else if (!Intrinsics.areEqual(this.rcsFtAutoAcceptRoamingSim2, value.rcsFtAutoAcceptRoamingSim2)) {
                return false;
            } else if (!Intrinsics.areEqual(this.webPreview, value.webPreview)) {
                return false;
            } else if (!Intrinsics.areEqual(this.urlLinkOptionEnable, value.urlLinkOptionEnable)) {
                return false;
            } else if (!Intrinsics.areEqual(this.removeLocationInfo, value.removeLocationInfo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mmsAutoRetrieval, value.mmsAutoRetrieval)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mmsAutoRetrievalSim2, value.mmsAutoRetrievalSim2)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mmsAutoRetrievalRoaming, value.mmsAutoRetrievalRoaming)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mmsAutoRetrievalRoamingSim2, value.mmsAutoRetrievalRoamingSim2)) {
                return false;
            } else if (!Intrinsics.areEqual(this.deviceSecurityEnabled, value.deviceSecurityEnabled)) {
                return false;
            } else if (!Intrinsics.areEqual(this.deviceSecurityBackgroundAutoScan, value.deviceSecurityBackgroundAutoScan)) {
                return false;
            } else if (!Intrinsics.areEqual(this.deviceSecurityInstallAutoScan, value.deviceSecurityInstallAutoScan)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.sCloudAgreed, value.sCloudAgreed);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the eighteen fields in the same order as equals, each step taking result times 31
        // plus the field hash. A null field adds 0, so snapshots that are equal hash alike.
        Boolean value = this.adbEnabled;

        int result;
        if (value == null) {
            result = 0;
        } else {
            result = value.hashCode();
        }

        value = this.adbWifiEnabled;
        int fieldHash;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        // Multiplying before each add makes field order matter: swapping two differing values
        // changes the result. int overflow wraps silently.
        result = (result * 31) + fieldHash;
        value = this.messageGuardDisabled;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.rcsFtAutoAccept;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.rcsFtAutoAcceptSim2;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.rcsFtAutoAcceptRoaming;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.rcsFtAutoAcceptRoamingSim2;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.webPreview;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.urlLinkOptionEnable;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.removeLocationInfo;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.mmsAutoRetrieval;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.mmsAutoRetrievalSim2;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.mmsAutoRetrievalRoaming;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.mmsAutoRetrievalRoamingSim2;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.deviceSecurityEnabled;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.deviceSecurityBackgroundAutoScan;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;

        // The remaining fields follow the same null-to-zero rule.
        value = this.deviceSecurityInstallAutoScan;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        result = (result * 31) + fieldHash;
        value = this.sCloudAgreed;

        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        // This is the final fold, for sCloudAgreed. For example, if every field is null except
        // sCloudAgreed as true, result stays 0 until this step, which returns 0 * 31 +
        // Boolean.TRUE.hashCode(), that is 1231.
        return result * 31 + fieldHash;
    }

    @Override
    public final String toString() {
        // Reads the final fields, so merged values held only in snapshotMap do not show; a null
        // field prints as null.
        return "SystemSettingSnapshotValue(mIsAdbEnabledSnapshot=" + this.adbEnabled + ", mIsAdbWifiEnabledSnapshot=" + this.adbWifiEnabled + ", mIsMessageGuardDisabledSnapshot=" + this.messageGuardDisabled + ", mIsRcsFtAutoAccept=" + this.rcsFtAutoAccept + ", mIsRcsFtAutoAcceptSim2=" + this.rcsFtAutoAcceptSim2 + ", mIsRcsFtAutoAcceptRoamming=" + this.rcsFtAutoAcceptRoaming + ", mIsRcsFtAutoAcceptRoammingSim2=" + this.rcsFtAutoAcceptRoamingSim2 + ", mIsWebPreview=" + this.webPreview + ", mIsUrlLinkOptionEnable=" + this.urlLinkOptionEnable + ", mIsRemoveLocationInfo=" + this.removeLocationInfo + ", mIsMmsAutoRetrieval=" + this.mmsAutoRetrieval + ", mIsMmsAutoRetrievalSim2=" + this.mmsAutoRetrievalSim2 + ", mIsMmsAutoRetrievalRoamming=" + this.mmsAutoRetrievalRoaming + ", mIsMmsAutoRetrievalRoammingSim2=" + this.mmsAutoRetrievalRoamingSim2 + ", mIsDeviceSecurityEnabledSnapshot=" + this.deviceSecurityEnabled + ", mIsDSBackgroundAutoScanSnapshot=" + this.deviceSecurityBackgroundAutoScan + ", mIsDSInstallAutoScanSnapshot=" + this.deviceSecurityInstallAutoScan + ", mIsSCloudAgree=" + this.sCloudAgreed + ")";
    }
}
