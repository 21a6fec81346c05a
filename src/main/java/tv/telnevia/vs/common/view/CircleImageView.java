/*
 * Draws an ImageView's picture clipped to a circle with an optional ring border, fixed to
 * CENTER_CROP scaling. Each image setter turns its content into a Bitmap and calls updateShader.
 * updateShader builds a BitmapShader, sizes the border and image circles from the view size, and
 * has updateMatrix scale and centre the bitmap so it covers the image circle. onDraw then paints
 * the image circle and the ring with the two paints. The ready and pendingUpdate flags hold back
 * any updateShader call that arrives before a constructor has finished, and that constructor then
 * replays it.
 */
package tv.telnevia.vs.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import tv.telnevia.vs.R;

/**
 * 圆形的ImageView
 */

public class CircleImageView extends ImageView {

    /**
     * 默认的参数
     */
    private static final int DEFAULT_FLAG_ONE = 1;
    private static final int DEFAULT_FLAG_ZERO = 0;
    private static final int DEFAULT_BORDER_COLOR = 0x00000000;
    private static final boolean DEFAULT_FLAG_FALSE = false;

    /**
     * Every scale type other than this one is rejected by setScaleType.
     */
    private static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF imageRect = new RectF();             //框
    private final RectF borderRect = new RectF();

    /**
     * Maps bitmap pixels into the image circle; updateMatrix rebuilds it on every updateShader
     * call.
     */
    private final Matrix shaderMatrix = new Matrix();

    private final Paint bitmapPaint = new Paint(); //画笔
    private final Paint borderPaint = new Paint();

    /**
     * A transparent colour and zero width mean no ring is visible unless one is configured.
     */
    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = DEFAULT_FLAG_ZERO;

    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth; //bitmap 宽高
    private int bitmapHeight;

    private float circleRadius; //圆半径
    private float borderRadius;

    /**
     * When true, the image circle fills the whole view and the ring is drawn over its edge; when
     * false, the image is inset by borderWidth so the ring sits outside it.
     */
    private boolean borderOverlay = DEFAULT_FLAG_FALSE; //边界的是否覆盖图片
    /**
     * ready stays false until a constructor body runs, and updateShader only records pendingUpdate
     * while it is false.
     */
    private boolean ready;
    private boolean pendingUpdate;
    private boolean roundImage = true;


    public CircleImageView(Context context) {
        super(context);
        // Once ready is set, any update deferred during the superclass constructor is run now.
        ready = DEFAULT_FLAG_ONE == 1;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }


    public CircleImageView(Context context, int color, int borderWidth) {
        super(context);
        super.setScaleType(SCALE_TYPE);
        borderColor = color;
        this.borderWidth = borderWidth;
        ready = DEFAULT_FLAG_ONE == 1;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    /**
     * 属性值
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        super.setScaleType(SCALE_TYPE);

        // The attribute names are used exactly as declared in the styleable resource.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, DEFAULT_FLAG_ZERO);

        borderWidth = array.getDimensionPixelSize(R.styleable.CircleImageView_circlr_image_border_width, 0);
        borderColor = array.getColor(R.styleable.CircleImageView_circlr_image_border_color, 0);
        borderOverlay = array.getBoolean(R.styleable.CircleImageView_circlr_image_border_overlay, false);

        // The TypedArray has to be recycled once its values have been read.
        array.recycle();

        ready = DEFAULT_FLAG_ONE == 1;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public ImageView.ScaleType getScaleType() {
        return SCALE_TYPE;
    }


    /**
     * 避免自己更改类型
     */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // CENTER_CROP is accepted but not passed on; the constructors set it directly through
        // super.setScaleType.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable, nothing is painted, not even the border.
        if (getDrawable() == null) {
            return;
        }

        // Non-round mode falls back to ordinary ImageView drawing, ignoring the shader and the
        // ring.
        if (!roundImage) {
            super.onDraw(canvas);
            return;
        }

        // Both circles share the view centre, computed with integer division.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bitmapPaint);
        if (borderOverlay) {
            canvas.save();
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
            canvas.restore();
        } else {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    /**
     * 设置图片的方式
     */
    public void setIsRoundImage(boolean roundImage) {
        this.roundImage = roundImage;
    }

    public boolean isRoundImage() {
        return roundImage;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii and the matrix depend on the view size, so every resize rebuilds them.
        updateShader();
    }



    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 设置边框的颜色
     */
    public void setBorderColor(int borderColor) {
        // Setting the same colour again returns without redrawing.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // Colour does not affect the geometry, so only the paint changes and the shader is not
        // rebuilt.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * 设置边框的宽度
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // Width changes both radii and the image inset, so a full update is needed.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The drawable is flattened to a bitmap because the shader needs a Bitmap.
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    /**
     * 将drawable转换成bitmap
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable already holds a bitmap, so it is returned without copying.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            // A ColorDrawable, or any drawable with no intrinsic size, is drawn into a 1x1 bitmap
            // that the shader then stretches over the whole circle.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
            // On out-of-memory the result is null, and updateShader then returns without changing
            // anything.
            return null;
        }

        return bitmap;
    }

    /**
     * 更新内容
     */
    public void updateShader() {
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        // With no bitmap there is nothing to shade, so the paints and radii keep their previous
        // values.
        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(this.borderColor);
        borderPaint.setStrokeWidth(this.borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        //外框
        borderRect.set(0, 0, getWidth(), getHeight());

        //边框覆盖
        final int availableWidth = borderOverlay ? 0 : borderWidth;
        // A stroke is centred on its radius, so half the width is subtracted to keep the ring
        // inside the view. Example: in a 100x80 view with a border of 4, the radius is min(38, 48)
        // = 38 and the stroke covers radii 36 to 40.
        borderRadius = Math.min((borderRect.height() - borderWidth) / 2, (borderRect.width() - borderWidth) / 2);

        //内容框绘制的内容
        imageRect.set(availableWidth, availableWidth, borderRect.width() - availableWidth, borderRect.height() - availableWidth);
        // Example, same view without overlay: imageRect is (4, 4, 96, 76), so it is 92 wide and 72
        // high and the radius is 36, which meets the inner edge of the ring.
        circleRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        //内容更新
        updateMatrix();

        //更新
        invalidate();
    }


    /**
     * 更新matrix变换
     */
    private void updateMatrix() {
        // Scale to whichever side makes the bitmap cover the rect, then centre the overflow on the
        // other side.
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        //这样就只保留中间的部分
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;//保留中间部分的宽的部分
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        //padding
        int padding = borderOverlay ? 0 : borderWidth;

        shaderMatrix.setScale(scale, scale);
        // The centring offset is turned into whole pixels, then shifted by the inset so the bitmap
        // lines up with imageRect rather than the view's corner.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + padding, (int) (dy + 0.5f) + padding);
        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * 得到这个bitmap
     */
    public Bitmap getmBitmap() {
        return bitmap;
    }
}
