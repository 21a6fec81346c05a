/*
 * Shows an incoming IM message as a blurred banner at the top of an Activity and routes a tap to a
 * matching screen. showMessage fills the icon, title and preview text and stores the message. It
 * then shows the window 41 dp from the top and posts dismissTask to close it after 2500 ms.
 * Tapping the content runs openMessageTarget, which switches context to the top Activity, opens a
 * team page, a deep link or a message list, and then dismisses. Group messages are recognised by
 * conversation type; other messages are shown only when they carry MKSystemMessage content. Each
 * dismissal path removes the pending auto-dismiss.
 */
package tv.telnevia.vs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import com.blankj.utilcode.util.ActivityUtils;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.im.ActivityHelperMsgActivity;
import tv.telnevia.vs.im.ChatRoomListActivity;
import tv.telnevia.vs.im.EventsActionMsgActivity;
import tv.telnevia.vs.im.EventsNewMsgActivity;
import tv.telnevia.vs.im.PrizeMsgActivity;
import tv.telnevia.vs.im.SystemMsgActivity;
import tv.telnevia.vs.im.TeamMsgActivity;
import tv.telnevia.vs.im.message.MKCustomGameInviteMessage;
import tv.telnevia.vs.im.message.MKCustomTeamInviteMessage;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.im.message.TeamCoachOrderMessage;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.TeamNavigator;

public class PopupMessageWindow extends PopupWindow {

    /**
     * Cast to Activity without a check in dismiss and showMessage, so it must be an Activity.
     * openMessageTarget replaces it with the value from ActivityUtils.getTopActivity().
     */
    private Context context;
    private View contentView;
    /**
     * Auto-dismiss runnable posted on typeIcon; created lazily in showMessage and set to null by
     * clearDismissTask after removing it.
     */
    private Runnable dismissTask;
    ImageView typeIcon;
    TextView titleText;
    TextView tipsText;
    /**
     * Last message shown; openMessageTarget reads it when the banner is tapped.
     */
    private Message message;
    private BlurView blurView;
    /**
     * Team matched for the last group message shown; openMessageTarget opens it directly instead
     * of parsing the target id.
     */
    TeamItemBean team;

    public PopupMessageWindow(Context context) {
        super(context);
        this.context = context;
        setupViews();
    }

    @Override
    public void dismiss() {
        // With a null context or a finishing Activity this returns without dismissing or removing
        // the pending task.
        if (context==null || ((Activity)context).isFinishing()){
            return;
        }
        try {
            // Exceptions from PopupWindow.dismiss are swallowed, and clearDismissTask still runs.
            super.dismiss();
        }catch (Exception e){
            //ignore
        }
        clearDismissTask();
    }

    public void showMessage(Message message) {

        // Same guard as dismiss; the context must be an Activity for the casts here and in
        // showAtLocation.
        if(message==null || context==null || ((Activity)context).isFinishing()){
            return;
        }

        this.message = message;
        // Group: icon, "name:preview" text and team title. Other types render only MKSystemMessage
        // content; without it the banner would be blank, so it is not shown.
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            MessageContent content = message.getContent();
            if (content == null) {
                return;
            }
            typeIcon.setImageResource(R.drawable.new_icon_talk);

            List<TeamItemBean> teamList = DataManager.getInstance().getTeamList();

            // The sender name comes from the content first, then from RongUserInfoManager by
            // sender id; with neither, the preview has no "name:" prefix.
            UserInfo userInfo = content.getUserInfo();
            if (userInfo == null) {
                userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            }

            StringBuilder stringBuilder = new StringBuilder("");


            if (userInfo != null) {
                stringBuilder.append(userInfo.getName() + ":");
            }
            // Text and information messages show their own text. The other recognised types show a
            // fixed label, and any unrecognised content gets the last fixed label.
            if (content instanceof TextMessage) {
                stringBuilder.append(((TextMessage) content).getContent());
            } else if (content instanceof VoiceMessage) {
                stringBuilder.append("[语音]");
            } else if (content instanceof ImageMessage) {
                stringBuilder.append("[图片]");
            } else if (content instanceof InformationNotificationMessage) {
                stringBuilder.append(((InformationNotificationMessage) content).getMessage());
            } else if(content instanceof MKCustomGameInviteMessage){
                stringBuilder.append("[赛事邀请]");
            } else if(content instanceof MKCustomTeamInviteMessage){
                stringBuilder.append("[战队邀请]");
            } else if(content instanceof TeamCoachOrderMessage){
                stringBuilder.append(App.getAppContext().getString(R.string.order_notice));
            } else{
                stringBuilder.append("[赛事通告]");
            }

            tipsText.setText(stringBuilder.toString());

            // A team matches when the target id equals "team_" plus its id; team 42 matches
            // "team_42". The fixed title is used only when the team list is empty.
            if (ListUtils.isNotEmpty(teamList)) {
                int size = teamList.size();
                for (int i = 0; i < size; i++) {
                    TeamItemBean teamItemBean = teamList.get(i);
                    String target = "team_" + teamItemBean.getTeamId();
                    if (message.getTargetId().equals(target)) {
                        this.team = teamItemBean;
                        titleText.setText(teamItemBean.getTeamName());
                        break;
                    }
                }
            } else {
                titleText.setText("战队消息");
            }
        } else {
            MessageContent content = message.getContent();
            // Non-group messages need MKSystemMessage content with a non-null message content
            // object; otherwise the method returns before showing anything.
            if(content instanceof MKSystemMessage){
                MKSystemMessageContent messageContent = ((MKSystemMessage) content).getMessageContent();
                if(messageContent!=null){

                    MKSystemMessageContent.Data dt = messageContent.getData();
                    // With no data, the title and text keep what the previous message set.
                    if (dt != null) {
                        titleText.setText(dt.getTitle());
                        // A null or empty text is shown as an empty string.
                        tipsText.setText(!TextUtils.isEmpty(dt.getText())?dt.getText():"");
                    }

                    // The icon depends on the type code alone, and codes not listed fall through
                    // to the system icon.
                    int type = messageContent.getType();
                    switch (type){
                        case 605:
                            typeIcon.setImageResource(R.drawable.new_icon_gift);
                            break;
                        case 601:
                        case 603:
                            typeIcon.setImageResource(R.drawable.new_icon_notice_other);
                            break;
                        case 606:
                            typeIcon.setImageResource(R.drawable.new_icon_hot);
                            break;
                        case 607:
                            typeIcon.setImageResource(R.drawable.new_icon_crew);
                            break;
                        case 700:
                            typeIcon.setImageResource(R.drawable.new_icon_talk);
                            break;
                        case 602:
                            typeIcon.setImageResource(R.drawable.new_icon_game);
                            break;
                        case 701:
                            typeIcon.setImageResource(R.drawable.new_icon_kefu);
                            break;
                        case 608:
                            typeIcon.setImageResource(R.drawable.new_icon_activite);
                            break;
                        case 611:
                            typeIcon.setImageResource(R.drawable.new_icon_order);
                            break;
                        default:
                            typeIcon.setImageResource(R.drawable.new_icon_system);
                            break;
                    }
                } else {
                    return;
                }

            } else {
                return;
            }
        }

        // 41 dp below the top of the decor view; before Lollipop the status bar height is added on
        // top.
        int margin = ApplicationUtils.dipToPx(41.0F);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            margin += ApplicationUtils.getStatusBarHeight(context);
        }
        // Any exception while showing is swallowed; if showAtLocation throws, no auto-dismiss is
        // scheduled.
        try {
            showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.TOP,
                    0, margin);

            // One runnable is reused so that a single removeCallbacks call in clearDismissTask
            // drops every posting of it.
            if (dismissTask == null) {
                dismissTask = this::autoDismiss;
            }
            typeIcon.postDelayed(dismissTask, 2500);
        }catch (Exception e){
            //ignore
        }

    }

    private void autoDismiss() {
        dismiss();
    }

    /**
     * Focus plus setOutsideTouchable(true) lets a touch outside the banner close it.
     */
    private void setupViews() {
        setAnimationStyle(R.style.PushTopPopupAnimation);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(null);

        contentView = LayoutInflater.from(context).inflate(R.layout.window_popup_message, null);
        contentView.setOnClickListener(this::onContentClick);
        // Also removes the pending auto-dismiss whenever the window reports it was dismissed.
        setOnDismissListener(this::onDismissed);
        titleText = contentView.findViewById(R.id.tv_msg_title);
        tipsText = contentView.findViewById(R.id.tv_tips);
        typeIcon = contentView.findViewById(R.id.iv_type);
        blurView = contentView.findViewById(R.id.blur_view);
        setContentView(contentView);
        setupBlur((ViewGroup) contentView);
    }

    private void onContentClick(View v) {
        // Routing comes first; by the time dismiss runs, openMessageTarget has already replaced
        // context with the top Activity, and dismiss checks that Activity.
        openMessageTarget();
        dismiss();
    }

    private void onDismissed() {
        clearDismissTask();
    }

    private void setupBlur(ViewGroup viewGroup) {
        blurView.post(() -> applyBlur(viewGroup));
    }

    /**
     * Reached only through the post in the constructor; if the window is not showing when that
     * post runs, this class never sets up the blur.
     */
    private void applyBlur(ViewGroup viewGroup) {
        if (!isShowing()) {
            return;
        }
        Drawable windowBackground = blurView.getBackground();

        // Blurs the content view behind the BlurView with RenderScript at radius 15 and updates
        // automatically; the BlurView's own background clears each frame.
        blurView.setupWith(viewGroup)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(context))
                .setBlurRadius(15f)
                .setBlurAutoUpdate(true)
                .setHasFixedTransformationMatrix(false);

    }

    private void clearDismissTask() {
        if (dismissTask != null) {
            // removeCallbacks drops every pending posting of the task, and setting it to null
            // makes the next showMessage create a new one.
            typeIcon.removeCallbacks(dismissTask);
            dismissTask = null;
        }
    }

    private void openMessageTarget() {

      // The top Activity replaces the constructor's context for every later dismiss and
      // showMessage cast. A null here skips the routes that need a context and makes dismiss
      // return early.
      this.context = ActivityUtils.getTopActivity();

        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            if(context!=null){
                if(team!=null){
                    TeamNavigator.openTeam(context, team.getTeamId());
                }else{
                    // Without a cached team, the id is taken from the target: "team_42" becomes
                    // 42. A non-numeric remainder fails to parse and nothing opens.
                    String teamId = message.getTargetId().replace("team_", "");
                    if (!TextUtils.isEmpty(teamId)) {
                        try {
                            int id = Integer.parseInt(teamId);
                            TeamNavigator.openTeam(context, id);
                        }catch (Exception e){
                            //ignore
                        }
                    }
                }
            }
        } else {
            // For type 607 with an attachment, an empty h5_url opens SystemMsgActivity tagged with
            // the sender, and a non-empty one is followed as a link. A 607 without data or
            // attachment opens nothing.
            if(message.getContent() instanceof MKSystemMessage && ((MKSystemMessage) message.getContent()).getMessageContent() != null){
                MKSystemMessageContent messageContent = ((MKSystemMessage) message.getContent()).getMessageContent();
                if (messageContent.getType() == 607) {
                    if (messageContent.getData() != null && messageContent.getData().getAttachment() != null) {
                        if (TextUtils.isEmpty(messageContent.getData().getAttachment().getH5_url())) {
                            String senderUserId = message.getSenderUserId();

                            Bundle bundle = new Bundle();
                            bundle.putString("source", senderUserId);
                            SystemMsgActivity.start(bundle);
                        } else {
                            DeepLinkRouter.handleDsvsLink(context, messageContent.getData().getAttachment().getH5_url());
                        }
                    }
                } else {
                    // Any other type follows a non-empty h5_url as a deep link and otherwise falls
                    // back to routing by sender, as does content that is not an MKSystemMessage.
                    if (messageContent.getData() != null&&messageContent.getData().getAttachment()!=null && !TextUtils.isEmpty(messageContent.getData().getAttachment().getH5_url())) {
                        DeepLinkRouter.handleDsvsLink(context, messageContent.getData().getAttachment().getH5_url());
                    } else {
                        routeBySender(message);
                    }

                }
            }else{
                routeBySender(message);
            }
        }
    }

    /**
     * The sender id chooses the screen, and each start receives the id under "source". Ids not
     * listed open SystemMsgActivity, while "700" and "701" need a context and are skipped without
     * one.
     */
    private void routeBySender(Message message) {

        String senderUserId = message.getSenderUserId();

        Bundle bundle = new Bundle();
        bundle.putString("source", senderUserId);

        switch (senderUserId) {
            case "match_new":
                EventsNewMsgActivity.start(bundle);
                break;
            case "match_update":
                EventsActionMsgActivity.start(bundle);
                break;
            case "activity":
                ActivityHelperMsgActivity.start(bundle);
                break;
            case "prize":
                PrizeMsgActivity.start(bundle);
                break;
            case "700":
                if (context!=null) {
                    ChatRoomListActivity.startActivity(this.context);
                }
                break;
            case "701":
                if (context!=null) {
                    DeepLinkRouter.openCustomerService(this.context);
                }
                break;
            case "other":
            case "team":
            case "coach":
                TeamMsgActivity.start(bundle);
                break;
            default:
                SystemMsgActivity.start(bundle);
                break;
        }
    }
}
