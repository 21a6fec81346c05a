/*
 * Wraps each adapter view in a TagView holder and adds the holders in adapter order, so a holder's
 * index matches its item position. Taps go to the holder, and its listener passes that position
 * on. checkedPosition holds the selection. Each change unchecks the old holder, checks the new one
 * and tells the listener. setAdapter rebuilds every tag and resets the selection without a
 * callback.
 */
package tv.telnevia.vs.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Tags laid out in wrapping rows, of which one can be checked at a time. Tapping a tag checks
 * it; tapping the checked tag unchecks it unless unchecking is turned off.
 */
public class TagFlexboxLayout extends FlexboxLayout {

    private TagAdapter<?> adapter;
    private OnCheckChangeListener onCheckChangeListener;
    private boolean uncheckable = true;
    /**
     * -1 means nothing is checked; any other value is a child index.
     */
    private int checkedPosition = -1;

    public TagFlexboxLayout(Context context) {
        this(context, null);
    }

    public TagFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        // Reset because the old position pointed at a view that was just removed.
        checkedPosition = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTag(adapter, i);
        }
    }

    private <T> void addTag(TagAdapter<T> adapter, int position) {
        TagView holder = new TagView(getContext());
        View tag = adapter.getView(holder, adapter.getItem(position), position);
        // The tag's width and height are copied onto the holder, so the size set in getView
        // applies inside the flexbox.
        if (tag.getLayoutParams() != null) {
            holder.setLayoutParams(new LayoutParams(tag.getLayoutParams()));
        }
        // The tag does not copy the holder's drawable state; selection reaches it only through
        // TagView.setChecked.
        tag.setDuplicateParentStateEnabled(false);
        holder.addView(tag, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The tag is made non-clickable so taps pass through to the holder's listener.
        tag.setClickable(false);
        // Each holder keeps the position it was built with. This stays correct because tags are
        // only ever rebuilt all together.
        holder.setOnClickListener(v -> onTagClicked(position));
        addView(holder);
    }

    private void onTagClicked(int position) {
        // With tag 2 checked, tapping 2 unchecks it and reports (false, 2) when unchecking is
        // allowed, and does nothing otherwise. Tapping 4 instead unchecks 2 without a report,
        // checks 4 and reports (true, 4).
        if (position == checkedPosition) {
            if (!uncheckable) {
                return;
            }
            setChecked(position, false);
            checkedPosition = -1;
            notifyChanged(false, position);
            return;
        }
        if (checkedPosition >= 0) {
            setChecked(checkedPosition, false);
        }
        checkedPosition = position;
        setChecked(position, true);
        notifyChanged(true, position);
    }

    private void setChecked(int position, boolean checked) {
        View child = getChildAt(position);
        // Children that aren't TagView holders are skipped.
        if (child instanceof TagView) {
            ((TagView) child).setChecked(checked);
        }
    }

    private void notifyChanged(boolean checked, int position) {
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onCheckChanged(checked, position);
        }
    }

    /**
     * The checked tag's position, or -1.
     */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Unchecks the checked tag without telling the listener.
     */
    public void clearChecked() {
        if (checkedPosition >= 0) {
            setChecked(checkedPosition, false);
        }
        checkedPosition = -1;
    }

    /**
     * Whether tapping the checked tag unchecks it.
     */
    public void setUncheckable(boolean uncheckable) {
        this.uncheckable = uncheckable;
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.onCheckChangeListener = listener;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean isChecked, int position);
    }
}
