/*
 * Shows a welcome bottom sheet for a chat room the user has joined, with its background, avatar,
 * greeting name and notice. The notice is shown as plain text, or parsed with RichTextUtils when
 * the room provides text configs. The sheet closes when its button is tapped or when an event-bus
 * message of type 1212 arrives.
 */
package tv.telnevia.vs.vshome.dialog;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.common.BottomDialogFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.utils.RichTextUtils;

public class JoinChatRoomSuccessDialog extends BottomDialogFragment {
    private ImageView sketchView, avatarView;
    private TextView nameView, noticeView;
    private TextView applyButton;
    private MainChatRoomBean chatRoom;

    public JoinChatRoomSuccessDialog(AppCompatActivity activity, MainChatRoomBean chatRoom) {
        super(activity);
        this.chatRoom = chatRoom;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_join_chat_room_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialView(view);
    }

    @Override
    protected void initialView(View view) {
        super.initialView(view);
        // Registration happens here, so it is repeated each time the view is created.
        registerEventBus();
        sketchView = view.findViewById(R.id.iv_room_sketch);
        avatarView = view.findViewById(R.id.iv_room);
        nameView = view.findViewById(R.id.tv_chat_room);
        noticeView = view.findViewById(R.id.tv_notice);
        applyButton = view.findViewById(R.id.btn_apply);
        // The button only closes the sheet; onApplyClick does nothing else.
        applyButton.setOnClickListener(v -> onApplyClick(v));

        // With a null room, all views keep their layout defaults.
        if (chatRoom != null) {
            ImageLoader2.loadRoundImage(getContext(), chatRoom.getBackground(), R.drawable.img_placeholder_category_hot_l, R.drawable.img_placeholder_category_hot_l, 12, sketchView);
            ImageLoader2.loadCornerImage(getContext(), chatRoom.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, 4, avatarView);
            nameView.setText(getActivity().getString(R.string.welcome, chatRoom.getName()));
            // The notice view is filled only when the room has notice info.
            if (chatRoom.getNoticeInfo() != null) {
                showNotice(chatRoom.getNoticeInfo().getNotice(), chatRoom.getNoticeInfo().getConfigs());
            }
        }
    }

    private void onApplyClick(View view) {
        dismiss();
    }

    private void showNotice(String notice, ArrayList<TextBean> list) {
        // A null or empty config list shows the notice as plain text; otherwise
        // RichTextUtils.parse builds the text from the notice, the list and 0.
        if (ListUtils.isEmpty(list)) {
            noticeView.setText(notice);
        } else {
            CharSequence message = RichTextUtils.parse(notice, list, 0);
            noticeView.setText(message);
        }
        // Set in both branches so that any clickable spans produced by the parse respond to taps.
        noticeView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventBusMsg) {
        super.onEventMainThread(eventBusMsg);
        // Any message of type 1212 closes the sheet; its payload is not checked.
        if (eventBusMsg.getType() == 1212) {
            dismiss();
        }
    }

}
