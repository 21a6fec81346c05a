/*
 * Stacks the input bar over a 250 dp board container whose content follows the view model's input
 * mode: the emoji board, the plugin board, or nothing with the container hidden. The view model
 * comes from the hosting activity, so other views of that activity share it. bindConversation must
 * run before the emoji board exists and before the view model is bound to the edit text, and it
 * rebuilds the emoji board only when the target changes. Picture picking goes through the
 * activity, which has to forward its onActivityResult here.
 */
package tv.telnevia.vs.vshome.ultraconversation.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.extension.InputMode;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.model.Conversation;
import tv.telnevia.vs.R;
import tv.telnevia.vs.vshome.ultraconversation.component.emoticon.EmojiFragment;
import tv.telnevia.vs.vshome.ultraconversation.component.emoticon.EmoticonPanel;
import tv.telnevia.vs.vshome.ultraconversation.component.extensions.ExtensionItem;
import tv.telnevia.vs.vshome.ultraconversation.component.extensions.PluginBoard;
import tv.telnevia.vs.vshome.ultraconversation.component.inputpanel.InputPanelEx;
import tv.telnevia.vs.vshome.ultraconversation.reference.ReferenceMessageHandler;
import tv.telnevia.vs.vshome.ultraconversation.viewmodel.UltraRongExtensionViewModel;

/**
 * The input of a channel panel: the input bar ({@link InputPanelEx}) and below it the emoji board
 * or the plugin board, as the input mode says. Text goes out through
 * {@link UltraRongExtensionViewModel}.
 */
public class UltraRongExtension extends LinearLayout {
    /**
     * This is the request code of the system picker; onActivityResult acts only on results that
     * carry it.
     */
    private static final int REQUEST_PICK_PICTURE = 1101;

    private InputPanelEx inputPanel;
    private UltraRongExtensionViewModel extensionViewModel;
    private final ReferenceMessageHandler referenceHandler = new ReferenceMessageHandler();
    private FrameLayout boardContainer;
    private EmoticonPanel emoticonBoard;
    private PluginBoard pluginBoard;
    private String targetId;
    /**
     * Set on the first bind so the edit text is bound to the view model once; later binds only
     * retarget it.
     */
    private boolean inputBound;

    public UltraRongExtension(Context context) {
        this(context, null);
    }

    public UltraRongExtension(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Without an AppCompatActivity host nothing is built and inputPanel stays null, which
        // bindConversation and getInputEditText check before using it.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        inputPanel = new InputPanelEx(activity, this, InputPanelEx.InputStyle.STYLE_SWITCH_CONTAINER_EXTENSION,
                Conversation.ConversationType.ULTRA_GROUP);
        addView(inputPanel.getInputBarView());
        boardContainer = new FrameLayout(context);
        boardContainer.setVisibility(GONE);
        addView(boardContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (250 * context.getResources().getDisplayMetrics().density)));
        List<ExtensionItem> items = new ArrayList<>();
        items.add(new ExtensionItem(R.drawable.ic_extension_picture, context.getString(R.string.picture), this::pickPicture));
        pluginBoard = new PluginBoard(context, items);
        extensionViewModel = new ViewModelProvider(activity).get(UltraRongExtensionViewModel.class);
        // Observed with the activity as lifecycle owner, so the board follows every mode change
        // while the activity is alive and stops after it is destroyed.
        extensionViewModel.getInputModeLiveData().observe(activity, this::showBoard);
    }

    private void showBoard(InputMode mode) {
        // The container is cleared first because a view can have only one parent and the container
        // shows one board at a time.
        boardContainer.removeAllViews();
        // Emoticon mode before the first bind has no emoji board yet, so it falls through to
        // hiding the container.
        if (mode == InputMode.EmoticonMode && emoticonBoard != null) {
            boardContainer.addView(emoticonBoard);
            boardContainer.setVisibility(VISIBLE);
        } else if (mode == InputMode.PluginMode) {
            boardContainer.addView(pluginBoard);
            boardContainer.setVisibility(VISIBLE);
        } else {
            boardContainer.setVisibility(GONE);
        }
    }

    /** targetId "chat<chatId>", channelId "chan<chanId>". */
    public void bindConversation(String targetId, String channelId) {
        if (inputPanel == null) {
            return;
        }
        // Calling equals on the new target keeps a null stored target from throwing on the first
        // call.
        if (!targetId.equals(this.targetId)) {
            this.targetId = targetId;
            int chatId = 0;
            try {
                // "chat25" gives 25; an id that is not a number once "chat" is removed leaves
                // chatId at 0.
                chatId = Integer.parseInt(targetId.replace("chat", ""));
            } catch (NumberFormatException ignored) {
            }
            emoticonBoard = new EmoticonPanel(getContext(), chatId, new EmoticonPanel.OnEmojiClickListener() {
                @Override
                public void onEmojiClick(String emoji) {
                    insertEmoji(emoji);
                }

                @Override
                public void onExpressionClick(String url) {
                    extensionViewModel.sendUrlMessage(url);
                }
            });
            // Redraws the board so that a visible emoji board is swapped for the new chat's one.
            showBoard(extensionViewModel.getInputModeLiveData().getValue());
        }
        inputPanel.setTarget(targetId, channelId);
        if (!inputBound) {
            inputBound = true;
            extensionViewModel.bindInput(referenceHandler, targetId, channelId, inputPanel.getEditText());
        } else {
            extensionViewModel.resetTarget(targetId, channelId);
        }
    }

    private void insertEmoji(String emoji) {
        EditText editText = getInputEditText();
        if (EmojiFragment.DELETE_KEY.equals(emoji)) {
            // The delete key is sent as a key event so the edit text removes text as a hardware
            // backspace would.
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }
        // A negative selection start, which means no cursor, is clamped to 0 so the emoji goes at
        // the front.
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getEditableText().insert(start, emoji);
    }

    private void pickPicture() {
        if (getContext() instanceof Activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            ((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK_PICTURE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other request, a cancel, or a result without a URI is ignored.
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            LocalMedia media = new LocalMedia();
            // Only the URI string is set as the path; width and height are not set on the media
            // here.
            media.setPath(uri.toString());
            extensionViewModel.sendImage(media);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public EditText getInputEditText() {
        return inputPanel == null ? null : inputPanel.getEditText();
    }

    public EmoticonPanel getEmoticonBoard() {
        return emoticonBoard;
    }

    public PluginBoard getPluginBoard() {
        return pluginBoard;
    }

    public void onPause() {
        if (extensionViewModel != null) {
            // Leaving the screen asks the view model to collapse the open board.
            extensionViewModel.collapseExtensionBoard();
        }
    }

    public void onResume() {
    }
}
