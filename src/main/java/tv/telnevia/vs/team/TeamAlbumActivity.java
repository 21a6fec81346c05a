/*
 * Shows a team's photo album as a two-column grid of image URLs and lets users with edit rights
 * add, replace, delete and reorder up to five photos, saved as one comma-joined string. Picks from
 * ImagePicker or PhotoUploadHelper go to FileUploader, and the returned URLs go to TeamPresenter,
 * whose callbacks post a team state change on EventBus and refresh the view. The editing flag
 * splits two modes: outside it a new photo is saved right after upload; inside it, drag and
 * per-photo options are on and changes are saved on the Save click.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jakewharton.rxbinding3.recyclerview.RxRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.PhotoUploadHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.team.adapter.TeamAlbumAdapter;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.utils.photo.ImagePicker;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.DialogTextItem;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Implements TeamApi.TeamViewListener so TeamPresenter can report results; onFinish and onRetry
 * are also used here to show and hide the loading dialog around uploads.
 */
public class TeamAlbumActivity extends BaseUIActivity implements TeamApi.TeamViewListener {

    private RecyclerView recyclerView;
    private TextView bottomText;
    private TextView uploadButton;
    private TextView rightTitle;
    private TextView tvTop;
    private TeamAlbumAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * Taken from the canEdit extra; when false, the upload button and edit title stay hidden and
     * only the bottom text shows.
     */
    private boolean canEdit = false;
    /**
     * True from the Edit click until a save completes or edit mode is left. It decides whether
     * item taps open options or a preview, and whether uploads are saved at once.
     */
    private boolean editing = false;
    private int teamId;
    /**
     * Created in initialEvent; its callbacks feed single photos into uploadSingle.
     */
    private ImagePicker photoSelector;
    /**
     * Position of the photo being replaced, set from the options dialog; -1 means a new upload is
     * appended instead. Each failure or cancel path resets it to -1.
     */
    private int pendingIndex = -1;
    private TeamPresenter teamAlbumApi;
    private final int maxPics = 5; // 最多5张图片
    /**
     * Comma-joined URL string last loaded or sent for saving; savePics and the uploads compare
     * against it to skip a request when nothing changed.
     */
    private String urls = "";
    /**
     * Packs the extras that initialData reads back under the same keys; urls is a comma-separated
     * list such as "a.jpg,b.jpg".
     */
    public static void start(Context context,int teamId,String urls,boolean canEdit1) {
        Intent intent = new Intent(context, TeamAlbumActivity.class);
        intent.putExtra("teamId", teamId); // 添加球队ID的key为"teamId"
        intent.putExtra("urls", urls); // 添加照片的key为"urls"
        intent.putExtra("canEdit", canEdit1); // 添加是否可以编辑的key为"canEdit"
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_album);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        bindViews();

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        getToolbar().setMiddleTitle(getString(R.string.team_album_setting));
        rightTitle.setText(getString(R.string.edit));
        rightTitle.setVisibility(View.GONE);


        // Two columns, so five photos fill three rows, with the last row holding one.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        adapter = new TeamAlbumAdapter();
        recyclerView.setAdapter(adapter);

        // A zero change duration lets notifyItemChanged swap a replaced photo without the default
        // change animation.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }

        // 空视图
        EmptyView emptyView = new EmptyView(this);
        emptyView.setTvEmpty(R.string.team_album_empty_hint);
        emptyView.setImage(R.drawable.ic_empty_no_bonus);
        // The adapter shows this whenever its data list is empty, for example after the last photo
        // is deleted.
        adapter.setEmptyView(emptyView);

        // 实现拖动效果
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        // The helper is attached once here, but dragging only starts after onEditClick enables it
        // on the item's content view, and it stops in exitEditMode.
        touchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        touchHelper.attachToRecyclerView(recyclerView);

    }

    @Override
    protected void initialData() {
        // Without extras, teamId stays 0, canEdit stays false and the list stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teamId = bundle.getInt("teamId");
            canEdit = bundle.getBoolean("canEdit");
            urls = bundle.getString("urls","");
            if (!TextUtils.isEmpty(urls)) {
                // split keeps order, so "a,b,c" becomes three grid items in that order; the right
                // title is refreshed only when there is at least one photo.
                String[] ss = urls.split(",");
                ArrayList<String> itemList = new ArrayList<>(Arrays.asList(ss));
                adapter.setNewData(itemList);
                updateRightTitle();
            }
            // Runs even for an empty album, so editors still see the upload button.
            updateUploadVisibility();

        }
        // Created after the extras are read; savePics and the upload callbacks call it with
        // teamId.
        teamAlbumApi = new TeamPresenter(this);

    }

    // 返回
    private void onBackClick(View v) {
        confirmExit();
    }

    @Override
    protected void initialEvent() {
        // The toolbar back arrow goes through confirmExit, the same as the system back key.
        getToolbar().getLeftTitle().setOnClickListener(this::onBackClick);
        rightTitle.setOnClickListener(this::onEditClick);
        // The picker handles single camera or album results forwarded from onActivityResult. A
        // picked path shows the loading dialog and is uploaded, replacing the photo at
        // pendingIndex if one is set.
        photoSelector = new ImagePicker(new ImagePicker.PickCallback() {
            @Override
            public void onPathPicked(String absolutePath) {
                onFinish();
                uploadSingle(absolutePath);
            }

            @Override
            public void onUriPicked(Uri uri) {
                if (uri != null) {
                    onFinish();
                    // The URI's path component is passed on as a file path; a null URI resets
                    // pendingIndex so a later upload appends.
                    uploadSingle(uri.getPath());
                } else {
                    ToastUtil.showToast(getString(R.string.upload_picture_failed));
                    pendingIndex = -1;
                }
            }

            @Override
            public void onPickCancelled() {
                pendingIndex = -1;
            }
        });
        uploadButton.setOnClickListener(this::onUploadClick);
        adapter.setOnItemClickListener(this::onItemClick);
        // Each adapter data change refreshes the count shown on the upload button, including
        // changes from setNewData, deletes and adds.
        RxRecyclerViewAdapter.dataChanges(adapter)
                .doOnNext((t) -> {
                    updateUploadText(adapter);
                })
                .subscribe();
    }

    private void onEditClick(View v) {
        if (editing) { // 已经编辑。。。退出编辑状态
            // A second click while editing saves. savePics leaves edit mode itself when the order
            // is unchanged; otherwise onLoadingShown does so after the request reports back.
            savePics();
        } else { // 开始编辑
            rightTitle.setText(getString(R.string.save));
            rightTitle.setTextColor(getResources().getColor(R.color.color_6D6BFF));
            // Uploads are hidden while editing, so changes in this mode come only from reorder,
            // replace and delete.
            uploadButton.setVisibility(View.GONE);
            tvTop.setVisibility(View.VISIBLE);
            // Dragging starts from the item's cl_content view; the full rebind lets every item
            // redraw for edit mode.
            adapter.enableDragItem(touchHelper, R.id.cl_content, true);
            adapter.notifyDataSetChanged();
            editing = true;
        }

    }

    /**
     * Only reachable while the button is visible, which updateUploadVisibility limits to editors
     * outside edit mode with fewer than 5 photos.
     */
    private void onUploadClick(View v) {
        showAddDialog();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // In edit mode a tap opens replace and delete options for that position; otherwise it
        // previews all URLs, starting at the tapped one.
        if (editing) {
            showPhotoOptions(pos);
        } else { // 预览图片
            PhotoViewActivity.startWithUrls(TeamAlbumActivity.this,(ArrayList<String>) this.adapter.getData(), pos);
        }

    }

    /**
     * Takes the count from the adapter field, formats it with the limit 5 into upload_now1, and
     * colors only the first "5" character found in the resulting text.
     */
    private void updateUploadText(TeamAlbumAdapter adapter) throws Exception {
        int size = this.adapter.getData().size();
        String text = String.format(getResources().getString(R.string.upload_now1), size, 5);
        int indexOfNum = text.indexOf("5");
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_C2C1FF)), indexOfNum, indexOfNum + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        uploadButton.setText(style);
    }

    /**
     * Joins the current order into the same comma format as urls, for example ["a","b"] becomes
     * "a,b", so an unchanged album compares equal and skips the request.
     */
    private void savePics() {
        String pics;
        ArrayList<String> items1 = (ArrayList<String>) adapter.getData();
        if (items1.size() > 0) {
            StringBuilder sb = new StringBuilder();
            items1.stream().forEach((item) -> {
                appendPic(sb, item);
            });
            // Drops the trailing comma that appendPic adds after each item; only reached when at
            // least one item exists.
            sb.deleteCharAt(sb.length() - 1);
            pics = sb.toString();
        } else {
            // An emptied album is sent as an empty string.
            pics = "";
        }
        if (urls.equals(pics)) { // 图片未更改
            exitEditMode();
            return;
        }
        // urls takes the new value before the request result arrives.
        this.urls = pics;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pics", pics);
        teamAlbumApi.onDataLoaded(teamId, params);
    }

    private static void appendPic(StringBuilder sb, String item) {
        sb.append(item);
        sb.append(",");
    }


    /**
     * Shows Edit only to editors with at least one photo, and always while editing. For
     * non-editors it leaves the title as initialView set it, hidden.
     */
    private void updateRightTitle() {
        if (canEdit) {
            if (!editing) {
                if (adapter.getData().size() == 0) {
                    rightTitle.setVisibility(View.GONE);
                } else {
                    rightTitle.setVisibility(View.VISIBLE);
                }
            } else {
                rightTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Editors never see the bottom text; their upload button hides while editing or once the album
     * holds 5 photos. Non-editors see only the bottom text.
     */
    private void updateUploadVisibility() {
        if (canEdit) {
            bottomText.setVisibility(View.GONE);
            if(editing){
                uploadButton.setVisibility(View.GONE);
            }else {
                if (adapter.getData().size() == 5) {
                    uploadButton.setVisibility(View.GONE);
                } else {
                    uploadButton.setVisibility(View.VISIBLE);

                }
            }
        } else {
            uploadButton.setVisibility(View.GONE);
            bottomText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Built once on first use and then reused. Its listener reads clickedIndex at click time, so
     * it acts on the most recently tapped position.
     */
    private BottomDialog1 photoDialog;
    /**
     * Position tapped most recently, read by the shared options dialog listener.
     */
    private int clickedIndex = -1;
    private void showPhotoOptions(int pos) {
        clickedIndex = pos;
        if (photoDialog == null) {
            photoDialog = new BottomDialog1(getContext());
            DialogTextItem item1 = new DialogTextItem(getResources().getString(R.string.select_from_album));
            photoDialog.addItem(item1);
            DialogTextItem item2 = new DialogTextItem(getResources().getString(R.string.take_a_photo_now));
            photoDialog.addItem(item2);
            DialogTextItem item3 = new DialogTextItem(getResources().getString(R.string.delete));
            item3.setTextColor(R.color.color_ff2929);
            photoDialog.addItem(item3);
            photoDialog.setCancelable(false);
            photoDialog.setCanceledOnTouchOutside(true);
            photoDialog.setItemClickListener(new BottomDialog1.ItemClickListener() {
                @Override
                public void onItemSelected(DialogTextItem item) {
                    // Copying the position to pendingIndex lets the picker callback and
                    // uploadSingle replace that photo instead of appending.
                    pendingIndex = clickedIndex;
                    switch (item.getStyle()) {
                        case 0:
                            // 从相册
                            photoSelector.openAlbum(TeamAlbumActivity.this);
                            break;
                        case 1:
                            // 拍照
                            photoSelector.openCamera(TeamAlbumActivity.this);
                            break;
                        case 2:
                            // 删除
                            adapter.getData().remove(pendingIndex);
                            adapter.notifyDataSetChanged();
                            pendingIndex = -1;
                            break;
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        photoDialog.show();
    }

    @Override
    public void onLoadingShown() { // 保存成功的回调
        // Skipped once the activity is gone. Otherwise it posts a team state change with position
        // 0 for subscribers of that key, then ends edit mode with a toast, or rechecks the upload
        // button when not editing.
        if (isDestroy(TeamAlbumActivity.this)) return;
        TeamEventbusBean teamEventbusBean = new TeamEventbusBean();
        teamEventbusBean.setPosition(0);
        teamEventbusBean.setTeamId(teamId);
        EventBusKey.EventBusMsg<TeamEventbusBean> teamEventbusBeanEventBusMsg = new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, teamEventbusBean);
        EventBus.getDefault().post(teamEventbusBeanEventBusMsg);
        if (editing) {
            ToastUtil.showToast(getString(R.string.save_succeed));
            exitEditMode();
            return;
        }
        updateUploadVisibility();
    }

    @Override
    public void onErrorMessage(String msg) {

        // Posts the same team state change as onLoadingShown. msg is then taken as a
        // comma-separated URL list that replaces urls and the grid; an empty msg leaves the grid
        // unchanged but still overwrites urls.
        if (isDestroy(TeamAlbumActivity.this)) return;
        TeamEventbusBean teamEventbusBean = new TeamEventbusBean();
        teamEventbusBean.setPosition(0);
        teamEventbusBean.setTeamId(teamId);
        EventBusKey.EventBusMsg<TeamEventbusBean> teamEventbusBeanEventBusMsg = new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, teamEventbusBean);
        EventBus.getDefault().post(teamEventbusBeanEventBusMsg);
        urls = msg;
        if(!TextUtils.isEmpty(urls)){
            String[] ss = urls.split(",");
            ArrayList<String> itemList = new ArrayList<>(Arrays.asList(ss));
            adapter.setNewData(itemList);
            updateRightTitle();
        }
        updateUploadVisibility();
    }


    /**
     * 退编辑模式
     */
    private void exitEditMode() {
        // Cleared first so that updateRightTitle and updateUploadVisibility below compute the
        // non-editing state.
        editing = false;
        // 修改右上角文字
        rightTitle.setText(getString(R.string.edit));
        rightTitle.setTextColor(getResources().getColor(R.color.color_white));
        // 取消上部分提示
        tvTop.setVisibility(View.GONE);
        // 检查展示右上角edit
        updateRightTitle();
        // 检查展示底部按钮
        updateUploadVisibility();
        // 禁用拖动
        adapter.disableDragItem();
        // Rebinds every item once drag is disabled.
        adapter.notifyDataSetChanged();
    }

    /**
     * Uploads one picked file. With a valid pendingIndex the URL replaces that item; otherwise it
     * is appended if the album holds fewer than maxPics, and outside edit mode the new list is
     * saved at once. An empty path, failure or error resets pendingIndex, shows a failure toast
     * and hides the loading dialog.
     */
    private void uploadSingle(String imgPath) {
        if (!TextUtils.isEmpty(imgPath)) {
            FileUploader.uploadImage(imgPath, new FileUploader.UploadCallback() {
                @Override
                public void onUploaded(String imgUrl) {
                    ArrayList<String> items = (ArrayList<String>) adapter.getData();
                    // 修改图片
                    if (pendingIndex >= 0 && items.size() > pendingIndex) {
                        items.set(pendingIndex, imgUrl);
                        adapter.notifyItemChanged(pendingIndex);
                        onRetry();
                    } else {
                        onRetry();
                        // When the album already holds maxPics photos, the list is kept and the
                        // URL is not added.
                        if (items.size()<maxPics) {
                            adapter.getData().add(imgUrl);
                            adapter.notifyDataSetChanged();
                            if (!editing) { // 上传之后保存
                                // items is the adapter's own list, so it already holds the new URL
                                // and the builder is never empty when the trailing comma is
                                // removed.
                                StringBuilder sb = new StringBuilder();
                                for (String item : items) {
                                    sb.append(item);
                                    sb.append(",");
                                }
                                sb.deleteCharAt(sb.length() - 1);
                                String pics = sb.toString();
                                // Returning here also skips the pendingIndex reset and the
                                // visibility check below.
                                if (urls.equals(pics)) { // 图片未更改
                                    return;
                                }
                                urls = pics;
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("pics", pics);
                                // Outside edit mode each single upload is saved right away; urls
                                // is updated before the request.
                                teamAlbumApi.onDataLoaded(teamId, params);
                            }
                        }
                    }
                    pendingIndex = -1;
                    updateUploadVisibility();
                }

                @Override
                public void onProgress(int percent) {}

                @Override
                public void onFailed(String imgPath, String code) {
                    pendingIndex = -1;
                    ToastUtil.showToast(getString(R.string.upload_picture_failed));
                    onRetry();

                }

                @Override
                public void onError(Exception e) {
                    pendingIndex = -1;
                    ToastUtil.showToast(getString(R.string.upload_picture_failed));
                    onRetry();
                }
            });
        } else {
            pendingIndex = -1;
            ToastUtil.showToast(getString(R.string.upload_picture_failed));
            onRetry();
        }
    }

    /**
     * Uploads the album picks as a batch. onAllUploaded appends the returned URLs after the
     * current list and keeps the first 5, so 3 existing plus 4 new keeps the 3 and the first 2
     * new. It sends that string through onLabelSelected, and urls and the grid are not changed
     * here.
     */
    private void uploadMultiple(ArrayList<String> imgs) {
        if (imgs != null && imgs.size() > 0) {
            FileUploader.uploadImages(imgs,new ArrayList<String>(),new FileUploader.UploadCallback() {
                @Override
                public void onAllUploaded(ArrayList<String> label) {
                    onRetry();
                    // A null or empty result ends the batch after the loading dialog is hidden.
                    if (label == null || label.size() == 0) {
                        return;
                    }
                    ArrayList<String> items = new ArrayList<>();
                    items.addAll(adapter.getData());
                    // An album that is already full skips the merge entirely.
                    if (items.size()<maxPics) {
                        items.addAll(label);
                        ArrayList<String> items1 = null;
                        if (items.size() > 5) {
                            items1 = new ArrayList<>(items.subList(0, 5));
                        } else {
                            items1 = items;
                        }
                        StringBuilder sb = new StringBuilder();
                        for (String item : items1) {
                            sb.append(item);
                            sb.append(",");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        String pics = sb.toString();
                        if (urls.equals(pics)) { // 图片未更改
                            return;
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("pics", pics);
                        teamAlbumApi.onLabelSelected(teamId, pics);
                    }
                }

                @Override
                public void onUploaded(String photoUrl) {
                }

                @Override
                public void onProgress(int percent) {

                }

                @Override
                public void onUploadedItem(String photoUrl) {
                    ToastUtil.showToast(getString(R.string.upload_picture_failed));
                    onRetry();
                }

                @Override
                public void onFailed(String photoUrl,String code) {
                    ToastUtil.showToast(getString(R.string.upload_picture_failed));
                    onRetry();
                }

                @Override
                public void onError(Exception e) {
                    ToastUtil.showToast(getString(R.string.upload_picture_failed));
                    onRetry();
                }
            });
        } else {
            ToastUtil.showToast(getString(R.string.upload_picture_failed));
            onRetry();

        }
    }

    private BottomDialog1 albumDialog;
    /**
     * Built once and reused; it only adds photos, so pendingIndex is not set here.
     */
    private void showAddDialog() {
        if (albumDialog == null) {
            albumDialog = new BottomDialog1(getContext());
            DialogTextItem item1 = new DialogTextItem(getResources().getString(R.string.select_from_album));
            albumDialog.addItem(item1);
            DialogTextItem item2 = new DialogTextItem(getResources().getString(R.string.take_a_photo_now));
            albumDialog.addItem(item2);
            albumDialog.setCancelable(false);
            albumDialog.setCanceledOnTouchOutside(true);
            albumDialog.setItemClickListener(new BottomDialog1.ItemClickListener() {
                @Override
                public void onItemSelected(DialogTextItem item) {
                    switch (item.getStyle()) {
                        case 0:
                            // 从相册
                            PhotoUploadHelper.pickPhotosLimit(maxPics - adapter.getData().size(), new SelectCallback (){
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                    {
                                        // 过滤掉大于5M的图片
                                        int count = photos.size();
                                        int removedCount = 0;
                                        for (Iterator<Photo> iterator = photos.iterator(); iterator.hasNext(); ) {
                                            Photo photo = iterator.next();
                                            // 5 * 1024 * 1024 = 5,242,880 bytes; a photo of
                                            // exactly that size is also removed.
                                            if (photo.size >= 5 * 1024 * 1024) {
                                                iterator.remove();
                                                removedCount++;
                                            }
                                        }
                                        // The toast depends on how many photos were picked, not
                                        // how many were removed: one pick gets the single-photo
                                        // message, several get the plural one.
                                        if (removedCount > 0) {
                                            // 提示有图片大于5M
                                            if (count == 1) {
                                                ToastUtil.showToast(getString(R.string.photo_too_large_toast0));
                                            } else if (count > 1) {
                                                ToastUtil.showToast(getString(R.string.photo_too_large_toast1));
                                            }
                                        }
                                    }
                                    // If every pick was too large, nothing is uploaded and no
                                    // loading dialog is shown.
                                    if (photos.size() > 0) {
                                        onFinish();
                                        ArrayList<String> imgPaths = new ArrayList<>();
                                        for (Photo photo : photos) {
                                            String path = photo.path;
                                            if (!TextUtils.isEmpty(path)) {
                                                // Photos with an empty path are left out of the
                                                // upload list.
                                                imgPaths.add(path);
                                            }
                                        }
                                        // 上传
                                        if (photos.size() > 0)
                                            uploadMultiple(imgPaths);
                                    }
                                }
                            }) ;
                            break;
                        case 1:
                            // 拍照
                            photoSelector.openCamera(TeamAlbumActivity.this);
                            break;
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        albumDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive after the activity is destroyed are ignored; only request codes 2, 3
        // and 4 go to the picker.
        boolean destroy = isDestroy(TeamAlbumActivity.this);
        if (destroy) return;
        if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            photoSelector.handleResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Outside edit mode this is a normal back. While editing, a dialog warns about unsaved
     * changes: its cancel callback finishes the activity without saving, and its confirm callback
     * does nothing, leaving the user in edit mode.
     */
    private void confirmExit() {
        if (editing) {
            DialogHelper.showTextDialog(this, "", getString(R.string.current_content_not_saved_confirm_to_leave), getString(R.string.confirm_to_leave), false, getString(R.string.back_continue_edit), true, false, new DialogHelper.DialogActionListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }

                @Override
                public void onConfirmWithText(DialogInterface dialog, Editable text) {

                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFinish() {
        // Used as the show-loading hook; the picker callbacks call it before uploading, and
        // onRetry dismisses the same dialog.
        MonkeyLoadingDialog.displayLoading(this);

    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();

    }
    @Override
    public void onMessage(String msg,String code) {

    }

    @Override
    public void onResponse(Call call) {
        // Hands the request to the base activity's call list.
        addCallToList(call);
    }

    private void bindViews() {
        tvTop = findViewById(R.id.tv_top);
        recyclerView = findViewById(R.id.rv);
        uploadButton = findViewById(R.id.btn_upload);
        bottomText = findViewById(R.id.tv_bottom);
        // The right title belongs to the toolbar, not to this layout.
        rightTitle = getToolbar().getRightTitle();
    }
}
