package components

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import app.ui.internal.PolicyLinkSpan
import com.samsung.android.rampart.ui.widgets.MarkupTextView

/**
 * Moves through and taps the links of [markupTextView]'s text. A tap on a link goes to its
 * PolicyLinkSpan, which hands it to the view's markup listener.
 */
class MarkupLinkMovementMethod(val markupTextView: MarkupTextView) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val links = buffer.getSpans(offset, offset, PolicyLinkSpan::class.java)
            if (links.isNotEmpty()) {
                links[0].onClick(widget)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
