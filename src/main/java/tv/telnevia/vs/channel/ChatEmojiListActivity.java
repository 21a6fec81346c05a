/*
 * Runs the screen that manages a chat's custom emoji. ChannelPresenter loads the list into a
 * three-column grid, and the presenter reports deletes, reorders and list results back through the
 * ChatChannelView callbacks. Uploading picks up to nine photos, downsamples those over the byte
 * limit on a computation thread, then uploads the files on a background thread. The joined URLs
 * are then handed to the presenter to add. An edit mode turns on drag reordering and delete icons;
 * the complete button sends the new order.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jakewharton.rxbinding3.recyclerview.RxRecyclerViewAdapter;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatEmojiListBean;
import tv.telnevia.vs.channel.adapter.ChatEmojiAdapter;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.util.BitmapFileUtils;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.util.PhotoPickHelper;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.upload.ImageUploader;
import tv.telnevia.vs.view.CustomGridSpacingItemDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChatEmojiListActivity extends BaseUIActivity implements ChatContract.ChatChannelView {
    private RecyclerView recyclerView;
    private ChatEmojiAdapter emojiAdapter;
    private Button uploadButton;
    private Button completeButton;
    private TextView tipsText;
    private TextView countText;
    private ChannelPresenter presenter;
    private int chatId;
    private ItemTouchHelper dragHelper;
    private boolean dragEnabled = false;
    private int pendingPosition = -1;
    /**
     * Upper limit on photos chosen in one pick, passed to PhotoPickHelper.
     */
    private final int maxPhotoCount = 9;
    /**
     * Starts at 100 and is replaced by the server's limit in onEmojiListLoaded; refreshCountText
     * subtracts the current item count from it.
     */
    private int maxEmojiCount = 100;
    // 最大的图片大小
    private int maxPhotoBytes = 16 * 1024 * 1024;

    /**
     * The "chat_id" extra key must match the one read in initialData.
     */
    public static void start(Context context, int chatId) {
        Intent intent = new Intent(context, ChatEmojiListActivity.class);
        intent.putExtra("chat_id", chatId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate; findViewById in initView returns null if no
        // content view exists yet.
        setContentView(R.layout.activity_chat_emoji_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialEvent() {
        // emojiAdapter and the buttons are assigned in initialView, so this method relies on
        // running after it.
        getToolbar().getRightTitle().setOnClickListener(this::onSortClick);

        uploadButton.setOnClickListener(this::onUploadClick);

        completeButton.setOnClickListener(this::onCompleteClick);

        emojiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });

        // refresh the remaining count whenever the adapter data changes
        RxRecyclerViewAdapter.dataChanges(emojiAdapter)
                .doOnNext(this::refreshCountText)
                .subscribe();

    }

    @Override
    protected void initialData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // chatId stays 0 when the activity is started without extras.
            chatId = bundle.getInt("chat_id");
        }
        presenter = new ChannelPresenter(this);
        presenter.getChatEmojiList(chatId);

    }

    @Override
    protected void initialView() {
        initView();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.emoji_manager));
        getToolbar().setRightTitleDrawable(R.drawable.ic_edit_white);
        getToolbar().getRightTitle().setVisibility(View.GONE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new CustomGridSpacingItemDecoration(3,
                DensityUtils2.dp2px(this, 8),
                DensityUtils2.dp2px(this, 7), false));

        emojiAdapter = new ChatEmojiAdapter();
        recyclerView.setAdapter(emojiAdapter);

        // A zero change duration makes rebinding items, such as toggling delete icons, redraw
        // without the change animation.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }

        // The callback is attached now, but dragging only starts once enterSortMode calls
        // enableDragItem.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(emojiAdapter);

        dragHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        dragHelper.attachToRecyclerView(recyclerView);
    }

    private void initView() {
        tipsText = findViewById(R.id.tv_top);
        recyclerView = findViewById(R.id.rv);
        uploadButton = findViewById(R.id.btn_upload);
        completeButton = findViewById(R.id.btn_complete);
        countText = findViewById(R.id.tv_count);
    }

    private void onSortClick(View view) {
        enterSortMode();
    }

    private void onUploadClick(View view) {
        PhotoPickHelper.selectPhotos(maxPhotoCount, true, new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                handlePickedPhotos(resultPhotos);
            }
        });
    }

    /**
     * With no items there is nothing to sort, so sort mode is left locally without a request.
     * Otherwise this method does not leave sort mode itself; that happens when onManageModeExit is
     * called.
     */
    private void onCompleteClick(View view) {
        if (emojiAdapter.getData().size() == 0) {
            exitSortMode();
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        // The ids are sent in the adapter's current order, which reflects any drags.
        for (ChatEmojiListBean.ListBean item : emojiAdapter.getData()) {
            ids.add(item.getId());
        }
        presenter.sortChatEmoji(chatId, ids);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the delete icon is handled. The item stays in the grid until onEmojiRemoved reports
        // its id.
        if (view.getId() == R.id.iv_delete) {
            presenter.deleteChatEmoji(chatId, emojiAdapter.getItem(position).getId());
        }
    }

    private void refreshCountText(ChatEmojiAdapter adapter) throws Exception {
        // For example, a limit of 100 with 97 items shows 3.
        int count = maxEmojiCount - emojiAdapter.getData().size();
        countText.setText(String.format(getString(R.string.rest_can_upload_placeholder_count), count));
        // The edit icon shows only when there are items and delete mode is off, so it stays hidden
        // during sort mode.
        if (emojiAdapter.getData().size() > 0) {
            if (!emojiAdapter.getDeleteMode()) {
                getToolbar().getRightTitle().setVisibility(View.VISIBLE);
            } else {
                getToolbar().getRightTitle().setVisibility(View.GONE);
            }
        } else {
            getToolbar().getRightTitle().setVisibility(View.GONE);
        }
    }

    private void enterSortMode() {
        getToolbar().getRightTitle().setVisibility(View.GONE);
        uploadButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.VISIBLE);
        emojiAdapter.enableDragItem(dragHelper);
        emojiAdapter.setDeleteMode(true);
        tipsText.setText(getString(R.string.drag_to_edit_emoji_sort));
    }

    private void exitSortMode() {
        getToolbar().getRightTitle().setVisibility(View.VISIBLE);
        uploadButton.setVisibility(View.VISIBLE);
        completeButton.setVisibility(View.GONE);
        emojiAdapter.disableDragItem();
        emojiAdapter.setDeleteMode(false);
        tipsText.setText(getString(R.string.emoji_manager_tips));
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
    public void addRequestCall(Call call) {
        this.addCallToList(call);
    }

    @Override
    public void onChatEvent(String type, int chatId, String msg) {
        // Only a failure of the list request shows the empty view; other event types are ignored.
        if (isDestroy(this)) return;
        if (type.equals(ApiUrls.CHAT_EMOJI_LIST)) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        EmptyView view = new EmptyView(this);
        view.setTvEmpty(R.string.temp_not_chat_emoji);
        view.setImage(R.drawable.ic_empty_network);
        emojiAdapter.setEmptyView(view);
    }

    @Override
    public void onEmojiRemoved(int id) {
        if (isDestroy(this)) return;
        // Linear search by id; only the first match is removed, and the break stops the loop from
        // reading shifted indices.
        for (int i = 0; i < emojiAdapter.getData().size(); i++) {
            ChatEmojiListBean.ListBean item = emojiAdapter.getItem(i);
            if (item.getId() == id) {
                emojiAdapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void refreshEmojiList() {
        if (isDestroy(this)) return;
        // Re-fetches the whole list, so the grid reflects the server after adds.
        presenter.getChatEmojiList(chatId);
    }

    @Override
    public void onEmojiListLoaded(ChatEmojiListBean chatEmojiListBean) {
        if (isDestroy(this)) return;
        // Items beyond the limit are dropped. With a limit of 50 and 60 items, the first 50 stay.
        // The subList view is copied into a new ArrayList so the adapter owns an independent list.
        maxEmojiCount = chatEmojiListBean.getLimit();
        ArrayList<ChatEmojiListBean.ListBean> list = chatEmojiListBean.getList();
        if (list != null && list.size() > maxEmojiCount) {
            list = new ArrayList<>(list.subList(0, maxEmojiCount));
        }
        emojiAdapter.setNewData(list);
        // The empty view is set on every load; the adapter shows it only while its data is empty.
        showEmptyView();
        // The remaining-count text stays hidden until the first successful load.
        countText.setVisibility(View.VISIBLE);
    }

    private void compressPhotos(final ArrayList<Photo> resultPhotos) throws Exception {
        ArrayList<String> newPaths = new ArrayList<>();
        for (Photo resultPhoto : resultPhotos) {
            // Photos at or under the limit are uploaded from their original path unchanged.
            if (resultPhoto.size > maxPhotoBytes) {
                /**
                 * 超过限制时，求出图片缩放倍数（最少缩放为原来的1/2）
                 */
                int scale = 2;
                // Doubles the factor until the file size divided by it fits. For a 40 MiB file,
                // 40/2 = 20 is still over 16, so the scale becomes 4; 40/4 = 10 fits. The decoder
                // uses powers of two for inSampleSize, and each dimension shrinks by the factor.
                while (resultPhoto.size / scale > maxPhotoBytes) {
                    scale *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = scale;
                Bitmap bitmap = BitmapFactory.decodeFile(resultPhoto.path, options);
                // outMimeType is filled in by the decode call, so the extension follows the source
                // format; the timestamp prefix keeps each saved name distinct.
                String cropFileName = "image/gif".equals(options.outMimeType) ? "crop.gif" : "crop.jpg";
                File handledImageFile = BitmapFileUtils.saveBitmap(System.currentTimeMillis() + cropFileName, bitmap);
                newPaths.add(handledImageFile.getPath());
                continue;
            }
            newPaths.add(resultPhoto.path);
        }
        // Called on the computation thread from handlePickedPhotos; the upload itself is moved to
        // another background thread.
        uploadPhotos(newPaths);
    }

    private void uploadPhotos(ArrayList<String> newPaths) {
        App.runInBackground(()-> {
            uploadImages(newPaths);
        });
    }

    public void handlePickedPhotos(final ArrayList<Photo> resultPhotos) {
        if (resultPhotos == null || resultPhotos.size() == 0)
            return;

        // Emits the photo list once. Any exception thrown by compressPhotos becomes an error and
        // reaches showUploadFailed on the main thread. The empty onNext means the chain only
        // covers compression, not the upload result.
        Observable.<ArrayList<Photo>>create(emitter -> emitter.onNext(resultPhotos))
                .doOnNext(ChatEmojiListActivity.this::compressPhotos)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(photos -> { }, throwable -> showUploadFailed());

    }

    @Override
    public void onMuteResult(String muteType, String muteEndTime) {

    }

    @Override
    public void showToast(String msg) {
        CommonDialogs.show(this, msg);
    }

    @Override
    public void onManageModeExit() {
        if (isDestroy(this)) return;
        exitSortMode();
    }

    private void uploadImages(ArrayList<String> newPaths) {
        if (newPaths.size() > 0) {
            // This runs off the main thread, so showing the loading dialog and every listener
            // result is posted to the main thread.
            App.runOnMainThread(ChatEmojiListActivity.this::showLoading);
            ImageUploader.upload(newPaths, new ArrayList<>(), new ImageUploader.MediaUploadListener() {
                @Override
                public void onProgress(int percent) {

                }

                @Override
                public void onUrlFailed(String msg) {
                    App.runOnMainThread(this::onUrlError);
                }

                @Override
                public void onFileFailed(Exception e) {
                    App.runOnMainThread(this::onFileError);
                }

                @Override
                public void onFinish(String msg) {
                    // onFinish only hides the loading dialog and adds nothing.
                    App.runOnMainThread(this::onUploadDone);
                }

                @Override
                public void onRequestFailed(String serviceCode, String msg) {
                    App.runOnMainThread(this::onRequestError);
                }

                @Override
                public void onSuccess(ArrayList<String> imgUrls) {
                    App.runOnMainThread(() -> onUploadSuccess(imgUrls));
                }

                private void onUrlError() {
                    ToastUtils.show(getString(R.string.upload_picture_failed));
                    hideLoading();
                }

                private void onFileError() {
                    ToastUtils.show(getString(R.string.upload_picture_failed));
                    hideLoading();
                }

                private void onUploadDone() {
                    hideLoading();
                }

                private void onRequestError() {
                    ToastUtils.show(getString(R.string.upload_picture_failed));
                    hideLoading();
                }

                private void onUploadSuccess(ArrayList<String> imgUrls) {
                    hideLoading();
                    if (imgUrls == null || imgUrls.size() == 0)
                        return;
                    StringBuilder builder = new StringBuilder();
                    // Joins the URLs with commas and drops the trailing one, so ["a", "b"] becomes
                    // "a,b".
                    for (String imgUrl : imgUrls) {
                        builder.append(imgUrl).append(",");
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    // After the add, the list is expected to be refreshed through
                    // refreshEmojiList.
                    presenter.addChatEmoji(chatId, builder.toString());
                }
            });
        } else {
            // Reports failure when there are no paths to upload.
            App.runOnMainThread(ChatEmojiListActivity.this::showUploadFailed);
        }
    }

    /**
     * Shared by the compression error path and the empty-path case; it hides the loading dialog
     * whether or not it was shown.
     */
    private void showUploadFailed() {
        ToastUtils.show(getString(R.string.upload_picture_failed));
        hideLoading();
    }
}
