/*
 * Builds a vertical panel with a row of two tabs over a frame that holds two fragments, one for
 * system emoji and one for the chat room's expressions. Both fragments are created together on the
 * first page switch, and only once the panel is attached inside a FragmentActivity; after that a
 * tab tap just shows one and hides the other. Taps from either page go straight to the listener
 * given to the constructor, and the chat id reaches the expression page through its arguments
 * under "params". Authorities can hide the expression tab and fall back to the emoji page.
 */
package tv.telnevia.vs.vshome.ultraconversation.component.emoticon;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.channel.AuthoritiesBean;

/**
 * The emoji board of the channel input: the system emoji and the chat room's own expressions,
 * one page at a time, picked with the tabs above.
 */
public class EmoticonPanel extends LinearLayout {

    /**
     * One listener serves both pages: it is handed to each fragment when the fragments are
     * created.
     */
    public interface OnEmojiClickListener {
        /** An emoji to insert, or {@link EmojiFragment#DELETE_KEY} to delete before the cursor. */
        void onEmojiClick(String emoji);

        /** A chat room expression (its picture url) to send. */
        void onExpressionClick(String url);
    }

    /**
     * Holds both fragments stacked; it needs a view id because fragment transactions add into a
     * container by id.
     */
    private final FrameLayout pages;
    private final TextView emojiTab;
    private final TextView expressionTab;
    /**
     * Null means no fragment has been added yet; showPage uses it as the only sign that the
     * one-time creation is still due, and it sets expressionFragment in the same step.
     */
    private EmojiFragment emojiFragment;
    private ExpressionFragment expressionFragment;
    private final int chatId;
    private final OnEmojiClickListener listener;
    /**
     * Null until updateAuthorities is called; it is only kept here for getAuthorities.
     */
    private AuthoritiesBean authorities;

    public EmoticonPanel(Context context, int chatId, OnEmojiClickListener listener) {
        super(context);
        this.chatId = chatId;
        this.listener = listener;
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        emojiTab = tab(context, R.string.emoji_tab);
        expressionTab = tab(context, R.string.chat_expression_tab);
        // Width 0 with weight 1 on both tabs splits the row evenly between them.
        tabs.addView(emojiTab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(expressionTab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pages = new FrameLayout(context);
        pages.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pages all the height left below the tab row.
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        emojiTab.setOnClickListener(v -> showPage(false));
        expressionTab.setOnClickListener(v -> showPage(true));
    }

    private static TextView tab(Context context, int text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setTextColor(context.getResources().getColorStateList(R.color.emoticon_tab_text));
        tab.setGravity(Gravity.CENTER);
        // 8 dp in pixels, truncated by the cast; at density 2.0 the padding is 16 px on every
        // side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        return tab;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a re-attach from adding the fragments again; the post defers the
        // first page until after the current layout pass.
        if (emojiFragment == null) {
            // The pages are added after this layout pass.
            post(() -> showPage(false));
        }
    }

    private void showPage(boolean expressions) {
        // Outside a FragmentActivity, or while detached, nothing happens: no fragments are made
        // and the tabs' selection stays as it was.
        if (!(getContext() instanceof FragmentActivity) || !isAttachedToWindow()) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        if (emojiFragment == null) {
            emojiFragment = new EmojiFragment();
            emojiFragment.setOnEmojiClickListener(listener);
            expressionFragment = new ExpressionFragment();
            Bundle args = new Bundle();
            args.putInt("params", chatId);
            expressionFragment.setArguments(args);
            expressionFragment.setOnExpressionClickListener(listener);
            // Both pages are added at once so later switches only show or hide them; commitNow
            // finishes the add before the show/hide transaction below needs them.
            manager.beginTransaction()
                    .add(pages.getId(), emojiFragment)
                    .add(pages.getId(), expressionFragment)
                    .commitNowAllowingStateLoss();
        }
        // For expressions = true this shows the expression page and hides the emoji page; false
        // does the reverse.
        manager.beginTransaction()
                .show(expressions ? expressionFragment : emojiFragment)
                .hide(expressions ? emojiFragment : expressionFragment)
                .commitNowAllowingStateLoss();
        // The selected state drives the tab text color list and is what updateAuthorities reads to
        // know the expression page is current.
        emojiTab.setSelected(!expressions);
        expressionTab.setSelected(expressions);
    }

    /** The user's rights in the channel; the chat room expressions need the use-emoji right (20006). */
    public void updateAuthorities(AuthoritiesBean authorities) {
        this.authorities = authorities;
        // No authorities yet counts as having the right, so the tab stays visible until rights
        // arrive.
        boolean pictures = authorities == null || authorities.hasAuthority(20006);
        expressionTab.setVisibility(pictures ? VISIBLE : GONE);
        // Losing the right while on the expression page moves back to the emoji page; if the panel
        // is detached, showPage does nothing and the selection stays.
        if (!pictures && expressionTab.isSelected()) {
            showPage(false);
        }
    }

    public AuthoritiesBean getAuthorities() {
        return authorities;
    }
}
