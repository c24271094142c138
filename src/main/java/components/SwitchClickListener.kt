package components

import android.view.View
import com.samsung.android.rampart.R
import com.samsung.android.rampart.ui.widgets.MainToggleView

/**
 * A click on one of the toggle's two bars (0 = main switch, 1 = alert button) goes to every
 * listener of the toggle, in registration order, as a click on that bar's row (main_switch_bar
 * or alert_button_switch_bar, the ids the screens tell apart).
 */
class SwitchClickListener(val toggle: MainToggleView, val which: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val row = toggle.findViewById<View>(if (which == 0) R.id.main_switch_bar else R.id.alert_button_switch_bar)
        for (listener in toggle.listeners.toList()) {
            listener.onClick(row)
        }
    }
}
