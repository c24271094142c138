/*
 * Turns text containing %1$s…%2$s marker pairs into clickable link spans and drops the markers.
 * applyMarkup rebuilds the spanned text and the ordered list of MarkupClickableSpans whenever the
 * text property changes. It also installs a MarkupLinkMovementMethod bound to this view.
 * markupClickListener holds the callback registered through setOnMarkupClick.
 */
package com.samsung.android.rampart.ui.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.samsung.android.rampart.R
import components.MarkupClickListener
import components.MarkupClickableSpan
import components.MarkupLinkMovementMethod
import app.ui.internal.PolicyLinkSpan
import java.util.regex.Pattern

open class MarkupTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {
    var contentView: TextView
    val linkMovementMethod: LinkMovementMethod = MarkupLinkMovementMethod(this)
    private val markupSpanCache = ArrayList<MarkupClickableSpan>()

    @JvmField
    var markupClickListener: MarkupClickListener? = null

    @JvmField
    val self = this

    private var markupText: String = ""

    /**
     * The setter re-applies markup only when the value differs, so setting the same string keeps
     * the existing spans.
     */
    var text: String
        get() = markupText
        set(value) {
            if (value != markupText) {
                markupText = value
                applyMarkup(value)
            }
        }

    val markupItemsSize: Int
        get() {
            return markupSpanCache.size
        }

    val markupSpanCacheList: List<MarkupClickableSpan>
        get() = markupSpanCache

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.icon_text_view, this, true)
        contentView = view.findViewById<TextView>(R.id.content)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarkupTextView, 0, 0)
        try {
            markupText = typedArray.getString(0) ?: ""
        } finally {
            typedArray.recycle()
        }

        applyMarkup(markupText)
    }

    fun applyMarkup(newText: String) {
        val markedUpText: SpannableString?
        markupSpanCache.clear()
        if (!newText.isBlank()) {
            // The escaped dollar signs match a literal $. The lazy group stops at the nearest end
            // marker, so several links in one string stay separate.
            val matcher = Pattern.compile("%1\\\$s(.+?)%2\\\$s").matcher(newText)
            val spannableText = SpannableStringBuilder(newText)
            // Matcher offsets refer to the original string, while spannableText shrinks by 8
            // characters for each replaced link; delta holds the total removed so far. For "See
            // %1$sterms%2$s and %1$spolicy%2$s", the second match spans 22 to 36 in the original
            // and becomes 14 to 28. After replacement its spans cover 14 to 20, which is "policy".
            var delta = 0
            var index = 0

            while (matcher.find()) {
                val startIndex = matcher.start() - delta
                val endIndex = matcher.end() - delta

                // Replace the matched markup with the text between the markers
                spannableText.replace(startIndex, endIndex, matcher.group(1))

                // Each link gets a PolicyLinkSpan and a MarkupClickableSpan over the same range
                // and index. Only the MarkupClickableSpan is kept in markupSpanCache, in link
                // order.
                spannableText.setSpan(
                    PolicyLinkSpan(this, index, matcher.group(1)!!),
                    startIndex,
                    endIndex - "%1\$s%2\$s".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val markup = MarkupClickableSpan(context, index, matcher.group(1)!!)
                markupSpanCache.add(markup)
                spannableText.setSpan(
                    markup,
                    startIndex,
                    endIndex - "%1\$s%2\$s".length, // Adjust end index to exclude %1$s and %2$s, but include text inside
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                delta += "%1\$s".length + "%2\$s".length
                index++
            }
            markedUpText = SpannableString.valueOf(spannableText)
        } else {
            markedUpText = null
        }
        contentView.text = markedUpText
        contentView.isClickable = true
        contentView.movementMethod = linkMovementMethod
    }

    fun setOnMarkupClick(callback: MarkupClickListener) {
        markupClickListener = callback
    }
}
