/*
 * Renders statistics as two-line centred cells, a small grey label over a larger white value. Each
 * statistic is a pair of a string resource id and a number. getView creates a
 * NumberRegularTextView only when no recycled view is passed in, and it rebuilds the
 * SpannableStringBuilder on every call. The value's format depends on which label resource the
 * pair carries: a rate, a count with a unit, a money amount or a plain number. The ticket card
 * label gets a red dot when ticket or permit data cached in SpUtils shows a positive count.
 */
package tv.telnevia.vs.my.stats;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.PermitUnclaimedBean;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.profile.network.entity.TicketUserBean;
import tv.telnevia.vs.view.textview.DrawableAlignSpan;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class StatsAdapter extends BaseAdapter {
    /**
     * getCount, getItem and getView all index this list directly, so a position outside its range
     * throws IndexOutOfBoundsException.
     */
    public ArrayList<Pair<Integer, Number>> items = new ArrayList<>();
    /**
     * Extra line spacing in pixels, read once from dp_14 in the constructor and applied only when
     * a new cell is built; recycled cells keep the spacing they were created with.
     */
    public int lineSpacing;

    public StatsAdapter() {
        lineSpacing = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_14);
    }

    @Override
    public Object getItem(int position) {
        return getPairAt(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes if the list is reordered.
        return position;
    }

    public Pair<Integer, Number> getPairAt(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            NumberRegularTextView text = new NumberRegularTextView(parent.getContext());
            // A zero width with weight 1 gives each cell an equal share of a horizontal
            // LinearLayout parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            text.setLayoutParams(params);
            // This raw-pixel sp_17 size is the value's size; the label is shrunk later with a
            // span.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.sp_17));
            text.setLineSpacing(lineSpacing, 1f);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            convertView = text;
        }

        Integer nameRes = items.get(position).first;
        Number number = items.get(position).second;
        // With a null id or number the view is returned unchanged, so a recycled view keeps its
        // previous text.
        if (nameRes != null && number != null) {
            SpannableStringBuilder spannableString = null;
            if (R.string.ticket_card == nameRes) {
                //是否显示小红点
                Gson gson = new Gson();
                // Both caches are JSON strings in SpUtils; Gson returns null for a missing entry,
                // and the null checks below then treat it as no dot.
                TicketUserBean ticketCacheBean = gson.fromJson(SpUtils.getString("key_ticket_local"), TicketUserBean.class);
                PermitUnclaimedBean unclaimedBean = gson.fromJson(SpUtils.getString("KEY_PERMIT_UNCLAIMED"), PermitUnclaimedBean.class);
                if ((ticketCacheBean != null && ticketCacheBean.getCount() > 0) || (unclaimedBean != null && unclaimedBean.getTotalRed() > 0)) {
                    final int s = parent.getResources().getDimensionPixelSize(R.dimen.dp_5);
                    Drawable iconDraw = parent.getResources().getDrawable(R.drawable.shape_red_circular);
                    iconDraw.setBounds(0, 0, s, s);
                    spannableString = new SpannableStringBuilder(App.getAppContext().getString(nameRes) + "  " + "\n");
                    int last = spannableString.length();
                    // Two spaces go before the newline, and the dot is drawn over the second one.
                    // For example, a 4-character label gives length 7, and the span covers index 5
                    // to 6, which leaves the first space as a gap.
                    spannableString.setSpan(new DrawableAlignSpan(iconDraw, Gravity.TOP), last - 2, last - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            if (spannableString == null) {
                spannableString = new SpannableStringBuilder(App.getAppContext().getString(nameRes) + "\n");
            }
            int last = spannableString.length();
            // These spans end exclusively at the label's end, so text appended later keeps the
            // view's white sp_17 style.
            spannableString.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.color_9191b0)), 0, last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(parent.getResources().getDimensionPixelSize(R.dimen.dp_12)), 0, last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (R.string.overall_winning_rate == nameRes) {
                // The number is shown as given, not multiplied, so 57.24 becomes "57.2%".
                spannableString.append(String.format(Locale.getDefault(), "%.1f%%", number.floatValue()));
            } else if (R.string.cumulative_awards == nameRes) {
                spannableString.append(String.valueOf(number.intValue()));
                int pos = spannableString.length();
                spannableString.append(App.getAppContext().getString(R.string.unit_count));
                // Only the first character of the unit string is shrunk to sp_10. For example,
                // value 3 shows a large "3" followed by a unit whose first character is small.
                spannableString.setSpan(new AbsoluteSizeSpan(parent.getResources().getDimensionPixelSize(R.dimen.sp_10)), pos, pos + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (R.string.bonus == nameRes) {
                //"¥9999999999.99"
                spannableString.append(String.format(Locale.getDefault(), "¥%.2f", number.doubleValue()));
                // last is the label's length here, so this shrinks the "¥" sign, which is the
                // first character appended.
                spannableString.setSpan(new AbsoluteSizeSpan(parent.getResources().getDimensionPixelSize(R.dimen.sp_10)), last, last + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // Everything from the dot to the end is shrunk as well, so 12.5 shows as a small
                // "¥", a large "12" and a small ".50".
                int dot = spannableString.toString().indexOf(".");
                // locales with another decimal separator have no "."
                if (dot >= 0) {
                    spannableString.setSpan(new AbsoluteSizeSpan(parent.getResources().getDimensionPixelSize(R.dimen.sp_10)), dot, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } else {
                // Any other label prints the number through toString, so Integer 3 shows as "3".
                spannableString.append(number.toString());
            }
            ((TextView) convertView).setText(spannableString);
        }
        return convertView;
    }
}
