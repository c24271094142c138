package corner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

/**
 * Stand-in for the rounded-corner painter of the vendor's AndroidX fork (RoundedCornerLinearLayout uses it).
 * configure(mask, radius) takes the corners to round (1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right)
 * and the theme's corner radius as TypedValue data (a complex dimension); draw paints the area outside each
 * rounded corner of clipBounds in the theme's window background colour.
 */
public class RoundedCornerHelper {
    public final Rect clipBounds = new Rect();
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int corners;
    private float radius;

    /** The vendor's second argument picks its corner style; one style is drawn here. */
    public RoundedCornerHelper(Context context, int style) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        paint.setColor(a.getColor(0, 0xFFFFFFFF));
        a.recycle();
    }

    public void configure(int cornerMask, int radiusData) {
        corners = cornerMask;
        radius = TypedValue.complexToDimension(radiusData, context.getResources().getDisplayMetrics());
    }

    public void setCorners(int cornerMask) {
        corners = cornerMask;
    }

    public void draw(Canvas canvas) {
        if (radius <= 0) {
            return;
        }
        Rect b = clipBounds;
        drawCorner(canvas, 1, b.left, b.top, 180);
        drawCorner(canvas, 2, b.right - 2 * radius, b.top, 270);
        drawCorner(canvas, 4, b.left, b.bottom - 2 * radius, 90);
        drawCorner(canvas, 8, b.right - 2 * radius, b.bottom - 2 * radius, 0);
    }

    // The square of the corner minus its quarter circle.
    private void drawCorner(Canvas canvas, int bit, float left, float top, float startAngle) {
        if ((corners & bit) == 0) {
            return;
        }
        RectF oval = new RectF(left, top, left + 2 * radius, top + 2 * radius);
        float cx = startAngle == 180 || startAngle == 90 ? oval.left : oval.right;
        float cy = startAngle == 180 || startAngle == 270 ? oval.top : oval.bottom;
        Path path = new Path();
        path.moveTo(cx, cy);
        path.arcTo(oval, startAngle, 90);
        path.close();
        canvas.drawPath(path, paint);
    }
}
