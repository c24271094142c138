/*
 * A FrameLayout that inflates a layout holding a MarkupTextView, picks its first text from two
 * styled attributes, and passes markup clicks on. It registers itself as the inner view's click
 * listener and forwards each click to the listener set through setOnMarkupClick, passing itself as
 * the widget rather than the inner view.
 */
package com.samsung.android.rampart.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.preference.base.RampartActivity
import com.samsung.android.rampart.R
import components.MarkupClickListener

class ModelIdentifierTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    MarkupClickListener {

    var identifierText = ""

    var clickListener: MarkupClickListener? = null
    val markupTextView: MarkupTextView

    init {
        markupTextView = LayoutInflater.from(context)
            .inflate(R.layout.model_identifier_text_view, this, true)
            .findViewById(R.id.model_identifier_text)
        markupTextView.setOnMarkupClick(this)

        // Index 0 is the default text and index 1 the text used on a tablet. Index
        // 1 falls back to index 0, and index 0 falls back to "".
        with(context.obtainStyledAttributes(attrs, R.styleable.ModelIdentifierTextView)) {
            try {
                // The text is chosen only when the context is a RampartActivity. In any other
                // context identifierText stays "", and the view starts empty.
                val rampartContext = context as? RampartActivity
                if (rampartContext != null) {
                    val defaultText = getString(0) ?: ""
                    val tabletText = getString(1) ?: defaultText
                    identifierText = if (rampartContext.viewModel.isFeatureEnabled()) tabletText else defaultText
                }
            } finally {
                // Recycling in finally returns the TypedArray even if isFeatureEnabled throws.
                recycle()
            }
        }

        markupTextView.text = identifierText
    }

    override fun onMarkupClick(widget: View, index: Int, clickedText: String) {
        // With no listener set, the click is dropped.
        clickListener?.onMarkupClick(this, index, clickedText)
    }

    fun setOnMarkupClick(listener: MarkupClickListener) {
        clickListener = listener
    }

    /**
     * Changes only the text shown; identifierText keeps the value chosen during init.
     */
    fun setText(text: String) {
        markupTextView.text = text
    }
}
