package components

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * The look of link [index] ([text]) of a markup text: the theme's link colour, underlined. The
 * tap itself is handled by the PolicyLinkSpan on the same range.
 */
class MarkupClickableSpan(val context: Context, val index: Int, val text: String) : ClickableSpan() {
    override fun onClick(widget: View) {
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorLink))
        ds.color = attrs.getColor(0, ds.linkColor)
        attrs.recycle()
    }
}
