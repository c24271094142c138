/*
 * Inflates the main description layout. Inside a RampartActivity whose device DeviceConfigUtil
 * reports as China region, it swaps the unknown apps option text for the China-specific string.
 * The region result is memoised on the feature toggles, and outside a RampartActivity the layout
 * text is left as is.
 */
package com.samsung.android.rampart.ui.widgets

import app.preference.base.RampartActivity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import device.DeviceConfigUtil
import com.samsung.android.rampart.R

open class MainDescriptionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {
    val mInstallUnknownAppsOption: ModelIdentifierTextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.main_description_view, this, true)
        mInstallUnknownAppsOption = view.findViewById(R.id.install_unknown_apps)

        if (context is RampartActivity) {
            val featureToggles = context.getViewModel().getFeatureToggles()
            // The result is cached on the feature toggles after the first lookup
            val useAlternateDescription = featureToggles.alternateDescriptionCache
                ?: DeviceConfigUtil.isChinaRegion(featureToggles).also {
                    featureToggles.alternateDescriptionCache = it
                }
            // A false result keeps whatever text the layout defines.
            if (useAlternateDescription) {
                mInstallUnknownAppsOption.setText(resources.getString(R.string.container_is_protected_china_description))
            }
        }
    }
}
