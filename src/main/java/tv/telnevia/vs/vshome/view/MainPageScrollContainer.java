/*
 * Starts hidden and creates its UltraChannelPanel on the first open, reusing it afterwards. open
 * and close flip the opened flag, slide the container in from or out to the right over 200 ms,
 * resume or pause the panel and post event 1209 with state 1 or 0 and the channel's chat and
 * channel ids. Activity results, permission results and resume are passed on to the panel when it
 * exists. While open it keeps touches to itself, and setScrollable(false) intercepts them all.
 */
package tv.telnevia.vs.vshome.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.data.vshome.UltraChannelEvent;
import tv.telnevia.vs.vshome.ultraconversation.UltraChannelPanel;

/**
 * Lays a text channel's chat ({@link UltraChannelPanel}) over the chat-room home. It opens on a
 * channel and slides away on close; while open the home's drawer is locked (event 1209).
 */
public class MainPageScrollContainer extends FrameLayout {
    private UltraChannelPanel panel;
    private boolean opened;
    private boolean scrollable = true;
    /**
     * Ids of the channel last opened; both events carry them and isShowingChannel compares against
     * chanId.
     */
    private int chatId;
    private int chanId;

    public MainPageScrollContainer(Context context) {
        this(context, null);
    }

    public MainPageScrollContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Opens the channel's chat, or switches the open panel to it. */
    public void open(ChatChannelBean channel) {
        if (panel == null) {
            panel = new UltraChannelPanel(getContext());
            addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        chatId = channel.getChatId();
        chanId = channel.getChanId();
        panel.setChannelBean(channel);
        setVisibility(VISIBLE);
        // Opening a channel while already open only rebinds the panel: no slide, no resume and no
        // event.
        if (!opened) {
            opened = true;
            // A width of 1080 starts the container at x = 1080 and slides it to 0; before the
            // first layout the width is 0, so it appears without sliding.
            setTranslationX(getWidth());
            animate().translationX(0).setDuration(200).start();
            panel.onPanelResume();
            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1209, new UltraChannelEvent(1, chatId, chanId)));
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isShowingChannel(int chanId) {
        // A matching id still gives false while the panel is closed.
        return opened && this.chanId == chanId;
    }

    public void close() {
        // A repeated close does nothing, so pause and the closing event happen once per open.
        if (!opened) {
            return;
        }
        opened = false;
        if (panel != null) {
            panel.onPanelPause();
        }
        // The end action checks opened again, so an open during the 200 ms slide keeps the
        // container visible.
        animate().translationX(getWidth()).setDuration(200).withEndAction(() -> {
            if (!opened) {
                setVisibility(GONE);
            }
        }).start();
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1209, new UltraChannelEvent(0, chatId, chanId)));
    }

    /** false keeps touches from reaching the open panel, e.g. while the user signs in again. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting sends every touch to onTouchEvent here, so none reaches the panel.
        return !scrollable || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While open, touches that no child takes are consumed so they don't fall through to the
        // home beneath; once closed they pass on.
        return opened;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (panel != null) {
            panel.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (panel != null) {
            panel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
        // Only an open panel is resumed.
        if (opened && panel != null) {
            panel.onPanelResume();
        }
    }
}
