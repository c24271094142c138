package toolkit

import android.view.View
import androidx.core.view.ViewCompat
import insets.InsetsListener

object WindowInsetUtils {
    /** The system bars and the display cutout become the view's padding (the screen draws edge to edge). */
    @JvmStatic
    fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener())
    }
}
