/*
 * Backs a ListView of Friend rows grouped by the first character of each friend's letters string,
 * and implements SectionIndexer with character codes as section numbers. getView reuses a
 * ViewHolder stored in the row tag and shows the letter header only on the first row carrying each
 * character. It titles the row with the nick or the uid, loads the photo, and sends content clicks
 * to the listener. updateListView swaps the backing list and refreshes. Because the header test
 * finds the first match from the top, rows sit under one header only when the list is ordered by
 * letters.
 */
package tv.telnevia.vs.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.im.model.Friend;
import tv.telnevia.vs.view.swipemenu.SwipeMenuLayout;

public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<Friend> list;
    private OnItemClickListener onItemClickListener;

    public FriendListAdapter(Context context, List<Friend> friendList) {
        this.context = context;
        this.list = friendList;
    }

    public void updateListView(List<Friend> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView renders no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or for a position past the end, rather than throwing.
        if (list == null) {
            return null;
        } else if (position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Friend friend = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false);
            viewHolder.swipeMenuLy = convertView.findViewById(R.id.swipe_menu_ly);
            viewHolder.contentLy = convertView.findViewById(R.id.content);
            viewHolder.tvTitle = convertView.findViewById(R.id.nick_txt);
            viewHolder.tvLetter = convertView.findViewById(R.id.letter_item_txt);
            viewHolder.mImageView = convertView.findViewById(R.id.avatar_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The section is the code of the first character. For example, letters "Bob" gives 66, and
        // the header is shown only if this row is the first row whose letters start with that
        // character.
        int section = getSectionForPosition(position);
        if(position == getPositionForSection(section)){
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            String l = friend.getLetters();
            if (!TextUtils.isEmpty(l)) {
                // Letters made only of ASCII letters, digits or CJK ideographs show their
                // upper-cased first character, so "abc" shows "A". Anything else, such as "#x",
                // shows "#". An empty string is shown as it is.
                if (isLetterDigitOrChinese(l)) {
                    l = String.valueOf(l.toUpperCase().charAt(0));
                } else {
                    l = "#";
                }
            }
            viewHolder.tvLetter.setText(l);
        }else{
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        // Without a display name, the title falls back to the uid passed through MessageFormat.
        if (friend.isExitsDisplayName()) {
            viewHolder.tvTitle.setText(list.get(position).getNick());
        } else {
            viewHolder.tvTitle.setText(MessageFormat.format("{0}", list.get(position).getUid()));
        }
        ImageLoader2.loadImage(context, friend.getPhotoUrl(), R.drawable.shape_point_b653ff, R.drawable.shape_point_b653ff, viewHolder.mImageView);

        // The listener field is read at click time, so setOnItemClickListener may be called after
        // rows are bound. The lambda captures the position and friend of this binding, so a reused
        // row reports its latest item.
        viewHolder.contentLy.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, friend);
            }
        });
        return convertView;
    }

    static final class ViewHolder {
        SwipeMenuLayout swipeMenuLy;
        LinearLayout contentLy;
        TextView tvLetter;
        TextView tvTitle;
        ImageView mImageView;

    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getLetters();
            char firstChar = sortStr.charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the same character code that getPositionForSection compares against, which ties
        // each row to its header row.
        return list.get(position).getLetters().charAt(0);
    }

    /**
     * 检查字符串是否只由字母、数字或汉字组成
     */
    private boolean isLetterDigitOrChinese(String str) {
        String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
        return str.matches(regex);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int postion, Friend friend);
    }
}
