/*
 * A LinearLayout that draws rounded corners over its children through a RoundedCornerHelper, using
 * a corner radius taken from the current theme.
 */
package com.samsung.android.rampart.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import com.samsung.android.rampart.R
import corner.RoundedCornerHelper

class RoundedCornerLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val cornerHelper: RoundedCornerHelper = RoundedCornerHelper(context, 1)

    init {
        val themeCorner = TypedValue()
        // With resolveRefs true, a theme reference is followed to its final value. If the
        // attribute is absent, themeCorner.data keeps its default of 0.
        context.theme.resolveAttribute(R.attr.sesl_round_and_bgcolor_corner_radius, themeCorner, true)
        // corner mask 15 with the value resolved from the theme
        cornerHelper.configure(15, themeCorner.data)
    }

    fun setRoundedCorners(corners: Int) {
        cornerHelper.setCorners(corners)
    }

    // Draws the rounded corners over the children.
    override fun dispatchDraw(canvas: Canvas) {
        // The children are drawn first, so the corners the helper draws land on top of them.
        super.dispatchDraw(canvas)
        cornerHelper.run {
            // clipBounds is refilled from the canvas on every draw, so the corners follow the
            // current clip area.
            canvas.getClipBounds(clipBounds)
            draw(canvas)
        }
    }

}
