package app.util

import android.view.ViewGroup

object ViewUtils {
    /**
     * Centres [group] with a side margin of [horizontalMarginRes] and a width of
     * [widthRatioRes] (a fraction) of the screen width, when that is narrower.
     */
    @JvmStatic
    fun applyCenterLayout(group: ViewGroup, horizontalMarginRes: Int, widthRatioRes: Int) {
        val resources = group.resources
        val screenWidth = resources.displayMetrics.widthPixels
        val margin = resources.getDimensionPixelSize(horizontalMarginRes)
        val width = minOf((screenWidth * resources.getFraction(widthRatioRes, 1, 1)).toInt(), screenWidth - 2 * margin)
        val side = (screenWidth - width) / 2
        group.setPaddingRelative(side, group.paddingTop, side, group.paddingBottom)
    }
}
