/*
 * A switch preference whose summary is set once during construction from two styled attributes,
 * chosen by the activity's viewModel.isFeatureEnabled.
 */
package com.samsung.android.rampart.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreferenceCompat
import app.preference.base.RampartActivity
import com.samsung.android.rampart.R

/**
 * Picks its text from styled attributes: index 1 on a tablet, otherwise index 0.
 */
class SwitchPreferenceView(context: Context, attrs: AttributeSet?) : SwitchPreferenceCompat(context, attrs) {

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.SwitchPreferenceView)) {
            try {
                val rampartContext = context as? RampartActivity
                // Outside a RampartActivity this block leaves the summary as it was.
                if (rampartContext != null) {
                    val defaultSummary = getString(0) ?: ""
                    // A missing index 1 falls back to index 0, and a missing index 0 gives an
                    // empty summary rather than null.
                    val tabletSummary = getString(1) ?: defaultSummary
                    summary = (if (rampartContext.viewModel.isFeatureEnabled()) tabletSummary else defaultSummary)
                }
            } finally {
                recycle()
            }
        }
    }
}
