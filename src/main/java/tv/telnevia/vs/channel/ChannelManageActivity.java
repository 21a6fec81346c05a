/*
 * Edits one chat channel's settings, identified by the chat id, channel id and channel type passed
 * as intent extras. The page loads a settings summary from the server and draws it into the views.
 * Edits to the name, and for type 1 also the notice with inline channel tags, light the toolbar
 * save action; saving posts each field to its own endpoint, updates the in-memory summary and
 * broadcasts an EventBus message. Other settings open separate screens or dialogs whose results
 * come back through EventBus events, onActivityResult or a dialog listener, and these update the
 * shared channelSummary. Until the summary has loaded, most handlers return without doing
 * anything.
 */
package tv.telnevia.vs.channel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.channel.view.ChannelTagData;
import tv.telnevia.vs.channel.view.ChannelTagDrawable;
import tv.telnevia.vs.channel.view.ChannelTagSpan;
import tv.telnevia.vs.channel.view.CustomEdittext;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.channel.ChannelSettingSummaryBean;
import tv.telnevia.vs.data.channel.VoiceChannelChangedBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.im.ActionBean;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.utils.RichTextUtils;
import tv.telnevia.vs.vshome.dialog.SearchChannelDialog;
import tv.telnevia.vs.vshome.ultraconversation.ChatTagFactory;

/**
 * 频道管理页面
 *
 */
public class ChannelManageActivity extends BaseUIActivity implements View.OnClickListener {

    private EditText nameEdit;
    private TextView maxCountText;
    private CustomEdittext noticeEdit;
    private ImageView clearIcon;
    private View noticeLayout;
    private View categoryLayout;
    private View speakLimitsLayout;
    private View specialRightLayout;
    private View numberLimitsLayout;
    private View relateEventLayout;
    private TextView categoryText;
    private TextView specialMemberText;
    private TextView numLimitsText;
    private TextView assignEnableText;
    private TextView relateText;
    private TextView typeContentText;

    private Button deleteButton;
    private int channelId;
    private int chatId;
    /**
     * Filled only by setSummary after a successful load; stays null if either id is missing or the
     * load fails. Save, back-press and event handling all compare against or write into this
     * object.
     */
    private ChannelSettingSummaryBean channelSummary;
    /**
     * Request code checked in onActivityResult for results that carry the related-link fields.
     */
    public static final int REQUEST_LINK = 100;
    /**
     * Read from the "chan_type" extra in initialData; values 1, 2 and 3 change which rows and
     * labels are shown, and any other value leaves the layout as inflated.
     */
    private int channelType;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so the views already exist by the time the
        // base class's onCreate executes.
        setContentView(R.layout.activity_channel_manager);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showVoiceChannelBar() {
        return false;
    }

    @Override
    protected void initialData() {
        // The extra keys read here must match the ones written by start; a missing extra reads as
        // 0.
        if (getIntent() != null) {
            chatId = getIntent().getIntExtra("chat_id", 0);
            channelId = getIntent().getIntExtra("channel_id", 0);
            channelType = getIntent().getIntExtra("chan_type", 0);
            // The summary is requested only when both ids are positive; otherwise channelSummary
            // stays null and the page never fills in its values.
            if (chatId > 0 && channelId > 0) {
                loadChannelSetting();
            }
            // Relies on the views found in initialView; type 1 shows the notice and related-event
            // rows and hides the connection limit, type 2 shows the connection limit, and type 3
            // hides it.
            switch (channelType) {
                case 1:
                    numberLimitsLayout.setVisibility(View.GONE);
                    noticeLayout.setVisibility(View.VISIBLE);
                    relateEventLayout.setVisibility(View.VISIBLE);
                    assignEnableText.setText(getString(R.string.channel_setting_speak_designated1));
                    break;
                case 2:
                    numberLimitsLayout.setVisibility(View.VISIBLE);
                    assignEnableText.setText(getString(R.string.channel_setting_speak_designated));
                    break;
                case 3:
                    numberLimitsLayout.setVisibility(View.GONE);
                    assignEnableText.setText(getString(R.string.channel_setting_post_designated));
                    break;
            }
        }


    }

    @Override
    protected void initialEvent() {
        // The toolbar's right title is the save action; it is blank and disabled until a text
        // watcher below finds a change.
        getToolbar().getRightTitle().setOnClickListener(this::onSaveClick);
        clearIcon.setOnClickListener(this::onClearNameClick);
        nameEdit.addTextChangedListener(new TextWatcher() { //名称
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // refreshViews sets the saved name through setText, which fires this watcher;
                // returning while the summary is null keeps the save action off before any data
                // exists.
                if (channelSummary == null) {
                    return;
                }
                //名称被修改
                if ((!TextUtils.isEmpty(s) && !s.toString().equals(channelSummary.getName()))) {
                    clearIcon.setVisibility(View.VISIBLE);
                    getToolbar().setRightTitleText(getString(R.string.save));
                    getToolbar().getRightTitle().setEnabled(true);
                } else if (channelType == 1) {
                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(noticeEdit.getText().toString())
                            && !noticeEdit.getText().toString().equals(channelSummary.getNotice())) {
                        getToolbar().setRightTitleText(getString(R.string.save));
                        getToolbar().getRightTitle().setEnabled(true);
                    } else {
                        getToolbar().setRightTitleText("");
                        getToolbar().getRightTitle().setEnabled(false);
                    }
                } else {
                    clearIcon.setVisibility(View.GONE);
                    getToolbar().setRightTitleText("");
                    getToolbar().getRightTitle().setEnabled(false);
                }

            }
        });
        // The clear icon follows focus, so it disappears when focus leaves the field even if the
        // name was changed.
        nameEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                clearIcon.setVisibility(View.VISIBLE);
            } else {
                clearIcon.setVisibility(View.GONE);
            }
        });
        categoryLayout.setOnClickListener(this);
        specialRightLayout.setOnClickListener(this);
        speakLimitsLayout.setOnClickListener(this);
        numberLimitsLayout.setOnClickListener(this);
        relateEventLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // channelType must already hold the intent value here, so initialData has to run before
        // this method for the notice listeners to be attached.
        if (channelType == 1) {
            noticeEdit.setOnCommitTextListener(new CustomEdittext.OnCommitTextListener() {
                @Override
                public boolean onCommitText(CharSequence text, int newCursorPosition) {
                    // A committed text of exactly "#" opens the channel search dialog;
                    // insertChannelTag later removes a trailing "#" from the notice if one is
                    // there. Any other commit returns false.
                    if (text.toString().equals("#")) {
                        showSearchDialog();
                        return true;
                    }
                    return false;
                }
            });
            noticeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Nothing is updated until the summary has loaded.
                    if (channelSummary == null) {
                        return;
                    }

                    // Shows the characters left out of 100; a 37-character notice shows 63.
                    maxCountText.setText(String.valueOf(100 - s.toString().length()));

                    // Save is disabled when the name is empty, or when the name equals the saved
                    // name and the notice is either empty or equal to the saved notice. Example:
                    // saved name "A" and notice "Hi"; changing the notice to "Hello" enables save,
                    // and clearing it disables save again.
                    if (TextUtils.isEmpty(nameEdit.getText().toString()) || ((TextUtils.isEmpty(s) || s.toString().equals(channelSummary.getNotice())) && nameEdit.getText().toString().equals(channelSummary.getName()))) {
                        getToolbar().setRightTitleText("");
                        getToolbar().getRightTitle().setEnabled(false);
                    } else {  //公告或名称有修改且名称不为空时点亮
                        getToolbar().setRightTitleText(getString(R.string.save));
                        getToolbar().getRightTitle().setEnabled(true);

                    }
                }
            });
        }
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.channel_setting));
        getToolbar().setRightTitleText("");
        nameEdit = findViewById(R.id.et_name);
        maxCountText = findViewById(R.id.tv_max);
        noticeEdit = findViewById(R.id.et_notice);
        clearIcon = findViewById(R.id.iv_clear);
        categoryText = findViewById(R.id.tv_category);
        categoryLayout = findViewById(R.id.lyt_choose_category);
        speakLimitsLayout = findViewById(R.id.lyt_speak_limits);
        specialRightLayout = findViewById(R.id.lyt_special_right);
        numberLimitsLayout = findViewById(R.id.lyt_number_limits);
        noticeLayout = findViewById(R.id.lyt_notice);
        relateEventLayout = findViewById(R.id.lyt_relate_event);
        specialMemberText = findViewById(R.id.tv_special_member);
        numLimitsText = findViewById(R.id.tv_num_limits);
        assignEnableText = findViewById(R.id.tv_assign_enable);
        relateText = findViewById(R.id.tv_relate);
        typeContentText = findViewById(R.id.tv_type_content);
        deleteButton = findViewById(R.id.btn_delete);
    }

    CategoryChooseDialog categoryDialog;

    private void showCategoryDialog() {
        // A dialog that is still added is dismissed first so that only one category dialog is on
        // screen.
        if ((categoryDialog != null) && categoryDialog.isAdded()) {
            categoryDialog.dismiss();
        }
        // The summary is passed as it is, possibly null if it has not loaded; on change the
        // listener only redraws from channelSummary.
        categoryDialog = new CategoryChooseDialog((AppCompatActivity) getContext(), channelSummary);
        categoryDialog.setOnCategoryChangedListener(this::onCategoryChanged);
        categoryDialog.showDialog();
    }

    private void openPrivacySettings() {
        if (channelSummary == null) {
            return;
        }
        ChannelPrivacySettingActivity.start(getContext(), chatId, channelId, channelType, 1, channelSummary.getIsPri());
    }

    private void openSpeakLimit() {
        if (channelSummary == null) {
            return;
        }
        // Opens the shared privacy-setting screen in mode 2 with the current isOp value; the new
        // value comes back as event 1104 and is stored in onEventMainThread.
        ChannelPrivacySettingActivity.start(getContext(), chatId, channelId, channelType, 2, channelSummary.getIsOp());
    }

    private void openMaxConnectSetting() {
        if (channelSummary == null) {
            return;
        }
        // The new limit comes back through event 1124, which updates channelSummary's maxConnect.
        ChannelMaxConnectionsSettingActivity.start(getContext(), chatId, channelId, channelSummary.getMaxConnect());
    }

    private void openVoicePermission() {
        // Needs no summary, so unlike the other openers it also works before the load has
        // finished.
        VoiceChannelPermissionActivity.start(getContext(), chatId, channelId);
    }

    private void openRelateEvent() {
        if (channelSummary == null) {
            return;
        }
        /*int chatId, int chanId, int linkType, String linkId, String linkUrl, String linkImg*/
        ChannelRelateEventActivity.start(this, chatId, channelId, channelSummary.getLinkType(),
                channelSummary.getLinkId(), channelSummary.getLinkUrl(), channelSummary.getLinkImg());
    }

    private void confirmDeleteChannel() {
        ConfirmDialogHelper.showConfirmDialog(this, getString(R.string.confirm_delete_channel_question_mark),
                getString(R.string.confirm_delete_channel_notice),
                getString(R.string.temp_not_delete), getString(R.string.confirm_delete), true, new ConfirmDialogHelper.DialogListener() {
                    @Override
                    public void onButtonClick(DialogInterface dialog) {
                        // The delete request is sent only from this confirm callback, never
                        // directly from the button click.
                        requestDeleteChannel();
                    }
                });
    }

    /**
     * 保存名称
     *
     * @param finish 是否finish当前界面
     */
    private void saveName(boolean finish) {
        //        如果名字未改变return
        if (nameEdit != null && (channelSummary != null && channelSummary.getName().equals(nameEdit.getText().toString()))) {
            return;
        }
        new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_EDIT_NAME)
                .param("chat_id", chatId)
                .param("chan_id", channelId)
                .param("name", nameEdit.getText().toString())
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onFail(int errCode, String errMessage) {
                        if (!isDestroy(ChannelManageActivity.this)) {
                            ToastUtils.show(errMessage);
                        }
                    }

                    @Override
                    public void onSuccess(ResultData<Object> model, String url, int disableMsgCode) {
                        // A zero code with null data returns quietly, without a toast and without
                        // updating the summary; a non-zero code is shown through onFail.
                        if (model != null && model.getCode() == 0) {
                            if (model.getData() == null || isDestroy(ChannelManageActivity.this)) {
                                return;
                            }
                            if (channelSummary != null) { //这里请求的是名称接口
                                // The saved name is read again from the field, so later
                                // comparisons in the watchers and onBackPressed treat this text as
                                // unchanged.
                                channelSummary.setName(nameEdit.getText().toString());
                            }
                            getToolbar().setRightTitleText("");
                            nameEdit.clearFocus();
                            ToastUtils.show(getString(R.string.saved));
                            // Event 1120 carries the whole updated summary to other subscribers.
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1120, channelSummary));
                            KeyboardUtils.hideSoftInput(ChannelManageActivity.this);
                            // The page closes only after a successful save, so a failed save
                            // during back-press leaves it open with the edits intact.
                            if (finish) {
                                finish();
                            }
                        } else {
                            onFail(model.getCode(), model.getMessage());
                        }
                    }
                });
    }

    /**
     * 保存公告
     *
     * @param finish 是否finish当前界面
     */
    private void saveNotice(boolean finish) {
        //        公告未改变return
        if (noticeEdit != null && (channelSummary != null && channelSummary.getNotice().equals(noticeEdit.getText().toString()))) {
            return;
        }
        // The tag config and text are captured before the request so the callback stores exactly
        // what was sent, even if the user types again while it is pending.
        String tagInfo = buildNoticeConfig();
        String notice = noticeEdit.getText().toString();
        new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_EDIT_NOTICE)
                .param("chat_id", chatId)
                .param("chan_id", channelId)
                .param("notice", notice)
                .param("notice_config", tagInfo)
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onFail(int errCode, String errMessage) {
                        if (!isDestroy(ChannelManageActivity.this)) {
                            ToastUtils.show(errMessage);
                        }
                    }

                    @Override
                    public void onSuccess(ResultData<Object> model, String url, int disableMsgCode) {
                        if (model != null && model.getCode() == 0) {
                            if (model.getData() == null || isDestroy(ChannelManageActivity.this)) {
                                return;
                            }
                            if (channelSummary != null) {
                                //请求的是公告接口改变NOTICE字段
                                channelSummary.setNotice(notice);
                                channelSummary.setNoticeConfig(tagInfo);
                            }
                            getToolbar().setRightTitleText("");
                            noticeEdit.clearFocus();
                            ToastUtils.show(getString(R.string.saved));
                            // Event 1121 mirrors 1120 but for the notice.
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1121, channelSummary));
                            KeyboardUtils.hideSoftInput(ChannelManageActivity.this);
                            if (finish) {
                                finish();
                            }
                        } else {
                            onFail(model.getCode(), model.getMessage());
                        }
                    }
                });
    }

    /**
     * 公告是否有编辑
     *
     * @return 有编辑公告为true
     */
    private boolean isNoticeModified() {
        // Only type 1 channels can have a modified notice; unlike the name check, an emptied
        // notice counts as modified, so saved "Hi" followed by clearing the field returns true.
        return channelType == 1 && channelSummary != null && !channelSummary.getNotice().equals(noticeEdit.getText().toString());
    }


    /**
     * Writes the three extras that initialData reads.
     */
    public static void start(Context context, int chatId, int chanId, int chanType) {
        Intent intent = new Intent(context, ChannelManageActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("channel_id", chanId);
        intent.putExtra("chan_type", chanType);
        context.startActivity(intent);
    }

    private void refreshViews() {
        if (channelSummary != null) {
            // setText fires the name watcher, which recomputes the save action against the summary
            // just loaded.
            nameEdit.setText(channelSummary.getName());
            categoryText.setText(channelSummary.getCatName());
            specialMemberText.setText(channelSummary.getIsOp() == 0 ? getString(R.string.no) : getString(R.string.yes));
            // A limit of 0 is shown as "no"; a limit of 25 is shown as "25".
            numLimitsText.setText(channelSummary.getMaxConnect() == 0 ? getString(R.string.no) : String.valueOf(channelSummary.getMaxConnect()));
            if (channelType == 1) {
                // Without tag configs the notice is plain text, empty when the saved notice is
                // empty; with configs, RichTextUtils rebuilds the spanned notice from the text,
                // configs and channel id.
                if (ListUtils.isEmpty(channelSummary.getConfigs())) {
                    noticeEdit.setText(TextUtils.isEmpty(channelSummary.getNotice()) ? "" : channelSummary.getNotice());
                } else {
                    CharSequence charSequence = RichTextUtils.buildSpannable(channelSummary.getNotice(), channelSummary.getConfigs(), channelId);
                    noticeEdit.setText(charSequence);
                }
            }
            // The related-event row shows "yes" only when a link id is set.
            relateText.setText(TextUtils.isEmpty(channelSummary.getLinkId()) ? getString(R.string.no) : getString(R.string.yes));
        }
    }

    private void requestDeleteChannel() {

        new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_DELETE)
                .param("chat_id", chatId)
                .param("chan_id", channelId)
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onFail(int errCode, String errMessage) {
                        if (!isDestroy(ChannelManageActivity.this)) {
                            ToastUtils.show(errMessage);
                        }
                    }

                    @Override
                    public void onSuccess(ResultData<Object> model, String url, int disableMsgCode) {
                        if (model != null && model.getCode() == 0) {
                            if (model.getData() == null || isDestroy(ChannelManageActivity.this)) {
                                return;
                            }

                            // The deletion event carries only the chat and channel ids, which is
                            // all subscribers receive about the removed channel.
                            ChatChannelBean beanDto = new ChatChannelBean();
                            beanDto.setChatId(chatId);
                            beanDto.setChanId(channelId);
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1106, beanDto));

                            finish();
                        } else {
                            onFail(model.getCode(), model.getMessage());
                        }
                    }
                });
    }

    private void setSummary(ChannelSettingSummaryBean summary) {

        // Replacing the summary and redrawing also overwrites any unsaved name or notice edits,
        // which matters when event 1122 triggers a reload.
        this.channelSummary = summary;


        refreshViews();
    }

    private void loadChannelSetting() {
        new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_SETTING_SUMMARY)
                .param("chat_id", chatId)
                .param("chan_id", channelId)
                .build()
                .request(new HttpCallback<ResultData<ChannelSettingSummaryBean>>() {
                    @Override
                    public void onFail(int errCode, String errMessage) {
                        if (!isDestroy(ChannelManageActivity.this)) {
                            ToastUtils.show(errMessage);
                        }
                    }

                    @Override
                    public void onSuccess(ResultData<ChannelSettingSummaryBean> model, String url, int disableMsgCode) {
                        if (model != null && model.getCode() == 0) {
                            if (model.getData() == null || isDestroy(ChannelManageActivity.this)) {
                                return;
                            }
                            // A zero code with null data leaves the previous summary and views
                            // untouched.
                            setSummary(model.getData());
                        } else {
                            onFail(model.getCode(), model.getMessage());
                        }
                    }
                });
    }

    //公告
    private String buildNoticeConfig() {
        String tagInfo = "";
        Editable editable = noticeEdit.getEditableText();
        ArrayList<TextBean> tags = new ArrayList<>();
        // The spans are read from a copy, so the editable itself is not changed.
        SpannableStringBuilder ssb = new SpannableStringBuilder(editable);
        ChannelTagSpan[] imageSpans = ssb.getSpans(0, ssb.length(), ChannelTagSpan.class);
        for (ChannelTagSpan span : imageSpans) {
            Drawable drawable = span.getDrawable();
            if (drawable instanceof ChannelTagDrawable) {
                try {
                    ChannelTagDrawable tagDrawable = (ChannelTagDrawable) drawable;
                    ChannelTagData data = tagDrawable.getTagData();
                    // Each entry records the tag's text, url and type, its start offset in the
                    // notice as index, and the tag text's length. Example: in "Join #General now"
                    // a tag "#General " starting at offset 5 gives index 5, length 9.
                    int spanStart = ssb.getSpanStart(span);
                    TextBean bean = new TextBean();
                    bean.setText(data.getText());
                    bean.setUrl(data.getUrl());
                    bean.setIndex(spanStart);
                    bean.setLength(data.getText().length());
                    bean.setType(data.getType());
                    tags.add(bean);
                } catch (Exception ignored) {
                }
            }
        }
        // With no tags the config stays an empty string, which is what saveNotice sends as
        // notice_config.
        if (tags.size() > 0) {
            Gson gson = new Gson();
            tagInfo = gson.toJson(tags, new TypeToken<ArrayList<TextBean>>() {
            }.getType());
        }
        return tagInfo;
    }


    private SearchChannelDialog searchDialog;

    private void showSearchDialog() {
        // The dialog is built once and reused, so its chat id and listener stay as first set; each
        // later "#" only calls onResetData.
        if (searchDialog == null) {
            searchDialog = new SearchChannelDialog(this, chatId);
            searchDialog.setChannelType(3);
            searchDialog.setListener(this::onChannelPicked);
        }
        searchDialog.onResetData();
    }

    private void insertChannelTag(ChatChannelBean bean) {
        if (bean == null) {
            return;
        }
        // The tag text is "#" + name + a space, e.g. "#General " with 9 characters, and the span
        // covers all of it.
        String tagText = "#" + bean.getName() + " ";
        ChannelTagDrawable tagDrawable = ChatTagFactory.createTagDrawable(this, tagText, bean);
        ChannelTagSpan span = new ChannelTagSpan(tagDrawable);
        SpannableStringBuilder ssb = new SpannableStringBuilder(tagText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the tag outside the
        // span.
        ssb.setSpan(span, 0, tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The cursor is read before the trailing "#" is removed. Example: "Hi #" with the cursor
        // at 4 becomes "Hi " of length 3, so 4 is out of range and the tag is appended at the end.
        int cursor = noticeEdit.getSelectionStart();
        Editable editable = noticeEdit.getEditableText();
        String s = editable.toString();
        if (s.length() > 0 && s.charAt(s.length() - 1) == '#') {
            editable.delete(editable.length() - 1, editable.length());
        }
        // getSelectionStart gives -1 when there is no selection, which also falls through to
        // append.
        if (cursor >= 0 && cursor <= noticeEdit.length()) {
            editable.insert(cursor, ssb);
        } else {
            editable.append(ssb);
        }
    }


    private void onSaveClick(View v) {
        //只有有编辑的项会点亮save可点击
        saveName(false);
        if (channelType == 1) {
            saveNotice(false);
        }
    }

    private void onClearNameClick(View v) {
        // Clearing fires the name watcher, which disables save because an empty name is never
        // saved.
        nameEdit.setText("");
    }


    @Override
    public void onClick(View v) {
        // Clicks that isFastClick(500) reports as too quick are dropped, so repeated taps do not
        // open a screen or dialog twice.
        if (ClickUtils.isFastClick(500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.lyt_choose_category: //分类
                showCategoryDialog();
                break;
            // This row opens the voice permission screen, not the privacy-setting screen.
            case R.id.lyt_special_right:
                openVoicePermission();
                break;
            case R.id.lyt_speak_limits: //说话限制
                openSpeakLimit();
                break;
            case R.id.lyt_number_limits:
                openMaxConnectSetting();
                break;
            case R.id.lyt_relate_event:
                openRelateEvent();
                break;
            case R.id.btn_delete:
                confirmDeleteChannel();
                break;
        }
    }


    private void onChannelPicked(ChatChannelBean channel) {
        insertChannelTag(channel);
    }

    private void onCategoryChanged() {
        refreshViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_LINK with data is applied; the link is stored locally
        // and the row redrawn, and no request is sent from here.
        if (requestCode == REQUEST_LINK && resultCode == Activity.RESULT_OK) {
            if (data != null) { //RESULT_OK回传数据
                int linkType = data.getIntExtra("link_type", 0);
                String linkId = data.getStringExtra("link_id");
                String linkUrl = data.getStringExtra("link_url");
                String linkImg = data.getStringExtra("link_img");
                if (channelSummary != null) {
                    channelSummary.setLinkId(linkId);
                    channelSummary.setLinkType(linkType);
                    channelSummary.setLinkImg(linkImg);
                    channelSummary.setLinkUrl(linkUrl);
                    // An empty link id from the result shows "no", so a cleared link is reflected
                    // at once.
                    relateText.setText(getString(TextUtils.isEmpty(channelSummary.getLinkId()) ? R.string.no : R.string.yes));
                }
            }
        }
    }

    @Override
    public void onBackPressed() { //有编辑公告或名称时提示保存
        boolean nameModified = false;
        boolean noticeModified = isNoticeModified();
        // An empty name never counts as modified, so clearing the name alone leaves the page
        // without a prompt.
        if (channelSummary != null && nameEdit != null && (nameEdit.getText() != null && !TextUtils.isEmpty(nameEdit.getText().toString())
                && !nameEdit.getText().toString().equals(channelSummary.getName()))) {
            nameModified = true;
        }
        if (nameModified || noticeModified) {
            // nameModified is reassigned above, so a final copy is needed for the anonymous
            // listener.
            boolean finalNameModified = nameModified;
            ConfirmDialogHelper.showChoiceDialog(this, getString(R.string.save_the_modified_content), "", getString(R.string.abandon),
                    false, getString(R.string.save), true, false, new ConfirmDialogHelper.DialogListener() {
                        @Override
                        public void onInputConfirm(DialogInterface dialog, Editable editable) {
                            // Each save runs with finish=true and closes the page on its own
                            // success, so when both fields changed, the first successful response
                            // closes it.
                            if (finalNameModified) {
                                saveName(true);
                            }
                            if (noticeModified) {
                                saveNotice(true);
                            }
                        }

                        @Override
                        public void onButtonClick(DialogInterface dialog) {
                            // Closes without saving; the in-memory summary keeps its last saved
                            // values.
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        super.onEventMainThread(event);
        // Events that arrive before the summary has loaded are dropped, since there is nothing to
        // update.
        if (channelSummary == null) {
            return;
        }
        switch (event.getType()) {
            // The cast assumes the event data is an Integer; only the summary is updated, and the
            // views are redrawn later in onResume.
            case 1103: { //频道特殊成员逻辑改变
                int type = (int) event.getData();
                channelSummary.setIsPri(type);
                break;
            }
            case 1104: { //频道说话限制逻辑改变
                int type = (int) event.getData();
                channelSummary.setIsOp(type);
                break;
            }
            case 1122: { //信令
                if (event.getData() instanceof ActionBean) {
                    ActionBean actionBean = (ActionBean) event.getData();
                    if (actionBean.getParams() != null) {
                        // Only actions for this exact chat and channel matter; a positive delete
                        // time closes the page, and anything else reloads the summary, which
                        // replaces unsaved edits.
                        if (actionBean.getParams().getChatId() == chatId && actionBean.getParams().getChanId() == channelId) {
                            if (actionBean.getParams().getDeleteTime() > 0) { //已删除，关闭页面
                                finish();
                                return;
                            }
                            loadChannelSetting();
                        }
                    }
                }
                break;
            }
            case 1124: {
                VoiceChannelChangedBean voiceChannelChangedBean = (VoiceChannelChangedBean) event.getData();
                // Only a change of type 1 updates the connection limit; other types are ignored
                // here.
                if (voiceChannelChangedBean != null && voiceChannelChangedBean.getType() == 1) {
                    int maxConnect = voiceChannelChangedBean.getMaxConnect();
                    channelSummary.setMaxConnect(maxConnect);
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The setting screens report back through events that only update the summary, so the
        // views are redrawn whenever this page returns to the front. The edited name and notice
        // are kept.
        String name = nameEdit.getText().toString();
        // The notice is copied into a SpannableStringBuilder so its channel tag spans survive the
        // redraw.
        CharSequence notice = new SpannableStringBuilder(noticeEdit.getText());
        refreshViews();
        // Restoring through setText fires both text watchers, so the save action again reflects
        // the restored edits; before the summary loads, refreshViews does nothing and the fields
        // are left alone.
        if (channelSummary != null) {
            nameEdit.setText(name);
            noticeEdit.setText(notice);
        }
    }
}
