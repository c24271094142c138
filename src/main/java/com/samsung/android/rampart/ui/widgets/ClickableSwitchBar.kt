/*
 * Switch bar whose whole row sends taps to a toggle click listener, and whose performClick one
 * outside listener can take over. The init block wires the row and the icon once, at construction.
 * After that, performClick hands each click either to the registered listener or to the bar's
 * toggle switch.
 */
package com.samsung.android.rampart.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SeslToggleSwitch
import clicks.ToggleClickListener
import com.samsung.android.rampart.R
import switchbar.BaseSwitchBar
import utils.ViewUtils

class ClickableSwitchBar(context: Context, attrs: AttributeSet?) : BaseSwitchBar(context, attrs) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Null until setOnClickedListener is called; while it is set, performClick never reaches the
     * toggle switch.
     */
    private var clickedListener: View.OnClickListener? = null

    init {
        val switchWidget = findViewById<SeslToggleSwitch>(R.id.switchWidget)
        val area = findViewById<LinearLayout>(R.id.whole_area)
        val pinView = findViewById<View>(R.id.image_view)
        area.setOnClickListener(ToggleClickListener(this, switchWidget, 3))
        ViewUtils.applyIconPair(pinView, R.dimen.switch_bar_icon_width, R.dimen.switch_bar_icon_height)
    }

    fun setOnClickedListener(onClickedListener: View.OnClickListener) {
        clickedListener = onClickedListener
    }

    override fun performClick(): Boolean {
        if (clickedListener != null) {
            clickedListener?.onClick(this)
            return true
        }
        // Without a listener the click goes to the switch itself
        return toggleSwitch.performClick()
    }
}
