package com.samsung.android.rampart.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.rampart.R;

import app.preference.base.RampartActivity;

import components.MarkupClickListener;

import rampart.base.FeatureToggles;

/**
 * A simple view to present a description string.
 * The description is read from the styled attributes. A second attribute may hold an alternative description,
 * which is chosen depending on the status reported by the hosting context.
 */
public final class MainToggleDescriptionItemView extends FrameLayout {

    /**
     * Never null; stays empty unless the styled attributes supply text.
     */
    public String description = "";

    public final MarkupTextView markupTextView;

    public MainToggleDescriptionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public MainToggleDescriptionItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // With attachToRoot true, inflate returns this view, so the lookup searches the inflated
        // children.
        final View container =
                LayoutInflater.from(context).inflate(R.layout.main_toggle_description_item_layout, this, true);
        this.markupTextView = container.findViewById(R.id.markup_text_view);

        // Indices 0 and 1 below are positions in R.styleable.MainToggleDescriptionItemView, so its
        // order must not change.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MainToggleDescriptionItemView, defStyleAttr, defStyleRes);
        try {
            // Only a RampartActivity context fills the description; any other host, such as a layout
            // preview, leaves it empty and shows blank text.
            if (context instanceof RampartActivity) {
                String description = ta.getString(0);
                if (description == null) description = "";
                String descriptionDisabled = ta.getString(1);
                if (descriptionDisabled == null) descriptionDisabled = description; // use normal description as default
                // resolve the string matching the current status of the main switch
                this.description = FeatureToggles.getApplicationSettingDataManager().getMainSwitchValue() ? description : descriptionDisabled;
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the settings
            // throws.
            ta.recycle();
        }

        this.markupTextView.setText(this.description);
    }

    /**
     * Forwards the markup click callback to the inner text view.
     *
     * @param callback a callback function for clicked event
     * @see MarkupTextView#setOnMarkupClick(MarkupClickListener)
     */
    public final void setOnMarkupClick(MarkupClickListener callback) {
        markupTextView.setOnMarkupClick(callback);
    }
}
