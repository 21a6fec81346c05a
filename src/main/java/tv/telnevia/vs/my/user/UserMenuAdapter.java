/*
 * An adapter that builds a settings-style list from string resource ids. Each row shows the
 * resource text as a label on the left. For ordinary ids, a right-aligned value text sits beside
 * the label, and the RowBinder fills it. For the commonly_used_hero id, a LinearView takes that
 * slot instead, and the RowBinder supplies a fresh adapter for it every time the row is bound.
 */
package tv.telnevia.vs.my.user;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.view.LinearView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * Each item is a string resource id. getItem and valueAt return it boxed, and getItemId is simply
 * the position.
 */
class UserMenuAdapter extends BaseAdapter {
    @Override
    public Object getItem(int position) {
        return valueAt(position);
    }

    /**
     * The caller supplies row content through this. bindText receives the message id and the value
     * TextView for ordinary rows. createAdapter is called on every bind of the hero row.
     */
    interface RowBinder {
        void bindText(int message, TextView textView);

        BaseAdapter createAdapter();
    }

    private RowBinder binder;
    /**
     * The varargs array is stored as given, so its order is the row order and its length is
     * getCount. A repeated id gives a repeated row.
     */
    private int[] values;

    UserMenuAdapter(RowBinder binder, int... messages) {
        this.binder = binder;
        values = messages;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @SuppressWarnings("WeakerAccess")
    public Integer valueAt(int position) {
        return values[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The resource id serves both as the label text and as the choice of which kind of
        // right-hand child the row gets.
        final int message = values[position];

        // A new row is built only when no recycled view is passed in. The label gets width 0 with
        // weight 1, so it takes all the width the right-hand child leaves after wrapping its
        // content.
        if (convertView == null) {
            TextView label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER_VERTICAL);
            label.setTextColor(0xFF9191B0);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.dp_12));

            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.dp_32)));
            layout.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // The hero row shows a list instead of a value text
            if (message != R.string.commonly_used_hero) {
                NumberRegularTextView value = new NumberRegularTextView(parent.getContext());
                value.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                value.setTextColor(0xFFFFFFFF);
                value.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.dp_13));
                layout.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                LinearView listView = new LinearView(parent.getContext());
                listView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                listView.setDividerDrawable(parent.getResources().getDrawable(R.drawable.shape_divider_transparent_8dp));
                layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            convertView = layout;
        }

        LinearLayout layout = (LinearLayout) convertView;

        // Children are read by index. Index 0 is the label, and index 1 is the value text or the
        // LinearView, depending on which branch built the row.
        TextView label = (TextView) layout.getChildAt(0);
        label.setText(message);

        // The same hero test as at creation decides whether child 1 is cast to a TextView or to a
        // LinearView.
        if (message != R.string.commonly_used_hero) {
            binder.bindText(message, (TextView)layout.getChildAt(1));
        } else {
            ((LinearView)layout.getChildAt(1)).setAdapter(binder.createAdapter());
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
