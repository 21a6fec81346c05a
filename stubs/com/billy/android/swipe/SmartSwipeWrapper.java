// Stand-in for SmartSwipe 1.1 (not served): a small working replacement with the members this app calls.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Holds the wrapped content and passes touches to its swipe consumers. */
public class SmartSwipeWrapper extends FrameLayout {
    private final List<SwipeConsumer> mConsumers = new ArrayList<SwipeConsumer>();
    private SwipeConsumer mCurrent;

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        if (consumer != null && !mConsumers.contains(consumer)) {
            mConsumers.add(consumer);
            consumer.onAttachToWrapper(this);
        }
        return consumer;
    }

    public SmartSwipeWrapper removeAllConsumers() {
        for (SwipeConsumer consumer : new ArrayList<SwipeConsumer>(mConsumers)) {
            consumer.onDetachFromWrapper();
        }
        mConsumers.clear();
        mCurrent = null;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        for (SwipeConsumer consumer : mConsumers) {
            if (consumer.shouldIntercept(ev)) {
                mCurrent = consumer;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCurrent != null) {
            mCurrent.onTouch(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mCurrent = null;
            }
            return true;
        }
        // a touch that nothing below takes may still start a swipe
        for (SwipeConsumer consumer : mConsumers) {
            if (consumer.shouldIntercept(event)) {
                mCurrent = consumer;
            }
        }
        return true;
    }
}
