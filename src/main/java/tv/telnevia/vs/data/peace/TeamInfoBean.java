/*
 * Holds one team's id, name, points and rank as read by Gson, and turns them into marquee lines on
 * demand. getMarqueeItems builds a name line and, for a positive rank, a formatted point-and-rank
 * line with both numbers coloured. It then keeps that list for later calls.
 */
package tv.telnevia.vs.data.peace;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.sunfusheng.marqueeview.IMarqueeItem;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ListUtils;

public class TeamInfoBean {

    @SerializedName("team_id")
    private int teamId;
    @SerializedName("team_name")
    private String teamName = "";
    @SerializedName("point")
    private int point;
    @SerializedName("rank")
    private int rank;

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Built on first use and reused while non-empty, so changes made through the setters after it
     * is built do not reach the returned items.
     */
    private List<IMarqueeItem> marqueeItems;

    public List<IMarqueeItem> getMarqueeItems() {
        // Without an application context the string and colour resources cannot be read, so null
        // is returned and nothing is cached.
        if (App.getAppContext() == null) {
            return null;
        }
        // An empty list is rebuilt on every call. With an empty name and a rank of zero or below,
        // each call allocates a new empty list.
        if (ListUtils.isEmpty(marqueeItems)) {
            marqueeItems = new ArrayList<>();
            if (!TextUtils.isEmpty(teamName)) {
                marqueeItems.add(new MarqueeMessageItem(teamName));
            }
            // Only rank decides whether the point line appears: a rank of zero or below adds none,
            // while point 0 with rank 3 still shows.
            if (rank > 0) {
                String strPoint = String.valueOf(point);
                String strRank = String.valueOf(rank);
                // Both numbers are passed as formatting arguments, so the searches below look for
                // exactly the digits that were inserted.
                String pointRankText = App.getAppContext().getResources().getString(R.string.point_rank_marquee, strPoint, strRank);
                SpannableString span = new SpannableString(pointRankText);
                // The point is coloured at the first place its text appears in the formatted
                // string, and the rank at the first place its text appears after the point.
                // For example, point 150 and rank 5 colour "150" and then the "5" after it.
                int startPoint = pointRankText.indexOf(strPoint);
                int startRank = pointRankText.indexOf(strRank, startPoint + strPoint.length());
                // If the rank digits do not appear after the point, for instance when the format
                // places the rank first, the first occurrence anywhere is used instead.
                if (startRank < 0) {
                    startRank = pointRankText.indexOf(strRank);
                }
                // Each span covers exactly the digits found, from the start index to start plus
                // length, and both spans use the same colour resource.
                span.setSpan(new ForegroundColorSpan(App.getAppContext().getResources().getColor(R.color.color_ff8420)), startPoint, startPoint + strPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(App.getAppContext().getResources().getColor(R.color.color_ff8420)), startRank, startRank + strRank.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                marqueeItems.add(new MarqueeMessageItem(span));
            }
        }
        return marqueeItems;
    }

    /**
     * Wraps a plain or styled CharSequence for the marquee and passes it through unchanged, so the
     * colour spans survive.
     */
    static class MarqueeMessageItem implements IMarqueeItem {
        CharSequence message;

        public MarqueeMessageItem(CharSequence message) {
            this.message = message;
        }

        @Override
        public CharSequence marqueeMessage() {
            return message;
        }
    }
}
