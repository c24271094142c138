package switchbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.SeslToggleSwitch
import com.samsung.android.rampart.R

/**
 * A bar with a pin image and a toggle switch across its whole area (layout switch_bar:
 * whole_area, image_view, switchWidget). Its checked state is the switch's.
 */
open class BaseSwitchBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.switch_bar, this, true)
    }

    val toggleSwitch: SeslToggleSwitch = findViewById(R.id.switchWidget)

    fun setChecked(checked: Boolean) {
        toggleSwitch.isChecked = checked
    }

    fun isChecked(): Boolean = toggleSwitch.isChecked

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        toggleSwitch.isEnabled = enabled
    }
}
