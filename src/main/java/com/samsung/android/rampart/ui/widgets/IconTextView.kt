/*
 * Shows a text whose "%s" placeholders carry icons described in a separate XML resource. The
 * constructor reads three styled attributes and parses the icon XML into iconSpecs. It then builds
 * a spannable in which the n-th placeholder gets an IconSpan made from the n-th spec, scaled by
 * the font scale. Both parsers run only during construction, so the list is fixed once the view
 * exists.
 */
package com.samsung.android.rampart.ui.widgets

import android.content.Context
import android.content.res.XmlResourceParser
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.samsung.android.rampart.R
import components.IconSpan
import components.IconSpec
import org.xmlpull.v1.XmlPullParser

class IconTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {
    private val textView: TextView
    private val iconSpecs = ArrayList<IconSpec>()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.icon_text_view, this, true)
        textView = view.findViewById<TextView>(R.id.content)

        var text = ""
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTextView, 0, 0)
        try {
            // Attribute index 2 is the text, index 0 the content description (falling back to the
            // text) and index 1 the icon XML resource. A resource id of 0 means none was given, so
            // no icons are parsed.
            text = typedArray.getString(2).orEmpty()
            textView.contentDescription = typedArray.getString(0) ?: text

            val icons = typedArray.getResourceId(1, 0)
            if (icons != 0) {
                resources.getXml(icons).use { parseIcons(it) }
            }
        } finally {
            typedArray.recycle()
        }

        if (text.isBlank()) {
            textView.text = null
        } else {
            val spannableText = SpannableStringBuilder(text)

            // Each "%s" placeholder gets the icon with the same index
            Regex("%s").findAll(text).forEachIndexed { index, placeholder ->
                val startIndex = placeholder.range.first
                val endIndex = placeholder.range.last + 1
                // A placeholder beyond the number of parsed icons, or one whose drawable cannot be
                // loaded, stays as the literal two characters "%s".
                if (index >= iconSpecs.size) {
                    return@forEachIndexed
                }
                val drawable = context.getDrawable(iconSpecs[index].resId)
                if (drawable == null)  {
                    return@forEachIndexed
                }

                // Sizes and margins are multiplied by fontScale. For example, a width of 15 at
                // font scale 1.5 gives 22.5, which toInt truncates to 22.
                val scale = context.resources.configuration.fontScale
                val width = iconSpecs[index].width * scale
                val height = iconSpecs[index].height * scale
                val marginTop = iconSpecs[index].marginTop * scale
                val marginLeft = iconSpecs[index].marginLeft * scale
                val marginRight = iconSpecs[index].marginRight * scale
                val marginBottom = iconSpecs[index].marginBottom * scale

                // The span covers exactly the placeholder range. With SPAN_INCLUSIVE_EXCLUSIVE,
                // text inserted at its start would join the span, but text inserted at its end
                // would not.
                spannableText.setSpan(
                    IconSpan(textView, width.toInt(), height.toInt(), marginTop, marginLeft, marginRight, marginBottom, drawable),
                    startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            textView.text = SpannableString.valueOf(spannableText)
        }
    }

    private fun parseIcons(parser: XmlResourceParser) {
        // Clearing first means the specs always mirror a single XML file. Every event up to
        // END_DOCUMENT is visited and only icon start tags add a spec, so document order decides
        // which placeholder each icon fills.
        iconSpecs.clear()
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.name == "icon") {
                    // The icon attribute must be an @-prefixed numeric reference; if it is absent,
                    // an exception is thrown out of the constructor. The other six attributes
                    // default to 0 through parseDimension.
                    iconSpecs.add(IconSpec(
                        parser.getAttributeValue("http://schemas.android.com/apk/res/android", "icon")?.substringAfter('@')?.toInt() ?: throw Exception("Missing icon id"),
                        parseDimension(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "width")),
                        parseDimension(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "height")),
                        parseDimension(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginTop")),
                        parseDimension(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginLeft")),
                        parseDimension(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginRight")),
                        parseDimension(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginBottom"))
                    ))
                }
            }
            eventType = parser.next()
        }
    }

    private fun parseDimension(value: String?): Float {
        // Supports "<number>dip" and "@<resource id>"; anything else gives 0
        if (value.isNullOrEmpty()) {
            return 0f
        }

        // A "dip" value returns the bare number, so "24dip" gives 24, whereas an "@" reference
        // goes through getDimension. A number that fails to parse yields 0.
        if (value.contains("dip")) {
            return value.substringBefore("dip").toFloatOrNull() ?: 0f
        }

        if (value.contains("@")) {
            val id = value.substringAfter('@').toIntOrNull()
            if (id == null) {
                return 0f
            }
            return context.resources.getDimension(id)
        }

        return 0f
    }
}
