/*
 * Draws a vertical strip of the 27 index labels A–Z and # and turns touches on it into letter
 * picks. onDraw gives each label an equal slice of the view's height. onTouchEvent maps the
 * touch's Y to a slice and tells the listener only when the slice changes. chosen is the state the
 * two share between events, and it is cleared when the finger lifts.
 */
package tv.telnevia.vs.im.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z (and #) index beside the contact list; touching a letter reports it to the listener.
 */
public class SideBar extends View {
    /**
     * Both drawing and hit-testing use this array's order and length, so adding a label changes
     * every slice's height.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the last reported label, or -1 when no touch is active. It suppresses repeat
     * callbacks while the finger stays in one slice.
     */
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11sp is converted to pixels for the current display, so the text scales with the user's
        // font setting.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The height is split evenly. For example, a height of 540 px gives 20 px per label.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits three quarters of the way down each slice. With 20 px slices, "B"
            // is drawn at y = 20 + 15 = 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps Y to a slice index. For example, y = 45 on a 540 px view gives 45/540*27 = 2.25,
        // which becomes 2, "C". The int cast truncates toward zero, so a touch slightly above the
        // top still gives 0, "A". A touch below the bottom gives 27 or more, which the range check
        // below skips. A zero height yields -1 so the division never runs.
        int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling resets the state, so touching the same letter again reports it
            // again.
            chosen = -1;
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            // Remembered before calling out, so moves within the same slice do not report it
            // twice.
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Consumes every event, including ACTION_DOWN, so the view keeps receiving moves for the
        // whole gesture.
        return true;
    }
}
