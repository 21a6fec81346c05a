/*
 * Shows the session user's profile fields and lets each one be changed through a picker, a bottom
 * dialog or another screen. initialView builds the location, birthday and education pickers, and
 * initialData fills the rows from the session user and creates the ProfilePresenter. initialData
 * also fills the education list from the config setting and loads the province JSON off the main
 * thread. initialEvent wires the row clicks. The three pickers write the chosen text into their
 * row at once and pass it to a presenter call, while the gender, avatar, nickname and introduction
 * rows change only when a presenter callback or an event-bus message reports back.
 */
package tv.telnevia.vs.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.ImageUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.common.EducationBean;
import tv.telnevia.vs.data.common.ProvinceBean;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.authenticate.AuthenticateActivity;
import tv.telnevia.vs.profile.authenticate.AuthenticateCompletedActivity;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.utils.ProvinceLoader;
import tv.telnevia.vs.utils.photo.ImagePicker;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.DialogTextItem;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Acts as the view for ProfilePresenter, whose results arrive through the ProfileView methods
 * further down. onEventMainThread handles the nickname and introduction messages itself and passes
 * any other message to the base class.
 */
public class ProfileEditActivity extends BaseUIActivity implements EventApi.EventListener,
        ProfileContract.ProfileView {
    private ImagePicker imagePicker;

    /**
     * Filled once by parseProvinces; index i lines up with cities.get(i), which the location
     * picker relies on when it joins a province name with a city name.
     */
    private ArrayList<ProvinceBean> provinces = new ArrayList<ProvinceBean>();
    /**
     * One city list per province, in province order; its size also serves as the "location data
     * loaded" check in onLocationClick.
     */
    private ArrayList<ArrayList<ProvinceBean.CityBean>> cities = new ArrayList<>();
    /**
     * Built from the jobs of the config setting, one entry per job; it stays empty if the setting
     * comes back null, and then the education row does nothing.
     */
    private ArrayList<EducationBean> educations = new ArrayList<EducationBean>();
    private com.bigkoo.pickerview.view.OptionsPickerView locationPicker;
    private com.bigkoo.pickerview.view.OptionsPickerView educationPicker;
    private com.bigkoo.pickerview.view.TimePickerView birthdayPicker;
    private ProfilePresenter presenter;
    private BottomDialog1 photoDialog;
    private BottomDialog1 genderDialog;
    /**
     * Holds the province-loading subscription so onDestroy can dispose it.
     */
    private Disposable requestDisposable;
    private View statusBar;
    private ImageView backButton;
    private TextView titleTop;
    private AvatarImageView avatarImage;
    private ImageView editIcon;
    private TextView authenticationText;
    private RelativeLayout uidLayout;
    private TextView uidText;
    private ImageView copyIcon;
    private RelativeLayout nicknameLayout;
    private TextView nicknameText;
    private RelativeLayout genderLayout;
    private TextView genderText;
    private RelativeLayout birthdayLayout;
    private TextView birthdayText;
    private RelativeLayout locationLayout;
    private TextView locationText;
    private RelativeLayout educationLayout;
    private TextView educationText;
    private ConstraintLayout signLayout;
    private TextView signText;
    private TextView signHintText;
    private RelativeLayout realNameLayout;

    /**
     * Starts this screen with no extras; everything it shows comes from the session user and the
     * presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ProfileEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.GONE);
        findViews();
        // The toolbar is hidden, so the statusBar spacer view is sized to the system status bar
        // height to keep the custom header below it.
        statusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight((Context) this);
        // option2 indexes the city list of the chosen province. For example, province "A" with
        // cities ["B"] picked at (0, 0) gives "A B", while a province with no cities gives just
        // "A" and option2 is not read.
        locationPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx;
            if (cities.get(options1).size() == 0) {
                tx = provinces.get(options1).getPickerViewText();
            } else {
                tx = provinces.get(options1).getPickerViewText()
                        + " " +
                        cities.get(options1).get(option2).getName();
            }
            locationText.setText(tx);
            // The zone sent to the presenter is read back from the row, so it is exactly the text
            // now shown.
            presenter.modifyZone(locationText.getText().toString());
        })
                .setSubmitText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setTitleBgColor(getResources().getColor(R.color.color_25263d))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.color_25263d))
                .setTextColorOut(getResources().getColor(R.color.color_666684))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(2.0F)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .build();

        com.bigkoo.pickerview.builder.TimePickerBuilder birthdayBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, (date, v) -> {
            long timestamp = date.getTime();
            // The picked date is formatted with DateUtils' local format, and that same string is
            // both shown in the row and passed to presenter.loadWalletByKey.
            String birthday = DateUtils.getLocalDateFormat().format(Long.valueOf(timestamp));
            birthdayText.setText(birthday);
            presenter.loadWalletByKey(birthday);
        })
                .setSubmitText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setTitleBgColor(getResources().getColor(R.color.color_25263d))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.color_25263d))
                .setTextColorOut(getResources().getColor(R.color.color_666684))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(2.0F)
                .setSubCalSize(14)
                .setContentTextSize(16);
        // The birthday wheel spans 1 January 1921 to 1 January 2021 and opens on 1 January 1990.
        // Calendar months are zero-based, so 0 is January. Only year, month and day are set, so
        // the time of day stays whatever getInstance returned.
        Calendar beginCal = Calendar.getInstance();
        beginCal.set(1921, 0, 1);
        Calendar endCal = Calendar.getInstance();
        endCal.set(2021, 0, 1);
        birthdayBuilder.setRangDate(beginCal, endCal);
        Calendar defaultCal = Calendar.getInstance();
        defaultCal.set(1990, 0, 1);
        birthdayBuilder.setDate(defaultCal);
        birthdayPicker = birthdayBuilder.build();

        // Only the first wheel is used: the text of the picked education entry is shown and passed
        // to presenter.loadDetailByKey.
        educationPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = educations.get(options1).getPickerViewText();
            educationText.setText(tx);
            presenter.loadDetailByKey(tx);
        })
                .setSubmitText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setTitleBgColor(getResources().getColor(R.color.color_25263d))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.color_25263d))
                .setTextColorOut(getResources().getColor(R.color.color_666684))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(2.0F)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .build();
    }

    @Override
    protected void initialData() {
        // The rows are filled from the cached session user first, so the screen is populated
        // before presenter.loadUserInfo answers.
        MKUser user = UserSession.getUser();
        updateUserInfo(user);

        // The picker lambdas built in initialView read this field only when a user submits a
        // choice.
        presenter = new ProfilePresenter(this);
        presenter.loadUserInfo();

        DataManager.getInstance().getConfigSetting(new DataManager.IGetData() {
            @Override
            public void getData(Object data) {
                handleSetting((SettingBean) data);
            }

            // Appends one EducationBean per job name, then hands the whole list to the education
            // picker; a null setting leaves the list and the picker untouched.
            public void handleSetting(SettingBean data) {
                if (data == null) {
                    return;
                }

                for (String job : data.getJobs()) {
                    EducationBean eb = new EducationBean();
                    eb.setType(job);
                    educations.add(eb);
                }
                educationPicker.setPicker(educations);
            }
        });
        // The subscription is kept so onDestroy can dispose it. The file is read on the io thread,
        // and the lists and picker are filled on the main thread, where the location row reads
        // them. An empty JSON string leaves provinces and cities empty, which keeps the location
        // row inert. A failure in the load is printed, not thrown at the app.
        requestDisposable = Observable.fromCallable(ProvinceLoader::loadJson)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext((Consumer<String>) json -> {
                    if (!TextUtils.isEmpty(json)) {
                        parseProvinces(json);
                        locationPicker.setPicker(provinces, cities);
                    }
                })
                .subscribe(json -> {
                }, Throwable::printStackTrace);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initialEvent() {
        backButton.setOnClickListener(this::onBackClick);
        copyIcon.setOnClickListener(this::onCopyUidClick);
        // A null uri, or one with an empty path, is ignored. Otherwise onFinish shows the loading
        // dialog before the file path goes to presenter.loadByKey. The presenter check skips the
        // call if no presenter has been created.
        imagePicker = new ImagePicker(new ImagePicker.PickCallback() {
            @Override
            public void onPicked(Uri uri) {
                if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                    return;
                }

                onFinish();
                if (presenter != null) {
                    presenter.loadByKey(uri.getPath());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        avatarImage.setOnClickListener(this::onAvatarClick);
        nicknameLayout.setOnClickListener(this::onNicknameClick);
        locationLayout.setOnClickListener(this::onLocationClick);
        educationLayout.setOnClickListener(this::onEducationClick);
        genderLayout.setOnClickListener(this::onGenderClick);
        birthdayLayout.setOnClickListener(this::onBirthdayClick);
        signLayout.setOnClickListener(this::onSignClick);
        realNameLayout.setOnClickListener(this::onRealNameClick);
    }

    /**
     * Copies the uid text as plain text and confirms with a toast; an empty uid copies nothing and
     * shows no toast.
     */
    private void onCopyUidClick(View view) {
        String uid = uidText.getText().toString();
        if (!TextUtils.isEmpty(uid)) {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("Label", uid));
            ToastUtil.showToast(mContext.getResources().getString(R.string.uid_copy_to_clipboard));
        }
    }

    private void onAvatarClick(View view) {
        showAvatarDialog();
    }

    private void onNicknameClick(View view) {
        EditNickActivity.start(this);
    }

    private void onLocationClick(View view) {
        // The picker opens only after parseProvinces has produced at least one city list; before
        // the JSON arrives, or if it was empty, a tap does nothing.
        if (cities != null && cities.size() > 0) {
            locationPicker.show();
        }
    }

    private void onEducationClick(View view) {
        // Same guard as the location row: the picker needs at least one job from the config
        // setting.
        if (educations != null && educations.size() > 0) {
            educationPicker.show();
        }
    }

    private void onGenderClick(View view) {
        showGenderDialog();
    }

    private void onBirthdayClick(View view) {
        birthdayPicker.show();
    }

    private void onSignClick(View view) {
        ProfileEditSignActivity.start(this);
    }

    /**
     * A session user whose face and ID card are verified goes to the completed screen. A missing
     * session user or an unverified one goes to the authentication screen.
     */
    private void onRealNameClick(View view) {
        MKUser user = UserSession.getUser();
        if (user != null && user.isFaceIdcardVerified()) {
            AuthenticateCompletedActivity.start(this);
        } else {
            AuthenticateActivity.start(ProfileEditActivity.this);
        }
    }

    /**
     * A null user leaves every row as it is. The official badge is shown only when an official
     * auth object exists and its status is above 0.
     */
    private void updateUserInfo(MKUser user) {
        if (user == null) {
            return;
        }

        avatarImage.setAvatar(user.getPhotoUrl());

        if (user.getOfficialAuth() != null && user.getOfficialAuth().getStatus() > 0) {
            authenticationText.setVisibility(View.VISIBLE);
            authenticationText.setText(user.getOfficialAuth().getTitle());
        } else {
            authenticationText.setVisibility(View.GONE);
        }

        nicknameText.setText(user.getNick());
        uidText.setText(String.valueOf(user.getUid()));
        birthdayText.setText(user.getBirthDay());
        locationText.setText(user.getZone());
        educationText.setText(user.getJob());

        // Sex code 1 shows man and 2 shows woman; any other code, such as 0, clears the text.
        switch (user.getSex()) {
            case 1: {
                genderText.setText(getResources().getString(R.string.gender_man));
                break;
            }
            case 2: {
                genderText.setText(getResources().getString(R.string.gender_woman));
                break;
            }
            default: {
                genderText.setText(null);
                break;
            }
        }

        String sign = user.getIntroduction();
        // An empty introduction shows the hint instead of the text. Case EVENT_BUS_EDIT_SIGN_SUCCESS of onEventMainThread
        // repeats this logic.
        if (TextUtils.isEmpty(sign)) {
            signText.setVisibility(View.GONE);
            signHintText.setVisibility(View.VISIBLE);
        } else {
            signText.setVisibility(View.VISIBLE);
            signText.setText(sign);
            signHintText.setVisibility(View.GONE);
        }
    }

    /**
     * Appends to provinces, then adds each province's city list to cities in the same order,
     * keeping the two lists index-aligned. A parse failure, or a null result that makes addAll
     * throw, is printed and swallowed. In that case neither list gains entries.
     */
    private void parseProvinces(String json) {
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<ProvinceBean>>() {
            }.getType();
            provinces.addAll(gson.fromJson(json, listType));

            // 添加城市
            if (provinces.size() > 0) {
                for (ProvinceBean provinceBean : provinces) {
                    cities.add(provinceBean.getCityList());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built once and reused. Its items are added in the order save, take photo, pick
     * from gallery, which onAvatarDialogItemClick matches as styles 0, 1 and 2.
     */
    private void showAvatarDialog() {
        if (photoDialog == null) {
            photoDialog = new BottomDialog1(getContext());

            DialogTextItem saveItem = new DialogTextItem(getResources().getString(R.string.save_picture));
            photoDialog.addItem(saveItem);

            DialogTextItem takePhoto = new DialogTextItem(getResources().getString(R.string.take_photo));
            photoDialog.addItem(takePhoto);

            DialogTextItem selectPhoto = new DialogTextItem(getResources().getString(R.string.select_from_phone_photo));
            photoDialog.addItem(selectPhoto);
            photoDialog.setDialogCancelable(false);
            photoDialog.setDialogCanceledOnTouchOutside(true);
            photoDialog.setItemClickListener(new BottomDialog1.ItemClickListener() {
                @Override
                public void onItemClick(DialogTextItem item) {
                    onAvatarDialogItemClick(item);
                }

                @Override
                public void onCancel() {

                }
            });
        }

        photoDialog.show();
    }

    /**
     * Built once and reused, with a title view and two items, man then woman.
     */
    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new BottomDialog1(this);
            genderDialog.setDialogCancelable(true);
            genderDialog.setTitleView(LayoutInflater.from(ProfileEditActivity.this).inflate(R.layout.layout_title_bottomdialog, null));
            DialogTextItem item1 = new DialogTextItem(getResources().getString(R.string.gender_man));
            genderDialog.addItem(item1);

            item1 = new DialogTextItem(getResources().getString(R.string.gender_woman));
            genderDialog.addItem(item1);
            genderDialog.setDialogCanceledOnTouchOutside(true);

            // Adding 1 maps style 0 to sex code 1 and style 1 to 2, the codes shown as man and
            // woman elsewhere in this class. The row text changes only when onPageChanged reports
            // back.
            genderDialog.setItemClickListener(new BottomDialog1.ItemClickListener() {
                @Override
                public void onItemClick(DialogTextItem item) {
                    // 性别 0:未定义 1:男 2:女
                    presenter.loadWalletPage(item.getStyle() + 1);
                }

                @Override
                public void onCancel() {

                }
            });

        }
        genderDialog.show();
    }

    /**
     * Saving uses the session user's photo URL, not the image on screen, and saves nothing when
     * there is no session user. Camera and gallery results come back through onActivityResult to
     * imagePicker.
     */
    private void onAvatarDialogItemClick(DialogTextItem item) {
        switch (item.getStyle()) {
            // 保存到手机
            case 0: {
                MKUser user = UserSession.getUser();
                if (user != null) {
                    ImageUtils.saveImageFromUrl(user.getPhotoUrl());
                }
                break;
            }
            // 拍照
            case 1: {
                imagePicker.takePhoto(ProfileEditActivity.this);
                break;
            }
            // 从相册中获取
            case 2: {
                imagePicker.pickFromGallery(ProfileEditActivity.this);
            }
            default: {
                break;
            }
        }
    }

    /**
     * Receives an avatar URL from the presenter and shows it. The isDestroy check skips view
     * updates once the activity is destroyed.
     */
    @Override
    public void onError(String url) {
        if (isDestroy(this)) return;

        avatarImage.setAvatar(url);
    }

    /**
     * Uses the same sex codes as updateUserInfo: 2 is woman, 1 is man, anything else clears the
     * row.
     */
    @Override
    public void onPageChanged(int gender) {
        if (isDestroy(this)) return;

        switch (gender) {
            case 2: {
                genderText.setText(getResources().getString(R.string.gender_woman));
                break;
            }
            case 1: {
                genderText.setText(getResources().getString(R.string.gender_man));
                break;
            }
            default: {
                genderText.setText(null);
                break;
            }
        }
    }

    /**
     * Shows the shared loading dialog, which onRetry dismisses. The image picker callback calls
     * this itself before handing the path to the presenter.
     */
    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    /**
     * Each presenter Call is handed to the base class through addCallToList.
     */
    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 2, 3 and 4 go to the image picker; other results get just the
        // superclass handling above.
        if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            imagePicker.handleResult(ProfileEditActivity.this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Every message is dropped once the activity is destroyed or when no session user exists,
        // including those the default branch would pass to the superclass.
        if (isDestroy(this)) return;

        MKUser user = UserSession.getUser();
        if (user == null) return;

        switch (msg.getType()) {
            // EVENT_BUS_EDIT_NICK_SUCCESS carries the new nickname as its data. A failed cast is printed and the old
            // text stays.
            case EventBusKey.EVENT_BUS_EDIT_NICK_SUCCESS: {
                try {
                    String nick = (String) msg.getData();
                    nicknameText.setText(nick);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // EVENT_BUS_EDIT_SIGN_SUCCESS carries no text; the introduction is re-read from the session user.
            case EventBusKey.EVENT_BUS_EDIT_SIGN_SUCCESS: {
                String sign = user.getIntroduction();
                if (TextUtils.isEmpty(sign)) {
                    signText.setVisibility(View.GONE);
                    signHintText.setVisibility(View.VISIBLE);
                } else {
                    signText.setVisibility(View.VISIBLE);
                    signText.setText(sign);
                    signHintText.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                super.onEventMainThread(msg);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the province load so its main-thread step cannot touch the pickers after
        // destruction; the null check covers the case where initialData never ran.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Must run before any of these fields is used, which is why initialView calls it before
     * anything else. Each id is cast to the view type the layout is expected to hold, so a changed
     * view type fails here with a ClassCastException.
     */
    private void findViews() {
        avatarImage = (AvatarImageView) findViewById(R.id.aiv);
        editIcon = (ImageView) findViewById(R.id.iv_edit);
        authenticationText = (TextView) findViewById(R.id.tv_authentication);
        uidLayout = (RelativeLayout) findViewById(R.id.rl_uid);
        uidText = (TextView) findViewById(R.id.tv_uid);
        copyIcon = (ImageView) findViewById(R.id.iv_copy);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        genderLayout = (RelativeLayout) findViewById(R.id.rl_gender);
        genderText = (TextView) findViewById(R.id.tv_gender);
        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
        locationText = (TextView) findViewById(R.id.tv_location);
        educationLayout = (RelativeLayout) findViewById(R.id.rl_education);
        educationText = (TextView) findViewById(R.id.tv_education);
        signLayout = (ConstraintLayout) findViewById(R.id.cl_sign);
        signText = (TextView) findViewById(R.id.tv_sign);
        signHintText = (TextView) findViewById(R.id.tv_sign_hint);
        realNameLayout = (RelativeLayout) findViewById(R.id.rl_real_name);
        statusBar  = findViewById(R.id.status_bar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleTop = (TextView) findViewById(R.id.tv_title_top);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_edit;
    }
}
