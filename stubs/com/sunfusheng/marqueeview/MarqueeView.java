// Stand-in for MarqueeView 1.4 (not served): a small working replacement with the members this app calls.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one message at a time and flips upwards to the next every few seconds.
 */
public class MarqueeView<T> extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 1000;
    private List<T> messages = new ArrayList<T>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flip interval, the animation time and the white text are fixed here, and attrs go
        // only to ViewFlipper, whereas the library reads these settings from its own layout
        // attributes.
        setFlipInterval(INTERVAL);
    }

    public List<T> getMessages() {
        return messages;
    }

    public void setMessages(List<T> messages) {
        this.messages = messages;
    }

    public void startWithList(List<T> messages) {
        setMessages(messages);
        stopFlipping();
        removeAllViews();
        clearAnimation();
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (T message : messages) {
            addView(createTextView(message));
        }
        if (messages.size() > 1) {
            setInAnimation(slide(1f, 0f));
            setOutAnimation(slide(0f, -1f));
            startFlipping();
        }
    }

    private TextView createTextView(T message) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        CharSequence text;
        if (message instanceof CharSequence) {
            text = (CharSequence) message;
        } else if (message instanceof IMarqueeItem) {
            text = ((IMarqueeItem) message).marqueeMessage();
        } else {
            text = String.valueOf(message);
        }
        textView.setText(text);
        return textView;
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }
}
