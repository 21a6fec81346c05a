/*
 * Shows the signed-in user's avatar, nickname and uid from UserSession, and lets the user change
 * the avatar or open separate screens for the nickname and for account binding. An avatar change
 * goes through a bottom dialog, then a permission request, then the BitmapProcessor camera or
 * gallery flow, and ends in ProfileUploadRequest, which was given this activity as its
 * ProfileView. showAvatar refreshes the image and broadcasts the new URL. Nickname edits come back
 * through onEventMainThread. imagePicker is built in initialEvent and must exist before any
 * activity result or permission grant is handed to it.
 */
package tv.telnevia.vs.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.bind.AccountOverviewActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.EventBusKeyDefine;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.contract.ProfileContract.ProfileView;
import tv.telnevia.vs.profile.network.presenter.ProfileUploadRequest;
import tv.telnevia.vs.utils.bitmap.BitmapProcessor;
import tv.telnevia.vs.view.BottomDialog;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.PhotoTypeItem;

public class EditProfileActivity extends BaseUIActivity implements ProfileView {
    private LinearLayout avatarLayout;
    private RoundedImageView avatarImage;
    private TextView nicknameText;
    private RelativeLayout nicknameLayout;
    private TextView idText;
    private RelativeLayout bindingLayout;

    /**
     * Created in initialData with this activity as its ProfileView; the picker callback checks it
     * for null before uploading.
     */
    private ProfileUploadRequest profileUploadRequest;
    /**
     * Built in initialEvent. onActivityResult and the permission callback use it without a null
     * check, so both depend on initialEvent having already run.
     */
    private BitmapProcessor imagePicker;
    /**
     * Created on the first avatar tap and reused after that, so its two items are added only once.
     */
    private BottomDialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views that initialView looks up already
        // exist if the base activity runs that hook inside its own onCreate.
        setContentView(R.layout.activity_edit_profile);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("编辑资料");
        avatarLayout = findViewById(R.id.ll_avatar);
        avatarImage = findViewById(R.id.iv_avatar);
        nicknameText = findViewById(R.id.tv_nickname);
        nicknameLayout = findViewById(R.id.rl_nickname);
        idText = findViewById(R.id.tv_id);
        bindingLayout = findViewById(R.id.rl_binding);
    }

    @Override
    protected void initialData() {
        // The cached user is read without a null check, so this screen needs a signed-in session.
        MKUser user = UserSession.getUser();
        ImageLoader.load(this, user.getPhotoUrl(), R.drawable.ic_avatar,
                R.drawable.ic_avatar, avatarImage);
        nicknameText.setText(user.getNick());
        // String.valueOf turns the uid into text; an int passed straight to setText would be read
        // as a string resource id.
        idText.setText(String.valueOf(user.getUid()));

        profileUploadRequest = new ProfileUploadRequest(this);
    }

    @Override
    protected void initialEvent() {
        imagePicker = new BitmapProcessor(new BitmapProcessor.Callback() {
            @Override
            public void onImageSelected(Uri uri) {
                // A null Uri, or one whose path is empty, ends the flow here: no loading dialog
                // appears and nothing is uploaded.
                if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                    return;
                }
                // The dialog is shown before the upload starts. Hiding it is left to hideLoading,
                // which the upload request can reach through ProfileView.
                MonkeyLoadingDialog.show(getContext());
                if (profileUploadRequest != null) {
                    profileUploadRequest.upload(uri.getPath());
                }
            }

            @Override
            public void onCancel() {
            }
        });

        avatarLayout.setOnClickListener(this::onAvatarClick);
        nicknameLayout.setOnClickListener(this::onNameClick);
        bindingLayout.setOnClickListener(this::onBindClick);
    }

    private void onAvatarClick(View view) {
        showPhotoDialog();
    }

    private void onNameClick(View view) {
        Analytics.onEvent("edit_name");
        startActivity(new Intent(this, EditNickActivity.class));
    }

    private void onBindClick(View view) {
        Analytics.onEvent("edit_bind");
        startActivity(new Intent(this, AccountOverviewActivity.class));
    }

    private void showPhotoDialog() {
        if (bottomDialog == null) {
            bottomDialog = new BottomDialog(getContext());
            // Items are added as take-photo first, then select-photo. The switch in
            // onPhotoTypeSelected maps index 0 to the camera and index 1 to the gallery.
            PhotoTypeItem takePhotoItem = new PhotoTypeItem(getResources().getString(R.string.take_photo));
            bottomDialog.addItem(takePhotoItem);
            PhotoTypeItem selectPhotoItem = new PhotoTypeItem(getResources().getString(R.string.select_photo));
            bottomDialog.addItem(selectPhotoItem);
            // The back key does not close the dialog, but a tap outside it does.
            bottomDialog.setCancelable(false);
            bottomDialog.setCanceledOnTouchOutside(true);
            bottomDialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
                @Override
                public void onItemClick(PhotoTypeItem item) {
                    onPhotoTypeSelected(item);
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        bottomDialog.show();
    }

    private void onPhotoTypeSelected(PhotoTypeItem item) {
        // Storage and camera permissions are requested together for either choice, with request
        // code 0. When they are granted, the item index picks camera (0) or gallery (1), and any
        // other index does nothing. When they are denied, the app settings screen opens instead.
        PermissionUtils.requestPermissions(this, 0, new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        }, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                int index = item.getIndex();
                switch (index) {
                    case 0:
                        imagePicker.openCamera(EditProfileActivity.this);
                        break;
                    case 1:
                        imagePicker.openGallery(EditProfileActivity.this);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPermissionDenied() {
                PermissionUtils.openAppSettings(EditProfileActivity.this);
            }
        });
    }

    @Override
    public void showAvatar(String avatar) {
        ImageLoader.load(this, avatar, R.drawable.ic_avatar, R.drawable.ic_avatar, avatarImage);
        // EVENT_BUS_EDIT_AVATAR_SUCCESS carries the new avatar URL to other EventBus subscribers,
        // after the local image has been refreshed.
        EventBus.getDefault().post(new EventBusKeyDefine.EventBusMsgData(EventBusKeyDefine.EVENT_BUS_EDIT_AVATAR_SUCCESS, avatar));
    }

    @Override
    public void onUserLoaded(MKUser user) {
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void addRequest(Call call) {
        addCallToList(call);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three request codes are passed to the picker. Every other result stops at the
        // super call.
        if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            imagePicker.handleResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> messageData) {
        super.onEventMainThread(messageData);
        // An EVENT_BUS_EDIT_NICK_SUCCESS payload is cast to String and shown as the nickname. Any other payload type
        // would throw ClassCastException here.
        if (messageData.getType() == EventBusKey.EVENT_BUS_EDIT_NICK_SUCCESS) {
            String nickName = (String) messageData.getData();
            nicknameText.setText(nickName);
        }
    }
}
