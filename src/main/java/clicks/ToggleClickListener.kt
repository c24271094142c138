package clicks

import android.view.View
import androidx.appcompat.widget.SeslToggleSwitch
import com.samsung.android.rampart.ui.widgets.ClickableSwitchBar

/**
 * A tap on the bar's whole area clicks the bar (kind 3), which hands it to its listener or
 * else to its switch; any other kind clicks the switch itself.
 */
class ToggleClickListener(val bar: ClickableSwitchBar, val toggleSwitch: SeslToggleSwitch, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 3) {
            bar.performClick()
        } else {
            toggleSwitch.performClick()
        }
    }
}
