/*
 * Collects the media, slogan, link and note for the match passed in the "extra_params" extra,
 * writes them into that MatchHomeBean.ListBean and forwards it to EventsEdit3Activity. initialView
 * binds the views and listeners, and initialEvent reads the match and prefills the form when the
 * match is a repeat (isAgain). Each media row picks a file through PhotoUploadHelper and uploads
 * it. The returned URL is stored as the tag of that row's TextView, and submit later reads these
 * tags back into the match. When EventsEdit3Activity returns RESULT_OK for request 0, this screen
 * also sets RESULT_OK and finishes, so the chain closes back to its caller.
 */
package tv.telnevia.vs.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.PhotoUploadHelper;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.ToastUtil;

public class EventsEdit2Activity extends BaseUIActivity implements View.OnClickListener {

    private RelativeLayout iconLayout;
    private TextView iconText;
    private RelativeLayout coverLayout;
    private TextView coverText;
    private RelativeLayout videoLayout;
    private TextView videoText;
    private TextView sloganCount;
    private EditText sloganInput;
    private EditText linkInput;
    private TextView noteCount;
    private EditText noteInput;
    private Button submitButton;

    /**
     * Received from the previous screen and changed in place by fillFromMatch and submit. It stays
     * null when no extras arrive; then the form is neither prefilled nor collected, but submit
     * still forwards null to the next screen.
     */
    private MatchHomeBean.ListBean match;

    public static void start(Activity context, Bundle params) {
        // Request code 0 is the value onActivityResult of the caller checks, just as this class
        // checks it for EventsEdit3Activity.
        ActivityUtils.startActivityForResult(params, context, EventsEdit2Activity.class, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_events_edit_2;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("创建赛事2/3");

        iconLayout = (RelativeLayout) findViewById(R.id.icon_layout);
        iconText = (TextView) findViewById(R.id.tv_icon);
        coverLayout = (RelativeLayout) findViewById(R.id.cover_layout);
        coverText = (TextView) findViewById(R.id.tv_cover);
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        videoText = (TextView) findViewById(R.id.tv_video);
        sloganCount = (TextView) findViewById(R.id.tv_slogan_count);
        sloganInput = (EditText) findViewById(R.id.et_slogan);

        linkInput = (EditText) findViewById(R.id.et_link);
        noteCount = (TextView) findViewById(R.id.tv_note_count);
        noteInput = (EditText) findViewById(R.id.et_note);
        submitButton = (Button) findViewById(R.id.btn);

        sloganInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only updates the counter, for example 12 characters shows 12/30. Nothing here
                // cuts the text at 30.
                String text = s.toString();
                int length = text.length();
                int limit = 30;
                ViewUtils.setTextSafe(sloganCount, length + "/" + limit);
            }
        });

        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same display-only counter as the slogan, with a limit of 100.
                String text = s.toString();
                int length = text.length();
                int limit = 100;
                ViewUtils.setTextSafe(noteCount, length + "/" + limit);
            }
        });

        iconLayout.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The "extra_params" key is the same one submit uses to hand the match to
            // EventsEdit3Activity.
            match = (MatchHomeBean.ListBean) extras.getSerializable("extra_params");
        }

        // Relies on the views already found in initialView.
        fillFromMatch();
    }

    private void fillFromMatch() {
        if (match == null) {
            return;
        }

        // Only a repeated match is prefilled; a new match leaves every field blank.
        if (match.isAgain()) {
            showUploaded(match.getIcon(), iconText);
            showUploaded(match.getCover(), coverText);
            showUploaded(match.getVideo(), videoText);

            String slogan = ViewUtils.emptyIfNull(match.getSlogan());
            ViewUtils.setTextSafe(sloganInput, slogan);

            String link = ViewUtils.emptyIfNull(match.getLink());
            ViewUtils.setTextSafe(linkInput, link);

            String note = ViewUtils.emptyIfNull(match.getNote());
            ViewUtils.setTextSafe(noteInput, note);

            // The old URLs now live only in the row tags set by showUploaded. Example: if the user
            // resets the cover row and cancels the pick, its tag is null, so submit leaves the
            // cover as "" rather than the old URL.
            clearMediaUrls();
        }
    }

    private void clearMediaUrls() {
        match.setIcon("");
        match.setCover("");
        match.setVideo("");
    }

    /**
     * A null or empty URL shows no label and leaves the tag unset, so submit keeps the match's
     * current value for that row.
     */
    private void showUploaded(String url, TextView textView) {
        if (!TextUtils.isEmpty(url)) {
            String text = "上传成功";
            showUploadResult(url, textView, text, R.color.white);
        }
    }

    @Override
    public void onClick(View v) {
        // Each media row first clears its label and tag, so a cancelled or failed pick cannot
        // leave a stale URL behind. Only the video row passes true to pickMedia.
        switch (v.getId()) {
            case R.id.icon_layout:
                resetView(iconText);
                PhotoUploadHelper.pickMedia(false, iconPicker);
                break;
            case R.id.cover_layout:
                resetView(coverText);
                PhotoUploadHelper.pickMedia(false, coverPicker);
                break;
            case R.id.video_layout:
                resetView(videoText);
                PhotoUploadHelper.pickMedia(true, videoPicker);
                break;
            case R.id.btn:
                submit();
                break;
        }
    }

    private void resetView(TextView textView) {
        ViewUtils.setTextSafe(textView, "");
        ViewUtils.setViewTag(textView, null);
    }

    /**
     * The three pickers differ only in the TextView that receives the upload result and its URL
     * tag.
     */
    private SelectCallback videoPicker = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> resultPhotos, boolean original) {
            uploadPhotos(resultPhotos, videoText);
        }
    };
    private SelectCallback coverPicker = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> resultPhotos, boolean original) {
            uploadPhotos(resultPhotos, coverText);
        }
    };
    private SelectCallback iconPicker = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> resultPhotos, boolean original) {
            uploadPhotos(resultPhotos, iconText);
        }
    };

    private void uploadPhotos(ArrayList<Photo> resultPhotos, final TextView target) {
        // Only the first selected item is uploaded. A null or empty selection does nothing, and
        // the row stays blank from resetView.
        if (!ObjectUtils.isEmpty(resultPhotos)) {
            PhotoUploadHelper.uploadPhoto(resultPhotos.get(0), new PhotoUploadHelper.UploadResultListener() {
                @Override
                public void onUploadSuccess(Photo photo, String url) {
                    String text = "上传成功";
                    showUploadResult(url, target, text, R.color.white);
                }

                @Override
                public void onUploadFailure(String url) {
                    String text = "上传失败，请重新上传";
                    // Failure stores a null tag, so submit does not overwrite the match's media
                    // field for this row.
                    showUploadResult(null, target, text, R.color.color_ff2b60);
                }
            });
        }
    }

    private void showUploadResult(String url, TextView target, String text, int colorId) {
        // The tag is the only place the uploaded URL is kept between the upload callback and
        // submit.
        ViewUtils.setViewTag(target, url);
        SpanUtils.with(target).append(text).setForegroundColor(ColorUtils.getColor(colorId)).create();
    }

    private void submit() {
        // The trimmed link is both validated here and stored in the match below.
        String link = ViewUtils.getTrimmedText(linkInput);
        // The link is rejected only when both StringUtils.isEmpty and RegexUtils.isURL return false. In that case nothing has
        // been written to match yet.
        if (!StringUtils.isEmpty(link) && !RegexUtils.isURL(link)) {
            ToastUtil.showToastAsync("填写跳转链接不符合要求");
            return;
        }

        if (match != null) {
            //收集资源
            Object icon = ViewUtils.getViewTag(iconText);
            // A null tag keeps whatever the match already holds: "" for a repeated match after
            // clearMediaUrls, or the incoming value otherwise.
            if (icon != null) {
                match.setIcon(String.valueOf(icon));
            }
            Object cover = ViewUtils.getViewTag(coverText);
            if (cover != null) {
                match.setCover(String.valueOf(cover));
            }
            Object video = ViewUtils.getViewTag(videoText);
            if (video != null) {
                match.setVideo(String.valueOf(video));
            }

            // Slogan and note are always overwritten with the trimmed input, even when it is
            // empty.
            match.setSlogan(ViewUtils.getTrimmedText(sloganInput));
            match.setLink(link);
            match.setNote(ViewUtils.getTrimmedText(noteInput));
        }

        Bundle params = new Bundle();
        params.putSerializable("extra_params", match);
        EventsEdit3Activity.start(this, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 0 closes this screen. Returning any other way (for
        // example with Back) keeps the form so it can be edited again.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

}
