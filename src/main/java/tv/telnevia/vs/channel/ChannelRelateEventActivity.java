/*
 * Lets the user link a channel to one of three targets, an H5 URL (type 0), an event detail page
 * (type 6) or an event collection (type 35), together with an image, and save that link to the
 * server. Saved values arrive as start extras in the link fields, while edits build up in the
 * pending fields; updateLinkId derives the pending id from the edit text or the picked collection,
 * and saveRelate posts the pending values. Two GET requests fill the relate-type list for the
 * bottom dialog and the event list for the options picker. The toolbar's right title serves as an
 * Edit/Save button whose current label decides what a tap does, and every finish returns the
 * current link fields as RESULT_OK.
 */
package tv.telnevia.vs.channel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.google.gson.annotations.SerializedName;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.util.PhotoPickHelper;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.BottomDialogItem;

public class ChannelRelateEventActivity extends BaseUIActivity {

    private View relateContentLayout;
    private ImageView toggleButton, arrowImage, subArrowImage;
    private ViewGroup contentLayout;
    private TextView actionButton, relateTypeView, typeNameView;
    private EditText contentEdit;
    private View addLayout;
    private ImageView deleteImage, photoImage;
    /**
     * Covers the form while a saved link is shown read-only in Edit mode; it is hidden once
     * editing starts or the switch is turned off.
     */
    private View maskView;
    /**
     * toggleState is 1 while the link switch is on and 0 while off. pendingType stays -1 until it
     * is seeded from a saved link, adopted by updateLinkId or chosen in the relate-type dialog.
     */
    private int chatId, channelId, linkType, toggleState, pendingType = -1;
    /**
     * The link fields hold the last saved link; the pending fields hold the unsaved edit that
     * saveRelate sends, and both pending strings start empty.
     */
    private String linkId, linkUrl, linkImg, linkUrlBackup, pendingLinkId = "", pendingImg = "";
    private BottomDialog1 bottomDialog;
    /**
     * Backs the options picker, so a picker row index is an index into this list.
     */
    private ArrayList<EventItem> eventList = new ArrayList<>();
    private ArrayList<RelateType> relateTypeList = new ArrayList<>();
    private com.bigkoo.pickerview.view.OptionsPickerView pickerView;
    /**
     * Starts at -1 and becomes an event id when a collection is picked; applyRelateType resets it
     * to 0 for types 0 and 6, and only a positive value overrides linkId in updateLinkId.
     */
    private int selectedId = -1;
    private Photo selectedPhoto;
    private boolean editing = false;

    /**
     * Request code 100 lets the caller match the RESULT_OK intent that finish always sets; an
     * empty or null linkId opens the screen with the switch off.
     */
    public static void start(AppCompatActivity context, int chatId, int channelId,
                             int linkType, String linkId, String linkUrl, String linkImg) {
        Intent intent = new Intent(context, ChannelRelateEventActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("link_type", linkType);
        intent.putExtra("link_id", linkId);
        intent.putExtra("link_url", linkUrl);
        intent.putExtra("link_img", linkImg);
        context.startActivityForResult(intent, 100);
    }

    @Override
    protected boolean showVoiceChannelBar() {
        return false;
    }

    @Override
    protected void initialEvent() {
        // actionButton is the toolbar's right title, so taps on it go to toggleEdit through
        // onEditClick.
        toggleButton.setOnClickListener(v -> onToggleClick(v));
        findViewById(R.id.lyt_relate_event).setOnClickListener(v -> showRelateDialog());
        addLayout.setOnClickListener(v -> pickImage(v));
        deleteImage.setOnClickListener(v -> onDeleteImage(v));
        actionButton.setOnClickListener(v -> onEditClick(v));
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every text change, including setText calls made elsewhere, so the
                // pending id is recomputed before the button state is decided. Save is enabled
                // only with non-empty text, image and pending id, and then only if image or id
                // differs from the saved link or the button does not show the save label.
                updateLinkId();
                if (!TextUtils.isEmpty(s)) {
                    if (TextUtils.isEmpty(pendingImg) || TextUtils.isEmpty(pendingLinkId)) {
                        actionButton.setEnabled(false);
                    } else if (!pendingImg.equals(linkImg) ||
                            !pendingLinkId.equals(linkId) ||
                            !actionButton.getText().equals(getString(R.string.save))) {
                        actionButton.setEnabled(true);
                    } else {
                        actionButton.setEnabled(false);
                    }
                } else {
                    actionButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Clears only the pending image; linkImg keeps the saved one, so abandoning keeps the old
     * image. Save stays disabled because hasChanges and the watcher both need a non-empty
     * pendingImg.
     */
    private void onDeleteImage(View v) {
        photoImage.setImageDrawable(null);
        photoImage.setVisibility(View.GONE);
        pendingImg = "";
        actionButton.setEnabled(false);
        deleteImage.setVisibility(View.GONE);
        addLayout.setVisibility(View.VISIBLE);
    }

    private void onEditClick(View v) {
        toggleEdit();
    }

    private void onChooseEvent(View v) {
        showEventPicker();
    }

    private void addRelateOption(RelateType relateType) {
        BottomDialogItem item = new BottomDialogItem(relateType.getLinkName());
        item.setValue(relateType.getLinkType());
        item.setTextColor(R.color.white);
        bottomDialog.addItem(item);
    }

    private void pickImage(View v) {
        // Asks for a single photo and hands the result to onPhotoPicked.
        PhotoPickHelper.selectPhotos(false, 0, new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                onPhotoPicked(photos);
            }
        });
    }

    /**
     * Uploads only the first photo; an empty or null selection does nothing. On success the
     * returned path becomes pendingImg while the preview loads from the local uri, and Save is
     * enabled whenever text is present, without comparing against the saved link.
     */
    private void onPhotoPicked(ArrayList<Photo> photos){
        if (!ObjectUtils.isEmpty(photos)) {
            PhotoPickHelper.uploadPhoto(photos.get(0), new PhotoPickHelper.PhotoPickListener() {
                @Override
                public void onError(String error) {
                    ToastUtils.show(error);
                }

                @Override
                public void onPicked(Photo photo, String path) {
                    selectedPhoto = photo;
                    // The photo's name is replaced by the uploaded path.
                    photo.name = path;
                    Glide.with(getContext()).load(photo.uri).into(photoImage);
                    deleteImage.setVisibility(View.VISIBLE);
                    photoImage.setVisibility(View.VISIBLE);
                    pendingImg = path;
                    if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                        actionButton.setEnabled(true);
                    } else {
                        actionButton.setEnabled(false);
                    }
                    // Recomputes the pending id so it matches the current text or pick alongside
                    // the new image.
                    updateLinkId();
                }
            }, 5);
        }
    }


    /**
     * The label decides the mode: with the edit label it enters editing, otherwise it saves.
     * Entering edit leaves Save disabled until the watcher, a photo pick or an event pick enables
     * it, and locks the switch at 0.3 alpha while a saved link exists.
     */
    private void toggleEdit() {
        if (actionButton.getText().equals(getString(R.string.edit))) {
            actionButton.setText(getString(R.string.save));
            actionButton.setTextColor(getResources().getColorStateList(R.color.save_button_text_selector));
            actionButton.setEnabled(false);
            maskView.setVisibility(View.GONE);
            deleteImage.setVisibility(View.VISIBLE);
            contentEdit.setTextColor(getResources().getColor(R.color.white));
            relateTypeView.setTextColor(getResources().getColor(R.color.white));
            editing = true;
            if (!TextUtils.isEmpty(linkId)) {
                toggleButton.setAlpha(0.3f);
                toggleButton.setEnabled(false);
            } else {
                toggleButton.setAlpha(1f);
                toggleButton.setEnabled(true);
            }
        } else {
            // Any other label, the save label or the empty label set when the switch goes off
            // without a saved link, posts the pending values.
            deleteImage.setVisibility(View.GONE);
            saveRelate();
        }
    }


    /**
     * Commits the pending values as the saved link before finishing, so the result intent set in
     * finish carries them. linkUrl becomes the id string for every type; for type 0 that is the
     * typed URL, since updateLinkId copies the edit text into pendingLinkId.
     */
    private void onSaveSucceeded() {
        ToastUtils.show(getString(R.string.save_succeed));
        linkId = pendingLinkId;
        linkType = pendingType;
        linkImg = pendingImg;
        linkUrl = linkId;
        linkUrlBackup = linkId;
        finish();
    }

    /**
     * Runs on every finish, so before any successful save the caller gets back the values the
     * screen was opened with.
     */
    private void setResultIntent() {
        Intent data = new Intent();
        data.putExtra("link_type", linkType);
        data.putExtra("link_id", linkId);
        data.putExtra("link_url", linkUrl);
        data.putExtra("link_img", linkImg);
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * Posts the pending values as they stand, including an empty link_id after the switch was
     * turned off on a saved link. Success needs code 0, non-null data and a live activity; a
     * non-zero code is routed to onFail so its message is toasted, and code 0 with null data
     * leaves the screen open with no message.
     */
    private void saveRelate() {
        new HttpRequest.Builder()
                .url(ApiUrls.SAVE_CHANNEL_RELATE)
                .param("chat_id", chatId)
                .param("chan_id", channelId)
                .param("link_id", pendingLinkId)
                .param("link_type", pendingType)
                .param("link_img", pendingImg)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onFail(int code, String message) {
                        // The toast is skipped once the activity is destroyed, since the response
                        // can arrive after the screen has closed.
                        if (!BaseCompatActivity.isDestroy(ChannelRelateEventActivity.this)) {
                            ToastUtils.show(message);
                        }
                    }

                    @Override
                    public void onSuccess(ResultData<Object> result, String method, int requestCode) {
                        if (result != null && result.getCode() == 0) {
                            if (null != result.getData() && !BaseCompatActivity.isDestroy(ChannelRelateEventActivity.this)) {
                                onSaveSucceeded();
                            }
                        } else if (result != null) {
                            onFail(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    private void onToggleClick(View v) {
        toggleRelate();
    }

    /**
     * Opens only after loadEvents has delivered at least one item; earlier taps do nothing.
     */
    private void showEventPicker() {
        if (eventList != null && eventList.size() > 0) {
            pickerView.show();
        }
    }

    /**
     * Builds a fresh dialog on each tap from relateTypeList, so types that arrive after an earlier
     * tap appear next time; while the list is empty, because it is not loaded yet or the request
     * failed, nothing is shown.
     */
    private void showRelateDialog() {
        if (ListUtils.isNotEmpty(relateTypeList)) {
            bottomDialog = new BottomDialog1(getContext());
            relateTypeList.stream().forEach(relateType -> addRelateOption(relateType));
            bottomDialog.setShowTitle(false);
            bottomDialog.setShowCancel(true);
            bottomDialog.setOnItemClickListener(item -> onRelateTypePicked(item));
            bottomDialog.show();
        }
    }

    /**
     * Turning off with a saved link clears pendingLinkId and enables Save, so saving sends an
     * empty id; without one the button label is blanked. Turning on with a saved link shows it
     * read-only in Edit mode; without one, Save is enabled only if hasChanges finds a complete new
     * link.
     */
    private void toggleRelate() {
        if (toggleState == 1) {
            toggleState = 0;
            toggleButton.setImageResource(R.drawable.ic_toggle_off2);
            contentLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(linkId)) {
                actionButton.setText(getString(R.string.save));
                actionButton.setTextColor(getResources().getColorStateList(R.color.save_button_text_selector));
                actionButton.setEnabled(true);
                pendingLinkId = "";
            } else {
                actionButton.setText("");
            }
            maskView.setVisibility(View.GONE);
        } else {
            toggleState = 1;
            toggleButton.setImageResource(R.drawable.ic_toggle_on2);
            contentLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(linkId)) {
                // pendingLinkId may have been emptied by an earlier switch-off; recomputing
                // restores it from the text or the selection.
                updateLinkId();
                actionButton.setText(getString(R.string.edit));
                actionButton.setTextColor(getResources().getColor(R.color.white));
                actionButton.setEnabled(true);
                maskView.setVisibility(View.VISIBLE);
            } else {
                actionButton.setText(getString(R.string.save));
                actionButton.setTextColor(getResources().getColorStateList(R.color.save_button_text_selector));
                if (hasChanges()) {
                    actionButton.setEnabled(true);
                } else {
                    actionButton.setEnabled(false);
                }
                maskView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Derives pendingLinkId from the chosen type. If a saved link exists and no type has been
     * chosen, the saved type is adopted first. For type 35 a positive selectedId wins, otherwise
     * the saved linkId stays: picking collection 7 over a saved "12" gives "7". Types 0 and 6 take
     * the edit text as is, and any other value, -1 included, leaves pendingLinkId unchanged.
     */
    private void updateLinkId() {
        int type;
        if (!TextUtils.isEmpty(linkId)) {
            if (pendingType == -1) {
                pendingType = linkType;
            }
            type = pendingType;
        } else {
            type = pendingType;
        }
        // 0: H5 link, 6: event detail page, 35: event collection
        switch (type) {
            case 35:
                if (selectedId > 0) {
                    pendingLinkId = String.valueOf(selectedId);
                } else {
                    pendingLinkId = linkId;
                }
                break;
            case 0:
            case 6:
                pendingLinkId = contentEdit.getText().toString();
                break;
        }
    }

    /**
     * With no saved link the switch shows off and the form is hidden. Otherwise the saved link is
     * shown behind the mask in Edit mode, with its image or the add slot, and fields matching
     * linkType.
     */
    private void initRelateState() {
        if (TextUtils.isEmpty(linkId)) {
            toggleButton.setImageResource(R.drawable.ic_toggle_off2);
            contentLayout.setVisibility(View.GONE);
        } else {
            toggleButton.setImageResource(R.drawable.ic_toggle_on2);
            contentLayout.setVisibility(View.VISIBLE);
            relateContentLayout.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            actionButton.setText(getString(R.string.edit));
            actionButton.setTextColor(getResources().getColor(R.color.white));
            actionButton.setEnabled(true);
            if (TextUtils.isEmpty(linkImg)) {
                addLayout.setVisibility(View.VISIBLE);
                photoImage.setVisibility(View.GONE);
            } else {
                addLayout.setVisibility(View.GONE);
                ImageLoader2.load(getContext(), linkImg, photoImage);
            }
            deleteImage.setVisibility(View.GONE);
            switch (linkType) {
                case 0:
                    relateTypeView.setText(getString(R.string.h5_url));
                    typeNameView.setText(getString(R.string.h5_url));
                    // Type 0 shows the stored URL in the field, while type 6 shows the event id.
                    contentEdit.setText(linkUrl);
                    break;
                case 6:
                    relateTypeView.setText(getString(R.string.event_detail_page));
                    typeNameView.setText(getString(R.string.event_id2));
                    contentEdit.setText(linkId);
                    break;
                case 35:
                    relateTypeView.setText(getString(R.string.events_collection));
                    typeNameView.setText(getString(R.string.events_collection));
                    // For a collection the field stays empty here until onEventsLoaded writes the
                    // matching name, and the row opens the picker instead of taking typed input.
                    contentEdit.setEnabled(false);
                    contentEdit.setHint(getString(R.string.choose));
                    subArrowImage.setVisibility(View.VISIBLE);
                    relateContentLayout.setOnClickListener(v -> onEventPickerClick(v));
                    break;
            }
        }
    }

    private void onEventPickerClick(View v) {
        showEventPicker();
    }

    private void initView() {
        // The right toolbar title is reused as the action button. The picker's submit callback
        // passes the chosen row index as options1 to onEventSelected.
        actionButton = getToolbar().getRightTitle();
        maskView = findViewById(R.id.mask);
        toggleButton = findViewById(R.id.btn_toggle_relate);
        contentLayout = findViewById(R.id.lyt_content);
        relateTypeView = findViewById(R.id.tv_relate_type);
        typeNameView = findViewById(R.id.tv_type_name);
        contentEdit = findViewById(R.id.tv_type_content);
        deleteImage = findViewById(R.id.iv_delete);
        photoImage = findViewById(R.id.iv_photo);
        addLayout = findViewById(R.id.lyt_add);
        arrowImage = findViewById(R.id.iv_arrow_type);
        subArrowImage = findViewById(R.id.iv_arrow_type_sub);
        relateContentLayout = findViewById(R.id.lyt_relate_content);
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                (options1, options2, options3, v) -> onEventSelected(options1, options2, options3, v))
                .setSubmitText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setTitleBgColor(getResources().getColor(R.color.color_25263d))
                .setCancelColor(getResources().getColor(R.color.color_9191b0))
                .setSubmitColor(getResources().getColor(R.color.color_6d6bff))
                .setBgColor(getResources().getColor(R.color.color_25263d))
                .setTextColorOut(getResources().getColor(R.color.color_666684))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setTitleText(getString(R.string.select_event_collection))
                .setTitleSize(16)
                .setTitleColor(getResources().getColor(R.color.white))
                .setLineSpacingMultiplier(2.0f)
                .setTitleSize(14)
                .setContentTextSize(15)
                .build();

    }

    /**
     * Missing extras default to 0 or null. A non-empty linkId means an existing link: the switch
     * starts on and the pending fields are seeded from it, so hasChanges reports nothing until the
     * user edits; without one the pending fields keep their empty and -1 starting values.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            chatId = getIntent().getIntExtra("chat_id", 0);
            channelId = getIntent().getIntExtra("channel_id", 0);
            linkType = getIntent().getIntExtra("link_type", 0);
            linkId = getIntent().getStringExtra("link_id");
            linkUrl = getIntent().getStringExtra("link_url");
            linkImg = getIntent().getStringExtra("link_img");
            toggleState = !TextUtils.isEmpty(linkId) ? 1 : 0;
            if (!TextUtils.isEmpty(linkId)) {
                pendingLinkId = linkId;
                pendingImg = linkImg;
                pendingType = linkType;
                linkUrlBackup = linkUrl;
            }
        }
    }

    /**
     * The returned list goes to onRelateTypesLoaded; a failure or a non-zero code only shows a
     * toast.
     */
    private void loadRelateTypes() {
        new HttpRequest.Builder()
                .url(ApiUrls.RELATE_TYPE_LIST)
                .param("chat_id", chatId)
                .param("chan_id", channelId)
                .build()
                .get(new HttpCallback<ResultData<ResultListData<RelateType>>>() {
                    @Override
                    public void onFail(int code, String message) {
                        if (!BaseCompatActivity.isDestroy(ChannelRelateEventActivity.this)) {
                            ToastUtils.show(message);
                        }
                    }

                    @Override
                    public void onSuccess(ResultData<ResultListData<RelateType>> result, String method, int requestCode) {
                        if (result != null && result.getCode() == 0) {
                            if (null != result.getData() && !BaseCompatActivity.isDestroy(ChannelRelateEventActivity.this)) {
                                onRelateTypesLoaded(result.getData().getList());
                            }
                        } else if (result != null) {
                            onFail(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * The returned list goes to onEventsLoaded for the picker; a failure or a non-zero code only
     * shows a toast.
     */
    private void loadEvents() {
        new HttpRequest.Builder()
                .url(ApiUrls.EVENT_COLLECTION_LIST)
                .param("chat_id", chatId)
                .param("chan_id", channelId)
                .build()
                .get(new HttpCallback<ResultData<ResultListData<EventItem>>>() {
                    @Override
                    public void onFail(int code, String message) {
                        if (!BaseCompatActivity.isDestroy(ChannelRelateEventActivity.this)) {
                            ToastUtils.show(message);
                        }
                    }

                    @Override
                    public void onSuccess(ResultData<ResultListData<EventItem>> result, String method, int requestCode) {
                        if (result != null && result.getCode() == 0) {
                            if (null != result.getData() && !BaseCompatActivity.isDestroy(ChannelRelateEventActivity.this)) {
                                onEventsLoaded(result.getData().getList());
                            }
                        } else if (result != null) {
                            onFail(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * Appends to eventList, so picker rows keep the server order. For a saved collection link,
     * parses the id and writes the matching event name into the field: with pendingLinkId "12",
     * the item with id 12 supplies the name. pendingType is -1 here only when nothing was seeded,
     * so linkId is used then; a null, empty or non-numeric id throws and is ignored, leaving the
     * field empty.
     */
    private void onEventsLoaded(List<EventItem> eventItems) {
        if (ListUtils.isNotEmpty(eventItems)) {
            eventList.addAll(eventItems);
            pickerView.setPicker(eventList);
        }
        // Show the name of the currently linked event collection
        if (linkType == 35) {
            try {
                int id;
                if (pendingType == -1) {
                    id = Integer.parseInt(linkId);
                } else {
                    id = Integer.parseInt(pendingLinkId);
                }
                int finalId = id;
                eventItems.stream().forEach(eventItem -> applyEventName(finalId, eventItem));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Appends the loaded types for showRelateDialog; a null or empty list leaves relateTypeList as
     * it was.
     */
    private void onRelateTypesLoaded(List<RelateType> types) {
        if (ListUtils.isNotEmpty(types)) {
            relateTypeList.addAll(types);
        }
    }

    /**
     * A change counts only when the pending link is complete, with id, image and a chosen type.
     * With nothing saved, any complete link counts; otherwise type, image or id must differ.
     * Example: saved type 6, id "42"; pending type 6, id "43", same image gives true, and the same
     * pending values with the image cleared give false.
     */
    private boolean hasChanges() {
        if (!TextUtils.isEmpty(pendingLinkId) && !TextUtils.isEmpty(pendingImg) && pendingType > -1) {
            if (TextUtils.isEmpty(linkId))
                return true;
            if (pendingType != linkType ||
                    !pendingImg.equals(linkImg) ||
                    !linkId.equals(pendingLinkId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by event id; the field is set once for each matching item, so the last match's name
     * stays.
     */
    private void applyEventName(int id, EventItem eventItem) {
        if (eventItem != null && eventItem.getEventId() == id) {
            contentEdit.setText(eventItem.getEventName());
        }
    }

    /**
     * Stores the dialog item's value as pendingType and reconfigures the form for it. Clearing the
     * text fires the watcher, which resets pendingLinkId to "" for types 0 and 6, and for type 35
     * to a positive selectedId or else linkId. selectedId is reset only for 0 and 6, so an earlier
     * collection pick survives a switch back to 35. For any other value the dialog item's text
     * stays as the label.
     */
    private void applyRelateType(BottomDialogItem item) {
        relateTypeView.setText(item.getText());
        pendingType = item.getValue();
        if (relateContentLayout.getVisibility() == View.GONE) {
            relateContentLayout.setVisibility(View.VISIBLE);
        }
        switch (pendingType) {
            case 0:
                relateTypeView.setText(getString(R.string.h5_url));
                typeNameView.setText(getString(R.string.h5_url));
                subArrowImage.setVisibility(View.GONE);
                contentEdit.setText("");
                contentEdit.setHint(getString(R.string.input_event_link_url));
                contentEdit.setEnabled(true);
                relateContentLayout.setOnClickListener(null);
                selectedId = 0;
                break;
            case 6:
                relateTypeView.setText(getString(R.string.event_detail_page));
                typeNameView.setText(getString(R.string.event_id2));
                subArrowImage.setVisibility(View.GONE);
                contentEdit.setText("");
                contentEdit.setHint(getString(R.string.input_event_id));
                contentEdit.setEnabled(true);
                relateContentLayout.setOnClickListener(null);
                selectedId = 0;
                break;
            case 35:
                relateTypeView.setText(getString(R.string.events_collection));
                typeNameView.setText(getString(R.string.events_collection));
                contentEdit.setText("");
                contentEdit.setHint(getString(R.string.choose));
                subArrowImage.setVisibility(View.VISIBLE);
                contentEdit.setEnabled(false);
                relateContentLayout.setOnClickListener(v -> onChooseEvent(v));
                break;
        }
    }

    private void onRelateTypePicked(BottomDialogItem item) {
        applyRelateType(item);
    }

    /**
     * options1 is the picker row index into eventList; an index out of range does nothing.
     */
    private void onEventSelected(int options1, int options2, int options3, View v) {
        if (eventList != null && eventList.size() > options1) {
            EventItem eventItem = eventList.get(options1);
            String event = eventItem.getEventName();
            contentEdit.setText(event);
            selectedId = eventItem.getEventId();
            // Must follow the selectedId update: the watcher fired by setText above still saw the
            // previous id.
            updateLinkId();
            // Picking an event allows saving if an image is pending.
            if (!TextUtils.isEmpty(pendingImg)) {
                actionButton.setEnabled(true);
            }
        }
    }

    @Override
    public void finish() {
        setResultIntent();
        super.finish();
    }

    @Override
    protected void initialData() {
        if (getIntent() == null) {
            finish();
        }
        initRelateState();
        loadEvents();
        loadRelateTypes();
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getMiddleTitle().setText(getString(R.string.relate_event));
        readIntentExtras();
        initView();
        if (chatId == 0) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (hasChanges()) {
            ConfirmDialogHelper.showConfirmDialog(this,
                    getString(R.string.save_the_modified_content),
                    "",
                    getString(R.string.abandon),
                    false,
                    getString(R.string.save),
                    true,
                    false,
                    new ConfirmDialogHelper.DialogListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog, Editable editable) {
                            saveRelate();
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_channel_relate_event);
        super.onCreate(savedInstanceState);
    }

    /**
     * Gson maps link_type and link_name; the type becomes the dialog item's value, and only 0, 6
     * and 35 set up the form's labels and input mode.
     */
    static final class RelateType {
        @SerializedName("link_type")
        private int linkType;
        @SerializedName("link_name")
        private String linkName;

        public String getLinkName() {
            return linkName;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }
    }

    /**
     * Gson maps id and name. The picker shows the name through getPickerViewText, and the id
     * becomes selectedId and so the link id of a collection link.
     */
    static final class EventItem implements com.contrarywind.interfaces.IPickerViewData {
        @SerializedName("id")
        private int eventId;
        @SerializedName("name")
        private String eventName;

        public int getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public String getPickerViewText() {
            return eventName;
        }

    }
}
