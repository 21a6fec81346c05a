/*
 * Extends the events category list with a header holding a pass cover image, its label and an
 * awards-count badge. initHeader builds the header. onCategoriesLoaded stores the category and
 * shows the cover and badge only when a cover URL is present. Event-bus messages later refresh or
 * clear the badge. Tapping the cover opens the permit detail, the permit list, or login.
 * updateEmptyState hides the empty view when a cover stands in for an empty list.
 */
package tv.telnevia.vs.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.PermitUnclaimedBean;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameCategoryBean;
import tv.telnevia.vs.home.view.QuickTakePartView;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.shop.permit.PermitDetailActivity;
import tv.telnevia.vs.shop.permit.PermitListActivity;

/**
 * 比赛列表.
 */
public class DDZCategoryFragment extends EventsCategoryFragment {
    private TextView passLabel;
    private TextView awardText;
    private ImageView coverImage;
    /**
     * Last category passed to onCategoriesLoaded, null until then; read by the click handler, the
     * empty-state check and the permit-claimed event.
     */
    private GameCategoryBean gameCategory;

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // The parent handles the message first; the cases below only adjust this header.
        super.onEventMainThread(msg);
        int key = msg.getType();
        switch (key) {
            case EventBusKey.EVENTBUS_DOT_SHOW_HOME:
                // 待领取通行证数据已更新
                PermitUnclaimedBean permitUnclaimedBean = DataManager.getInstance().getPermitUnclaimedBean();
                if (permitUnclaimedBean != null) {
                    // Refreshes the badge with getRedPoint4 from the shared DataManager bean; a
                    // null bean leaves the badge unchanged.
                    requestCategories(permitUnclaimedBean.getRedPoint4());
                }
                break;
            case EventBusKey.EVENTBUS_PERMIT_GET_SUCCEED:
                // 移除对应分类的红点
                int categoryId4 = (int) msg.getData();
                // Only a match with the current pid clears it; zeroing the stored count keeps it
                // in line with the hidden badge.
                if(gameCategory != null && categoryId4 == gameCategory.getPid()){
                    gameCategory.setYellowCount(0);
                    awardText.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initHeader() {
        // Inflated with no parent; hotLabel, arenaLabel, hotContainer and quickStartView are
        // inherited fields that this header fills in.
        View viewHeader = getLayoutInflater().inflate(R.layout.layout_ddz_category_head, null);
        passLabel = viewHeader.findViewById(R.id.tv_pass_label);
        awardText = viewHeader.findViewById(R.id.tv_get);
        coverImage = viewHeader.findViewById(R.id.fl_pass_container);
        hotLabel = viewHeader.findViewById(R.id.tv_hot_label);
        arenaLabel = viewHeader.findViewById(R.id.tv_arena_label);
        hotContainer = viewHeader.findViewById(R.id.fl_hot_container);
        quickStartView = viewHeader.findViewById(R.id.view_quick_start);
        adapter.addHeaderView(viewHeader);
        coverImage.setOnClickListener(this::onHotItemClick);
    }

    /**
     * 拥有直通卡按钮点击事件
     */
    private void onHotItemClick(View view) {
        // 判断是否登陆
        if (UserSession.isLogin()) {
            // A pid above zero opens that permit's detail; zero, a negative pid or no category
            // falls back to the permit list.
            if (gameCategory != null && gameCategory.getPid() > 0) {
                PermitDetailActivity.launch(gameCategory.getPid());
            } else {
                PermitListActivity.launch();
            }
        } else {
            // When signed out, a tap starts login instead of navigating.
            UserSession.oneKeyLogin(getContext());
        }
    }

    @Override
    protected void updateEmptyState() {
        super.updateEmptyState();
        // Acts only when both the adapter data and entities are empty and a cover URL exists, so
        // the header's cover replaces the empty view.
        if(adapter!=null && ListUtils.isEmpty(adapter.getData()) && ListUtils.isEmpty(entities)){
            if( gameCategory!=null && !TextUtils.isEmpty(gameCategory.getDdzCover())) {
                    if(adapter.getEmptyView()!=null) {
                        adapter.getEmptyView().setVisibility(View.GONE);
                    }
            }
        }
    }

    @Override
    protected void onCategoriesLoaded(GameCategoryBean settlementPointBean) {
        // Stored even when null, so later clicks and events see the cleared state.
        this.gameCategory = settlementPointBean;
        if (settlementPointBean != null) {
            if (!TextUtils.isEmpty(settlementPointBean.getDdzCover())) {
                passLabel.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(getContext(), settlementPointBean.getDdzCover(), R.drawable.img_placeholder_category_arena_l
                        , R.drawable.img_placeholder_category_arena_l, 6, coverImage);
                // For example, a count of 3 shows the awards text with 3, and 0 hides the badge.
                requestCategories(settlementPointBean.getYellowCount());
            } else {
                passLabel.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                awardText.setVisibility(View.GONE);
            }
        } else {
            passLabel.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            awardText.setVisibility(View.GONE);
        }
    }

    /**
     * A positive count is formatted into awards_available and shown; zero or a negative count
     * hides the badge.
     */
    private void requestCategories(int qtzCount) {
        if (qtzCount > 0) {
            awardText.setVisibility(View.VISIBLE);
            awardText.setText(getString(R.string.awards_available, qtzCount));
        } else {
            awardText.setVisibility(View.GONE);
        }
    }

}
