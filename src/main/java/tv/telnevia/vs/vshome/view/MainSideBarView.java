package tv.telnevia.vs.vshome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.login.session.UserSession;

/**
 * The chat-room home's side bar: the signed-in user's avatar, which opens the side drawer (or
 * sign-in when signed out).
 */
public class MainSideBarView extends LinearLayout {
    private final ImageView avatar;

    public MainSideBarView(Context context) {
        this(context, null);
    }

    public MainSideBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        avatar = new ImageView(context);
        avatar.setId(R.id.iv_side_avatar);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(avatar, new LayoutParams(size, size));
        refreshUser();
    }

    public void setOnAvatarClickListener(OnClickListener listener) {
        avatar.setOnClickListener(listener);
    }

    /** Shows the signed-in user's avatar, the default one when signed out. */
    public void refreshUser() {
        MKUser user = UserSession.getUser();
        if (user == null) {
            avatar.setImageResource(R.drawable.ic_avatar);
        } else {
            ImageLoader2.loadImage(getContext(), user.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, avatar);
        }
    }

    /** The user's data changed while the home was away. */
    public void refreshState() {
        refreshUser();
    }
}
