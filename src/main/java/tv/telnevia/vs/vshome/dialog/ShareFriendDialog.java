/*
 * A bottom dialog that shows a four-column grid of share targets and carries out the one the user
 * taps. initViews builds the grid from source: a share-to-channel item unless source is 7, 8 or 9,
 * a team item when source is 5, four platform items in every case, and a poster item when source
 * is 4 and posters are enabled. A tap maps the item's type code to one of four actions: a platform
 * share through ShareUtils, the team dialog, a SearchChannelDialog whose pick opens
 * ShareExperienceActivity, or the poster listener. source and posterEnabled only shape the grid if
 * they are set before the view is created.
 */
package tv.telnevia.vs.vshome.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ShareInfoBean;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.data.vshome.share.ShareItemBean;
import tv.telnevia.vs.enroll.view.ShareToTeamDialog;
import tv.telnevia.vs.home.config.ShareConstants;
import tv.telnevia.vs.utils.share.ShareParams;
import tv.telnevia.vs.utils.share.ShareUtils;
import tv.telnevia.vs.vshome.ShareExperienceActivity;
import tv.telnevia.vs.vshome.adapter.ShareToItemAdapter;

public class ShareFriendDialog extends BaseBottomDialogFragment {

    private RecyclerView recyclerView;
    private ShareToItemAdapter adapter;
    private TextView titleView;

    /**
     * The constructor and setSource write source onto this payload, but setShareInfo does not, so
     * a payload set later keeps its own source.
     */
    private ShareInfoBean shareInfo;
    private int source;
    /**
     * Needed only by the team item; without it, tapping that item just closes the dialog.
     */
    private SimpleEventBean teamEvent;
    private OnPosterClickListener posterListener;
    private boolean posterEnabled = false;
    /**
     * Passed to the channel picker as its chat id.
     */
    private int chatId;

    public ShareFriendDialog(AppCompatActivity activity, int source, ShareInfoBean shareInfo) {
        super(activity);
        this.source = source;
        this.shareInfo = shareInfo;
        if (shareInfo != null) {
            shareInfo.setSource(source);
        }
    }

    /**
     * Opens the share composer for the picked channel with its name, chat id and channel id.
     * Without share info, only a toast appears.
     */
    private void shareToChannel(ChatChannelBean channelBean){
        if (shareInfo != null){
            ShareExperienceActivity.start(activity, channelBean.getName(), channelBean.getChatId(), channelBean.getChanId(), shareInfo);
        }else {
            ToastUtils.show("没有分享信息");
        }
    }

    /**
     * Closes this dialog first, then sets up a default-type channel search whose picked channel is
     * forwarded to shareToChannel.
     */
    private void openChannelPicker() {
        dismiss();
        SearchChannelDialog dialog = new SearchChannelDialog((AppCompatActivity) getActivity(), chatId);
        dialog.setChannelType(SearchChannelDialog.TYPE_DEFAULT);
        dialog.setListener(channelBean -> {
            shareToChannel(channelBean);
        });
        dialog.onResetData();
    }

    /**
     * Shares the title, subtitle and H5 link to the named platform with a fixed default image.
     * With no share info, nothing is sent.
     */
    private void shareToPlatform(String platform) {
        if(shareInfo == null){
            return;
        }
        ShareParams params = new ShareParams.ShareParamsBuilder()
                .platform(platform)
                .title(shareInfo.getTitle())
                .text(shareInfo.getSubTitle())
                .imageUrl(ShareConstants.DEFAULT_SHARE_IMAGE)
                .url(shareInfo.getH5Url())
                .showResult(true)
                .build();
        ShareUtils.share(params);
    }

    /**
     * Opens the team share dialog when an event is set, then closes this one either way.
     */
    private void shareToTeam() {
        if (teamEvent != null) {
            ShareToTeamDialog shareToTeamDialog = new ShareToTeamDialog(activity, teamEvent);
            shareToTeamDialog.showDialog();
        }
        dismiss();
    }

    private void onShareItemSelected(ShareItemBean shareItem) {
        if (shareItem == null) {
            return;
        }
        // Type codes are the ones initViews assigns: 2 QQ, 7 QZone, 1 WeChat friend, 3 Moments, 6
        // team, 10 channel, 11 poster. Any other code only closes the dialog.
        switch (shareItem.getType()) {
            case 2:
                shareToPlatform(QQ.NAME);
                break;
            case 7:
                shareToPlatform(QZone.NAME);
                break;
            case 1:
                shareToPlatform(Wechat.NAME);
                break;
            case 3:
                shareToPlatform(WechatMoments.NAME);
                break;
            case 6:
                shareToTeam();
                break;
            case 10:
                openChannelPicker();
                break;
            case 11:
                if (posterListener != null) {
                    posterListener.onPosterClick();
                }
                break;
        }
        // The sheet closes after every selection.
        dismiss();
    }

    /**
     * Ignores positions past the end of the list before fetching the item.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter == null || this.adapter.getItemCount() <= position) {
            return;
        }
        ShareItemBean item = this.adapter.getItem(position);
        onShareItemSelected(item);
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.recycler_items);
        adapter = new ShareToItemAdapter(null);
        // Four targets per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        List<ShareItemBean> shareItives = new ArrayList<>();

        boolean displayShareToChannel = true;
        // Sources 7, 8 and 9 hide the channel item; every other value shows it first in the list.
        switch (source) {
            case 7:
            case 8:
            case 9:
                displayShareToChannel = false;
                break;
        }
        if (displayShareToChannel) {
            //1.分享给频道好友
            ShareItemBean shareChannel = new ShareItemBean();
            shareChannel.setName(getString(R.string.share_to_channel));
            shareChannel.setType(10);
            shareChannel.setResourceId(R.drawable.ic_share_channel);
            shareItives.add(shareChannel);
        }

        // Only source 5 adds the team item, placed right after the channel item when that is
        // shown.
        if (source == 5) {
            //2.分享给群好友
            ShareItemBean shareTeam = new ShareItemBean();
            shareTeam.setName(getString(R.string.team_group));
            shareTeam.setType(6);
            shareTeam.setResourceId(R.drawable.ic_share_team);
            shareItives.add(shareTeam);
        }

        //3.分享给qq好友
        ShareItemBean shareQQ = new ShareItemBean();
        shareQQ.setName(getString(R.string.share_to_qq));
        shareQQ.setType(2);
        shareQQ.setResourceId(R.drawable.ic_share_qq);
        shareItives.add(shareQQ);
        //4.分享到qq空间
        ShareItemBean shareZone = new ShareItemBean();
        shareZone.setName(getString(R.string.qzone));
        shareZone.setType(7);
        shareZone.setResourceId(R.drawable.ic_share_qq_zone);
        shareItives.add(shareZone);
        //5.微信好友
        ShareItemBean shareFriend = new ShareItemBean();
        shareFriend.setName(getString(R.string.we_chat_friend));
        shareFriend.setType(1);
        shareFriend.setResourceId(R.drawable.ic_share_wechat);
        shareItives.add(shareFriend);
        //6.微信朋友圈
        ShareItemBean shareMoment = new ShareItemBean();
        shareMoment.setName(getString(R.string.we_chat_moments));
        shareMoment.setType(3);
        shareMoment.setResourceId(R.drawable.ic_share_friends);
        shareItives.add(shareMoment);

        // Source 4 also retitles the sheet. If setPosterEnabled(true) was called before the view
        // was built, it also appends the poster item last.
        switch (source) {
            case 4:
                titleView.setText(activity.getString(R.string.invite_more_friends_join_team));
                if (posterEnabled) {
                    //      8.海报分享
                    ShareItemBean shareItemBean = new ShareItemBean();
                    shareItemBean.setName(getString(R.string.poster_share));
                    shareItemBean.setType(11);
                    shareItemBean.setResourceId(R.drawable.ic_share_poster1);
                    shareItives.add(shareItemBean);
                }
                break;
        }

        adapter.setNewData(shareItives);
        adapter.setOnItemClickListener((adapter1, v, position) -> onItemClick(adapter1, v, position));
    }

    /**
     * Receives taps on the poster item; if unset, such a tap only closes the dialog.
     */
    public void setPosterListener(OnPosterClickListener posterListener) {
        this.posterListener = posterListener;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setPosterEnabled(boolean posterEnabled) {
        this.posterEnabled = posterEnabled;
    }

    /**
     * Updates both the field and the share info's source. The grid reflects the change only if
     * this is called before the view is built.
     */
    public void setSource(int source) {
        if (shareInfo != null) {
            shareInfo.setSource(source);
        }
        this.source = source;
    }

    public void setTeamEvent(SimpleEventBean teamEvent) {
        this.teamEvent = teamEvent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid is built here, so every setter that shapes it must be called before the view is
        // created.
        initViews(view);
    }

    public interface OnPosterClickListener {
        void onPosterClick();
    }
}
