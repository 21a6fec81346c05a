/*
 * Shows one player's result for a kart match. match_id and room_id from the intent go to
 * GameResultPresenter, which calls back either showResult or onMessage. showResult stores the
 * result, binds the header (avatar, nickname, car, map, room, rank, prize) and swaps in a speed or
 * prop detail fragment. onMessage switches to an empty-state panel. Scrolling fades in the top
 * background, and the share button draws a hidden share card into a bitmap, saves it and opens a
 * share dialog with the saved file's path.
 */
package tv.telnevia.vs.game.popcart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ImageUtils;
import tv.telnevia.vs.common.utils.NetworkUtils2;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.GameResultBean;
import tv.telnevia.vs.enroll.view.SharePopkartDialog;
import tv.telnevia.vs.game.popcart.result.GameResultPresenter;
import tv.telnevia.vs.game.popcart.result.ResultContract;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.NickTextView;

public class PopkartDataDetailActivity extends BaseUIActivity implements ResultContract.ResultView {
    private View topBgView;
    private TextView backView;
    private RelativeLayout shareLayout;
    private View statusView;
    private NestedScrollView contentScrollView;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    private RoundedImageView avatarView;
    private NickTextView nickView;
    private TextView roomNameView;

    private ImageView rankImage;
    private TextView rankView, rankRightView;

    private TextView prizeView;

    private RoundedImageView carImage;
    private TextView carNameView;
    private TextView carNameTitleView;
    private RoundedImageView mapImage;
    private TextView mapNameView;
    private TextView mapNameTitleView;

    /**
     * Set once the scroll passes scrollThreshold, so the full-opacity update runs only once per
     * pass; it is reset when the user scrolls back above the threshold.
     */
    private boolean titleShown;
    private float scrollThreshold;
    private GameResultPresenter presenter;
    /**
     * Null until showResult runs; showShareImage checks it before building the share card.
     */
    private GameResultBean result;
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so any view lookups made during the base
        // class's onCreate find this layout.
        setContentView(R.layout.activity_data_detail_popkart);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        topBgView = findViewById(R.id.v_bg_top);
        backView = findViewById(R.id.tv_back);
        shareLayout = findViewById(R.id.rl_share);
        statusView = findViewById(R.id.v_status);
        contentScrollView = findViewById(R.id.nsv_content);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);

        avatarView = findViewById(R.id.iv_avatar);
        nickView = findViewById(R.id.tv_nick);
        roomNameView = findViewById(R.id.tv_room_name);

        rankImage = findViewById(R.id.iv_rank);
        rankView = findViewById(R.id.tv_rank);
        rankRightView = findViewById(R.id.tv_rank_right);

        prizeView = findViewById(R.id.tv_prize);

        carImage = findViewById(R.id.iv_car);
        carNameView = findViewById(R.id.tv_car_name);
        carNameTitleView = findViewById(R.id.tv_car_name_title);
        mapImage = findViewById(R.id.iv_map);
        mapNameView = findViewById(R.id.tv_map_name);
        mapNameTitleView = findViewById(R.id.tv_map_name_title);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        float titleHeight = DensityUtils.dipToPx(this, 44.0F);

        statusView.getLayoutParams().height = statusBarHeight;
        // The top background grows by the status-bar height so that it also covers the area under
        // the status bar.
        topBgView.getLayoutParams().height += statusBarHeight;
        // Fade distance equals the 44dp title bar plus the status bar. For example, a 72px status
        // bar plus 132px for 44dp gives 204px.
        scrollThreshold = titleHeight + statusBarHeight;
    }

    @Override
    protected void initialData() {
        // Both ids default to 0 when the extra is missing and are passed to the presenter
        // unchanged.
        int matchId = getIntent().getIntExtra("match_id", 0);
        int roomId = getIntent().getIntExtra("room_id", 0);
        presenter = new GameResultPresenter(this);
        presenter.loadResult(matchId, roomId);
    }

    @Override
    protected void initialEvent() {
        backView.setOnClickListener(this::onBackClick);

        contentScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Within the threshold, alpha grows linearly with scroll. With a 204px threshold,
                // scrollY 102 gives 0.5, and scrollY 0 gives a fully transparent background.
                if (scrollY <= scrollThreshold) {
                    float alpha = scrollY / scrollThreshold;
                    topBgView.setAlpha(alpha);
                    titleShown = false;
                } else if (!titleShown) {
                    titleShown = true;
                    topBgView.setAlpha(1.0f);
                }
            }
        });

        shareLayout.setOnClickListener(this::onShareClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onShareClick(View v) {
        showShareImage();
    }

    private void showShareImage() {
        // Sharing before a result has arrived only shows a toast and returns.
        if (result == null) {
            ToastUtil.showToast("");
            return;
        }
        RelativeLayout shareContent = findViewById(R.id.rl_share_content);

        TextView rankView = shareContent.findViewById(R.id.tv_rank_share);
        rankView.setText(String.valueOf(result.getRank()));

        LinearLayout prizeLayout = shareContent.findViewById(R.id.ll_prize_share);
        // The prize row on the share card is hidden when there is no prize count.
        if (TextUtils.isEmpty(result.getPrize().getPrizeCount())) {
            prizeLayout.setVisibility(View.GONE);
        } else {
            prizeLayout.setVisibility(View.VISIBLE);
            TextView prizeCount = prizeLayout.findViewById(R.id.tv_prize_count_share);
            prizeCount.setText(String.valueOf(result.getPrize().getPrizeCount()));
            TextView prizeName = prizeLayout.findViewById(R.id.tv_prize_name_share);
            prizeName.setText(String.valueOf(result.getPrize().getPrizeName()));
        }

        // Render the share card once it has been laid out
        shareContent.post(new Runnable() {
            @Override
            public void run() {
                // The bitmap matches the card's current size, so the card must have a nonzero
                // width and height when this posted task runs.
                Bitmap bitmap = Bitmap.createBitmap(shareContent.getWidth(), shareContent.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                shareContent.draw(canvas);
                // The rendered card is saved as sharePopkart.png, and the absolute path of the
                // returned file is handed to the dialog.
                File image = ImageUtils.saveBitmap("sharePopkart.png", bitmap);
                SharePopkartDialog sharePopkartDialog = new SharePopkartDialog(PopkartDataDetailActivity.this);
                sharePopkartDialog.setImagePath(image.getAbsolutePath());
                sharePopkartDialog.show();
            }
        });
    }

    @Override
    public void showResult(GameResultBean result) {
        this.result = result;
        bindResult(result);

        // Speed details take precedence and need both the speed bean and its game data. Otherwise
        // prop details are shown if present, and with neither the fragment container is left
        // unchanged.
        if (result.getSpeed() != null && result.getSpeed().getGameData() != null) {
            showSpeedFragment(result.getSpeed());
        } else if (result.getProp() != null) {
            showPropFragment(result.getProp());
        }
    }

    @Override
    public void onMessage(String tag, String message) {
        // Only the "gameResult" tag is handled; messages with any other tag are ignored.
        if (tag.equals("gameResult")) {
            contentScrollView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.ic_empty_no_bonus);
            // The empty-state text depends on connectivity: a fixed message when online and the
            // network-error string when offline.
            if (NetworkUtils2.isNetworkConnected(this)) {
                emptyText.setText("\u8d5b\u4e8b\u7ed3\u679c\u6b63\u5728\u8def\u4e0a");
            } else {
                emptyText.setText(R.string.error_network);
            }
        }
    }

    private void bindResult(GameResultBean result) {
        // Reverses any empty state that an earlier onMessage may have shown.
        contentScrollView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        ImageLoader2.loadImage(this, result.getImgurl(), R.drawable.ic_avatar, R.drawable.ic_avatar, avatarView);
        nickView.setNick(result.getNickname());
        nickView.setBadge(result.getBadge());
        nickView.setUserType(result.getUserType());
        // Avatar and nickname are always bound, but with fewer than two game-info entries the
        // method returns before the car, map, room, rank and prize are set.
        if (result.getGameInfo() == null || result.getGameInfo().size() <= 1) {
            return;
        }

        // Entry 0 supplies the car and entry 1 supplies the map.
        Glide.with(this).load(result.getGameInfo().get(0).getImg()).into(carImage);
        carNameTitleView.setText(result.getGameInfo().get(0).getTitle());
        carNameView.setText(result.getGameInfo().get(0).getName());

        Glide.with(this).load(result.getGameInfo().get(1).getImg()).into(mapImage);
        mapNameTitleView.setText(result.getGameInfo().get(1).getTitle());
        mapNameView.setText(result.getGameInfo().get(1).getName());

        roomNameView.setText(result.getRoomName());

        rankView.setText(String.valueOf(result.getRank()));
        // Ranks 1 to 8 each select their own icon. Any other rank shows only the number and leaves
        // the icon and side text as they were.
        switch (result.getRank()) {
            case 1:
                rankRightView.setText("");
                rankImage.setImageResource(R.drawable.ic_first_popkart);
                break;
            case 2:
                rankRightView.setText("");
                rankImage.setImageResource(R.drawable.ic_second_popkart);
                break;
            case 3:
                rankRightView.setText("");
                rankImage.setImageResource(R.drawable.ic_third_popkart);
                break;
            case 4:
                rankRightView.setText("");
                rankImage.setImageResource(R.drawable.ic_fourth_popkart);
                break;
            case 5:
                rankRightView.setText("");
                rankImage.setImageResource(R.drawable.ic_fifth_popkart);
                break;
            case 6:
                rankRightView.setText("");
                rankImage.setImageResource(R.drawable.ic_sixth_popkart);
                break;
            case 7:
                rankRightView.setText("");
                rankImage.setImageResource(R.drawable.ic_seventh_popkart);
                break;
            case 8:
                rankRightView.setText("");
                rankImage.setImageResource(R.drawable.ic_eighth_popkart);
                break;
        }

        if (!TextUtils.isEmpty(result.getPrize().getPrizeCount())) {
            // The prize text is the count directly followed by the name, so "3" and "coins" become
            // "3coins".
            prizeView.setText(result.getPrize().getPrizeCount() + result.getPrize().getPrizeName());
        } else {
            prizeView.setText("");
        }
    }

    private void showSpeedFragment(GameResultBean.SpeedBean params) {
        currentFragment = new PopkartDetailSpeedFragment();
        Bundle bundle = new Bundle();
        // Handed over under the key "params"; PopkartDetailPropFragment reads the same key in its
        // initialData.
        bundle.putParcelable("params", params);
        currentFragment.setArguments(bundle);
        // commitNow runs the replacement synchronously, before this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, currentFragment).commitNow();
    }

    private void showPropFragment(GameResultBean.PropBean params) {
        currentFragment = new PopkartDetailPropFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("params", params);
        currentFragment.setArguments(bundle);
        // commitAllowingStateLoss schedules the replacement and does not throw if the activity
        // state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, currentFragment).commitAllowingStateLoss();
    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Hands the presenter's network call to the base class's call list.
        addCallToList(call);
    }
}
