package components

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import android.widget.TextView

/**
 * Draws [drawable] in place of the spanned text: [width] x [height] dp with the given margins in
 * dp, scaled by the text view's density.
 */
class IconSpan(
    private val textView: TextView,
    private val width: Int,
    private val height: Int,
    private val marginTop: Float,
    private val marginLeft: Float,
    private val marginRight: Float,
    private val marginBottom: Float,
    private val drawable: Drawable
) : ReplacementSpan() {
    private val density = textView.resources.displayMetrics.density

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        ((marginLeft + width + marginRight) * density).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val w = (width * density).toInt()
        val h = (height * density).toInt()
        // Centred on the line between the top and bottom margins.
        val space = bottom - top - ((marginTop + marginBottom) * density).toInt()
        val left = (x + marginLeft * density).toInt()
        val iconTop = top + (marginTop * density).toInt() + (space - h) / 2
        drawable.setBounds(left, iconTop, left + w, iconTop + h)
        drawable.draw(canvas)
    }
}
