/*
 * Builds the conversation input bar and keeps its text field, emoji, add and send buttons in step
 * with an input mode held as LiveData in an activity-scoped UltraRongExtensionViewModel. Clicks
 * and focus changes write new modes to that LiveData, and the observer registered in the
 * constructor redraws the bar through updateInputMode. Sending runs through sendMessage, which
 * checks text that contains a link against the channel authorities in UltraMessageViewModel before
 * asking the extension view model to send. Drafts are read from and saved to the Rong IM client
 * under the ids that setTarget stores, so setTarget should come before any draft work, and release
 * saves a draft that has changed.
 */
package tv.telnevia.vs.vshome.ultraconversation.component.inputpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.InputMode;
import io.rong.imkit.feature.reference.ReferenceManager;
import io.rong.imlib.ChannelClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import tv.telnevia.vs.R;
import tv.telnevia.vs.channel.view.CommitTextCallbacks;
import tv.telnevia.vs.channel.view.CustomEdittext;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.channel.AuthoritiesBean;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.vshome.ultraconversation.ChatTagFactory;
import tv.telnevia.vs.vshome.ultraconversation.viewmodel.UltraMessageViewModel;
import tv.telnevia.vs.vshome.ultraconversation.viewmodel.UltraRongExtensionViewModel;

/**
 * 输入面板
 */
public class InputPanelEx {

    private final String tag = getClass().getSimpleName();
    private CustomEdittext inputEditText;
    private ImageView emojiButton;
    private Fragment fragment;
    private String targetId;
    private String channelId;
    private Conversation.ConversationType conversationType;
    private UltraRongExtensionViewModel extensionViewModel;
    private Context context;
    private InputStyle style;
    private View inputBarView;
    private Button sendButton;
    private View addOrSendView;
    private ImageView addButton;
    private boolean voiceMode;
    private float offsetX;
    private boolean sendEnabled;
    /**
     * Holds the draft last loaded into the field; release compares against it to skip saving an
     * unchanged draft, and the add button reloads while it is still empty. Starting at "" keeps
     * that comparison off null.
     */
    private String draftText="";
    private UltraMessageViewModel messageViewModel;
    /**
     * Set only by adjustInputWidth, after which setTarget stops starting the layout retries.
     */
    private boolean layoutAdjusted=false;

    /**
     * 输入框风格
     */
    public enum InputStyle {

        /**
         * Each value ORs bit flags into one int, e.g. 256 | 32 | 4 = 292.
         */
        STYLE_CONTAINER1(256 |32 | 4),

        STYLE_SWITCH_CONTAINER_EXTENSION(256 | 32 | 2 |1 ),

        STYLE_SWITCH_CONTAINER(256 | 32),

        STYLE_CONTAINER_EXTENSION(32 | 2 | 1),

        STYLE_CONTAINER(32);

        int value;

        InputStyle(int value) {
            this.value = value;
        }

        /**
         * Matches the whole combined value only: getStyle(292) gives STYLE_CONTAINER1, while 36
         * (32 | 4) matches no constant and returns null.
         */
        public static InputStyle getStyle(int value) {
            for (InputStyle style : InputStyle.values()) {
                if (style.value == value)
                    return style;
            }
            return null;
        }
    }

    /**
     * @param activity  宿主Activity,不能为空
     * @param container 输入框所在的容器
     * @param style     输入框风格
     * @param conversationType 会话类型
     */
    public InputPanelEx(AppCompatActivity activity, ViewGroup container, InputStyle style, Conversation.ConversationType conversationType) {
        this.style = style;
        this.conversationType = conversationType;
        // The views are built before the view models are fetched; the listeners read
        // extensionViewModel only when they fire, not when they are wired.
        initView(activity, container);
        // Scoping to the activity gives every component of the same activity the same instances,
        // so the input mode and the authorities are shared.
        this.extensionViewModel = new ViewModelProvider(activity).get(UltraRongExtensionViewModel.class);
        messageViewModel =  new ViewModelProvider(activity).get(UltraMessageViewModel.class);
        Log.d("InputPanelEx", "mExtensionViewModel:" + extensionViewModel);
        // Every mode change, whether made here or elsewhere, reaches updateInputMode while the
        // activity is at least started.
        extensionViewModel.getInputModeLiveData().observe(activity, new Observer<InputMode>() {
            @Override
            public void onChanged(InputMode inputMode) {
                updateInputMode(inputMode);
            }
        });
        // The initial mode is set after the observer is registered, so the bar is drawn for it as
        // soon as the lifecycle allows.
        if (voiceMode) {
            extensionViewModel.getInputModeLiveData().setValue(InputMode.VoiceInput);
        } else {
            extensionViewModel.getInputModeLiveData().setValue(InputMode.TextInput);
        }


    }

    /**
     * An empty draft or a failed read leaves the field untouched. A non-empty draft is posted to
     * the field, so it is applied on the UI thread 50 ms later, with the cursor at its end; it is
     * also recorded in draftText so that release does not save it back unchanged.
     */
    private void loadDraft(){
        RongIMClient.getInstance().getTextMessageDraft(conversationType,targetId, new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String draft) {
                if(!TextUtils.isEmpty(draft)) {
                    inputEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            draftText=draft;
                            inputEditText.setText(draft);
                            inputEditText.setSelection(draft.length());
                            inputEditText.requestFocus();
                        }
                    },50);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * True only when the authorities array exists, has an entry for the view model's current
     * channel id (not the channelId field), and that entry grants authority 20003; any missing
     * link gives false.
     */
    private boolean hasSendAuthority(){
        SparseArray<AuthoritiesBean> authoritiesBeanSparseArray = messageViewModel.getAuthoritiesLiveData().getValue();
        return authoritiesBeanSparseArray != null && authoritiesBeanSparseArray.get(messageViewModel.getCurrentChannelId()) != null &&
                authoritiesBeanSparseArray.get(messageViewModel.getCurrentChannelId()).hasAuthority(20003);


    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Not attached to parent, which only supplies layout params; the caller gets the bar
        // through getInputBarView and places it.
        inputBarView = inflater.inflate(R.layout.layout_conversation_input_bar, parent, false);

        inputEditText = inputBarView.findViewById(R.id.edit_btn);
        addOrSendView=inputBarView.findViewById(R.id.input_panel_add_or_send);
        emojiButton = (ImageView) inputBarView.findViewById(R.id.input_panel_emoji_btn);
        sendButton = (Button) inputBarView.findViewById(R.id.input_panel_send_btn);
        addButton = (ImageView) inputBarView.findViewById(R.id.input_panel_add_btn);

        sendButton.setOnClickListener(sendClickListener);
        inputEditText.setOnFocusChangeListener(focusChangeListener);
        inputEditText.addTextChangedListener(textWatcher);

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("InputPanelEx", "mEmojiToggleBtn.onClick:");
                if (extensionViewModel == null) {
                    return;
                }
                // Toggles between emoticons and text. postValue hands the change to the observer
                // on a later main-thread pass, and requestFocus can also fire focusChangeListener,
                // which posts TextInput as well.
                if (extensionViewModel.getInputModeLiveData().getValue() != null && extensionViewModel.getInputModeLiveData().getValue().equals(InputMode.EmoticonMode)) {
                    inputEditText.requestFocus();
                    extensionViewModel.getInputModeLiveData().postValue(InputMode.TextInput);
                } else {
                    extensionViewModel.getInputModeLiveData().postValue(InputMode.EmoticonMode);
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the plugin panel with setValue, so the observer runs at once. Opening
                // the panel also hides the reference view, and each click loads the draft again
                // for as long as none has been loaded.
                if(extensionViewModel.getInputModeLiveData().getValue()!= null&&extensionViewModel.getInputModeLiveData().getValue().equals(InputMode.PluginMode)) {
                    inputEditText.requestFocus();
                    extensionViewModel.getInputModeLiveData().setValue(InputMode.TextInput);
                }else{
                    extensionViewModel.getInputModeLiveData().setValue(InputMode.PluginMode);
                    ReferenceManager.getInstance().hideReferenceView();
                }
                if(TextUtils.isEmpty(draftText)){
                    loadDraft();
                }
            }
        });
        inputEditText.setOnCommitTextListener(new CustomEdittext.OnCommitTextListener() {

            /**
             * @return replace commit text or not
             */
            @Override
            public boolean onCommitText(CharSequence text, int start) {
                // Returns false in every case, so committed text is never replaced.
                if (!text.toString().equals("@")) {
                    text.toString().equals("#");
                }
                return false;
            }

            @Override
            public boolean onDeleteSurroundingText(int before) {
                return CommitTextCallbacks.handleDeleteSurroundingText(this, before);
            }
        });

    }

    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                Log.d("InputPanelEx", "onSendClick:");
                // Clicks that ClickUtils.isFastClick reports are dropped before sendMessage runs.
                if(ClickUtils.isFastClick())
                    return;
                    sendMessage();

        }
    };

    /**
     * Text without a link is sent at once. Text with a link is sent only with the channel
     * authority; otherwise a toast is shown and the field is cleared, which fires textWatcher with
     * empty text, saves an empty draft and swaps the send button for add.
     */
    private void sendMessage(){
        if (ChatTagFactory.containsLink(inputEditText.getText().toString())) {
            if (hasSendAuthority()) {
                extensionViewModel.sendInputText();
            } else {
                ToastUtils.showToast(inputEditText.getContext().getString(R.string.cannot_send_link));
                inputEditText.setText("");
            }
        } else {
            extensionViewModel.sendInputText();
        }
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Log.d("InputPanelEx", "onFocusChange:" + hasFocus);

            // Gaining focus switches to TextInput and shows send if there is text. Losing focus
            // hides send only when the view model's own EditText widget, not inputEditText, is
            // empty.
            if (hasFocus) {
                if (extensionViewModel != null && extensionViewModel.getInputModeLiveData() != null) {
                    extensionViewModel.getInputModeLiveData().postValue(InputMode.TextInput);
                }
                if (!TextUtils.isEmpty(inputEditText.getText())) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Unlike the gain branch, this one does not check extensionViewModel for null, so
                // the view model must still be held when focus is lost.
                EditText editText = extensionViewModel.getEditTextWidget();
                if (editText.getText() != null && editText.getText().length() == 0) {
                    sendButton.setVisibility(View.GONE);
                }
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field saves an empty draft through ChannelClient, which also takes
            // channelId, and shows add in place of send; any text shows send in place of add, so
            // only one of the two is visible.
            if (s == null || s.length() == 0) {
                ChannelClient.getInstance().saveTextMessageDraft(conversationType, targetId,channelId, inputEditText.getText().toString(), null);

                addButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);

            } else {
                sendButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Dropping extensionViewModel makes the null checks in the emoji and focus-gain handlers stop
     * early. The draft is saved through IMCenter only when the text differs from draftText: a
     * loaded "hi" left as it is is not saved, while "hi there" is.
     */
    public void release() {
        fragment = null;
        extensionViewModel = null;
        if(inputEditText != null && inputEditText.getText() != null && !draftText.equals(inputEditText.getText().toString())){
            IMCenter.getInstance().saveTextMessageDraft(conversationType,targetId,inputEditText.getText().toString(), null);
        }
    }

    /**
     * 获取输入框控件
     *
     * @return 输入框控件
     */
    public EditText getEditText() {
        return inputEditText;
    }

    /**
     * 获取扩展容器根布局
     *
     * @return 扩展容器根布局
     */
    public View getInputBarView() {
        return inputBarView;
    }

    /**
     * 设置TargetId
     *
     * @param targetId
     * @param channelId
     */
    public void setTarget(String targetId, String channelId) {
        // These ids key every draft read and write. Until the layout has been adjusted once, each
        // call tries again, and adjustLayout retries on its own.
        this.channelId = channelId;
        this.targetId = targetId;
        if(!layoutAdjusted){
            adjustLayout();
        }

    }

    public void setViewVisible(int viewId, boolean visible) {
        // viewId must belong to the bar's layout; for any other id findViewById returns null.
        inputBarView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * One shared Runnable lets removeCallbacks cancel a pending retry before a new one is posted,
     * so no more than one stays queued.
     */
    private Runnable adjustLayoutTask=new Runnable() {
        @Override
        public void run() {
            adjustLayout();
        }
    };

    private void adjustInputWidth(){
        ConstraintLayout.LayoutParams layoutParams  = (ConstraintLayout.LayoutParams) inputEditText.getLayoutParams();
        int width = (int)(addOrSendView.getX()- DensityUtils.dpToPx(12.0F)*2);

        // A width of 0 in ConstraintLayout means match constraints, so with endToStart the field
        // stretches up to the add/send view, whichever of the two buttons is showing.
        layoutParams.width = 0;
        layoutParams.endToStart = R.id.input_panel_add_or_send;
        Log.d("hhhhhhhhhh", " w: "+width+" x:"+addOrSendView.getX()+" width:"+layoutParams.width);

        inputEditText.setLayoutParams(layoutParams);
        inputEditText.requestLayout();
        // Stops setTarget from scheduling the adjustment again.
        layoutAdjusted=true;

    }

    // Retries every 800ms until the add/send view has been laid out.
    private void adjustLayout(){

        // The field is resized only once addOrSendView reports an x above 0 and inputEditText
        // exists; otherwise a retry is scheduled.
        if(inputEditText!=null&&inputEditText.getContext()!=null&&addOrSendView.getX()>0){
            adjustInputWidth();
        }else {
            if(inputEditText!=null){
                // Cancels any pending retry first, so repeated calls from setTarget do not stack
                // delayed tasks.
                inputEditText.removeCallbacks(adjustLayoutTask);
                inputEditText.postDelayed(adjustLayoutTask,800);
            }
        }
    }
    /**
     * TextInput and PluginMode show the field with the emoji icon, and TextInput also clears
     * voiceMode. VoiceInput hides the field, EmoticonMode shows the keyboard icon, so the next
     * emoji tap reads as going back to text, and QuickReplyMode shows the field with the emoji
     * icon and clears voiceMode. Any other mode leaves the bar as it was.
     */
    private void updateInputMode(InputMode inputMode) {

        if(!(inputMode.equals(InputMode.TextInput)||inputMode.equals(InputMode.PluginMode))){
            if(inputMode.equals(InputMode.VoiceInput)){
                inputEditText.setVisibility(View.GONE);
                emojiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.rc_ext_input_panel_emoji1));

            } else if(inputMode.equals(InputMode.EmoticonMode)){
                // 切换到键盘按钮
                emojiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_input_keyboard));
                inputEditText.setVisibility(View.VISIBLE);
            }else if(inputMode.equals(InputMode.QuickReplyMode)){
                voiceMode = false;
                emojiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.rc_ext_input_panel_emoji1));
                inputEditText.setVisibility(View.VISIBLE);

                emojiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.rc_ext_input_panel_emoji1));
            }
        }else{
            if(inputMode.equals(InputMode.TextInput)){
                voiceMode=false;
            }

            emojiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.rc_ext_input_panel_emoji1));
            inputEditText.setVisibility(View.VISIBLE);

            emojiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.rc_ext_input_panel_emoji1));
        }
    }
}
