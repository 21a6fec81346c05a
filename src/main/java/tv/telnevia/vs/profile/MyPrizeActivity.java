/*
 * Lists the user's prizes in a three-column grid and shows the chosen one in a detail panel above
 * it. ProfilePresenter loads pages of 24 items through loadGradeRange, and onMyPrize receives each
 * page with its offset. A page at offset 0 replaces the grid and selects the first real item;
 * later pages are appended. Each page is padded with empty placeholder items up to 24 cells. The
 * jump button opens the selected prize's target through DeepLinkRouter.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import okhttp3.Call;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.prize.MyPrizeBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.profile.adapter.MyPrizeAdapter;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class MyPrizeActivity extends BaseUIActivity  implements EventApi.EventListener, ProfileContract.ProfileView {

    private ConstraintLayout topLayout;
    private LinearLayout emptyTopLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ConstraintLayout selectedLayout;
    private TextView expireText;
    private ImageView selectedIcon;
    private TextView selectedTitle;
    private TextView selectedDescribe;
    private Button jumpButton;

    /**
     * Offset of the last page delivered to onMyPrize; 0 means the list was just reloaded.
     */
    private int page = 0;
    /**
     * Page size for every request, the fill target for placeholder padding, and the threshold for
     * keeping load-more on.
     */
    private final int pageSize = 24;

    private MyPrizeAdapter adapter;

    private ProfilePresenter prizeLoader;

    public static void start(Context context){
        Intent intent = new Intent(context, MyPrizeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_prize;
    }


    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.my_prize));

        bindViews();

        adapter = new MyPrizeAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dipToPx(this, 8.0F), false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {

        // onFinish shows the loading dialog here, before the first request; onRetry dismisses it.
        onFinish();

        loadPrizes();
    }

    @Override
    protected void initialEvent() {
        // Only the position is used; placeholder cells are ignored by showItem.
        adapter.setOnItemClickListener((adapter, view, position) -> onPrizeItemClick(adapter, view, position));
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> onLoadMore(refreshLayout));
        jumpButton.setOnClickListener(view -> onJumpClick(view));
    }

    private void onPrizeItemClick(BaseQuickAdapter adapter, View view, int position) {
        showItem(position);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadPrizes();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the page after the last delivered offset, so after the first page (offset 0) it
        // requests offset 24 with size 24. It relies on prizeLoader having been created by
        // loadPrizes in initialData.
        prizeLoader.loadGradeRange(page + pageSize, pageSize);
    }

    private void onJumpClick(View view) {
        // Reads the adapter's current selection, which showItem sets only for real items.
        int selected = adapter.getSelectedPosition();
        ArrayList<MyPrizeBean.ItemBean> dataList = (ArrayList<MyPrizeBean.ItemBean>) adapter.getData();
        // Guards the lookup against a selection past the end of the data.
        if(dataList.size() > selected){
            MyPrizeBean.ItemBean itemBean = dataList.get(selected);
            if(!TextUtils.isEmpty(itemBean.getJumpTarget())){
                DeepLinkRouter.handleUriString(this, itemBean.getJumpTarget());
            }
        }
    }

    private void loadPrizes() {
        // The presenter is created once and reused by later refreshes and by load-more.
        if(prizeLoader == null){
            prizeLoader = new ProfilePresenter(this);
        }
        // A refresh always restarts from offset 0, which makes onMyPrize replace the grid.
        prizeLoader.loadGradeRange(0, pageSize);
    }

    @Override
    public void onMyPrize(MyPrizeBean bean, int page) {

        // Drops responses that arrive after the activity is destroyed, so no view is touched then.
        if(isDestroy(this)) return;

        this.page = page;
        ArrayList<MyPrizeBean.ItemBean> dataList = bean.getList();

        // For the first page, load-more stays on only if a full page of 24 came back. An empty
        // first page leaves the load-more setting as it was.
        if (this.page == 0) {

            refreshLayout.resetNoMoreData();
            if(dataList != null && dataList.size() > 0){
                if (dataList.size() >= pageSize) refreshLayout.setEnableLoadMore(true);
                else refreshLayout.setEnableLoadMore(false);
            }
            bindPrizes(bean);

        } else {
            if (dataList != null && dataList.size() > 0) {

                // A short later page means the end was reached, so further loads are switched off;
                // an empty one does the same without adding cells.
                if (dataList.size() >= pageSize) {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setNoMoreData(true);
                }

                bindPrizes(bean);

            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    private void bindPrizes(MyPrizeBean bean) {

        ArrayList<MyPrizeBean.ItemBean> resultList = new ArrayList<>();
        ArrayList<MyPrizeBean.ItemBean> dataList = bean.getList();
        if(dataList != null && dataList.size() > 0){
            resultList.addAll(dataList);
        }

        // Pads to 24 cells: 10 real items get 14 empty placeholders, while 30 items get none. The
        // padding is added to appended pages as well.
        if(resultList.size() < pageSize){
            int l = pageSize - resultList.size();
            for (int i = 0; i < l; i++){
                MyPrizeBean.ItemBean item = new MyPrizeBean.ItemBean();
                item.setEmpty(true);
                resultList.add(item);
            }
        }

        if(page == 0){
            adapter.setNewData(resultList);

            // The empty-state panel is based on the real items only, not the padded list.
            updateEmptyState(dataList);

            // The first real item is selected automatically only when the list is reloaded.
            if(dataList != null && dataList.size() > 0){
                showItem(0);
            }
        }else{
            adapter.addData(resultList);
        }
    }

    private void updateEmptyState(ArrayList<MyPrizeBean.ItemBean> dataList) {
        // When empty, the jump button is hidden here; when not empty, showItem decides its
        // visibility.
        if(dataList == null || dataList.size() == 0){
            emptyTopLayout.setVisibility(View.VISIBLE);
            selectedLayout.setVisibility(View.GONE);
            jumpButton.setVisibility(View.GONE);
        }else{
            emptyTopLayout.setVisibility(View.GONE);
            selectedLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showItem(int position) {

        ArrayList<MyPrizeBean.ItemBean> dataList = (ArrayList<MyPrizeBean.ItemBean>) adapter.getData();
        // Out-of-range positions and placeholder cells leave the current selection and the detail
        // panel unchanged.
        if(dataList.size() <= position) return;

        MyPrizeBean.ItemBean item = dataList.get(position);
        if(item.isEmpty()) return;

        adapter.setSelectedPosition(position);

        //显示数据
        Glide.with(this).load(item.getIcon()).into(selectedIcon);
        // The title joins name and count with "x", so three coins read "coinsx3".
        selectedTitle.setText(item.getName()+"x"+item.getItemCount());
        selectedDescribe.setText(item.getDescription());

        //显示跳转按钮
        if(!TextUtils.isEmpty(item.getJumpTarget())){
            jumpButton.setVisibility(View.VISIBLE);
        }else{
            jumpButton.setVisibility(View.GONE);
        }

        //显示过期时间
        long expires = item.getExpiresTime();
        // The expiry is in seconds and is scaled to milliseconds; a value of 0 or less hides the
        // expiry text.
        if(expires > 0){
            String expiresTimeString = DateUtils.formatDotDate(expires * 1000);
            expireText.setText(expiresTimeString);
            expireText.setVisibility(View.VISIBLE);
        }else{
            expireText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFinish() {
        // Shows the loading dialog; it is called directly from initialData as well as through the
        // presenter callback.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        // Dismisses the dialog and stops both the refresh and the load-more indicators, whichever
        // one is running.
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Passes each request's Call to addCallToList.
        addCallToList(call);
    }

    private void bindViews() {
        topLayout = findViewById(R.id.cl_top);
        emptyTopLayout = findViewById(R.id.ll_empty_top);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv);

        selectedLayout = findViewById(R.id.cl_selected);
        expireText = findViewById(R.id.tv_time);
        selectedIcon = findViewById(R.id.iv_icon_selected);
        selectedTitle = findViewById(R.id.tv_title_selected);
        selectedDescribe = findViewById(R.id.tv_describe_selected);
        jumpButton = findViewById(R.id.btn);
    }
}
