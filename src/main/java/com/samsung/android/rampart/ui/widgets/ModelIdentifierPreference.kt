/*
 * Preference whose summary is picked from two styled attributes according to the host view model.
 */
package com.samsung.android.rampart.ui.widgets

import app.preference.base.RampartActivity
import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.samsung.android.rampart.R

class ModelIdentifierPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.preferenceStyle,
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModelIdentifierPreference, defStyleAttr, defStyleRes)
        try {
            // Outside a RampartActivity, the summary is never set here.
            if (context is RampartActivity) {
                val defSummary = typedArray.getString(0) ?: ""
                // A missing attribute 1 falls back to attribute 0, and a missing attribute 0 falls
                // back to an empty string, so either branch yields a non-null summary.
                val chinaSummary = typedArray.getString(1) ?: defSummary

                summary = (
                    if (context.getViewModel().useAlternateSummary()) chinaSummary else defSummary
                )
            }
        } finally {
            typedArray.recycle()
        }
    }
}
