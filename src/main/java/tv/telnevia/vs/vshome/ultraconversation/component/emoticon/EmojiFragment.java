/*
 * Shows the built-in emoji set in a nine-column grid, plus a second grid of recently used emojis.
 * Taps go to the listener set through setOnEmojiClickListener as the emoji's text, or as
 * DELETE_KEY for the delete button. The recent list is stored in preferences under
 * "emoji_used_recently" as comma-separated indices into AndroidEmoji.getEmojiList(), newest first.
 * A grid tap rewrites that string, but the recent grid is rebuilt only in onResume. Views and
 * adapters are created in initialView, and initialEvent attaches listeners to them.
 */
package tv.telnevia.vs.vshome.ultraconversation.component.emoticon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.util.PreferenceUtils;

public class EmojiFragment extends ExpressionBaseFragment {
    /**
     * 表情显示列数
     */
    public static final int COLUMN_COUNT = 9;

    private EmojiAdapter emojiAdapter;

    private EmojiAdapter recentAdapter;

    private RecyclerView recyclerView;

    private RecyclerView recentRecyclerView;

    private TextView recentTitle;

    private View recentContainer;

    private ImageView deleteButton;

    /**
     * Sent instead of emoji text when the delete button is tapped, so the receiver can tell a
     * delete request apart from an emoji.
     */
    public static final String DELETE_KEY = "delete";

    private EmoticonPanel.OnEmojiClickListener emojiClickListener;

    public void setOnEmojiClickListener(EmoticonPanel.OnEmojiClickListener listener) {
        this.emojiClickListener = listener;
    }

    @Override
    public int getExpressionType() {
        return super.getExpressionType();
    }

    @Override
    protected void initialData() {
        super.initialData();
    }


    @Override
    protected void initialEvent() {
        super.initialEvent();

        // The two grids need separate handlers because a position in the recent grid is not an
        // index into the full emoji list.
        recentAdapter.setOnItemClickListener((adapter, view, position) -> {
            onRecentEmojiClick(adapter, view, position);
        });
        emojiAdapter.setOnItemClickListener((adapter, view, position) -> {
            onEmojiGridClick(adapter, view, position);
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiClickListener != null) {
                    emojiClickListener.onEmojiClick(DELETE_KEY);
                }
            }
        });
    }

    @Override
    protected void initialView(View rootView) {

        recyclerView = rootView.findViewById(R.id.rv);
        recentRecyclerView = rootView.findViewById(R.id.rv_recently);
        deleteButton = rootView.findViewById(R.id.btn_delete);
        recentContainer = rootView.findViewById(R.id.lyt_emoji_recently);
        recentTitle = rootView.findViewById(R.id.tv_emoji_recently);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(rootView.getContext(), COLUMN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The full grid holds getEmojiList() in order, so a grid position equals the emoji's index
        // in that list, which onEmojiGridClick relies on.
        emojiAdapter = new EmojiAdapter(AndroidEmoji.getEmojiList());
        recyclerView.setAdapter(emojiAdapter);

        GridLayoutManager recentLayoutManager = new GridLayoutManager(rootView.getContext(), COLUMN_COUNT);
        recentRecyclerView.setLayoutManager(recentLayoutManager);
        // Starts with no data and is filled later by refreshRecentEmojis.
        recentAdapter = new EmojiAdapter(null);
        recentRecyclerView.setAdapter(recentAdapter);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRecentEmojis();
    }

    private void refreshRecentEmojis() {
        // recentTitle is assigned in initialView, so a null value means the views are not bound
        // yet and nothing is touched.
        if (recentTitle == null) {
            return;
        }
        String emojiIndex = PreferenceUtils.getString("emoji_used_recently", "");
        if (TextUtils.isEmpty(emojiIndex)) {
            recentContainer.setVisibility(View.GONE);
            return;
        }

        String indexArray[] = emojiIndex.split(",");
        if (indexArray == null || indexArray.length <= 0) {
            recentContainer.setVisibility(View.GONE);
            return;
        }
        final int len = indexArray.length;
        List<AndroidEmoji.EmojiInfo> emojiList = new ArrayList<>();
        // Each stored index is parsed and looked up in the full list, and an entry that cannot be
        // used is dropped. For example, "12,x,3" yields only the emojis at 12 and 3, if both
        // exist.
        for (int i = 0; i < len; i++) {
            try {
                int index = Integer.parseInt(indexArray[i]);
                emojiList.add(AndroidEmoji.getEmojiList().get(index));
            } catch (Exception e) {

            }
        }
        // If every entry was dropped, the section is hidden, just as for an empty preference.
        if (ListUtils.isNotEmpty(emojiList)) {
            recentAdapter.setNewData(emojiList);
            recentContainer.setVisibility(View.VISIBLE);
        } else {
            recentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the emoji text, then moves the tapped index to the front of the stored recent list.
     * The visible recent grid is not updated here.
     */
    private void onEmojiGridClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItemCount() > position) {
            if (emojiClickListener != null) {
                // Character.toChars gives one char, or a surrogate pair for code points above
                // U+FFFF. The loop joins them into the emoji string.
                char[] emoji = Character.toChars(AndroidEmoji.getEmojiCode(position));
                StringBuilder emojiBuilder = new StringBuilder(Character.toString(emoji[0]));
                for (int i = 1; i < emoji.length; i++) {
                    emojiBuilder.append(emoji[i]);
                }
                emojiClickListener.onEmojiClick(emojiBuilder.toString());
            }

            /**
             * 保存最近使用的表情
             */
            String emojiIndex = PreferenceUtils.getString("emoji_used_recently", "");
            StringBuilder builder = new StringBuilder("");
            if (emojiIndex.length() > 0) {
                String indexArray[] = emojiIndex.split(",");
                if (indexArray != null) {
                    List<String> indexArrayList = Arrays.asList(indexArray);
                    // The copy stops once count reaches 1, so at most 8 older entries are kept.
                    // With the new one, the stored list holds at most 9 entries, one row of the
                    // grid.
                    int count = COLUMN_COUNT;
                    for (String s : indexArrayList) {
                        if (count <= 1) {
                            break;
                        }
                        // An earlier occurrence of the tapped index is skipped so it appears only
                        // once, and skipped entries do not use up the count.
                        if (!s.equals("" + position)) {
                            builder.append("," + s);
                            count--;
                        }
                    }
                } else {
                    PreferenceUtils.remove("emoji_used_recently");
                }
            }
            // Example: stored "5,3,7" and a tap at 3 copies ",5,7", then prepending "3" gives
            // "3,5,7".
            builder.insert(0, "" + position);
            PreferenceUtils.putString("emoji_used_recently", builder.toString());
        }
    }

    /**
     * Unlike a grid tap, tapping a recent emoji leaves the stored recent order unchanged.
     */
    private void onRecentEmojiClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItemCount() > position) {
            // The item comes from the recent adapter and its code is used directly, because this
            // position does not match the full list.
            AndroidEmoji.EmojiInfo emojiInfo = recentAdapter.getData().get(position);
            if (emojiClickListener != null) {
                char[] emoji = Character.toChars(emojiInfo.code);
                StringBuilder emojiBuilder = new StringBuilder(Character.toString(emoji[0]));
                for (int i = 1; i < emoji.length; i++) {
                    emojiBuilder.append(emoji[i]);
                }
                emojiClickListener.onEmojiClick(emojiBuilder.toString());
            }
        }
    }
}
