/*
 * Base class for ConstraintLayout helper widgets that can pass their own visibility and elevation
 * on to the views they reference. init records which of the two options the XML attributes set.
 * When the widget is attached to a ConstraintLayout, each referenced view found gets the helper's
 * visibility, its elevation, or both. Changing this widget's visibility or elevation later calls
 * updateReferencedViews. Subclasses supply applyToLayout.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layout.HelperWidget;

public abstract class VisibilityElevationHelper extends ReferencedViewsHelper {
    public boolean usesVisibility;
    public boolean usesElevation;

    public VisibilityElevationHelper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            // A null attribute set skips parsing, and both flags stay false.
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, LayoutStyleables.helperAttrs);
            int indexCount = obtainStyledAttributes.getIndexCount();
            int i = 0;
            while (true) {
                // The loop visits only the attributes actually set in the XML, not every entry of
                // helperAttrs.
                if (i >= indexCount) {
                    break;
                }
                int index = obtainStyledAttributes.getIndex(i);
                // Index 6 turns on visibility forwarding and index 13 elevation forwarding. Other
                // set attributes are ignored here.
                if (index == 6) {
                    this.usesVisibility = true;
                } else if (index == 13) {
                    this.usesElevation = true;
                }
                i++;
            }
            // The TypedArray must be recycled once read, after the loop.
            obtainStyledAttributes.recycle();
        }
    }

    public abstract void applyToLayout(HelperWidget widget, int width, int height);

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pass this helper's visibility and elevation on to the referenced views.
        if (usesVisibility || usesElevation) {
            ViewParent parent = getParent();
            // Without a ConstraintLayout parent nothing is forwarded.
            if (parent != null && parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                for (int i = 0; i < this.referencedCount; i++) {
                    int id = this.referencedIds[i];
                    View viewById = (View) constraintLayout.b.get(id);
                    // Ids that do not resolve to a view are skipped.
                    if (viewById != null) {
                        if (usesVisibility) {
                            viewById.setVisibility(visibility);
                        }
                        // Elevation is added to the view's own translationZ, and only when it is
                        // positive. For example, translationZ 2 with elevation 4 gives 6.
                        if (usesElevation && elevation > 0.0f) {
                            viewById.setTranslationZ(viewById.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // The new elevation is stored first, so updateReferencedViews sees it.
        updateReferencedViews();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The new visibility is stored first, so updateReferencedViews sees it.
        updateReferencedViews();
    }
}
