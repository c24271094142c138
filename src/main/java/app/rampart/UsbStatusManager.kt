/*
 * Shows or clears notification 1 for blocked USB data transfer, depending on the connection flags
 * and the stored blocking setting. The class itself never assigns the four public flags.
 * updateNotificationStatus reads them together with the setting, and posts the notification only
 * for a fresh host connection or a reconnection that is not an AC charger.
 */
package app.rampart

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.logging.DebugLog
import app.policy.settings.FeatureSettingsRepo
import app.popup.ServiceLocator
import app.rampart.prefs.SettingKey
import com.samsung.android.rampart.R

/**
 * USB 상태 관리자 클래스
 */
class UsbStatusManager : ContextBoundDomain() {
    /**
     * Built on first use, so the settings repository is not created until the first update.
     */
    private val usbStatus: FeatureSettingsRepo by lazy { FeatureSettingsRepo.of(this) }
    private val tag: String = "UsbStatusManager"

    override fun getDomainName(): String = tag

    /** USB 연결 상태 */
    var isPortConnected = false
    var isHostConnected = false
    var isAcChargerConnected = false
    var wasConnected = false

    /**
     * USB 데이터 전송 차단 알림을 갱신한다.
     */
    fun updateNotificationStatus() {
        val isUsbBlocked = usbStatus.loadSettingValue().getPrefAs<Boolean>(SettingKey.BLOCK_USB_DATA_TRANSFER).appliedState as Boolean
        DebugLog.debugLog("$tag: updateNotificationStatus: isUsbBlocked=" + isUsbBlocked + ", mIsAcChargerConnected=" + this.isAcChargerConnected + ",  isPortConnected=" + this.isPortConnected + ",  isHostConnected=" + this.isHostConnected)
        // True for a new host connection, e.g. isHostConnected true and wasConnected false.
        val isHostStatusChanged = this.isHostConnected && !this.wasConnected
        // For example, wasConnected true, no AC charger and port connected gives true; an AC
        // charger always gives false.
        val isPortStatusChanged = !this.isAcChargerConnected && this.wasConnected && (this.isPortConnected || this.isHostConnected)
        val blocked = usbStatus.loadSettingValue().getPrefAs<Boolean>(SettingKey.BLOCK_USB_DATA_TRANSFER).appliedState as Boolean
        if (blocked && (isPortStatusChanged || isHostStatusChanged)) {
            val manager = this.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The old notification is cancelled first, so the one posted below replaces it rather
            // than adding a second.
            manager.cancel(1)
            val title = this.getContext().getResources().getString(R.string.usb_locked)
            val body = this.getContext().getResources().getString(R.string.usb_locked_description)
            val targetIntent = Intent.makeRestartActivityTask(ComponentName("com.android.settings", "com.android.settings.Settings\$UsbDetailsActivity"))
            val pendingIntent = PendingIntent.getActivity(this.getContext(), 0, targetIntent, PendingIntent.FLAG_IMMUTABLE, null)
           ServiceLocator.showNotification(this, title, body, 1, pendingIntent, false)
        } else {
            // In every other case, including when blocking is off, notification 1 is removed.
            val manager = this.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(1)
        }
    }
}
