/*
 * Wraps two ClickableSwitchBar instances, a main switch and an alert dialog button, and keeps
 * their checked and enabled states in step. The layout is inflated lazily, but the init block
 * touches the switches, so inflation always happens during construction. Each switch routes clicks
 * to a SwitchClickListener built with this view and index 0 or 1.
 */
package com.samsung.android.rampart.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.samsung.android.rampart.R
import components.SwitchClickListener

open class MainToggleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {
    private val viewLazy = lazy { LayoutInflater.from(context).inflate(R.layout.main_toggle_view, this, true) }
    val mView: View by viewLazy

    private val mainSwitchLazy = lazy { mView.findViewById<ClickableSwitchBar>(R.id.main_switch) }
    val mMainSwitch: ClickableSwitchBar by mainSwitchLazy

    private val alertButtonLazy = lazy { mView.findViewById<ClickableSwitchBar>(R.id.show_alert_dialog_button) }
    val mAlertButton: ClickableSwitchBar by alertButtonLazy

    @JvmField
    val listeners = ArrayList<View.OnClickListener>()

    var mProtectionStatusOn: String = ""
        private set
    var mProtectionStatusOff: String = ""
        private set

    /**
     * The setter pushes the value to the switches only when it changes, so assigning the current
     * value does nothing.
     */
    var checked: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                mMainSwitch.setChecked(value)
                mAlertButton.setChecked(value)
            }
        }

    var showAlertDialogButton: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                updateButtonVisibility()
            }
        }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        Log.println(Log.DEBUG, "rampart", "MainToggleView: initView")
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainToggleView, 0, 0)
        try {
            mProtectionStatusOn = typedArray.getString(2) ?: ""
            mProtectionStatusOff = typedArray.getString(1) ?: ""

            checked = typedArray.getBoolean(0, false)
            // These calls cover a false attribute: the setter then sees no change and never
            // touches the switches.
            mMainSwitch.setChecked(checked)
            mAlertButton.setChecked(checked)
        } finally {
            typedArray.recycle()
        }

        mMainSwitch.setOnClickedListener(SwitchClickListener(this, 0))
        mAlertButton.setOnClickedListener(SwitchClickListener(this, 1))

        updateButtonVisibility()
    }

    fun addOnMainSwitchClickedListener(listener: View.OnClickListener) {
        // Adding a listener already in the list throws IllegalStateException through check; the
        // membership test uses the listener's equals.
        check(!listeners.contains(listener)) { "Cannot add twice the same OnMainSwitchClickedListener" }
        listeners.add(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mMainSwitch.isEnabled = enabled
        // Disabled switches are drawn at 40 percent opacity.
        mMainSwitch.alpha = if (enabled) 1f else 0.4f

        mAlertButton.isEnabled = enabled
        mAlertButton.alpha = if (enabled) 1f else 0.4f
    }

    // Only one of the two switches is shown at a time
    fun updateButtonVisibility() {
        // The first call, from init, shows the main switch because showAlertDialogButton starts
        // false.
        if (showAlertDialogButton) {
            mAlertButton.visibility = View.VISIBLE
            mMainSwitch.visibility = View.GONE
        } else {
            mAlertButton.visibility = View.GONE
            mMainSwitch.visibility = View.VISIBLE
        }
    }
}
