/*
 * Shows a bottom-sheet form for requesting entry to a chat room and sends the answer to the
 * server. initialData reads the MainChatRoomBean's in-type and answer way to choose between a text
 * box and two media slots. initialEvent wires the slots, the text watcher and the buttons, and
 * submitApply turns whatever was entered into one answer string for the P6 request. Picked images
 * are uploaded right away and their server path is stored in the Photo's name field. Videos also
 * have a first frame extracted on a background thread and uploaded as a cover, whose server path
 * lands in coverPath. Each slot's tag is read as its current Photo, and these tags drive both the
 * apply button state and the submitted answer.
 */
package tv.telnevia.vs.vshome.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.HeightFixedBottomDialogFragment;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.util.BitmapFileUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.util.PhotoPickHelper;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.home.VideoPlayerActivity;
import tv.telnevia.vs.upload.ImageUploader;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.vshome.view.TakePhotoVideoItemView;

public class ApplyJoinChatRoomDialog extends HeightFixedBottomDialogFragment implements View.OnClickListener {

    private ImageView ivRoomSketch;
    private ImageView ivRoom;

    private TextView tvChatRoom;
    private TextView tvApplyTips;
    private View btnApply;
    private TextView tvAnswerTips;
    private KeywordTextView tvQuestion;
    private EditText etAnswer;
    private TextView btnClear;
    private TextView tvWordLimit;
    private TextView tvWordLimitMax;
    private TakePhotoVideoItemView item1;
    private TakePhotoVideoItemView item2;
    private View lytImageAnswer;
    private View lytWordsAnswer;
    /**
     * Every mode decision comes from this object. In-type 2 means a text answer, and in-type 3
     * means the answer way picks text (1), images (2) or video (3).
     */
    private MainChatRoomBean chatRoom;
    /**
     * One listener instance is shared by both slots, so its callbacks tell the slots apart only by
     * the View argument.
     */
    private TakePhotoVideoItemView.ItemActionListener itemListener;
    private List<String> pendingPaths = new ArrayList<>();
    /**
     * Server path of the most recently uploaded video cover frame. It is one field for both slots,
     * so a later video upload replaces it, and submitApply puts it first in the answer.
     */
    private String coverPath;

    /**
     * The room is kept as given; initialData skips all of its setup when it is null.
     */
    public ApplyJoinChatRoomDialog(AppCompatActivity context, MainChatRoomBean chatRoom) {
        super(context);
        this.chatRoom = chatRoom;
    }

    @Override
    protected void initialData() {
        if (chatRoom != null) {
            ImageLoader2.loadBackground(getContext(), chatRoom.getBackground(), R.drawable.img_placeholder_category_hot_l, R.drawable.img_placeholder_category_hot_l, 12, ivRoomSketch);
            ImageLoader2.loadAvatar(getContext(), chatRoom.getPhotoUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, 4, ivRoom);
            tvChatRoom.setText(chatRoom.getName());
            tvApplyTips.setText(chatRoom.getProduction());
            // The question is shown as "Q：" plus the room's question, with the prefix handed to
            // KeywordTextView together with a color.
            String keyword = "Q：";
            String text = keyword + chatRoom.getQuestion();
            tvQuestion.setKeywordText(text, keyword, Color.parseColor("#6D6BFF"));
            // The production text set above is only a default. In-type 2 and in-type 3 with answer
            // ways 1 to 3 replace it with a mode tip, while any other in-type fills the header and
            // question but leaves the answer layouts as the XML defines them.
            if (chatRoom.getInType() == 3) {
                switch (chatRoom.getAnswerWay()) {
                    case 1: { //文字
                        lytWordsAnswer.setVisibility(View.VISIBLE);
                        lytImageAnswer.setVisibility(View.GONE);
                        tvApplyTips.setText(getString(R.string.apply_to_join_tips1));
                        tvAnswerTips.setVisibility(View.GONE);
                        break;
                    }
                    case 2: { //图片
                        tvAnswerTips.setText(getString(R.string.add_image_tips));
                        lytWordsAnswer.setVisibility(View.GONE);
                        lytImageAnswer.setVisibility(View.VISIBLE);
                        tvApplyTips.setText(getString(R.string.apply_to_join_tips3));
                        // File type 0 marks both slots as image slots here, and 1 marks them as
                        // video slots in the next case. Answer way 1 leaves the slots untouched
                        // because their layout is hidden.
                        item1.setFileType(0);
                        item2.setFileType(0);
                        break;
                    }
                    case 3: { //视频
                        tvAnswerTips.setText(getString(R.string.add_video_tips));
                        lytWordsAnswer.setVisibility(View.GONE);
                        lytImageAnswer.setVisibility(View.VISIBLE);
                        item1.setFileType(1);
                        item2.setFileType(1);
                        tvApplyTips.setText(getString(R.string.apply_to_join_tips4));
                        break;
                    }
                }
            } else if (chatRoom.getInType() == 2) {
                tvApplyTips.setText(getString(R.string.apply_to_join_tips2));
                lytWordsAnswer.setVisibility(View.VISIBLE);
                lytImageAnswer.setVisibility(View.GONE);
                tvAnswerTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initialEvent() {
        btnApply.setOnClickListener(this);
        // Adding opens the video picker when the answer way is 3 and the photo picker otherwise.
        // Deleting only re-evaluates the button, and item clicks open a preview.
        itemListener = new TakePhotoVideoItemView.ItemActionListener() {
            @Override
            public void onItemClick(View view) {
                previewItem(view);
            }

            @Override
            public void onDelete(View view) {
                refreshApplyButton();
            }

            @Override
            public void onAddClick(View view) {
                if (chatRoom.getAnswerWay() == 3) {
                    PhotoPickHelper.pickVideo(true, new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            onVideoPicked(view, photos);
                        }
                    });
                } else {
                    PhotoPickHelper.pickPhoto(false, 0, new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            onImagesPicked(view, photos);
                        }
                    });
                }
            }
        };
        item1.setViewClickHandler(itemListener);
        item2.setViewClickHandler(itemListener);
        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw character count, so "hello" shows 5. The apply button
                // is enabled exactly while the box is non-empty; the watcher runs in every mode,
                // but the box is only visible in text modes.
                tvWordLimit.setText(s.toString().length() + "");
                if (!TextUtils.isEmpty(s)) {
                    btnClear.setVisibility(View.VISIBLE);
                    btnApply.setEnabled(true);
                } else {
                    btnClear.setVisibility(View.GONE);
                    btnApply.setEnabled(false);
                }
            }
        });
        etAnswer.setOnEditorActionListener((v, actionId, event) -> onAnswerEditorAction(v, actionId, event));
        btnClear.setOnClickListener(this);
    }

    /**
     * The keyboard's Go action submits through the same path as the apply button, and only while
     * that button is enabled. Returning true consumes the action; any other action falls through to
     * default handling.
     */
    private boolean onAnswerEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            if (btnApply.isEnabled()) {
                submitApply();
            }
            return true;
        }
        return false;
    }

    /**
     * Only the first picked photo is used, and a null or empty result returns without touching the
     * slot. On upload success the server path replaces photo.name, which submitApply later joins
     * into the answer; on failure the slot is emptied.
     */
    private void onImagesPicked(View view, ArrayList<Photo> photos) {
        if (ObjectUtils.isEmpty(photos)) {
            return;
        }
        Photo photo = photos.get(0);
        // The limit passed to uploadPhoto is 16 for image answers and 50 otherwise. This method is
        // reached only when the answer way is not 3.
        int limit = 50;
        if (chatRoom.getAnswerWay() == 2) {
            limit = 16;
        }
        PhotoPickHelper.uploadPhoto(photo, new PhotoPickHelper.PhotoPickListener() {
            @Override
            public void onFailure(String message) {
                clearItem(view);
            }

            @Override
            public void onSuccess(Photo photo, String pic) {
                photo.name = pic;
                applyPhotoToItem(view, photo);
                refreshApplyButton();
            }
        }, limit);
    }

    private void onVideoPicked(View view, ArrayList<Photo> photos) {
        Photo photo = photos.get(0);
        //文件太大，提示
        if (ConvertUtils.byte2MemorySize(photo.size, 1024 * 1024) >= 50.0) {
            ToastUtils.showHint("文件过大，限50M内");
            return;
        }
        // The loading dialog stays up until uploadVideoFirstFrame hides it on one of its exit
        // paths.
        MonkeyLoadingDialog.show(getActivity());
        // the first frame is extracted and uploaded off the main thread
        App.runInBackground(new Runnable() {
            @Override
            public void run() {
                uploadVideoFirstFrame(view, photo);
            }
        });
    }

    private void previewItem(View view) {
        // Previews exist only for in-type 3. In image mode the viewer gets the URIs of both filled
        // slots, item1 first, and always opens at index 0 whichever slot was tapped. Otherwise the
        // tapped slot's video URI is played.
        if (chatRoom.getInType() == 3) { //图文
            if (chatRoom.getAnswerWay() == 2) { //图片 预览
                ArrayList<String> temp = new ArrayList<>();
                if (item1.getTag() != null) {
                    Photo photo = (Photo) item1.getTag();
                    if (photo != null && photo.uri != null) {
                        temp.add(photo.uri.toString());
                    }
                }
                if (item2.getTag() != null) {
                    Photo photo = (Photo) item2.getTag();
                    if (photo != null && photo.uri != null) {
                        temp.add(photo.uri.toString());
                    }
                }
                PhotoViewActivity.start(getActivity(), temp, 0);
            } else if (view instanceof TakePhotoVideoItemView) {
                TakePhotoVideoItemView item = (TakePhotoVideoItemView) view;
                Photo photo = (Photo) item.getTag();
                if (photo != null) {
                    VideoPlayerActivity.start(getActivity(), photo.uri.toString(), "", "");
                }
            }
        }
    }

    private void clearItem(View view) {
        if (view instanceof TakePhotoVideoItemView) {
            TakePhotoVideoItemView itemView = (TakePhotoVideoItemView) view;
            // Setting a null photo empties the slot; the apply button is not re-evaluated here.
            itemView.setPhoto(null);
        }
    }

    private void applyPhotoToItem(View view, Photo photo) {
        // In image mode the tapped slot is ignored. While item2 is hidden, the photo goes into
        // item1 and item2 is revealed as the next slot; once item2 is visible, every later photo
        // goes into item2. Video mode fills the tapped slot.
        if (chatRoom.getAnswerWay() == 2) { //图片
            if (item2.getVisibility() != View.VISIBLE) {
                item2.setVisibility(View.VISIBLE);
                item1.setPhoto(photo);
            } else {
                item2.setPhoto(photo);
            }
        } else {
            if (view instanceof TakePhotoVideoItemView) {
                TakePhotoVideoItemView itemView = (TakePhotoVideoItemView) view;
                itemView.setPhoto(photo);
            }
        }
    }

    private void reserved() {
    }

    @Override
    protected void initialView(View view) {
        super.initialView(view);
        ivRoomSketch = (ImageView) view.findViewById(R.id.iv_room_sketch);
        ivRoom = (ImageView) view.findViewById(R.id.iv_room);
        tvChatRoom = (TextView) view.findViewById(R.id.tv_chat_room);
        tvApplyTips = (TextView) view.findViewById(R.id.tv_apply_tips);
        btnApply = view.findViewById(R.id.btn_apply);
        tvAnswerTips = (TextView) view.findViewById(R.id.tv_answer_tips);
        tvQuestion = (KeywordTextView) view.findViewById(R.id.tv_question);
        btnClear = (TextView) view.findViewById(R.id.btn_clear);
        tvWordLimit = (TextView) view.findViewById(R.id.tv_word_limit);
        tvWordLimitMax = (TextView) view.findViewById(R.id.tv_word_limit_max);
        item1 = (TakePhotoVideoItemView) view.findViewById(R.id.item1);
        item2 = (TakePhotoVideoItemView) view.findViewById(R.id.item2);
        lytImageAnswer = view.findViewById(R.id.lyt_image_answer);
        lytWordsAnswer = view.findViewById(R.id.lyt_words_answer);
        etAnswer = (EditText) view.findViewById(R.id.tv_answer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick flags for this view with a 500 window are dropped
        // before dispatch.
        if (ClickUtils.isFastClick(v, 500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_clear: {
                if (etAnswer != null) {
                    // Clearing the text also fires the watcher, which hides the clear button and
                    // disables apply.
                    etAnswer.setText("");
                    tvWordLimit.setText("0");
                }
                break;
            }
            case R.id.btn_apply: {
                submitApply();
                break;
            }
        }

    }

    /**
     * The button follows item1 alone and is enabled when item1 has a Photo tag. It is disabled
     * only when both slots are empty, and then item2 is hidden again with INVISIBLE so the row
     * keeps its space. If only item2 is filled, the button keeps its previous state.
     */
    private void refreshApplyButton() {
        if (item1.getTag() == null) {
            if (item2.getTag() == null) {
                btnApply.setEnabled(false);
                if (item2.getVisibility() == View.VISIBLE) {
                    item2.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            btnApply.setEnabled(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is also stored in the inherited rootView field before being returned.
        return rootView = inflater.inflate(R.layout.dialog_apply_join_chat_room, container, false);
    }

    private void submitApply() {
        StringBuilder builder = new StringBuilder("");
        // Text modes send the typed text as is, while media modes join server paths with commas. A
        // video with cover "c.jpg" and video "v.mp4" in item1 gives "c.jpg,v.mp4", and two images
        // "a.jpg" and "b.jpg" give "a.jpg,b.jpg". Slots whose Photo has no name yet are skipped.
        if (chatRoom.getInType() == 2 || (chatRoom.getInType() == 3 && chatRoom.getAnswerWay() == 1)) { //答文字
            builder.append(etAnswer.getText().toString());
        } else {
            if (chatRoom.getInType() == 3 && !TextUtils.isEmpty(coverPath)) {
                builder.append(coverPath).append(",");
            }
            if (item1.getTag() != null) {
                Photo photo = (Photo) item1.getTag();
                if (photo != null && !TextUtils.isEmpty(photo.name)) {
                    builder.append(photo.name);
                }
            }
            if (item2.getTag() != null) {
                Photo photo = (Photo) item2.getTag();
                if (photo != null && !TextUtils.isEmpty(photo.name)) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(photo.name);
                }
            }
        }

        // The request carries the chat id, question, answer way, in-type and the built answer
        // string.
        new HttpRequest.Builder().url(ApiUrls.P6).param("chat_id", (chatRoom.getChatId()))
                .param("question", (chatRoom.getQuestion())).param("answer_way", chatRoom.getAnswerWay())
                .param("answer", builder.toString()).param("in_type", chatRoom.getInType()).build().enqueue(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                // Both callbacks return early when isUnavailable() reports true, so no toast or
                // dismiss runs then.
                if (isUnavailable()) {
                    return;
                }
                ToastUtils.showMessage(errMsg);
            }

            @Override
            public void onSuccess(ResultData<Object> data, String msg, int totalCount) {
                if (isUnavailable()) {
                    return;
                }
                // Only code 0 counts as accepted: the dialog closes and an EventBus message built
                // from 1200 and the chat id is posted. Any other code is shown through onFail with
                // the server message.
                if (data.getCode() == 0) {
                    dismiss();
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1200, chatRoom.getChatId()));
                } else {
                    onFail(data.getCode(), data.getMessage());
                }
            }
        });
    }

    /**
     * Called through App.runInBackground from onVideoPicked, so UI changes in the upload success
     * path are posted back with App.runOnUiThread.
     */
    private void uploadVideoFirstFrame(final View itemView, Photo photo) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), photo.uri);
            int isGetFrame = MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
            // OPTION_CLOSEST_SYNC returns the sync frame nearest to time 0, and that frame becomes
            // the cover.
            Bitmap firstFrame = retriever.getFrameAtTime(0, isGetFrame);
            if (firstFrame != null) {
                // The millisecond timestamp prefix gives each saved frame a distinct file name.
                File file = BitmapFileUtils.saveBitmap(System.currentTimeMillis() + "firstframe.jpg", firstFrame);
                ArrayList<String> paths = new ArrayList<>();
                // Order matters here: the video path goes first and the frame second, because the
                // success callback reads the server paths at the same positions.
                paths.add(photo.path);
                paths.add(file.getPath());
                ImageUploader.upload(paths, new ArrayList<>(), new ImageUploader.MediaUploadListener() {

                    @Override
                    public void onSuccess(ArrayList<String> serverPaths) {
                        // first entry is the video, second the uploaded cover frame
                        if (ListUtils.isNotEmpty(serverPaths) && serverPaths.size() == 2) {
                            photo.name = serverPaths.get(0);
                            coverPath = serverPaths.get(1);
                            // The slot is updated only while isAdded() is true, but photo.name and
                            // coverPath are set either way.
                            if (isAdded()) {
                                App.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        applyPhotoToItem(itemView, photo);
                                        refreshApplyButton();
                                    }
                                });
                            }
                        }
                        // The loading dialog shown in onVideoPicked is hidden on success, error,
                        // failure, a missing frame and in the catch below, even when the server
                        // returns an unexpected number of paths.
                        MonkeyLoadingDialog.hideLoading();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("hhhhhhh2", e.toString());
                        ToastUtils.showMessage("上传视频失败，换一个试试");
                        // Error and failure both empty the tapped slot and show the same toast;
                        // onMessage is ignored.
                        clearItem(itemView);
                        MonkeyLoadingDialog.hideLoading();
                    }

                    @Override
                    public void onFailure(String path, String v) {
                        Log.d("hhhhhhh11", v);
                        clearItem(itemView);
                        MonkeyLoadingDialog.hideLoading();
                        ToastUtils.showMessage("上传视频失败，换一个试试");
                    }

                    @Override
                    public void onMessage(String message) {
                    }

                });
            } else {
                MonkeyLoadingDialog.hideLoading();
                ToastUtils.showMessage("上传视频失败，换一个试试");
            }
        } catch (Exception e) {
            Log.d("hhhhhhh3", e.toString());
            MonkeyLoadingDialog.hideLoading();
        } finally {
            try {
                // The retriever is released on every path, and an exception from release itself is
                // swallowed.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
