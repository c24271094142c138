package utils

import android.view.View

object ViewUtils {
    /** Sizes an icon view: width and height from the two dimension resources. */
    @JvmStatic
    fun applyIconPair(view: View, widthRes: Int, heightRes: Int) {
        val resources = view.resources
        val params = view.layoutParams
        params.width = resources.getDimensionPixelSize(widthRes)
        params.height = resources.getDimensionPixelSize(heightRes)
        view.layoutParams = params
    }
}
