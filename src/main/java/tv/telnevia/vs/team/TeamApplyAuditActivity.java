/*
 * Shows a team's pending join applications one at a time and lets a user who may handle them agree
 * or refuse each one. onCreate sets up the collapsing header, the blurred background and a
 * two-column grid, then asks TeamApplyAuditVM for the Audit list. showAudit stores that list and
 * passes the first applicant to showUser, which rebuilds the grid rows, the pager arrows and the
 * count text, and restarts the expiry countdown. Agree and refuse go through submitAudit to the
 * view model; a successful result or an expiry calls removeCurrentApply, which drops the entry and
 * shows a neighbour or the empty state. The fields audit, pageIndex, remainingSeconds and
 * countdownDisposable are shared across these steps.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import eightbitlab.com.blurview.RenderScriptBlur;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.databinding.ActivityTeamApplyAuditBinding;
import tv.telnevia.vs.databinding.AdapterTeamApplyAuditGameBinding;
import tv.telnevia.vs.databinding.AdapterTeamApplyAuditMemberBinding;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.team.model.Audit;
import tv.telnevia.vs.team.model.AuditResult;
import tv.telnevia.vs.team.vm.TeamApplyAuditVM;
import tv.telnevia.vs.utils.ViewModelHelper;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.ViewHolder;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class TeamApplyAuditActivity extends BaseUIActivity {
    private ActivityTeamApplyAuditBinding binding;

    /**
     * Set once by showAudit; its list shrinks as applications are handled, and pageIndex always
     * indexes into it.
     */
    private Audit audit;

    /**
     * Created when the field is initialised so the span-size lookup and item decoration built in
     * onCreate can already reach it.
     */
    private ItemAdapter adapter = new ItemAdapter();

    /**
     * The "team_id" extra is the key onCreate reads back, and it is passed on to both the load and
     * the submit requests.
     */
    public static void start(Context context, String teamId) {
        Intent starter = new Intent(context, TeamApplyAuditActivity.class);
        starter.putExtra("team_id", teamId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String teamId = getIntent().getStringExtra("team_id");
        binding = ActivityTeamApplyAuditBinding.inflate(LayoutInflater.from(this));
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // The distance the header can collapse: the height of the app bar's first child minus
            // the toolbar height.
            int scrollRange;

            {
                // Runs after the first layout pass, because both heights are zero before it; until
                // then scrollRange stays 0.
                binding.getRoot().post(this::updateScrollRange);
            }

            void updateScrollRange() {
                scrollRange = binding.appBar.getChildAt(0).getHeight() - binding.toolbar.getHeight();
            }

            // The background stays transparent (0) until the offset comes within dp_20 of full
            // collapse. Example: with scrollRange 300 and dp_20 = 60 px the threshold is -240, so
            // offset -200 keeps it transparent and -250 turns it to the theme colour.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Toolbar turns opaque and the title fades in as the header collapses
                binding.toolbar.setBackgroundColor(verticalOffset > -scrollRange + getResources().getDimensionPixelSize(R.dimen.dp_20) ? 0 : getResources().getColor(R.color.colorTheme));
                // Alpha grows linearly with the collapse. Example: with scrollRange 300, offset
                // -150 gives 0.5 * 255 = 127, and offset -300 gives 255.
                binding.txtDesc.setTextColor(Color.argb((int) (Math.abs(verticalOffset) * 1.0 / scrollRange * 255), 255, 255, 255));
            }
        });
        binding.imgBack.setOnClickListener(this::onBackClick);
        float radius = 15f;
        // The blur samples the parent of imgIcon1 and, with auto-update on, redraws whenever that
        // content changes, for example when a new background image loads.
        binding.blurView.setupWith((ViewGroup) binding.imgIcon1.getParent())
                .setBlurAlgorithm(new RenderScriptBlur(getContext()))
                .setBlurRadius(radius)
                .setBlurAutoUpdate(true)
                .setHasFixedTransformationMatrix(false);

        // Two spans per grid row, so one-span items are laid out in pairs.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Member, label and info rows fill the whole width; game and photo rows take one
                // column each.
                int type = adapter.getItemViewType(position);
                if (type != viewTypeMember && type != viewTypeLabel && type != viewTypeInfo) {
                    return 1;
                }
                return 2;
            }
        });
        binding.listAudit.setLayoutManager(gridLayoutManager);
        binding.listAudit.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Read once when the decoration is created; side margins are three quarters of it.
            int spacing = getResources().getDimensionPixelSize(R.dimen.dp_16);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);
                // Holders with no adapter position are skipped, because the photo case needs that
                // position to look up the item.
                if (vh.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    outRect.top = spacing;
                    switch (vh.getItemViewType()) {
                        case viewTypeMember:
                        case viewTypeLabel:
                        case viewTypeGame:
                        case viewTypeInfo:
                            // Full-width rows get equal side margins. Example: with spacing 48 px
                            // each side gets 36 px.
                            outRect.left = outRect.right = (int) (spacing * 0.75);
                            break;
                        case viewTypePhoto:
                            // Photos sit in two columns: wider outer margin, half of it towards the middle
                            if (adapter.items.get(vh.getAdapterPosition()).index % 2 == 0) {
                                outRect.left = (int) (spacing * 0.75);
                                outRect.right = outRect.left / 2;
                            } else {
                                outRect.right = (int) (spacing * 0.75);
                                outRect.left = outRect.right / 2;
                            }
                            break;
                    }
                }
            }
        });
        binding.listAudit.setAdapter(adapter);
        // Runs only after the list is fully configured, so the first layout already uses the grid,
        // the span lookup and the decoration.
        setContentView(binding.getRoot());
        // The loading dialog stays up until showAudit dismisses it.
        MonkeyLoadingDialog.displayLoading(this);
        // The result arrives through the observer, which passes the team id along so the submit
        // request can reuse it.
        ViewModelHelper.getViewModel(this, TeamApplyAuditVM.class).loadAuditList(
                teamId,
                ViewModelHelper.createObserver(this, audit -> showAudit(teamId, audit)));
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * With more than one application, imgBackground acts as the previous arrow and imgBadge as the
     * next arrow.
     */
    private void showAudit(String teamId, Audit audit) {
        this.audit = audit;
        if (audit.list.isEmpty()) {
            showEmpty();
        } else {
            if (audit.list.size() > 1) {
                binding.imgBackground.setOnClickListener(this::onPrevClick);
                binding.imgBadge.setOnClickListener(this::onNextClick);
            }

            // A non-zero isCanHandle enables reviewing. Both buttons share one listener, and
            // submitAudit tells them apart by view id.
            if (audit.isCanHandle != 0) {
                View.OnClickListener listener = v -> submitAudit(teamId, v);
                binding.btnRefuse.setOnClickListener(listener);
                binding.btnAgree.setOnClickListener(listener);
            } else {

                // Without permission the action buttons are hidden, and txtMemberCount is restyled
                // because it then shows only the position text.
                Resources res = getResources();
                binding.btnAgree.setVisibility(View.GONE);
                binding.btnRefuse.setVisibility(View.GONE);
                binding.txtMemberCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.sp_14));
                binding.txtMemberCount.setTextColor(res.getColor(R.color.color_9191b0));
                binding.txtMemberCount.setPadding(0, res.getDimensionPixelSize(R.dimen.dp_8), 0, 0);

            }
            // pageIndex starts at 0, so the first application is shown first.
            showUser(audit.list.get(0));
        }
        // Reached for both the empty and the non-empty list.
        MonkeyLoadingDialog.dismissInstance();
    }

    private int pageIndex;

    /**
     * There is no bounds check here. showUser makes this arrow invisible at index 0 and the next
     * arrow invisible at the last index, and invisible views receive no clicks.
     */
    private void onPrevClick(View view) {
        showUser(audit.list.get(--pageIndex));
    }

    private void onNextClick(View view) {
        showUser(audit.list.get(++pageIndex));
    }

    /**
     * Seconds left before the shown application expires. showUser sets it and the countdown
     * decrements it; submitAudit reads it.
     */
    private long remainingSeconds;

    /**
     * No request is sent for an expired application. It is only removed locally after the overdue
     * toast.
     */
    private void submitAudit(String teamId, View view) {
        if (remainingSeconds > 0) {
            // 0 = refuse, 1 = agree
            int op = view.getId() == R.id.btn_refuse ? 0 : 1;
            MonkeyLoadingDialog.displayLoading(this);

            // The uid comes from the user currently bound to the layout, so it always matches the
            // applicant on screen.
            ViewModelHelper.getViewModel(this, TeamApplyAuditVM.class).submitAudit(
                    op,
                    teamId,
                    binding.getUser().uid,
                    ViewModelHelper.createObserver(this, result -> onAuditResult(view, result)));
        } else {
            ToastUtil.showToast(getString(R.string.apply_be_overdue));
            removeCurrentApply();
        }
    }

    /**
     * An empty errMsg means success. A successful refuse removes the entry. A successful agree on
     * a full team opens TeamExpandDialog with the unlock icon and exchange id when
     * isReachTeamTopLimit is 0, or shows the limit toast when it is 1, and the entry stays in both
     * cases. Any other value does nothing. A successful agree on a team that is not full removes
     * the entry.
     */
    private void onAuditResult(View view, AuditResult result) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                if (TextUtils.isEmpty(result.errMsg)) {
                    ToastUtil.showToast(getString(R.string.refuse_success));
                    removeCurrentApply();
                } else {
                    ToastUtil.showToast(result.errMsg);
                }
                break;
            case R.id.btn_agree:
                if (TextUtils.isEmpty(result.errMsg)) {
                    if (result.isFull) {
                        switch (result.isReachTeamTopLimit) {
                            case 0:
                                new TeamExpandDialog(view.getContext(), result.unlockTeamMemberCountIconUrl, result.unlockTeamMemberCountExchangeId);
                                break;
                            case 1:
                                ToastUtil.showToast(getString(R.string.team_member_num_limit));
                                break;
                        }
                    } else {
                        ToastUtil.showToast(getString(R.string.new_member_join_team));
                        removeCurrentApply();
                    }
                } else {
                    ToastUtil.showToast(result.errMsg);
                }
                break;
        }
        // Dismissed for every outcome, including error messages.
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-second interval so ticks no longer update views or the list after the
        // activity is destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    private Disposable countdownDisposable;

    /**
     * Invisible rather than gone, so the header layout does not shift when the arrows appear or
     * disappear.
     */
    private void showUser(Audit.User user) {
        if (audit.list.size() > 1) {
            binding.imgBackground.setVisibility(pageIndex == 0 ? View.INVISIBLE : View.VISIBLE);
            binding.imgBadge.setVisibility(pageIndex < audit.list.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        } else {
            binding.imgBackground.setVisibility(View.INVISIBLE);
            binding.imgBadge.setVisibility(View.INVISIBLE);
        }
        ImageLoader2.loadAvatar(this, user.logo, binding.imgIcon3);
        // Without a background image, imgIcon1 keeps whatever it showed before.
        if (null != user.bgImage && user.bgImage.size() > 0) {
            ImageLoader2.load(this, user.bgImage.get(0), binding.imgIcon1);
        }
        // Later reads of the applicant all go through this bound user: the adapter rows,
        // submitAudit and onAvatarClick.
        binding.setUser(user);
        binding.imgIcon3.setOnClickListener(this::onAvatarClick);
        // Sex 1 and 2 pick their own icons; every other value, including 0, shows the unset icon.
        switch (user.sex) {
            case 1:
                binding.imgIcon2.setImageResource(R.drawable.img_gender_boy);
                break;
            case 2:
                binding.imgIcon2.setImageResource(R.drawable.img_gender_girl);
                break;
            default:
                binding.imgIcon2.setImageResource(R.drawable.img_gender_unset);
                break;
        }

        // The old rows are removed first so the full range can then be inserted from position 0.
        adapter.clearItems();
        // An invited applicant gets a single member row showing the inviter; anyone else gets
        // labelled sections for games, online time, declaration and photos.
        if (user.inviteUid > 0) {
            this.adapter.items.add(new ListItem(viewTypeMember));
        } else {
            adapter.items.add(new ListItem(viewTypeLabel, getString(R.string.apply_info)));
            if (null != user.gaGames && user.gaGames.size() > 0) {
                // The first game name decides which extra stat rows follow: two names add a trophy
                // row, one adds a stage row, and one adds stage, KD and damage rows. Any other
                // name adds only this row. Empty stat text turns into the null_data string inside
                // ListItem.
                adapter.items.add(new ListItem(viewTypeGame, R.string.often_play_games, user.gaGames.get(0)));
                switch (user.gaGames.get(0)) {
                    case "皇室战争":
                    case "荒野乱斗":
                        adapter.items.add(new ListItem(viewTypeGame, R.string.history_highest_trophy_num, user.trophy));
                        break;
                    case "英雄联盟手游":
                        adapter.items.add(new ListItem(viewTypeGame, R.string.history_highest_stage, user.grade));
                        break;
                    case "和平精英":
                        adapter.items.add(new ListItem(viewTypeGame, R.string.history_highest_stage, user.grade));
                        adapter.items.add(new ListItem(viewTypeGame, R.string.average_kd, user.averageKd));
                        adapter.items.add(new ListItem(viewTypeGame, R.string.average_hurt, user.averageDamage));
                        break;
                }
            } else {
                adapter.items.add(new ListItem(viewTypeInfo, getString(R.string.ta_game_info_empty)));
            }
            adapter.items.add(new ListItem(viewTypeLabel, getString(R.string.constant_online_time)));
            // An activeDate of 0 means no online time is set, so the placeholder string is shown
            // instead.
            adapter.items.add(new ListItem(viewTypeInfo, user.activeDate != 0 ? user.getActiveText() : getString(R.string.ta_constant_online_time_empty)));
            adapter.items.add(new ListItem(viewTypeLabel, getString(R.string.application_declaration)));
            adapter.items.add(new ListItem(viewTypeInfo, TextUtils.isEmpty(user.announce) ? getString(R.string.ta_application_declaration_empty) : user.announce));
            // Each photo gets a consecutive index from 0. The decoration uses it to pick the
            // column, and the photo viewer uses it as the start page.
            if (null != user.pics) {
                int index = 0;
                for (String pic : user.pics) {
                    adapter.items.add(new ListItem(viewTypePhoto, pic, index++));
                }
            }
        }
        adapter.notifyItemRangeInserted(0, adapter.items.size());
        if (audit.isCanHandle != 0) {
            // Formatted with the 1-based position and the total. The colour runs from the
            // character after the last '/' up to, but not including, the final character.
            SpannableString content = new SpannableString(getString(R.string.agree_apply, pageIndex + 1, audit.list.size()));
            int scIndex = content.toString().lastIndexOf("/") + 1;
            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_C2C1FF)), scIndex, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.btnAgree.setText(content);

            // Only one countdown may run, and it always belongs to the applicant now shown.
            if (countdownDisposable != null) countdownDisposable.dispose();
            // expireTime is compared in epoch seconds. Example: 3725 s left makes the first tick
            // format 1, 2 and 5 as hours, minutes and seconds (3725 / 3600 = 1, 125 / 60 = 2, 3725
            // % 60 = 5).
            remainingSeconds = user.expireTime - System.currentTimeMillis() / 1000;
            if (remainingSeconds > 0) {
                // Counts the remaining time of the application down once per second
                countdownDisposable = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

                    String expireFormat = getString(R.string.behind_expire);

                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    // The tick shows the current value and then decrements it. At zero it stops
                    // its own subscription and removes the entry, and showUser may then start a
                    // fresh countdown for the next applicant.
                    public void onTick(Long tick) {
                        if (remainingSeconds > 0) {
                            binding.txtMemberCount.setText(String.format(Locale.getDefault(), expireFormat, remainingSeconds / 3600, remainingSeconds % 3600 / 60, remainingSeconds % 60));
                            remainingSeconds--;
                        } else {
                            ToastUtil.showToast(getString(R.string.apply_be_overdue));
                            countdownDisposable.dispose();
                            removeCurrentApply();
                        }
                    }
                });
            } else binding.txtMemberCount.setText(R.string.apply_be_overdue);
        } else {
            SpannableString content = new SpannableString(getString(R.string.no_team_apply_permission_num, pageIndex + 1, audit.list.size()));
            // The size and white colour cover the text up to and including the first '/'.
            int scIndex = content.toString().indexOf("/") + 1;
            content.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_14)), 0, scIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            content.setSpan(new ForegroundColorSpan(Color.WHITE), 0, scIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            binding.txtMemberCount.setText(content);
        }
    }

    /**
     * Opens the profile of the applicant on screen.
     */
    private void onAvatarClick(View view) {
        UserActivity.start(view.getContext(), binding.getUser().uid);
    }

    /**
     * pageIndex is left unchanged, so the following application moves into the current slot; when
     * the last one is removed, the one before it is shown.
     */
    private void removeCurrentApply() {
        // Guards the removal so an out-of-range pageIndex does not throw.
        if (audit.list.size() > pageIndex)
            audit.list.remove(pageIndex);
        if (audit.list.isEmpty()) {
            showEmpty();
        } else {
            if (audit.list.size() == pageIndex)
                pageIndex--;
            // showUser refreshes the arrows, the counter and the countdown for the new position
            // and the smaller list.
            showUser(audit.list.get(pageIndex));
        }
    }

    /**
     * Hides the applicant header and content and shows txtRank. The base toolbar takes over with
     * the page title and theme colour, because the collapsing header is gone.
     */
    private void showEmpty() {
        adapter.clearItems();
        binding.imgBackground.setVisibility(View.INVISIBLE);
        binding.imgBadge.setVisibility(View.INVISIBLE);
        binding.txtRank.setVisibility(View.VISIBLE);
        binding.collapsingToolbar.setVisibility(View.GONE);
        binding.rootLayout.setVisibility(View.GONE);
        binding.divider.setVisibility(View.INVISIBLE);
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.team_apply_audit_title));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.colorTheme));
    }

    /**
     * Compile-time constants so they can serve as switch labels; each ListItem.type holds one of
     * them.
     */
    final int viewTypeMember = 0, viewTypeLabel = 1, viewTypeGame = 2, viewTypeInfo = 3, viewTypePhoto = 4;

    /**
     * One grid row. text is a label, info text or stat value, or a photo URL; resId is the title
     * of a game row; index is used only by photos.
     */
    class ListItem {

        int index;
        int type;
        int resId;
        String text;

        ListItem(int type) {
            this.type = type;
        }

        ListItem(int type, String text) {
            this.type = type;
            this.text = text;
        }

        /**
         * Game rows: an empty value is shown as the null_data string.
         */
        ListItem(int type, int resId, String text) {
            this.type = type;
            this.resId = resId;
            this.text = TextUtils.isEmpty(text) ? getString(R.string.null_data) : text;
        }

        /**
         * Photo rows: text holds the image URL and index the photo's position among the pictures.
         */
        ListItem(int type, String text, int index) {
            this.type = type;
            this.index = index;
            this.text = TextUtils.isEmpty(text) ? getString(R.string.ta_game_info_empty) : text;
        }
    }

    class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        ArrayList<ListItem> items = new ArrayList<>();

        /**
         * The removal is reported with the old count, so the RecyclerView drops exactly the rows
         * it had; an empty list sends no notification.
         */
        void clearItems() {
            if (items.size() > 0) {
                int itemCount = items.size();
                items.clear();
                notifyItemRangeRemoved(0, itemCount);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        /**
         * Member and game rows are inflated from layouts, and bindItem later reads their binding
         * from the R.id.dataBinding tag. Label and photo views are built in code, and the default
         * branch builds the info row.
         */
        public ViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case viewTypeMember:
                    AdapterTeamApplyAuditMemberBinding memberBinding = AdapterTeamApplyAuditMemberBinding.inflate(LayoutInflater.from(parent.getContext()));
                    return new ViewHolder(memberBinding.getRoot());
                case viewTypeLabel:
                    Resources res = getResources();
                    TextView txtLabel = new TextView(parent.getContext());
                    txtLabel.setTextColor(res.getColor(R.color.color_9191b0));
                    txtLabel.setBackgroundResource(R.drawable.shape_corner_25263d_4dp);
                    txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.sp_13));
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.dp_30));
                    txtLabel.setLayoutParams(layoutParams);
                    txtLabel.setGravity(Gravity.CENTER);
                    return new ViewHolder(txtLabel);
                case viewTypeGame:
                    AdapterTeamApplyAuditGameBinding gameBinding = AdapterTeamApplyAuditGameBinding.inflate(LayoutInflater.from(parent.getContext()));
                    return new ViewHolder(gameBinding.getRoot());
                case viewTypePhoto:
                    RoundedImageView imgPhoto = new RoundedImageView(parent.getContext());
                    imgPhoto.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.dp_4));
                    imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgPhoto.setVisibility(View.INVISIBLE);
                    // The height depends on the laid-out width, so the change is posted and the
                    // photo stays invisible until then. Example: a 400 px width gives (int) 225.88
                    // = 225 px height.
                    imgPhoto.post(() -> adjustImageHeight(imgPhoto));
                    return new ViewHolder(imgPhoto);
                default:
                    Resources iconRes = getResources();
                    NumberRegularTextView txtContent = new NumberRegularTextView(parent.getContext());
                    txtContent.setTextColor(iconRes.getColor(R.color.color_white));
                    txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconRes.getDimensionPixelSize(R.dimen.sp_15));
                    txtContent.setLineSpacing(0, 1.3f);
                    txtContent.setGravity(Gravity.CENTER);
                    return new ViewHolder(txtContent);
            }
        }

        // Sets the photo height from its laid-out width and only then shows it
        private void adjustImageHeight(RoundedImageView imgPhoto) {
            ViewGroup.LayoutParams layoutParams = imgPhoto.getLayoutParams();
            layoutParams.height = (int) (imgPhoto.getWidth() * 0.5647);
            imgPhoto.setLayoutParams(layoutParams);
            imgPhoto.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * Member, trophy-icon and click data come from the user currently bound to the layout, not
         * from the ListItem.
         */
        public void bindItem(@NonNull ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case viewTypeMember:
                    AdapterTeamApplyAuditMemberBinding memberBinding = (AdapterTeamApplyAuditMemberBinding) holder.itemView.getTag(R.id.dataBinding);
                    if (memberBinding != null) {
                        memberBinding.nameText.setText(binding.getUser().inviteNick);
                        memberBinding.avatarImg.setOnClickListener(this::onInviteClick);
                        ImageLoader2.loadAvatar(holder.itemView.getContext(), binding.getUser().inviteLogo, memberBinding.avatarImg);
                    }
                    break;
                case viewTypeLabel:
                    TextView txtLabel = (TextView) holder.itemView;
                    txtLabel.setText(items.get(position).text);
                    break;
                case viewTypeGame:
                    AdapterTeamApplyAuditGameBinding gameBinding = (AdapterTeamApplyAuditGameBinding) holder.itemView.getTag(R.id.dataBinding);
                    if (null != gameBinding) {
                        gameBinding.titleText.setText(items.get(position).resId);
                        gameBinding.contentText.setText(items.get(position).text);
                        // Only the trophy row gets an icon, chosen by the first game name. Other
                        // game rows clear their drawable because holders are reused.
                        if (items.get(position).resId == R.string.history_highest_trophy_num) {
                            switch (binding.getUser().gaGames.get(0)) {
                                case "皇室战争":
                                    gameBinding.contentText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_trophy, 0, 0, 0);
                                    break;
                                case "荒野乱斗":
                                    gameBinding.contentText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_trophy_brwal, 0, 0, 0);
                                    break;
                            }
                        } else {
                            gameBinding.contentText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                    break;
                case viewTypeInfo:
                    TextView txtContent = (TextView) holder.itemView;
                    txtContent.setText(items.get(position).text);
                    break;
                case viewTypePhoto:
                    // ic_avatar serves as both the placeholder and the error image.
                    ImageLoader2.load(binding.getRoot().getContext(), items.get(position).text, R.drawable.ic_avatar, R.drawable.ic_avatar, 5, (ImageView) holder.itemView);
                    holder.itemView.setOnClickListener(v -> onPhotoClick(position, v));
                    break;
            }
        }

        private void onInviteClick(View view) {
            UserActivity.start(view.getContext(), binding.getUser().inviteUid);
        }

        private void onPhotoClick(int position, View view) {
            // The viewer receives every picture of the applicant and opens at this photo's index.
            PhotoViewActivity.startWithUrls(view.getContext(), (ArrayList<String>) binding.getUser().pics, items.get(position).index);
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes straight from the item, so the same value drives view creation, span
            // size and spacing.
            return items.get(position).type;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
