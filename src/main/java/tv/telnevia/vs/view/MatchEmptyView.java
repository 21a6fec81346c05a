/*
 * Shows an empty-state panel with an image, a message and a button, inflated from a layout into
 * this LinearLayout. updateView checks the network connection. Online, it shows the stored message
 * and image with the button hidden. Offline, it shows a network error message and image with the
 * button visible. setText and setImage update the stored values, so a later updateView keeps them.
 */
package tv.telnevia.vs.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.NetworkUtils2;

public class MatchEmptyView extends LinearLayout {

    private ImageView emptyImage;
    private TextView emptyText;
    private Button emptyButton;
    /**
     * Field initializers run after the super constructor and before inflateView, so getContext()
     * is already set here.
     */
    private CharSequence defaultMsg = getContext().getString(R.string.no_match_at_current_mode);
    private int emptyImageRes = R.drawable.ic_empty_team;

    public MatchEmptyView(Context context) {
        this(context, null);
    }

    public MatchEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(context);
    }

    protected View inflateView(Context context) {
        // The layout is attached to this view, so bindViews finds the children through this view's
        // own lookup.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_match, this);
        bindViews(view);
        return view;
    }

    public void setDefaultMsg(String msg) {
        defaultMsg = msg;
    }

    /**
     * Picks the content from the current network state each time it is called. The online branch
     * uses the message and image last set through setText and setImage.
     */
    public void updateView() {
        if (NetworkUtils2.isNetworkAvailable(getContext())) {
            emptyText.setText(defaultMsg);
            emptyButton.setVisibility(GONE);
            Glide.with(getContext()).load(Integer.valueOf(emptyImageRes)).into(emptyImage);
        } else {
            emptyText.setText(getContext().getString(R.string.network_error));
            emptyButton.setVisibility(VISIBLE);
            Glide.with(getContext()).load(Integer.valueOf(R.drawable.ic_empty_network)).into(emptyImage);
        }
    }

    private void bindViews(View view) {
        emptyImage = (ImageView) findViewById(R.id.iv_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        emptyButton = (Button) findViewById(R.id.btn_empty);
    }

    public ImageView getIvEmpty() {
        return emptyImage;
    }

    /**
     * The context is cast to Activity, so this view must sit in an Activity. Nothing changes once
     * that Activity is destroyed. Otherwise the resource is stored for updateView and loaded
     * through Glide.
     */
    public void setImage(int resId) {
        if (getContext() == null)
            return;
        if (BaseCompatActivity.isDestroy((Activity) getContext()))
            return;
        emptyImageRes = resId;
        Glide.with(getContext()).load(Integer.valueOf(resId)).into(emptyImage);
    }

    public TextView getTvEmpty() {
        return emptyText;
    }

    /**
     * Also replaces the stored default, so the next updateView while online shows this text again.
     */
    public void setText(CharSequence charSequence) {
        defaultMsg = charSequence;
        emptyText.setText(charSequence);
    }

    public Button getBtnEmpty() {
        return emptyButton;
    }

    public void setBtnText(CharSequence charSequence) {
        emptyButton.setText(charSequence);
    }

    public void showEmptyButton() {
        getBtnEmpty().setVisibility(VISIBLE);
    }
}
