/*
 * Image view that clips a bitmap drawable to rounded corners. It draws a rounded-rectangle mask
 * into an offscreen layer, then draws the image over the mask with SRC_IN. Other drawable types,
 * or a radius of zero or less, fall back to normal drawing.
 */
package tv.telnevia.vs.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import tv.telnevia.vs.R;

public class RoundedImageView extends AppCompatImageView {
    private float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        // The default multiplies the density, truncated to int, by the dp_40 pixel size and
        // divides by 14 in integer arithmetic. Only this constructor sets the radius, so the
        // one-argument constructor leaves it at 0 and no rounding happens.
        int defaultCornerRadius = (int) density * resources.getDimensionPixelSize(R.dimen.dp_40) / 14;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRoundedImageView);
        if (typedArray != null) {
            cornerRadius = typedArray.getDimension(0, defaultCornerRadius);
            typedArray.recycle();
        }
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable && cornerRadius > 0) {
            Paint paint = ((BitmapDrawable) drawable).getPaint();
            Rect bounds = drawable.getBounds();
            RectF rectF = new RectF(bounds);
            // The layer uses the drawable's own bounds, before the image matrix maps the rect into
            // view coordinates for the mask.
            final int saveCount = canvas.saveLayer(rectF, null);
            getImageMatrix().mapRect(rectF);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff000000);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            Xfermode oldMode = paint.getXfermode();
            // The bitmap is drawn through this same paint, so SRC_IN keeps only the pixels inside
            // the opaque rounded mask; the old xfermode is then put back.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            super.onDraw(canvas);
            paint.setXfermode(oldMode);
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }
    }

}
