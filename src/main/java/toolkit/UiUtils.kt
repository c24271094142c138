package toolkit

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

object UiUtils {
    /** Titles the screen's toolbar (the action bar) and shows its up button. */
    @JvmStatic
    fun setupToolbar(activity: Activity, titleRes: Int) {
        activity.title = activity.getString(titleRes)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
