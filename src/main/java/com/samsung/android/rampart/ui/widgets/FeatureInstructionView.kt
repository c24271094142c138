/*
 * Inflates a list of feature instructions and hides the entries that do not apply to the device.
 * Each check runs only when the context is a RampartActivity, which supplies the view model and
 * feature toggles. The three availability lookups are memoised on those toggles, so later
 * instances reuse the answer. The view also registers itself as the markup click handler of the
 * at-work link. When that link is tapped, it logs an analytics event and opens a device protection
 * screen.
 */
package com.samsung.android.rampart.ui.widgets

import app.preference.base.RampartActivity
import app.logging.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import device.DeviceConfigUtil
import com.samsung.android.rampart.R
import components.MarkupClickListener
import events.ActionName
import events.ScreenName
import app.popup.ActivityLauncher

class FeatureInstructionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0), MarkupClickListener {

    private val hostContext = context

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.feature_instruction, this, true)
        val requireMessagingApp: View = view.findViewById(R.id.require_messaging_app)

        val atWorkInfoPrimary: TextView = view.findViewById(R.id.tv_atwork_info)
        val atWorkInfoLink: ModelIdentifierTextView = view.findViewById(R.id.tv_atwork_link)
        val simInfoPrimary: TextView = view.findViewById(R.id.tv_sim_info)
        val simInfoLink: ModelIdentifierTextView = view.findViewById(R.id.tv_sim_link)
        val messagingApp: TextView = view.findViewById(R.id.tv_messaging_app)
        val messageContentsLink: ModelIdentifierTextView = view.findViewById(R.id.tv_message_content_link)
        val simStatus: TextView = view.findViewById(R.id.tv_sim_status)
        val simStatusLink: ModelIdentifierTextView = view.findViewById(R.id.tv_sim_status_link)
        val toBlockUnknownApps: TextView = view.findViewById(R.id.tv_block_unknown_apps)
        val toBlockUnknownAppsLink: ModelIdentifierTextView = view.findViewById(R.id.tv_block_unknown_apps_link)

        // Outside a RampartActivity this test fails and the at-work pair is hidden. The later
        // checks are then skipped, so every other entry stays visible.
        if (context is RampartActivity && context.getViewModel().supportsDeviceProtection()) {
            atWorkInfoLink.setOnMarkupClick(this)
        } else {
            atWorkInfoPrimary.visibility = View.GONE
            atWorkInfoLink.visibility = View.GONE
        }

        if (context is RampartActivity) {
            val featureToggles = context.getViewModel().getFeatureToggles()
            // The result is cached on the feature toggles after the first lookup
            val messagingAvailable = featureToggles.messagingAvailableCache
                ?: ActivityLauncher.isPackageAvailable(featureToggles, "com.samsung.android.messaging").also {
                    featureToggles.messagingAvailableCache = it
                }
            // Only a null cache triggers a lookup, so a stored false is reused as a known answer.
            // A missing messaging app hides the messaging and message content entries and both SIM
            // pairs, which overlaps with the SIM check below.
            if (!messagingAvailable) {
                requireMessagingApp.visibility = View.GONE

                simInfoPrimary.visibility = View.GONE
                simInfoLink.visibility = View.GONE
                messagingApp.visibility = View.GONE
                messageContentsLink.visibility = View.GONE
                simStatus.visibility = View.GONE
                simStatusLink.visibility = View.GONE
            }
        }

        // hasSimCard becomes true if SIM slot 0 reports SIM_STATE_READY, otherwise if slot 1 does.
        // A missing telephony service leaves it false, which hides the SIM entries. For example,
        // an empty slot 0 and a ready slot 1 keep them visible.
        if (context is RampartActivity) {
            val viewModel = context.getViewModel()
            var hasSimCard = false
            val contextProvider = viewModel.getFeatureToggles().host
            var telephonyManager = contextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            if (telephonyManager?.getSimState(0) == TelephonyManager.SIM_STATE_READY) {
                hasSimCard = true
            } else {
                telephonyManager = contextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                if (telephonyManager?.getSimState(1) == TelephonyManager.SIM_STATE_READY) {
                    hasSimCard = true
                }
            }

            if (!hasSimCard) {
                simInfoPrimary.visibility = View.GONE
                simInfoLink.visibility = View.GONE

                simStatus.visibility = View.GONE
                simStatusLink.visibility = View.GONE
            }
        }

        if (context is RampartActivity) {
            val featureToggles = context.getViewModel().getFeatureToggles()
            // Same memoised lookup as the messaging check, stored in unknownAppsBlockingCache;
            // false hides only the unknown apps pair.
            val showUnknownAppsFeature = featureToggles.unknownAppsBlockingCache
                ?: DeviceConfigUtil.isDeviceSecurityInstalled(featureToggles).also {
                    featureToggles.unknownAppsBlockingCache = it
                }
            if (!showUnknownAppsFeature) {
                toBlockUnknownApps.visibility = View.GONE
                toBlockUnknownAppsLink.visibility = View.GONE
            }
        }
    }

    /**
     * Only clicks from the at-work link act. index and clickedText are not used, and any other
     * view id falls through the when and does nothing.
     */
    override fun onMarkupClick(view: View, index: Int, clickedText: String) {
        when (view.id) {
            R.id.tv_atwork_link -> {
                AnalyticsLogger.sendScreenEvent(
                    ScreenName.STRICT_PROTECTION_SCREEN,
                    ActionName.LEARN_MORE_APP_PROTECTION
                )
                val intent = Intent("com.samsung.android.sm.devicesecurity.USE_DEVICE_PROTECTION")
                // resolveActivity returns null when no installed activity handles the first
                // action; in that case the second action is started instead.
                if (intent.resolveActivity(hostContext.packageManager) != null) {
                    hostContext.startActivity(intent)
                } else {
                    hostContext.startActivity(Intent("com.samsung.android.sm.USE_DEVICE_PROTECTION"))
                }
            }
        }
    }
}
