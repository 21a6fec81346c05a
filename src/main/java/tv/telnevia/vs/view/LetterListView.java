/*
 * Draws a vertical alphabet index bar and reports the letter under the finger. onMeasure splits
 * the height into equal cells, one per letter, and derives a text size and baseline from the cell
 * height. onDraw paints each letter in its cell, with a filled circle behind the current one.
 * Touch events set currentIndex and call the listener. selectLetter sets the highlight from code
 * without calling the listener.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ScreenUtils;

public class LetterListView extends View {
    /**
     * The default set of 27 entries, used when setLetters has not been called.
     */
    public static final String[] LETTERS =
            new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Static, so it is shared by every instance. resetTouchState clears it for all of them at
     * once.
     */
    private static boolean touching = false;
    private String[] letters = null;

    Paint textPaint = new Paint();
    Rect textBounds = new Rect();
    RectF circleRect = new RectF();
    Paint backgroundPaint = new Paint();
    Paint circlePaint = new Paint();

    /**
     * Index into letters of the highlighted cell; -1 means no cell is highlighted.
     */
    int currentIndex = -1;
    OnTouchingLetterChangedListener listener;
    // 计算坐标
    private int paddingRight;
    private int paddingLeft;
    private int viewHeight;
    private int contentWidth;
    private int centerX;
    private int cellHeight;
    private int topOffset;
    private int baselineOffset;

    /**
     * Negative means it is not computed yet. Once onMeasure sets a positive size, later passes
     * keep it, even after setLetters changes the count.
     */
    private float textSize = -1;
    private float scale = 1.0f;

    //touchColor, selectedColor
    private int touchColor;
    private int selectedColor;
    /**
     * Set only once a gesture has changed letters at least twice. Release uses it to decide
     * whether to call onTouchingEnded.
     */
    private boolean letterChanged;
    private int changeCount;
    /**
     * Picks selectedColor when the highlight came from selectLetter and touchColor when it came
     * from a touch. Any touch event resets it.
     */
    private boolean selectedByCode = false;

    public LetterListView(Context context) {
        super(context);
        initPaints();
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Also runs from refresh, so colors are read from resources again. Letters that were set by
     * setLetters are kept because of the null check.
     */
    private void initPaints() {
        if (isInEditMode()) {
            // 在预览模式下不执行
            return;
        }
        backgroundPaint.setColor(getResources().getColor(R.color.color_798194));
        touchColor = getResources().getColor(R.color.color_b653ff);
        selectedColor = getResources().getColor(R.color.color_b653ff);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        // Only fills in the default set when nothing has been set yet.
        if (letters == null) {
            letters = LETTERS;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Cell geometry comes only from the measure specs and the letter count, so setLetters asks
     * for a new measure pass. `letters` must be non-empty or the division below fails.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        contentWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = contentWidth / 2;
        // Integer division leaves a remainder. topOffset splits it above and below the cells, so
        // 820px for 27 letters gives 30px cells, 10px spare and a 5px top offset.
        cellHeight = viewHeight / letters.length;
        topOffset = (viewHeight - cellHeight * letters.length) / 2;

        scale = 1.0f;
        if (textSize <= 0) {
            // The text size is measured at 1 to get line height per unit of size. Dividing the
            // cell height by that height gives the size that would exactly fill a cell. Screens at
            // least 480 wide use two thirds of that size, and smaller screens use seven eighths.
            textPaint.setTextSize(1.0f);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float textHeight = metrics.descent - metrics.ascent;
            if (ScreenUtils.getScreenWidth(getContext()) >= 480) {
                textSize = ((float) cellHeight / textHeight / 3) * 2;
            } else {
                textSize = (((float) cellHeight / textHeight) / 8) * 7;
            }
        }
        textPaint.setTextSize(textSize);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
        // Distance from the bottom of a cell up to the baseline, which centres the line's height
        // vertically in the cell.
        baselineOffset = (int) ((cellHeight - textHeight) / 2 + Math.abs(fontMetrics.descent));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xPos;
        float yPos;
        // yPos is advanced by one cell before each draw, so it is the bottom edge of cell i. The
        // text goes baselineOffset above that edge.
        yPos = topOffset;
        for (int i = 0; i < letters.length; i++) {
            //画背景
            if (i == currentIndex) {
                if (selectedByCode) {
                    circlePaint.setColor(selectedColor);
                } else {
                    circlePaint.setColor(touchColor);
                }
                // The highlight is a circle one cell high, placed horizontally in the middle of
                // the content width.
                int top = topOffset + currentIndex * cellHeight;
                int bottom = top + cellHeight;
                int left = (contentWidth - cellHeight) / 2;
                int right = left + cellHeight;
                circleRect.set(left, top, right, bottom);
                canvas.drawOval(circleRect, circlePaint);
                textPaint.setColor(Color.WHITE);
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setColor(0xff666666);
                textPaint.setFakeBoldText(false);
            }
            float textWidth = textPaint.measureText(letters[i]);


            xPos = paddingLeft + centerX - textWidth / 2;
            yPos += cellHeight;
            canvas.drawText(letters[i], xPos, yPos - baselineOffset, textPaint);
        }
    }

    /**
     * Returns true for every event without calling super, so this view handles each event itself
     * and onTouchEvent is never reached.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        selectedByCode = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouch(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            case MotionEvent.ACTION_UP:
                release();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Called on up and cancel. A gesture that touched only one letter does not trigger
     * onTouchingEnded. The counters reset for the next gesture.
     */
    private void release() {
        touching = false;
        invalidate();
        if (letterChanged && listener != null) {
            listener.onTouchingEnded();
        }
        letterChanged = false;
        changeCount = 0;
    }

    private synchronized void handleTouch(MotionEvent event) {
        touching = true;
        // Maps the fraction of the view's height to a letter: y=500 of 1000 with 27 letters gives
        // 13.5, which becomes 13. Truncation toward zero maps small negative y to 0. Anything past
        // the bottom is clamped to the last letter just below.
        int i = (int) (event.getY() / getHeight() * letters.length);
        if (i < 0) {
            return;
        }
        if (i >= letters.length) {
            i = letters.length - 1;
        }
        if (currentIndex != i) {
            currentIndex = i;
            if (listener != null) {
                listener.onLetterChanged(letters[currentIndex]);
            }
            postInvalidate();
            // The first change in a gesture only raises the count from 0 to 1. The second distinct
            // letter sets letterChanged, so a plain tap never reports an ended drag.
            if (changeCount++ > 0) {
                letterChanged = true;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Compares against the upper-cased, trimmed argument, which must not be null. If nothing
     * matches, the current highlight is kept, and the listener is not called in either case.
     */
    public void selectLetter(String letter) {
        for (int i = 0; i < letters.length; i++) {
            if (letters[i].equals(letter.toUpperCase().trim())) {
                selectedByCode = true;
                currentIndex = i;
                invalidate();
                return;
            }
        }
    }

    public void clearSelection() {
        touching = false;
        selectedByCode = false;
        currentIndex = -1;
        invalidate();
    }

    public static void resetTouchState() {
        touching = false;
    }

    /**
     * Re-reads the color resources and redraws, with no new measure pass.
     */
    public void refresh() {
        initPaints();
        postInvalidate();
    }

    public String[] getLetters() {
        return letters;
    }

    /**
     * Measure runs again so cell height matches the new count. The text size stays as already
     * computed.
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        requestLayout();
        invalidate();
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String letter);

        void onTouchingEnded();
    }
}
