/*
 * Keeps the UI, previous and applied states of sixteen preference entries consistent as changes
 * come in, and records which entries' applied states changed. A change enters through setUiState
 * or applyAsync, and both call applyChange. applyChange updates the touched entry's UI states,
 * then either recomputes every applied state with refreshDependentPrefs (master switch or security
 * level) or sets that one entry's applied state with applyState. applyState clears the shared
 * change list before adding, while recordChange only adds, so refreshDependentPrefs calls
 * applyState first and then gathers every other entry it changed. setUiState hands the object to
 * its callback after an accepted change so the list can be read.
 */
package app.rampart.prefs;

import app.logging.DebugLog;

import com.samsung.android.rampart.data.SecurityLevel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

/**
 * Passes all sixteen entries to RampartSettingValue and also keeps its own references in the
 * fields below, which every method here reads.
 */
public final class MutableRampartSettingValue extends RampartSettingValue
{
    /**
     * Boolean master entry: its applied state is ANDed into every other boolean entry's applied
     * state, and its UI state gates the changes accepted for ordinals 2, 3, 4, 5, 9 and 10.
     */
    public final PreferenceData2 masterSwitchPrefData2;
    /**
     * Holds a SecurityLevel; when refreshDependentPrefs runs, the last ten entries apply only if
     * this applied state is ADVANCED and the master switch is on.
     */
    public final PreferenceData2 securityLevelPrefData2;
    /**
     * This entry and the next three take the master switch's applied state directly in
     * refreshDependentPrefs.
     */
    public final PreferenceData2 blockAppsFromUnauthorizedSrc2;
    public final PreferenceData2 blockCommandsByUsbCable2;
    public final PreferenceData2 messageGuardPrefData2;
    public final PreferenceData2 blockDownloadModePrefData2;
    /**
     * This entry and the nine after it are applied after a refresh only when the master switch is
     * applied on and the level is applied ADVANCED.
     */
    public final PreferenceData2 blockAutoDownloadAttachmentsPrefData2;
    public final PreferenceData2 blockHyperLinkAndPreviewPrefData2;
    public final PreferenceData2 blockMessageExcludeLocationPrefData;
    public final PreferenceData2 blockSharedAlbumGalleryPrefData2;
    public final PreferenceData2 excludeLocationDataWhileSharingPrefData2;
    public final PreferenceData2 deviceAdminPrefData2;
    public final PreferenceData2 deviceSecurityPrefData2;
    public final PreferenceData2 blockUsbDataTransferPrefData;
    public final PreferenceData2 block2GNetworkPrefData2;
    public final PreferenceData2 blockUnsecureWifiAutoJoinPrefData;
    /**
     * Entries whose applied state changed in the latest accepted change or constructor refresh, in
     * change order; each entry appears at most once, since each pass touches each entry once. It
     * is left out of equals, hashCode and copy.
     */
    public final ArrayList<PreferenceData2> appliedStateChangesPreferences;

    public MutableRampartSettingValue(PreferenceData2 masterSwitch,
            PreferenceData2 securityLevel,
            PreferenceData2 blockAppsFromUnauthorizedSrc,
            PreferenceData2 blockCommandsByUsbCable,
            PreferenceData2 messageGuard,
            PreferenceData2 blockDownloadMode,
            PreferenceData2 blockAutoDownloadAttachments,
            PreferenceData2 blockHyperLinkAndPreview,
            PreferenceData2 blockMessageExcludeLocation,
            PreferenceData2 blockSharedAlbumGallery,
            PreferenceData2 excludeLocationDataWhileSharing,
            PreferenceData2 deviceAdmin,
            PreferenceData2 deviceSecurity,
            PreferenceData2 blockUsbDataTransfer,
            PreferenceData2 block2GNetwork,
            PreferenceData2 blockUnsecureWifiAutoJoin)
    {
        super(masterSwitch, securityLevel, blockAppsFromUnauthorizedSrc, blockCommandsByUsbCable,
                messageGuard, blockDownloadMode, blockAutoDownloadAttachments,
                blockHyperLinkAndPreview, blockMessageExcludeLocation, blockSharedAlbumGallery,
                excludeLocationDataWhileSharing, deviceAdmin, deviceSecurity, blockUsbDataTransfer,
                block2GNetwork, blockUnsecureWifiAutoJoin);

        this.masterSwitchPrefData2 = masterSwitch;
        this.securityLevelPrefData2 = securityLevel;
        this.blockAppsFromUnauthorizedSrc2 = blockAppsFromUnauthorizedSrc;
        this.blockCommandsByUsbCable2 = blockCommandsByUsbCable;
        this.messageGuardPrefData2 = messageGuard;
        this.blockDownloadModePrefData2 = blockDownloadMode;
        this.blockAutoDownloadAttachmentsPrefData2 = blockAutoDownloadAttachments;
        this.blockHyperLinkAndPreviewPrefData2 = blockHyperLinkAndPreview;
        this.blockMessageExcludeLocationPrefData = blockMessageExcludeLocation;
        this.blockSharedAlbumGalleryPrefData2 = blockSharedAlbumGallery;
        this.excludeLocationDataWhileSharingPrefData2 = excludeLocationDataWhileSharing;
        this.deviceAdminPrefData2 = deviceAdmin;
        this.deviceSecurityPrefData2 = deviceSecurity;
        this.blockUsbDataTransferPrefData = blockUsbDataTransfer;
        this.block2GNetworkPrefData2 = block2GNetwork;
        this.blockUnsecureWifiAutoJoinPrefData = blockUnsecureWifiAutoJoin;
        // Created before the refresh below, which fills it.
        this.appliedStateChangesPreferences = new ArrayList<>();

        // Derives every applied state from the given UI states, so the applied states passed in
        // are overwritten, and the list ends naming the entries whose passed-in applied state
        // differed; a null entry makes this call throw.
        refreshDependentPrefs();
    }

    /**
     * Sets pref's applied state to newState and lists pref only if the value differs, so with an
     * equal value the list ends empty.
     */
    public final void applyState(Comparable newState, PreferenceData2 pref)
    {
        // Clearing first makes each call start a new change list, even one that then fails its
        // null checks; recordChange is otherwise identical but only appends.
        appliedStateChangesPreferences.clear();
        Intrinsics.checkNotNullParameter(pref, "pref");
        Intrinsics.checkNotNullParameter(newState, "newState");
        // areEqual uses equals, so two Boolean true values match whatever their identity; e.g.
        // applied true and newState true leaves pref unlisted.
        if (!Intrinsics.areEqual(newState, pref.appliedState)) {
            pref.appliedState = newState;
        } else {
            // Nulling pref is how the unchanged case skips the add below.
            pref = null;
        }

        if (pref != null) {
            appliedStateChangesPreferences.add(pref);
        }
    }

    /**
     * Routes a requested UI value to its entry by value type: Booleans by key ordinal, Enums by
     * key constant. Returns true only when the entry's UI state actually changed and, for gated
     * entries, the master switch's UI state is on. It returns false for a null value, a value of
     * another type, an unmatched key or a no-op, and then leaves the change list untouched.
     */
    public final boolean applyChange(SettingKey key, Comparable value)
    {
        PreferenceData2 pref;
        boolean newStateBool;

        // A Boolean for an ordinal with no case, such as 1 or anything above 15, falls to default
        // and returns false.
        if (value instanceof Boolean) {
            // Boolean preferences, matched by key ordinal
            switch (key.ordinal()) {
                // Master switch: after the UI update, a full refresh recomputes every applied
                // state; e.g. turning it off sets every boolean entry's applied state to false.
                case 0: {
                    // Update master switch first
                    pref = masterSwitchPrefData2;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)) {
                        boolean masterBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !masterBoolean;
                        // For a Boolean toggle the previous state is the negation of the new
                        // value, which matches the old UI state whenever that was a non-null
                        // Boolean, since the check above proved they differ.
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        // Recomputes all applied states from the new master UI state and rebuilds
                        // the change list from scratch.
                        refreshDependentPrefs();
                        return true;
                    }
                    break;
                }
                // Ordinals 2, 3, 4, 5, 9 and 10 are accepted only while the master switch's UI
                // state is on; with it off the request is ignored and false returned even though
                // the value differs.
                case 2: {
                    pref = blockAppsFromUnauthorizedSrc2;
                    // The master UI state is unboxed only when the values differ, because of the
                    // short-circuit &&; a null there would throw.
                    if (!Intrinsics.areEqual(pref.currentUIState, value)
                            && (Boolean) masterSwitchPrefData2.currentUIState) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        // Applied state is the new UI value ANDed with the master's applied state;
                        // e.g. value true with master applied false gives false, so the entry is
                        // listed only if it was applied true before.
                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        // Goes through applyState, so the change list ends holding this entry
                        // alone or nothing.
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 3: {
                    pref = messageGuardPrefData2;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)
                            && (Boolean) masterSwitchPrefData2.currentUIState) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 4: {
                    pref = blockDownloadModePrefData2;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)
                            && (Boolean) masterSwitchPrefData2.currentUIState) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 5: {
                    pref = blockCommandsByUsbCable2;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)
                            && (Boolean) masterSwitchPrefData2.currentUIState) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                // Ordinals 6, 7, 8 and 11 to 15 skip the master UI check, so they are accepted
                // with the master off; their applied state still comes out false whenever the
                // master's applied state is false.
                case 6: {
                    pref = blockAutoDownloadAttachmentsPrefData2;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 7: {
                    pref = blockHyperLinkAndPreviewPrefData2;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 8: {
                    pref = blockMessageExcludeLocationPrefData;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 9: {
                    pref = deviceAdminPrefData2;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)
                            && (Boolean) masterSwitchPrefData2.currentUIState) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 10: {
                    pref = deviceSecurityPrefData2;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)
                            && (Boolean) masterSwitchPrefData2.currentUIState) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 11: {
                    pref = blockUsbDataTransferPrefData;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 12: {
                    pref = blockSharedAlbumGalleryPrefData2;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 13: {
                    pref = excludeLocationDataWhileSharingPrefData2;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        // Update current state
                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 14: {
                    pref = block2GNetworkPrefData2;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                case 15: {
                    pref = blockUnsecureWifiAutoJoinPrefData;
                    if (!Intrinsics.areEqual(pref.currentUIState, value)) {
                        boolean prefBoolean = (Boolean) value;

                        // Update prev UI state to current UI state
                        Boolean prevState = !prefBoolean;
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }

                        if (!Intrinsics.areEqual(value, pref.currentUIState)) {
                            pref.currentUIState = value;
                        }

                        newStateBool = prefBoolean && (Boolean) masterSwitchPrefData2.appliedState;
                        applyState(newStateBool, pref);
                        return true;
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (value instanceof Enum) {
            // Only SECURITY_LEVEL_KEY takes an Enum value; an Enum for any other key returns
            // false.
            switch (key) {
                case SECURITY_LEVEL_KEY: {
                    pref = securityLevelPrefData2;
                    // Reference comparison is exact for enum constants; an Enum of some other type
                    // passing here would fail the SecurityLevel cast below.
                    if (pref.currentUIState != value) {
                        // Unlike the Boolean cases, the previous UI state is the old value itself,
                        // e.g. moving away from ADVANCED keeps ADVANCED as previous; a null
                        // current UI state fails the check below.
                        Comparable prevState = pref.currentUIState;
                        Intrinsics.checkNotNullParameter(prevState, "newState");
                        if (!Intrinsics.areEqual(prevState, pref.previousUIState)) {
                            pref.previousUIState = prevState;
                        }
                        SecurityLevel newState = (SecurityLevel) value;
                        if (!Intrinsics.areEqual(newState, pref.currentUIState)) {
                            pref.currentUIState = newState;
                        }

                        // The level feeds the ten ADVANCED-gated entries, so a level change needs
                        // the full refresh rather than a single applyState.
                        refreshDependentPrefs();
                        return true;
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // Reached for every rejected or no-op request; the change list keeps whatever the last
        // accepted change left in it.
        return false;
    }

    /**
     * Same as applyState but without clearing, so a run of calls after one applyState gathers
     * every entry that changed.
     */
    public final void recordChange(Comparable newState, PreferenceData2 pref)
    {
        Intrinsics.checkNotNullParameter(pref, "pref");
        Intrinsics.checkNotNullParameter(newState, "newState");
        if (!Intrinsics.areEqual(newState, pref.appliedState)) {
            pref.appliedState = newState;
        } else {
            pref = null;
        }
        if (pref != null) {
            appliedStateChangesPreferences.add(pref);
        }
    }

    /**
     * Recomputes applied states from UI states in dependency order: master first, then level, then
     * the dependents that read both. E.g. master UI on with level UI not ADVANCED gives master
     * applied true, the four direct dependents true and the last ten false; master off gives every
     * boolean entry false.
     */
    public final void refreshDependentPrefs()
    {
        PreferenceData2 masterPref = masterSwitchPrefData2;
        // applyState here, not recordChange, so each refresh starts with an empty change list.
        applyState(masterPref.currentUIState, masterPref);

        PreferenceData2 levelPref = securityLevelPrefData2;
        // Copies the level UI state as it is; unlike the boolean entries, the master switch does
        // not gate it.
        recordChange(levelPref.currentUIState, levelPref);

        // These four take the master's applied state unchanged.
        recordChange(masterPref.appliedState, blockAppsFromUnauthorizedSrc2);
        recordChange(masterPref.appliedState, blockCommandsByUsbCable2);
        recordChange(masterPref.appliedState, messageGuardPrefData2);
        recordChange(masterPref.appliedState, blockDownloadModePrefData2);

        // The remaining preferences apply only with the master switch on and the advanced level
        boolean masterState = (Boolean) masterPref.appliedState;
        // Reads the level's applied state set just above, so it must run after that line; ==
        // against the constant means only ADVANCED lets these ten entries apply.
        recordChange(masterState && levelPref.appliedState == SecurityLevel.ADVANCED,
                blockAutoDownloadAttachmentsPrefData2);
        recordChange(masterState && levelPref.appliedState == SecurityLevel.ADVANCED,
                blockHyperLinkAndPreviewPrefData2);
        recordChange(masterState && levelPref.appliedState == SecurityLevel.ADVANCED,
                blockMessageExcludeLocationPrefData);
        recordChange(masterState && levelPref.appliedState == SecurityLevel.ADVANCED,
                blockSharedAlbumGalleryPrefData2);
        recordChange(masterState && levelPref.appliedState == SecurityLevel.ADVANCED,
                excludeLocationDataWhileSharingPrefData2);

        recordChange(masterState && levelPref.appliedState == SecurityLevel.ADVANCED,
                deviceAdminPrefData2);

        recordChange(masterState && levelPref.appliedState == SecurityLevel.ADVANCED,
                deviceSecurityPrefData2);
        recordChange(masterState && levelPref.appliedState == SecurityLevel.ADVANCED,
                blockUsbDataTransferPrefData);
        recordChange(masterState && levelPref.appliedState == SecurityLevel.ADVANCED,
                block2GNetworkPrefData2);
        recordChange(masterState && levelPref.appliedState == SecurityLevel.ADVANCED,
                blockUnsecureWifiAutoJoinPrefData);
    }

    /**
     * Synchronous entry point: applies the change with applyChange and, only if it is accepted,
     * calls callback with this object so it can read appliedStateChangesPreferences. A rejected or
     * no-op change neither calls back nor logs the list size, and a null callback is allowed.
     */
    public final void setUiState(
        SettingKey settingKey,
        Comparable value,
        Function1 callback)
    {
        // Only the key is null-checked; a null value is logged and then rejected by applyChange.
        Intrinsics.checkNotNullParameter(settingKey, "menuKey");

        DebugLog.debugLog("MutableRampartSettingValue: setUIState: menuKey=" + settingKey
                + ", value=" + value);

        if (applyChange(settingKey, value)) {
            DebugLog.debugLog("MutableRampartSettingValue: setUIState: appliedStateChangesPreferences size="
                    + appliedStateChangesPreferences.size());
            if (callback != null)
                callback.invoke(this);
        }
    }

    /**
     * For entries marked isDataAsyncApplied: accepts the change as setUiState does, then passes
     * the entry, callback and this object to launchWithMinDelay and returns its Job. Returns null
     * when the entry is already being applied or the change is rejected, and throws for an entry
     * not marked async.
     */
    public final Job applyAsync(SettingKey dataKey, Boolean newState, Function1 callback)
    {
        Intrinsics.checkNotNullParameter(dataKey, "dataKey");
        PreferenceData2 pref = getPrefAs(dataKey);

        // Async and idle continues; async and busy returns null; not async throws whatever the
        // busy flag says.
        if (!pref.isDataAsyncApplied || pref.isDataBeingApplied) {
            if (pref.isDataAsyncApplied)
                return null;

            throw rethrow(new Exception("Not support applying async!"));
        }

        // A Boolean newState goes through the Boolean switch, so the master UI gate on ordinals 2,
        // 3, 4, 5, 9 and 10 applies here too.
        if (!applyChange(dataKey, newState)) {
            // The flag was already false to get past the check above, so this write keeps the
            // entry idle.
            pref.isDataBeingApplied = false;
            return null;
        }
        // Set before launching, so a second call for this entry returns null at the check above
        // until the flag is cleared.
        pref.isDataBeingApplied = true;

        return MinDelayCoroutineKt.launchWithMinDelay(pref, callback, this);
    }

    /**
     * Builds a new value from PreferenceData2.copy of each entry. The constructor's refresh then
     * recomputes its applied states and change list from the copied UI states.
     */
    public final RampartSettingValue copy()
    {
        // Each entry is a new PreferenceData2, so later field writes on either value's entries do
        // not reach the other.
        return new MutableRampartSettingValue(
                PreferenceData2.copy(masterSwitchPrefData2),
                PreferenceData2.copy(securityLevelPrefData2),
                PreferenceData2.copy(blockAppsFromUnauthorizedSrc2),
                PreferenceData2.copy(blockCommandsByUsbCable2),
                PreferenceData2.copy(messageGuardPrefData2),
                PreferenceData2.copy(blockDownloadModePrefData2),
                PreferenceData2.copy(blockAutoDownloadAttachmentsPrefData2),
                PreferenceData2.copy(blockHyperLinkAndPreviewPrefData2),
                PreferenceData2.copy(blockMessageExcludeLocationPrefData),
                PreferenceData2.copy(blockSharedAlbumGalleryPrefData2),
                PreferenceData2.copy(excludeLocationDataWhileSharingPrefData2),
                PreferenceData2.copy(deviceAdminPrefData2),
                PreferenceData2.copy(deviceSecurityPrefData2),
                PreferenceData2.copy(blockUsbDataTransferPrefData),
                PreferenceData2.copy(block2GNetworkPrefData2),
                PreferenceData2.copy(blockUnsecureWifiAutoJoinPrefData)
        );
    }

    /**
     * Compares the sixteen entries in field order with PreferenceData2.equals; the change list is
     * not compared, so values with equal entries are equal whatever changes each last recorded.
     */
    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (!(other instanceof MutableRampartSettingValue))
            return false;
        MutableRampartSettingValue rhs = (MutableRampartSettingValue) other;

        if (!Intrinsics.areEqual(masterSwitchPrefData2, rhs.masterSwitchPrefData2))
            return false;
        if (!Intrinsics.areEqual(securityLevelPrefData2, rhs.securityLevelPrefData2))
            return false;
        if (!Intrinsics.areEqual(blockAppsFromUnauthorizedSrc2, rhs.blockAppsFromUnauthorizedSrc2))
            return false;
        if (!Intrinsics.areEqual(blockCommandsByUsbCable2, rhs.blockCommandsByUsbCable2))
            return false;
        if (!Intrinsics.areEqual(messageGuardPrefData2, rhs.messageGuardPrefData2))
            return false;
        if (!Intrinsics.areEqual(blockDownloadModePrefData2, rhs.blockDownloadModePrefData2))
            return false;
        if (!Intrinsics.areEqual(blockAutoDownloadAttachmentsPrefData2, rhs.blockAutoDownloadAttachmentsPrefData2))
            return false;
        if (!Intrinsics.areEqual(blockHyperLinkAndPreviewPrefData2, rhs.blockHyperLinkAndPreviewPrefData2))
            return false;
        if (!Intrinsics.areEqual(blockMessageExcludeLocationPrefData, rhs.blockMessageExcludeLocationPrefData))
            return false;
        if (!Intrinsics.areEqual(blockSharedAlbumGalleryPrefData2, rhs.blockSharedAlbumGalleryPrefData2))
            return false;
        if (!Intrinsics.areEqual(excludeLocationDataWhileSharingPrefData2, rhs.excludeLocationDataWhileSharingPrefData2))
            return false;
        if (!Intrinsics.areEqual(deviceAdminPrefData2, rhs.deviceAdminPrefData2))
            return false;
        if (!Intrinsics.areEqual(deviceSecurityPrefData2, rhs.deviceSecurityPrefData2))
            return false;
        if (!Intrinsics.areEqual(blockUsbDataTransferPrefData, rhs.blockUsbDataTransferPrefData))
            return false;
        if (!Intrinsics.areEqual(block2GNetworkPrefData2, rhs.block2GNetworkPrefData2))
            return false;
        if (!Intrinsics.areEqual(blockUnsecureWifiAutoJoinPrefData, rhs.blockUnsecureWifiAutoJoinPrefData))
            return false;

        return true;
    }

    /**
     * Folds the sixteen entries' hashes with multiplier 31 in the same order as equals, so equal
     * values hash equally; int overflow simply wraps. The constructor's refresh throws on a null
     * entry, so no field here is null.
     */
    @Override
    public final int hashCode()
    {
        int result = masterSwitchPrefData2.hashCode();
        result = result * 31 + securityLevelPrefData2.hashCode();
        result = result * 31 + blockAppsFromUnauthorizedSrc2.hashCode();
        result = result * 31 + blockCommandsByUsbCable2.hashCode();
        result = result * 31 + messageGuardPrefData2.hashCode();
        result = result * 31 + blockDownloadModePrefData2.hashCode();
        result = result * 31 + blockAutoDownloadAttachmentsPrefData2.hashCode();
        result = result * 31 + blockHyperLinkAndPreviewPrefData2.hashCode();
        result = result * 31 + blockMessageExcludeLocationPrefData.hashCode();
        result = result * 31 + blockSharedAlbumGalleryPrefData2.hashCode();
        result = result * 31 + excludeLocationDataWhileSharingPrefData2.hashCode();
        result = result * 31 + deviceAdminPrefData2.hashCode();
        result = result * 31 + deviceSecurityPrefData2.hashCode();
        result = result * 31 + blockUsbDataTransferPrefData.hashCode();
        result = result * 31 + block2GNetworkPrefData2.hashCode();
        result = result * 31 + blockUnsecureWifiAutoJoinPrefData.hashCode();
        return result;
    }

    /**
     * Labels are fixed strings that differ from the field names, e.g.
     * blockMessageExcludeLocationPrefData prints as
     * mBlockMessageExcludeLocationDataWhileSharingPrefData, so renaming a field leaves the output
     * unchanged.
     */
    @Override
    public final String toString()
    {
        return "MutableRampartSettingValue(" +
                    "mMasterSwitchPrefData=" + masterSwitchPrefData2 +
                    ", mSecurityLevelPrefData=" + securityLevelPrefData2 +
                    ", mBlockAppsFromUnauthorizedSrc=" + blockAppsFromUnauthorizedSrc2 +
                    ", mBlockCommandsByUSBCable=" + blockCommandsByUsbCable2 +
                    ", mMessageGuardPrefData=" + messageGuardPrefData2 +
                    ", mBlockDownloadModePrefData=" + blockDownloadModePrefData2 +
                    ", mBlockAutoDownloadAttachmentsPrefData=" + blockAutoDownloadAttachmentsPrefData2 +
                    ", mBlockHyperLinkAndPreviewPrefData=" + blockHyperLinkAndPreviewPrefData2 +
                    ", mBlockMessageExcludeLocationDataWhileSharingPrefData=" + blockMessageExcludeLocationPrefData +
                    ", mBlockSharedAlbumGalleryPrefData=" + blockSharedAlbumGalleryPrefData2 +
                    ", mExcludeLocationDataWhileSharingPrefData=" + excludeLocationDataWhileSharingPrefData2 +
                    ", mDeviceAdminPrefData=" + deviceAdminPrefData2 +
                    ", mDeviceSecurityPrefData=" + deviceSecurityPrefData2 +
                    ", mBlockUSBDataTransferPrefData=" + blockUsbDataTransferPrefData +
                    ", mBlock2GNetWorkPrefData=" + block2GNetworkPrefData2 +
                    ", mBlockUnSecureWifiAutoJoinPrefData=" + blockUnsecureWifiAutoJoinPrefData +
                ")";
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so the Throwable, here a checked Exception,
        // propagates as it is; the method never returns, and its RuntimeException return type only
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
