/*
 * Shows a join-team application screen: it loads a team by the id passed to start, fills a header
 * with its badge, background, member count and signature, then collects an application form and
 * posts it through TeamApplyVM. The form has a declaration text, an active-day choice held in
 * dayType with optional start and end times, a chosen game whose stats rows FormAdapter rebuilds,
 * and up to five uploaded screenshots held by ScreenshotAdapter. Screenshots reach the adapter
 * through ImagePicker, which onActivityResult feeds, and then FileUploader. submitApply reads
 * every piece of this state into one request, and a successful result posts an EventBus message
 * and closes the screen.
 */
package tv.telnevia.vs.team;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.databinding.ActivityTeamApplyBinding;
import tv.telnevia.vs.databinding.AdapterScreenshotBinding;
import tv.telnevia.vs.fileupload.FileUploader;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.model.Team;
import tv.telnevia.vs.team.vm.TeamApplyVM;
import tv.telnevia.vs.utils.ViewModelHelper;
import tv.telnevia.vs.utils.photo.ImagePicker;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.ViewHolder;
import tv.telnevia.vs.view.dialog.BottomSelectDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class TeamApplyActivity extends BaseUIActivity {
    /**
     * Puts the id under the "team_id" extra, which onCreate reads to load the team.
     */
    public static void start(String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("team_id", teamId);
        ActivityUtils.startActivity(bundle, TeamApplyActivity.class);
    }

    private ActivityTeamApplyBinding binding;

    private FormAdapter formAdapter = new FormAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTeamApplyBinding.inflate(LayoutInflater.from(this));
        // Fades the toolbar and title with the collapsing header; scrollRange is the distance the
        // header can collapse before only the toolbar stays visible.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange;

            {
                // Posted so the heights are read after the first layout, when the header child and
                // toolbar have been measured.
                binding.getRoot().post(this::updateScrollRange);
            }

            private void updateScrollRange() {
                scrollRange = binding.appBarLayout.getChildAt(0).getHeight() - binding.toolBar.getHeight();
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 down to -scrollRange, so the toolbar stays
                // transparent until the header is within dp_20 of full collapse and then takes the
                // theme color.
                binding.toolBar.setBackgroundColor(verticalOffset > -scrollRange + getResources().getDimensionPixelSize(R.dimen.dp_20) ? 0 :
                        getResources().getColor(R.color.colorTheme));

                // Title alpha grows with the collapse ratio, for example an offset of -150 with
                // scrollRange 300 gives 0.5 * 255 = 127.
                int alpha = (int) (Math.abs(verticalOffset) * 1d / scrollRange * 255);
                binding.txtTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
            }
        });

        binding.btnBack.setOnClickListener(this::onBackClick);
        binding.btnOftenPlayGame.setOnClickListener(this::onGameClick);
        binding.listGameData.setLayoutManager(new LinearLayoutManager(this));
        binding.listGameData.addItemDecoration(new RecyclerView.ItemDecoration() {
            Paint paint = new Paint();
            final int itemGap = getResources().getDimensionPixelSize(R.dimen.dp_24);

            {
                paint.setColor(getResources().getColor(R.color.color_1fffffff));
                paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp_1));
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Label rows get a full gap above them and input rows a third of it, so dp_24
                // gives dp_8 between a label and its input.
                switch (parent.getChildViewHolder(view).getItemViewType()) {
                    case FormAdapter.TYPE_TEXT:
                        outRect.top = itemGap;
                        break;
                    case FormAdapter.TYPE_EDIT:
                    case FormAdapter.TYPE_SELECT:
                        outRect.top = itemGap / 3;
                        break;
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View view = parent.getChildAt(i);
                    switch (parent.getChildViewHolder(view).getItemViewType()) {
                        case FormAdapter.TYPE_TEXT:

                            break;
                        case FormAdapter.TYPE_EDIT:
                            // Edit rows get a divider along their bottom edge; label rows get
                            // none.
                            c.drawLine(view.getLeft(), view.getBottom(),
                                    view.getRight(), view.getBottom(), paint);
                            break;
                        case FormAdapter.TYPE_SELECT:
                            // Select rows extend the divider by the width of their right arrow
                            // drawable, which styleItemView gives every select row.
                            c.drawLine(view.getLeft(), view.getBottom(),
                                    view.getRight() + ((TextView) view).getCompoundDrawables()[2].getIntrinsicWidth(), view.getBottom(), paint);
                            break;
                    }
                }
            }
        });
        binding.listGameData.setAdapter(formAdapter);

        View.OnClickListener dayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecks whichever day option is checked now; a click on that same option clears
                // both times, resets dayType to 0 and returns, so a second click toggles it off.
                switch (dayType) {
                    case 1:
                        binding.txtWeekdays.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checkbox_unselect, 0, 0, 0);
                        if (view.getId() == R.id.txt_weekdays) {
                            clearTimes();
                            return;
                        }
                        break;
                    case 2:
                        binding.txtNonWeekDays.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checkbox_unselect, 0, 0, 0);
                        if (view.getId() == R.id.txt_non_week_days) {
                            clearTimes();
                            return;
                        }
                        break;
                    case 3:
                        binding.txtEveryDay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checkbox_unselect, 0, 0, 0);
                        if (view.getId() == R.id.txt_every_day) {
                            clearTimes();
                            return;
                        }
                        break;
                }

                ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checkbox_selected, 0, 0, 0);

                // For a new choice the clicked option was checked above and its code stored: 1, 2
                // or 3 for the three day options.
                switch (view.getId()) {
                    case R.id.txt_weekdays:
                        dayType = 1;
                        break;
                    case R.id.txt_non_week_days:
                        dayType = 2;
                        break;
                    case R.id.txt_every_day:
                        dayType = 3;
                        break;
                }

                // With no start time yet, the start-time picker opens at once; performClick passes
                // onStartTimeClick's check because dayType is already non-zero here.
                if (TextUtils.isEmpty(binding.txtStartTime.getText())) {
                    binding.txtStartTime.performClick();
                }
            }

            // Emptying both times together keeps them in step, and dayType 0 makes the time fields
            // show a toast instead of a picker.
            void clearTimes() {
                binding.txtStartTime.setText(null);
                binding.txtEndTime.setText(null);
                dayType = 0;
            }
        };
        binding.txtEveryDay.setOnClickListener(dayClickListener);
        binding.txtWeekdays.setOnClickListener(dayClickListener);
        binding.txtNonWeekDays.setOnClickListener(dayClickListener);

        binding.editApplicationDeclaration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateAnnounceCount(s.length());
            }
        });
        // Sets the counter before any typing, so it reads 0/30 at start.
        updateAnnounceCount(0);

        binding.txtStartTime.setOnClickListener(this::onStartTimeClick);
        binding.txtEndTime.setOnClickListener(this::onEndTimeClick);


        SpannableString screenshot = new SpannableString(getString(R.string.apply_screenshot));
        // Colors and sizes only the first four characters of the screenshot caption; -1 is opaque
        // white.
        screenshot.setSpan(new ForegroundColorSpan(-1), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        screenshot.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dp_13)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.txtScreenshot.setText(screenshot);
        binding.listScreenshot.setLayoutManager(new GridLayoutManager(this, 2));
        binding.listScreenshot.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int adapterPosition = parent.getChildViewHolder(view).getAdapterPosition();
                // Positions 0 and 1 form the first row of the two-column grid, so only later rows
                // get top spacing.
                if (adapterPosition != 0 && adapterPosition != 1) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.dp_12);
                }

                // Even positions sit in the left column and odd in the right, each taking half of
                // dp_15, so the columns are dp_15 apart.
                switch (adapterPosition % 2) {
                    case 0:
                        outRect.right = getResources().getDimensionPixelSize(R.dimen.dp_15) / 2;
                        break;
                    case 1:
                        outRect.left = getResources().getDimensionPixelSize(R.dimen.dp_15) / 2;
                        break;
                }
            }
        });
        binding.listScreenshot.setAdapter(screenshotAdapter);

        binding.btnSubmit.setOnClickListener(this::submitApply);

        setContentView(binding.getRoot());

        // The loading dialog stays up until bindTeam dismisses it.
        MonkeyLoadingDialog.displayLoading(this);
        ViewModelHelper.getViewModel(this, TeamApplyVM.class)
                .loadTeam(getIntent().getStringExtra("team_id"),
                        ViewModelHelper.lifecycleCallback(this, this::bindTeam));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onGameClick(View v) {
        // Each game choice replaces the whole form; rows always come as a label followed by its
        // input, which keeps labels at even positions as getItemViewType needs.
        BottomSelectDialog dialog = BottomSelectDialog.newInstance(this, games, new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onNameSelected(String name) {
                binding.btnOftenPlayGame.setText(name);
                formAdapter.items.clear();
                switch (name) {
                    case "和平精英":
                        GameConfig gameConfig = GameConfig.getInstance();
                        // The mode names are reversed before they are offered as choices for the
                        // stage select row.
                        java.util.List<String> altModeList = gameConfig.getAltModeList(gameConfig.getTypeCode(name));
                        Collections.reverse(altModeList);
                        formAdapter.items.add(new FormItem(R.string.history_highest_stage));
                        formAdapter.items.add(new FormItem(R.string.please_select, altModeList));
                        formAdapter.items.add(new FormItem(R.string.average_hurt));
                        formAdapter.items.add(new FormItem(R.string.input_average_hurt, null));
                        formAdapter.items.add(new FormItem(R.string.average_kd));
                        formAdapter.items.add(new FormItem(R.string.input_average_kd, null));
                        break;
                    case "英雄联盟手游":
                        // Ten fixed rank names become the choices of the select row.
                        java.util.List<String> rankNames = new ArrayList<String>(10) {
                            {
                                add("王者");
                                add("宗师");
                                add("大师");
                                add("钻石");
                                add("翡翠");
                                add("铂金");
                                add("黄金");
                                add("白银");
                                add("青铜");
                                add("黑铁");
                            }
                        };
                        formAdapter.items.add(new FormItem(R.string.history_highest_stage));
                        formAdapter.items.add(new FormItem(R.string.please_select, rankNames));
                        break;
                    // Two of the games share one numeric trophy input.
                    case "荒野乱斗":
                    case "皇室战争":
                        formAdapter.items.add(new FormItem(R.string.history_highest_trophy));
                        formAdapter.items.add(new FormItem(R.string.input_history_highest_trophy, null));
                        break;

                }
                // A name with no case above leaves the form empty after the clear.
                formAdapter.notifyDataSetChanged();
            }
        });
        if (dialog != null) {
            dialog.showDialog();
        }
    }

    private void onEndTimeClick(View v) {
        // Times may only be picked after a day option is chosen.
        if (dayType != 0) {
            showTimePicker(binding.txtEndTime);
        } else {
            ToastUtil.showToast(getString(R.string.please_select_active_date));
        }
    }

    private void onStartTimeClick(View v) {
        if (dayType != 0) {
            showTimePicker(binding.txtStartTime);
        } else {
            ToastUtil.showToast(getString(R.string.please_select_active_date));
        }
    }

    /**
     * Gathers all form state into one request; binding.getTeam() needs bindTeam to have run, so
     * submit before the team loads fails.
     */
    private void submitApply(View v) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamInPost)
                .addParam("announce", binding.editApplicationDeclaration.getText().toString())
                .addParam("team_id", binding.getTeam().teamId)
                .addParam("active_date", dayType);

        //时间为空 传默认时间
        if (dayType != 0) {
            // A day with no start time is sent as the whole day, 00:00 to 24:00; times are left
            // out when no day is chosen.
            if (TextUtils.isEmpty(binding.txtStartTime.getText())) {
                builder.addParam("active_start_time", "00:00")
                        .addParam("active_end_time", "24:00");
            } else {
                builder.addParam("active_start_time", binding.txtStartTime.getText().toString())
                        .addParam("active_end_time", binding.txtEndTime.getText().toString());
            }
        }

        // The chosen game is sent as a one-element list.
        if (!TextUtils.isEmpty(binding.btnOftenPlayGame.getText())) {
            java.util.List<String> gaGames = new ArrayList<>(1);
            gaGames.add(binding.btnOftenPlayGame.getText().toString());
            builder.addParam("ga_games", gaGames);
        }

        //是否有图片
        if (screenshotAdapter.photos.size() > 1) {
            // The last entry of photos is always the empty add-tile placeholder, so it is cut off;
            // with only the placeholder no pics are sent.
            builder.addParam("pics", screenshotAdapter.photos.subList(0, screenshotAdapter.photos.size() - 1));
        }

        // Adds the game stats from the form rows; the key for each row depends on its labelRes.
        formAdapter.fillParams(builder);

        MonkeyLoadingDialog.displayLoading(this);
        ViewModelHelper.getViewModel(this, TeamApplyVM.class).applyToTeam(builder, ViewModelHelper.lifecycleCallback(this, this::onApplyResult));
    }

    private void onApplyResult(Pair<Integer, String> result) {
        MonkeyLoadingDialog.dismissInstance();
        // result.first holds a string resource id; only the two success ids end the screen, and
        // any other result shows the message in result.second.
        if (result.first == R.string.apply_team_successful || result.first == R.string.join_team_successful) {
            TeamEventbusBean teamEventbusBean = new TeamEventbusBean();
            // Notifies other screens with EVENTBUS_TEAM_STATE_CHANGE and this team's id before the toast and
            // finish.
            teamEventbusBean.setPosition(0);
            teamEventbusBean.setTeamId(binding.getTeam().teamId);
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, teamEventbusBean));
            ToastUtil.showToast(getString(result.first));
            finish();
        } else {
            ToastUtil.showToast(result.second);
        }
    }

    private void bindTeam(Team team) {
        binding.setTeam(team);
        Resources resources = getResources();
        // Tints a copy of the people icon and sizes it to dp_8 by dp_10 before setting it, since
        // setCompoundDrawables uses the bounds as given.
        Drawable drawable = resources.getDrawable(R.drawable.img_people);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            drawable.setBounds(0, 0, resources.getDimensionPixelSize(R.dimen.dp_8),
                    resources.getDimensionPixelSize(R.dimen.dp_10));
            DrawableCompat.setTint(drawable, resources.getColor(R.color.color_9191b0));
            binding.txtMemberNum.setCompoundDrawables(drawable, null, null, null);
        }
        // Builds text such as "3/10" and greys the part from the slash on, so "/10" is grey and
        // "3" keeps the view color.
        SpannableString spannableString = new SpannableString(team.membersCount + "/" + team.teamMaxUserCount);
        spannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.color_9191b0)),
                spannableString.toString().indexOf("/"), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.txtMemberNum.setText(spannableString);

        // An official auth text wins and gets the badge icon; otherwise the signature is shown, or
        // a fallback string when it is empty.
        if (TextUtils.isEmpty(team.officialAuthText)) {
            binding.txtAuthentication.setText(TextUtils.isEmpty(team.signature) ? getString(R.string.team_signature_empty) : team.signature);
        } else {
            binding.txtAuthentication.setText(team.officialAuthText);
            binding.txtAuthentication.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.img_authentication, 0, 0, 0);
        }

        binding.imgTeamIcon.setBackgroundResource(team.getBadgeColorResId());
        ImageLoader2.load(this, team.badgeUrl, binding.imgTeamIcon);
        ImageLoader2.load(this, team.bgImage, binding.imgBackground);

        // Ends the loading shown in onCreate.
        MonkeyLoadingDialog.dismissInstance();
    }

    /**
     * One form row: label rows keep labelRes 0 and carry their text in value, while input rows
     * keep labelRes as hint and key, a choice list for select rows or null for edit rows, and
     * value starts null until typed or chosen.
     */
    class FormItem {
        int labelRes;
        java.util.List<String> options;
        String value;

        public FormItem(int labelRes) {
            value = getString(labelRes);
        }

        public FormItem(int labelRes, java.util.List<String> options) {
            this.labelRes = labelRes;
            this.options = options;
        }
    }

    /**
     * Lays out FormItem rows by position, with pairs of label and input, and writes edits and
     * choices back into the items that fillParams later reads.
     */
    class FormAdapter extends RecyclerView.Adapter<ViewHolder> {
        ArrayList<FormItem> items = new ArrayList<>();

        static final int TYPE_TEXT = 0;
        static final int TYPE_EDIT = 1;
        static final int TYPE_SELECT = 2;

        /**
         * Only these labelRes values reach the request. Every other item, including label
         * rows whose labelRes stays 0, adds nothing.
         */
        void fillParams(HttpClient.RequestBuilder builder) {
            // A value can still be null here when the user has not typed or chosen anything for
            // that row.
            for (FormItem item : items) {
                switch (item.labelRes) {
                    case R.string.input_average_hurt:
                        builder.addParam("average_damage", item.value);
                        break;
                    case R.string.input_average_kd:
                        builder.addParam("average_kd", item.value);
                        break;
                    case R.string.input_history_highest_stage:
                    case R.string.please_select:
                        builder.addParam("grade", item.value);
                        break;
                    case R.string.input_history_highest_trophy:
                        builder.addParam("trophy", item.value);
                        break;
                }
            }
        }

        /**
         * Input rows share one style; EditText gets a clear background and a custom cursor, while
         * plain TextView select rows get a right arrow.
         */
        private TextView styleItemView(TextView item) {
            if (item instanceof EditText) {
                item.setBackgroundColor(Color.TRANSPARENT);
                //通过反射设置光标样式
                try {
                    // Sets TextView's private cursor drawable field by reflection; when the field
                    // is missing or not reachable, the exception is printed and the default cursor
                    // stays.
                    Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                    mCursorDrawableRes.setAccessible(true);
                    mCursorDrawableRes.set(item, R.drawable.rect_edit_text_cursor);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                item.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_grey1, 0);
            }
            Resources resources = TeamApplyActivity.this.getResources();
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextColor(resources.getColor(R.color.white));
            item.setHintTextColor(resources.getColor(R.color.color_666684));
            // Sizes come from dimension resources in pixels, so COMPLEX_UNIT_PX keeps the resource
            // value as is.
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_15));
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.dp_40)));
            return item;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Resources resources;
            switch (viewType) {
                case TYPE_TEXT:
                    resources = getResources();
                    // Label rows use a white text with a small gradient bar drawn before it.
                    TextView item = new NumberRegularTextView(parent.getContext());
                    item.setTextColor(resources.getColor(R.color.white));
                    item.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.dp_4));
                    item.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_13));
                    item.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_gradient_180_8180ff_5452ff_w2_h8, 0, 0, 0);
                    return new ViewHolder(item);
                case TYPE_EDIT:
                    return new ViewHolder(styleItemView(new EditText(parent.getContext())));
                case TYPE_SELECT:
                default:
                    return new ViewHolder(styleItemView(new TextView(parent.getContext())));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position).value);
            switch (getItemViewType(position)) {
                case TYPE_TEXT:

                    break;
                case TYPE_EDIT:
                    EditText editText = ((EditText) holder.itemView);
                    editText.setHint(getString(items.get(position).labelRes));
                    // Each input row gets a length limit and allowed characters by its label:
                    // digits only for trophies, digits and a dot for damage and KD.
                    switch (items.get(position).labelRes) {
                        case R.string.input_history_highest_trophy:
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                            break;
                        case R.string.input_average_hurt:
                        case R.string.input_average_kd:
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                            break;
                        default:
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100000)});
                            // Other edit rows get no key listener, so the keyboard cannot type
                            // into them.
                            editText.setKeyListener(null);
                            break;
                    }
                    // Reads the holder's current position when text changes, so the value lands on
                    // the right item even if rows have moved since binding.
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            items.get(holder.getAdapterPosition()).value = s.toString();
                        }
                    });
                    break;
                case TYPE_SELECT:
                    ((TextView) holder.itemView).setHint(getString(items.get(position).labelRes));
                    // The click uses the position captured at bind time, not the holder's current
                    // one.
                    holder.itemView.setOnClickListener(v -> onItemClick(position, holder, v));
                    break;
            }
        }

        private void onItemClick(int position, ViewHolder holder, View v) {
            // Opens the row's choice list; a chosen name is stored in the item for fillParams and
            // shown in the row.
            BottomSelectDialog dialog = BottomSelectDialog.newInstance(TeamApplyActivity.this, items.get(position).options, new BottomSelectDialog.OnSelectListener() {
                @Override
                public void onNameSelected(String name) {
                    items.get(position).value = name;
                    ((TextView) holder.itemView).setText(name);
                }
            });
            if (dialog != null) {
                dialog.showDialog();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Odd positions are inputs, and a non-null options list makes them select rows; even
            // positions are always labels, so rows must be added in pairs.
            switch (position % 2) {
                case 1:
                    if (items.get(position).options != null) {
                        return TYPE_SELECT;
                    } else {
                        return TYPE_EDIT;
                    }
                case 0:
                default:
                    return TYPE_TEXT;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the uploaded screenshot URLs; submitApply and the picker callback read and change its
     * photos list directly.
     */
    private ScreenshotAdapter screenshotAdapter = new ScreenshotAdapter();

    /**
     * Shows uploaded screenshots in a grid, with an add tile for the empty last entry; deleting,
     * previewing and adding photos all go through its photos list.
     */
    class ScreenshotAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Starts with one empty entry for the add tile; uploads replace that entry and append a
         * new empty one, so it stays last.
         */
        ArrayList<String> photos = new ArrayList<String>(5) {
            {
                add("");
            }
        };

        final int TYPE_ADD = 0;
        final int TYPE_PHOTO = 1;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The add tile is built in code at a fixed dp_88 height; photo tiles inflate their own
            // layout.
            if (viewType == TYPE_ADD) {
                ImageView add = new ImageView(parent.getContext());
                add.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.dp_88)));
                add.setBackgroundResource(R.drawable.shape_rectangle_dash);
                add.setImageResource(R.drawable.ic_add_video);
                add.setScaleType(ImageView.ScaleType.CENTER);
                return new ViewHolder(add);
            }
            AdapterScreenshotBinding itemBinding = AdapterScreenshotBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new ViewHolder(itemBinding.getRoot());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case TYPE_ADD:
                    holder.itemView.setOnClickListener(v -> onAddClick(v));
                    break;
                case TYPE_PHOTO:
                    // The binding is looked up from the view tag under R.id.dataBinding; without
                    // it the tile gets no listeners or image.
                    AdapterScreenshotBinding dataBinding = (AdapterScreenshotBinding) holder.itemView.getTag(R.id.dataBinding);
                    if (dataBinding == null) {
                        break;
                    }
                    // Delete uses the holder's current position, since earlier deletions shift
                    // positions without rebinding this holder.
                    dataBinding.btnDelete.setOnClickListener(v -> onRemoveClick(holder.getAdapterPosition(), v));
                    dataBinding.screenshotView.setOnClickListener(v -> onPhotoClick(holder, v));
                    // Loads the URL with rounded corners of 5, showing the avatar drawable while
                    // it loads and on error.
                    ImageLoader2.loadRoundedImage(dataBinding.getRoot().getContext(), photos.get(position), R.drawable.ic_avatar,
                            R.drawable.ic_avatar, 5, dataBinding.screenshotView);
                    break;
            }
        }

        private void onAddClick(View v) {
            // Six entries means five photos plus the add tile, so a sixth photo is refused with a
            // toast.
            if (photos.size() < 6) {
                imagePicker.showPicker(TeamApplyActivity.this);
            } else {
                ToastUtil.showToast(getString(R.string.apply_screenshot_num_toast));
            }
        }

        private void onRemoveClick(int position, View v) {
            if (position >= 0 && photos.size() > position) {
                photos.remove(position);
                notifyItemRemoved(position);
            }
        }

        private void onPhotoClick(ViewHolder holder, View v) {
            // Opens the viewer on a copy of the photos without the placeholder, starting at the
            // tapped tile.
            PhotoViewActivity.startWithUrls(v.getContext(),
                    new ArrayList<>(photos.subList(0, photos.size() - 1)),
                    holder.getAdapterPosition());
        }

        @Override
        public int getItemViewType(int position) {
            // Only the empty placeholder string marks the add tile.
            return TextUtils.isEmpty(photos.get(position)) ? TYPE_ADD : TYPE_PHOTO;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    /**
     * Receives picked images, checks their size, uploads them and adds the returned URL to the
     * screenshot grid.
     */
    private ImagePicker imagePicker = new ImagePicker(new ImagePicker.PickCallback() {
        @Override
        public void onPathPicked(String path) {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            // Files up to 5 * 1024 * 1024 = 5,242,880 bytes are uploaded; larger ones get a toast.
            if (file.length() <= 5 * 1024 * 1024) {
                MonkeyLoadingDialog.displayLoading(TeamApplyActivity.this);
                FileUploader.uploadImage(path, new FileUploader.UploadCallback() {
                    @Override
                    public void onUploaded(String url) {
                        MonkeyLoadingDialog.dismissInstance();

                        // Puts the URL where the placeholder was and appends a new one; for
                        // example ["a", ""] becomes ["a", url, ""], with index 1 changed and index
                        // 2 inserted.
                        int before = screenshotAdapter.photos.size();
                        screenshotAdapter.photos.set(before - 1, url);
                        screenshotAdapter.photos.add("");
                        screenshotAdapter.notifyItemChanged(before - 1);
                        screenshotAdapter.notifyItemInserted(before);
                    }

                    @Override
                    public void onFailed(String msg, String msg2) {
                        ToastUtil.showToast(getString(R.string.operation_fail));
                        MonkeyLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showToast(getString(R.string.operation_fail));
                        MonkeyLoadingDialog.dismissInstance();
                    }
                });
            } else {
                ToastUtil.showToast(getString(R.string.apply_screenshot_length_toast));
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onUriPicked(Uri uri) {
            if (uri != null) {
                // A picked Uri goes through the path flow, using the Uri's path part as the file
                // path.
                onPathPicked(uri.getPath());
            } else {
                ToastUtil.showToast(getString(R.string.operation_fail));
            }
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these request codes are passed on to the image picker.
        if (requestCode == 2 ||
                requestCode == 3 ||
                requestCode == 4) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private void showTimePicker(TextView textView) {
        // Shows only the hour and minute wheels; the selected date goes to onTimeSelected with the
        // field that opened the picker.
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, (date, v) -> onTimeSelected(textView, date, v))
                .setType(new boolean[]{false, false, false, true, true, false})
                .setSubmitText(getString(R.string.confirm))
                .setTitleBgColor(getResources().getColor(R.color.primary_color)).setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white)).setBgColor(getResources().getColor(R.color.primary_color))
                .setTextColorOut(getResources().getColor(R.color.color_666684)).setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent)).setLineSpacingMultiplier(2.0f).setSubCalSize(14).setContentTextSize(16);
        Calendar calendar = Calendar.getInstance();
        // Starts the wheels at midnight, so the picker first shows 00:00.
        calendar.set(2021, 1, 1, 0, 0);
        pickerBuilder.setDate(calendar);
        pickerBuilder.build().show();
    }

    private void onTimeSelected(TextView textView, Date date, View v) {
        SimpleDateFormat timeInstance = new SimpleDateFormat("HH:mm", Locale.getDefault());
        //另一个时间为空时 默认相差两小时
        if (binding.txtStartTime == textView && TextUtils.isEmpty(binding.txtEndTime.getText())) {
            // When the other time is empty it is filled two hours away, 2 * 60 * 60 * 1000 =
            // 7,200,000 ms; a 22:30 start gives a 00:30 end because HH:mm wraps past midnight.
            binding.txtEndTime.setText(timeInstance.format(date.getTime() + 2 * 60 * 60 * 1000));
        } else if (binding.txtEndTime == textView && TextUtils.isEmpty(binding.txtStartTime.getText())) {
            binding.txtStartTime.setText(timeInstance.format(date.getTime() - 2 * 60 * 60 * 1000));
        }
        // The picked field is set last, after any fill of the other field.
        textView.setText(timeInstance.format(date));
    }

    private void updateAnnounceCount(int length) {
        // Shows the count against a 30-character cap with the count part white, for example
        // "12/30" with "12" white.
        SpannableString string = new SpannableString(length + "/30");
        string.setSpan(new ForegroundColorSpan(-1), 0, string.toString().indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.txtDeclarationLength.setText(string);
    }

    /**
     * The game names offered by onGameClick; each needs a case there to get stats rows, and the
     * chosen name is sent as ga_games.
     */
    private ArrayList<String> games = new ArrayList<String>(4) {
        {
            add("和平精英");
            add("荒野乱斗");
            add("皇室战争");
            add("英雄联盟手游");
        }
    };

    /**
     * The chosen day option: 0 for none, then 1, 2 or 3, sent as active_date; a non-zero value is
     * required before times can be picked.
     */
    private int dayType;
}
