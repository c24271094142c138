/*
 * Groups sixteen PreferenceData2 entries, one for the main switch and one for each protection
 * setting, into a single Parcelable value. Each constructor parameter becomes a public field.
 * getPref maps a SettingKey to its entry, and getPrefAs casts that entry to a typed one so callers
 * can read appliedState. writeToParcel writes the entries in a fixed order and CREATOR reads the
 * same sixteen back by position, so the constructor parameter order, the write order and the read
 * order must all agree. dump renders every entry's formatState for diagnostics.
 */
package app.rampart.prefs

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds the current values of the main switch and its sub-settings.
 */
open class RampartSettingValue(
    mMasterSwitchPrefData: PreferenceData2<*>,
    mSecurityLevelPrefData: PreferenceData2<*>,
    mBlockAppsFromUnauthorizedSrc: PreferenceData2<*>,
    mBlockCommandsByUSBCable: PreferenceData2<*>,
    mMessageGuardPrefData: PreferenceData2<*>,
    mBlockDownloadModePrefData: PreferenceData2<*>,
    mBlockAutoDownloadAttachmentsPrefData: PreferenceData2<*>,
    mBlockHyperLinkAndPreviewPrefData: PreferenceData2<*>,
    mBlockMessageExcludeLocationDataWhileSharingPrefData: PreferenceData2<*>,
    mBlockSharedAlbumGalleryPrefData: PreferenceData2<*>,
    mExcludeLocationDataWhileSharingPrefData: PreferenceData2<*>,
    mDeviceAdminPrefData: PreferenceData2<*>,
    mDeviceSecurityPrefData: PreferenceData2<*>,
    mBlockUSBDataTransfer: PreferenceData2<*>,
    mBlock2GNetWorkPrefData: PreferenceData2<*>,
    mBlockUnSecureWifiAutoJoinPrefData: PreferenceData2<*>
) : Parcelable {

    @JvmField
    val masterSwitchPrefData = mMasterSwitchPrefData

    @JvmField
    val securityLevelPrefData = mSecurityLevelPrefData

    @JvmField
    val blockAppsFromUnauthorizedSrc = mBlockAppsFromUnauthorizedSrc

    @JvmField
    val blockCommandsByUsbCable = mBlockCommandsByUSBCable

    @JvmField
    val messageGuardPrefData = mMessageGuardPrefData

    @JvmField
    val blockDownloadModePrefData = mBlockDownloadModePrefData

    @JvmField
    val blockAutoDownloadAttachmentsPrefData = mBlockAutoDownloadAttachmentsPrefData

    @JvmField
    val blockHyperLinkAndPreviewPrefData = mBlockHyperLinkAndPreviewPrefData

    @JvmField
    val blockMessageExcludeLocationDataWhileSharingPrefData =
        mBlockMessageExcludeLocationDataWhileSharingPrefData

    @JvmField
    val blockSharedAlbumGalleryPrefData = mBlockSharedAlbumGalleryPrefData

    @JvmField
    val excludeLocationDataWhileSharingPrefData = mExcludeLocationDataWhileSharingPrefData

    @JvmField
    val deviceAdminPrefData = mDeviceAdminPrefData

    @JvmField
    val deviceSecurityPrefData = mDeviceSecurityPrefData

    @JvmField
    val blockUsbDataTransfer = mBlockUSBDataTransfer

    @JvmField
    val block2GNetworkPrefData = mBlock2GNetWorkPrefData

    @JvmField
    val blockUnSecureWifiAutoJoinPrefData = mBlockUnSecureWifiAutoJoinPrefData

    /**
     * Builds sixteen lines of the form label=formatState, each ending in a newline. The labels
     * follow the constructor parameter names rather than the field names, and the last two drop
     * the PrefData suffix, so anything that reads this output depends on those exact labels.
     */
    fun dump(): String {
        return buildString {
            append("mMasterSwitchPrefData=")
            append(masterSwitchPrefData.formatState())
            append("\n")

            append("mSecurityLevelPrefData=")
            append(securityLevelPrefData.formatState())
            append("\n")

            append("mBlockAppsFromUnauthorizedSrc=")
            append(blockAppsFromUnauthorizedSrc.formatState())
            append("\n")

            append("mBlockCommandsByUSBCable=")
            append(blockCommandsByUsbCable.formatState())
            append("\n")

            append("mMessageGuardPrefData=")
            append(messageGuardPrefData.formatState())
            append("\n")

            append("mBlockDownloadModePrefData=")
            append(blockDownloadModePrefData.formatState())
            append("\n")

            append("mBlockAutoDownloadAttachmentsPrefData=")
            append(blockAutoDownloadAttachmentsPrefData.formatState())
            append("\n")

            append("mBlockHyperLinkAndPreviewPrefData=")
            append(blockHyperLinkAndPreviewPrefData.formatState())
            append("\n")

            append("mBlockMessageExcludeLocationDataWhileSharingPrefData=")
            append(blockMessageExcludeLocationDataWhileSharingPrefData.formatState())
            append("\n")

            append("mBlockSharedAlbumGalleryPrefData=")
            append(blockSharedAlbumGalleryPrefData.formatState())
            append("\n")

            append("mExcludeLocationDataWhileSharingPrefData=")
            append(excludeLocationDataWhileSharingPrefData.formatState())
            append("\n")

            append("mDeviceAdminPrefData=")
            append(deviceAdminPrefData.formatState())
            append("\n")

            append("mDeviceSecurityPrefData=")
            append(deviceSecurityPrefData.formatState())
            append("\n")

            append("mBlockUSBDataTransfer=")
            append(blockUsbDataTransfer.formatState())
            append("\n")

            append("mBlock2GNetWork=")
            append(block2GNetworkPrefData.formatState())
            append("\n")

            append("mBlockUnsecureWifiAutoJoin=")
            append(blockUnSecureWifiAutoJoinPrefData.formatState())
            append("\n")
        }
    }

    /**
     * A when used as an expression with no else must be exhaustive, so every SettingKey case must
     * have a branch here, and adding a constant without one fails to compile. Several keys do not
     * match their field names; for example, BLOCK_DEVICE_ADMIN_APPS_KEY maps to
     * deviceAdminPrefData and GALLERY_EXCLUDE_LOCATION_KEY maps to
     * excludeLocationDataWhileSharingPrefData.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPref(dataKey: SettingKey): PreferenceData2<*> = when (dataKey) {
        SettingKey.SECURITY_LEVEL_KEY -> return securityLevelPrefData
        SettingKey.MAIN_SWITCH_KEY -> return masterSwitchPrefData
        SettingKey.BLOCK_UNAUTHORIZED_SRC_APPS_KEY -> return blockAppsFromUnauthorizedSrc
        SettingKey.ENABLE_MESSAGE_GUARD_KEY -> return messageGuardPrefData
        SettingKey.BLOCK_DOWNLOAD_MODE_KEY -> return blockDownloadModePrefData
        SettingKey.BLOCK_COMMANDS_BY_USB_CABLE_KEY -> return blockCommandsByUsbCable
        SettingKey.BLOCK_AUTO_DOWNLOAD_ATTACHMENTS_KEY -> return blockAutoDownloadAttachmentsPrefData
        SettingKey.BLOCK_HYPERLINK_AND_PREVIEW_KEY -> return blockHyperLinkAndPreviewPrefData
        SettingKey.MESSAGE_EXCLUDE_LOCATION_KEY -> return blockMessageExcludeLocationDataWhileSharingPrefData
        SettingKey.BLOCK_DEVICE_ADMIN_APPS_KEY -> return deviceAdminPrefData
        SettingKey.DEVICE_SECURITY_KEY -> return deviceSecurityPrefData
        SettingKey.BLOCK_USB_DATA_TRANSFER -> return blockUsbDataTransfer
        SettingKey.BLOCK_SHARED_ALBUM_GALLERY_KEY -> return blockSharedAlbumGalleryPrefData
        SettingKey.GALLERY_EXCLUDE_LOCATION_KEY -> return excludeLocationDataWhileSharingPrefData
        SettingKey.BLOCK_2G_NETWORK -> return block2GNetworkPrefData
        SettingKey.BLOCK_UNSECURE_WIFI_AUTOJOIN -> return blockUnSecureWifiAutoJoinPrefData
    }

    /**
     * T is erased at runtime, so asking for the wrong type, such as Boolean from
     * SECURITY_LEVEL_KEY, passes this cast silently. The mismatch shows up only where a value is
     * later used as T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> getPrefAs(dataKey: SettingKey): PreferenceData2<T> = getPref(dataKey) as PreferenceData2<T>
    override fun describeContents(): Int = 0
    /**
     * Each entry writes itself through its own writeToParcel, in constructor parameter order.
     * createFromParcel reads the entries back by position, so moving, adding or removing a line
     * here needs the same change there and in the constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        masterSwitchPrefData.writeToParcel(out, flags)
        securityLevelPrefData.writeToParcel(out, flags)
        blockAppsFromUnauthorizedSrc.writeToParcel(out, flags)
        blockCommandsByUsbCable.writeToParcel(out, flags)
        messageGuardPrefData.writeToParcel(out, flags)
        blockDownloadModePrefData.writeToParcel(out, flags)
        blockAutoDownloadAttachmentsPrefData.writeToParcel(out, flags)
        blockHyperLinkAndPreviewPrefData.writeToParcel(out, flags)
        blockMessageExcludeLocationDataWhileSharingPrefData.writeToParcel(out, flags)
        blockSharedAlbumGalleryPrefData.writeToParcel(out, flags)
        excludeLocationDataWhileSharingPrefData.writeToParcel(out, flags)
        deviceAdminPrefData.writeToParcel(out, flags)
        deviceSecurityPrefData.writeToParcel(out, flags)
        blockUsbDataTransfer.writeToParcel(out, flags)
        block2GNetworkPrefData.writeToParcel(out, flags)
        blockUnSecureWifiAutoJoinPrefData.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RampartSettingValue> = object : Parcelable.Creator<RampartSettingValue> {
            // Reads the 16 entries in writeToParcel order.
            override fun createFromParcel(source: Parcel): RampartSettingValue {
                // Array(16) runs the initializer for indices 0 through 15 in order, so each call
                // consumes the next entry from the parcel. If this count differs from the number
                // of writes, every later read falls out of step.
                val entries = Array(16) { PreferenceData2.CREATOR.createFromParcel(source) }
                // Position decides the meaning: entries[0] becomes the main switch and entries[15]
                // becomes the unsecure Wi-Fi auto-join entry.
                return RampartSettingValue(entries[0], entries[1], entries[2], entries[3], entries[4], entries[5], entries[6], entries[7], entries[8], entries[9], entries[10], entries[11], entries[12], entries[13], entries[14], entries[15])
            }

            // Returns an array of nulls for the caller to fill.
            override fun newArray(size: Int): Array<RampartSettingValue?> = arrayOfNulls(size)
        }
    }
}
