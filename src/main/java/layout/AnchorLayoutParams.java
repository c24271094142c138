/*
 * RelativeLayout params with an extra anchor field, able to read width and height from a styled
 * attribute array.
 */
package layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class AnchorLayoutParams extends RelativeLayout.LayoutParams implements BaseAttributes {

    public Anchor anchor;

    @Override
    public final void setBaseAttributes(TypedArray array, int widthAttributeId, int heightAttributeId) {
        // getLayoutDimension returns the default 0 when an attribute is not set, so a missing
        // width or height gives a zero size rather than an exception.
        width = array.getLayoutDimension(widthAttributeId, 0);
        height = array.getLayoutDimension(heightAttributeId, 0);
    }

    public AnchorLayoutParams(int width, int height) {
        super(width, height);
    }

    public AnchorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
