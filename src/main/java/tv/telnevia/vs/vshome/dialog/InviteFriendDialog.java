/*
 * Shows a bottom sheet for inviting people to a chat room, with a copyable link and a grid of
 * share targets. The constructor writes the source code into the given ShareInfoBean. initViews
 * builds a fixed list of five share items, each tagged with a type code. Tapping an item switches
 * on that code: it either shares through a ShareSDK platform or opens a channel picker. The
 * picker's selection then starts ShareExperienceActivity with the same share info.
 */
package tv.telnevia.vs.vshome.dialog;

import android.os.Bundle;
import android.text.TextUtils;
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
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.data.vshome.share.ShareItemBean;
import tv.telnevia.vs.home.config.ShareConstants;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.utils.share.ShareParams;
import tv.telnevia.vs.utils.share.ShareUtils;
import tv.telnevia.vs.vshome.ShareExperienceActivity;
import tv.telnevia.vs.vshome.adapter.ShareToItemAdapter;

public class InviteFriendDialog extends BaseBottomDialogFragment {

    /**
     * Source codes are written into shareInfo. Of these, only SOURCE_JOIN_TEAM also changes this
     * sheet's own title.
     */
    public final static int SOURCE_CHAT_INVITE=1;
    public final static int SOURCE_ROOM_CARD=2;
    public final static int SOURCE_SEARCH=3;
    public final static int SOURCE_JOIN_TEAM=4;
    public final static int SOURCE_QR_CODE=5;
    public final static int SOURCE_POSTER=6;
    public final static int SOURCE_LINK=7;
    public final static int SOURCE_PROFILE=8;
    public final static int SOURCE_HOME=9;

    private TextView titleView,linkContentView,copyButton;
    private RecyclerView itemsRecycler;
    private ShareToItemAdapter shareAdapter;
    private ShareInfoBean shareInfo;
    private int source;
    private int chatId;
    /**
     * Passed to SearchChannelDialog. It stays 0 unless setChannelType is called before the channel
     * item is tapped.
     */
    private int channelType=0;

    public InviteFriendDialog(AppCompatActivity activity, int source, int chatId, ShareInfoBean shareInfo) {
        super(activity);
        this.chatId =chatId;
        this.source=source;
        this.shareInfo=shareInfo;
        // The source is set on the ShareInfoBean object that was passed in, not on a separate copy
        // made here.
        if (this.shareInfo!=null){
            this.shareInfo.setSource(source);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_invite_friend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        titleView=view.findViewById(R.id.tv_title);
        linkContentView=view.findViewById(R.id.tv_link_content);
        copyButton=view.findViewById(R.id.btn_copy);
        itemsRecycler=view.findViewById(R.id.recycler_items);
        shareAdapter=new ShareToItemAdapter(null);
        // Four columns, so the five items fill one full row and put one item on a second row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),4);
        itemsRecycler.setLayoutManager(gridLayoutManager);
        itemsRecycler.setAdapter(shareAdapter);
        List<ShareItemBean> shareItems=new ArrayList<>();
        ShareItemBean channelBean = new ShareItemBean();
        channelBean.setName(getString(R.string.share_to_channel));
        // These type codes are what handleShareItem switches on: 10 opens the channel picker, 2
        // QQ, 7 QZone, 1 WeChat friends and 3 WeChat Moments.
        channelBean.setType(10);
        channelBean.setResourceId(R.drawable.ic_share_channel);
        shareItems.add(channelBean);

        ShareItemBean qqBean = new ShareItemBean();
        qqBean.setName(getString(R.string.share_to_qq));
        qqBean.setType(2);
        qqBean.setResourceId(R.drawable.ic_share_qq);
        shareItems.add(qqBean);

        ShareItemBean qzoneBean = new ShareItemBean();
        qzoneBean.setName(getString(R.string.qzone));
        qzoneBean.setType(7);
        qzoneBean.setResourceId(R.drawable.ic_share_qq_zone);
        shareItems.add(qzoneBean);

        ShareItemBean weChatBean = new ShareItemBean();
        weChatBean.setName(getString(R.string.we_chat_friend));
        weChatBean.setType(1);
        weChatBean.setResourceId(R.drawable.ic_share_wechat);
        shareItems.add(weChatBean);

        ShareItemBean weChatMomentsBean = new ShareItemBean();
        weChatMomentsBean.setName(getString(R.string.we_chat_moments));
        weChatMomentsBean.setType(3);
        weChatMomentsBean.setResourceId(R.drawable.ic_share_friends);
        shareItems.add(weChatMomentsBean);
        shareAdapter.setNewData(shareItems);

        if (shareInfo!=null){
            // Copy text is preferred; when it is null or empty, the H5 URL is shown instead. With
            // no shareInfo, the layout's own text stays.
            if (TextUtils.isEmpty(shareInfo.getCopyText())) {
                linkContentView.setText(shareInfo.getH5Url());
            }else{
                linkContentView.setText(shareInfo.getCopyText());
            }
        }
        // Copy and share listeners are attached even when shareInfo is null.
        copyButton.setOnClickListener(v -> copyLink(v));
        shareAdapter.setOnItemClickListener((adapter, v, position) -> onShareItemClick(adapter,v,position));
        // Every other source keeps the title from the layout.
        if(source==SOURCE_JOIN_TEAM){
            titleView.setText(activity.getString(R.string.invite_more_friends_join_team));
        }
    }

    private void copyLink(View view){
        // Copies exactly what linkContentView currently shows, so it follows the copy-text-or-URL
        // choice made in initViews.
        ClickUtils.copyText(getContext(), linkContentView.getText().toString(), getString(R.string.share_copy_done));
    }

    private void onShareItemClick(BaseQuickAdapter adapter, View v, int position) {
        // Guards against a position beyond the current item count.
        if (shareAdapter != null && shareAdapter.getItemCount() > position) {
            ShareItemBean shareItemBean = shareAdapter.getItem(position);
            handleShareItem(shareItemBean);
        }
    }

    private void handleShareItem(ShareItemBean item) {
        if(item != null) {
            int type = item.getType();
            switch (type) {
                case 2: {
                    shareTo(QQ.NAME);
                } break;
                case 7: {
                    shareTo(QZone.NAME);
                } break;
                case 1: {
                    shareTo(Wechat.NAME);
                } break;
                case 3: {
                    shareTo(WechatMoments.NAME);
                }break;
                case 10:{
                    openChannelPicker();
                }break;
            }
            // Runs for every non-null item, unknown types included. For type 10 it runs after
            // openChannelPicker has already dismissed the sheet.
            dismiss();
        }
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /**
     * The picker is opened on the host activity with search mode 0 and the current channelType.
     * Its selection callback uses this dialog's shareInfo at the moment of selection.
     */
    private void openChannelPicker(){
        dismiss();
        SearchChannelDialog channelDialog=new SearchChannelDialog((AppCompatActivity)getActivity(),chatId);
        channelDialog.setSearchMode(0);
        channelDialog.setChannelType(channelType);
        channelDialog.setOnChannelSelectedListener(bean -> shareExperienceTo(bean));
        channelDialog.showDialog();
    }

    private void shareTo(String platform) {
        // Without share info, nothing is shared, but handleShareItem still dismisses the sheet.
        if(this.shareInfo == null) return;
        // Title, text and URL come from shareInfo, with the image fixed to
        // ShareConstants.DEFAULT_SHARE_IMAGE and silent set to true.
        ShareUtils.share(new ShareParams.ShareParamsBuilder()
                .platform(platform)
                .title(shareInfo.getTitle())
                .text(shareInfo.getSubTitle())
                .image(ShareConstants.DEFAULT_SHARE_IMAGE)
                .url(shareInfo.getH5Url())
                .silent(true)
                .build());
    }

    /**
     * 分享到频道
     */
    private void shareExperienceTo(ChatChannelBean chatChannelBean) {
        // Without share info, a toast is shown instead of opening the activity.
        if(shareInfo != null) {
            ShareExperienceActivity.start(activity, chatChannelBean.getName(), chatChannelBean.getChatId(), chatChannelBean.getChanId(), shareInfo);
        } else {
            ToastUtils.show("没有分享信息");
        }
    }

    /**
     * Does not reapply the stored source, so call setSource after this if the new bean should
     * carry it.
     */
    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Writes the source into the current shareInfo, if there is one, as well as into this dialog.
     */
    public void setSource(int source) {
        if(shareInfo!=null){
            shareInfo.setSource(source);
        }
        this.source = source;
    }
}
