/*
 * Binds each chat join application into a row showing when it was sent, who sent it, the question
 * asked and their answer. The answer is drawn in one of three ways chosen by answerWay: 1 for
 * text, 2 for a horizontal strip of pictures, 3 for a video cover with a play button. Tapping a
 * picture opens a preview over the whole picture list. Tapping play launches the video player.
 * Agree and reject taps are registered as child clicks, so the host handles them through the base
 * adapter's child click listener.
 */
package tv.telnevia.vs.channel.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatApplyListBean;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.home.VideoPlayerActivity;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

public class ChatApplyAdapter extends BaseQuickAdapter<ChatApplyListBean.ListBean, BaseViewHolder> {

    /**
     * These view fields are reassigned from the row being bound at the start of every convert
     * call, so they only ever point at that row and carry no state from one row to the next.
     */
    private TextView textTime;
    private AvatarImageView aivAvatar;
    private NickTextView nick;
    private TextView textSign;
    private TextView textAuth;
    private ImageView ivAgree;
    private ImageView ivReject;
    private TextView tvQuestion;
    private ConstraintLayout clBottom;
    private RecyclerView rv;
    private RelativeLayout rlVideo;
    private RoundedImageView ivVideo;
    private ImageView ivPlayer;
    private TextView tvAnswer;

    /**
     * One formatter is shared by all rows; its pattern writes year, month and day with Chinese
     * unit characters, followed by the time of day.
     */
    private SimpleDateFormat dateFormat;
    private int itemPictureWidth;

    public ChatApplyAdapter() {
        super(R.layout.item_chat_apply);
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss", Locale.getDefault());
        // Width of one answer picture, sized so two fit across with three 12dp gaps. Example: a
        // 1080px screen at 3x density gives 12dp = 36px, so (1080 - 108) / 2 = 486px.
        itemPictureWidth = (ScreenUtils2.getScreenWidth(App.getContext()) - DensityUtils2.dp2px(App.getContext(), 12.0F) * 3) / 2;
    }

    private void initView(View itemView) {
        textTime = itemView.findViewById(R.id.tv_time);
        aivAvatar = itemView.findViewById(R.id.aiv);
        nick = itemView.findViewById(R.id.ntv);
        textSign = itemView.findViewById(R.id.tv_sign);
        textAuth = itemView.findViewById(R.id.tv_auth);
        ivAgree = itemView.findViewById(R.id.iv_agree);
        ivReject = itemView.findViewById(R.id.iv_reject);
        tvQuestion = itemView.findViewById(R.id.tv_question);
        clBottom = itemView.findViewById(R.id.cl_bottom);
        rv = itemView.findViewById(R.id.rv);
        rlVideo = itemView.findViewById(R.id.rl_video);
        ivVideo = itemView.findViewById(R.id.iv_video);
        ivPlayer = itemView.findViewById(R.id.iv_player);
        tvAnswer = itemView.findViewById(R.id.tv_answer);
        // A new horizontal layout manager is set on every bind, replacing whatever a recycled
        // row's picture list already had.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatApplyListBean.ListBean item) {
        initView(helper.itemView);
        // createTime is in seconds, and the long multiply turns it into the milliseconds the
        // formatter expects. Example: 1,700,000,000 becomes 1,700,000,000,000.
        long time = item.getCreateTime() * 1000L;
        textTime.setText(dateFormat.format(time));
        aivAvatar.setAvatar(item.getPhotoUrl());
        nick.setNick(item.getNick());
        nick.setBadge(item.getBadge());
        nick.setUserType(item.getUserType());
        // A non-empty official title takes precedence and hides the introduction. Otherwise the
        // introduction is shown, falling back to a placeholder string when it is empty.
        if (item.getOfficialAuth() != null && !TextUtils.isEmpty(item.getOfficialAuth().getTitle())) {
            textAuth.setVisibility(View.VISIBLE);
            textSign.setVisibility(View.GONE);
            textAuth.setText(item.getOfficialAuth().getTitle());
        } else {
            textAuth.setVisibility(View.GONE);
            textSign.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getIntroduction())) {
                textSign.setText(item.getIntroduction());
            } else {
                textSign.setText(mContext.getString(R.string.temp_no_sign_user));
            }
        }

        tvQuestion.setText(item.getQuestion());
        String answer = item.getAnswer();
        int answerWay = item.getAnswerWay();
        // For any value other than 1, 2 or 3, none of the three answer views is touched, so each
        // keeps the visibility it had the last time the row was bound.
        switch (answerWay) {
            case 1:
                rv.setVisibility(View.GONE);
                rlVideo.setVisibility(View.GONE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswer.setText(answer);
                break;
            case 2:
                rv.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.GONE);
                tvAnswer.setVisibility(View.GONE);
                // A fresh inner adapter is created on every bind. Each picture's width is forced
                // to itemPictureWidth before Glide loads it.
                BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chat_apply_picture) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, String item) {
                        ImageView view = helper.getView(R.id.iv_icon);
                        view.getLayoutParams().width = itemPictureWidth;
                        Glide.with(mContext).load(item).into(view);
                    }
                };
                rv.setAdapter(adapter);
                ArrayList<String> data = new ArrayList<>();
                // The answer is a comma-separated list of picture URLs, so "a,b" gives two
                // pictures. An empty answer gives an empty strip.
                if (!TextUtils.isEmpty(answer)) {
                    data.addAll(Arrays.asList(answer.split(",")));
                }
                adapter.setNewData(data);
                // The inner adapter is passed along so the preview receives every picture in the
                // strip together with the tapped index.
                adapter.setOnItemClickListener((adapte, view, position) ->
                        openPhotoPreview(adapter, adapte, view, position));
                break;
            case 3:
                rv.setVisibility(View.GONE);
                tvAnswer.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(answer)) {
                    ArrayList<String> videos = new ArrayList<>(Arrays.asList(answer.split(",")));
                    // With two or more parts, the first is the cover image and the second is the
                    // video the play button opens; any further parts are ignored. With a single
                    // part, the cover is cleared and that part itself is played.
                    if (videos.size() > 1) {
                        String videoFront = videos.get(0);
                        String videoSecond = videos.get(1);
                        rlVideo.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(videoFront).into(ivVideo);
                        ivPlayer.setOnClickListener(v -> playSecondVideo(videoSecond, v));
                    } else if (videos.size() > 0) {
                        String videoFront = videos.get(0);
                        rlVideo.setVisibility(View.VISIBLE);
                        Glide.with(mContext).clear(ivVideo);
                        ivPlayer.setOnClickListener(v -> playVideo(videoFront, v));
                    } else rlVideo.setVisibility(View.GONE);
                } else rlVideo.setVisibility(View.GONE);
                break;
        }

        // Registered on every bind so that taps on agree and reject reach the host's child click
        // listener.
        helper.addOnClickListener(R.id.iv_agree);
        helper.addOnClickListener(R.id.iv_reject);
    }

    /**
     * 查看大图
     */
    private void openPhotoPreview(BaseQuickAdapter adapter, BaseQuickAdapter adapte, View v, int position) {
        PhotoViewActivity.start(mContext, (ArrayList<String>) adapter.getData(), position);
    }

    /**
     * Plays the given URL in the player activity with two empty strings as the remaining
     * arguments. The adapter's context must be an Activity, or the cast fails.
     */
    private void playSecondVideo(String url, View v) {
        VideoPlayerActivity.start((Activity) mContext, url, "", "");
    }

    /**
     * Plays the URL in the same way as playSecondVideo.
     */
    private void playVideo(String url, View v) {
        VideoPlayerActivity.start((Activity) mContext, url, "", "");
    }
}
