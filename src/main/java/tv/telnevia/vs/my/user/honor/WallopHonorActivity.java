/*
 * Shows a paged, vertically scrolling list of tappable image banners fetched through
 * WallopHonorVM, with pull-to-refresh and load-more handled by a SmartRefresh layout. onCreate
 * wires the list and the refresh callbacks, then calls loadData for the first page, and refresh
 * and load-more call loadData with different flags. loadData moves the view model's offset and
 * asks it to fetch. renderResult receives the posted page, updates the adapter's shared banner
 * list and sets which gestures stay enabled. Tapping a banner hands its jump target to
 * DeepLinkRouter.
 */
package tv.telnevia.vs.my.user.honor;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.HonorBanner;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.databinding.ActivityWallopHonorBinding;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.ViewModelHelper;
import tv.telnevia.vs.view.ViewHolder;

public class WallopHonorActivity extends BaseUIActivity {

    /**
     * Assigned in onCreate before any other member reads it; the item decoration and renderResult
     * both go through it.
     */
    private ActivityWallopHonorBinding binding;

    /**
     * Owns the banner list that renderResult clears and appends to; the decoration also reads its
     * item count to find the last row.
     */
    private BannerAdapter bannerAdapter = new BannerAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWallopHonorBinding.inflate(LayoutInflater.from(this));

        binding.bannerList.setLayoutManager(new LinearLayoutManager(this));
        // Gives every row a top gap and only the last row an extra bottom gap, so rows are evenly
        // separated and the list ends with the same margin.
        binding.bannerList.addItemDecoration(new RecyclerView.ItemDecoration() {
            final int spacing = getResources().getDimensionPixelSize(R.dimen.dp_12);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = spacing;
                if (binding.bannerList.getChildAdapterPosition(view) == bannerAdapter.getItemCount() - 1) {
                    outRect.bottom = spacing;
                }
            }
        });

        // Both gestures start disabled so neither can fire before the first page arrives;
        // renderResult turns them on once the data is known.
        binding.smartLayout
                .setOnRefreshListener((OnRefreshListener) this::refreshData)
                .setOnLoadMoreListener((OnLoadMoreListener) this::loadMoreData)
                .setEnableRefresh(false)
                .setEnableLoadMore(false);


        setContentView(binding.getRoot());
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.wallop_honor));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.colorTheme));

        // Initial load: needShowLoading true marks it as the first request, and isRefresh true
        // starts it at offset zero.
        loadData(true, true);
    }

    private void refreshData(RefreshLayout refreshLayout) {
        loadData(false, true);
    }

    private void loadMoreData(RefreshLayout refreshLayout) {
        loadData(false, false);
    }

    private void loadData(boolean needShowLoading, boolean isRefresh) {
        WallopHonorVM vm = ViewModelHelper.getViewModel(this, WallopHonorVM.class);
        // Offsets move by pageSize: refresh resets to 0, then each load-more goes 0, 20, 40 with
        // the view model's page size of 20; a failed load-more steps back in renderResult.
        if (isRefresh) {
            vm.offset = 0;
        } else {
            vm.offset += vm.pageSize;
        }
        // The view model posts the page, or null on failure, into the supplied live data, and its
        // observer forwards it to renderResult with this call's flags.
        vm.fetchHonors(ViewModelHelper.createLiveData(this, result -> renderResult(needShowLoading, isRefresh, result)));
    }

    /**
     * A null result means the request failed or the server returned a nonzero code. An empty page
     * on a first load or refresh switches to the empty-state text and hides the list; an empty
     * load-more page ends paging.
     */
    private void renderResult(boolean needShowLoading, boolean isRefresh, List<HonorBanner> result) {
        if (result != null) {
            // Only an empty first load or refresh shows the empty state; an empty load-more page
            // falls through to the branch below.
            if (result.isEmpty() && isRefresh) {
                binding.wallopHonorText.setVisibility(View.GONE);
                binding.notYetText.setVisibility(View.VISIBLE);
                binding.smartLayout.setVisibility(View.GONE);
            } else {
                // Pull-to-refresh becomes available only after the initial load succeeds with
                // data.
                if (needShowLoading) {
                    binding.smartLayout.setEnableRefresh(true);
                }
                if (isRefresh) {
                    // Refreshed data replaces the list instead of being appended to it.
                    bannerAdapter.banners.clear();
                    binding.smartLayout.finishRefresh();
                } else {
                    binding.smartLayout.finishLoadMore();
                }

                // A full page means more may follow: 20 items keep load-more on, while 13 or 0
                // turn it off.
                binding.smartLayout.setEnableLoadMore(result.size() == ViewModelHelper.getViewModel(this, WallopHonorVM.class).pageSize);
                bannerAdapter.banners.addAll(result);
                // Setting the adapter again makes the list rebind from the updated banner list.
                binding.bannerList.setAdapter(bannerAdapter);
            }
        } else {
            ToastUtil.showToast(getString(R.string.get_data_fail));
            if (isRefresh) {
                binding.smartLayout.finishRefresh();
            } else {
                binding.smartLayout.finishLoadMore();
                WallopHonorVM vm = ViewModelHelper.getViewModel(this, WallopHonorVM.class);
                // Undoes the advance made in loadData so a retry asks for the same page; for
                // example, offset 40 goes back to 20.
                vm.offset -= vm.pageSize;
            }
            // Only the initial load switches to the empty-state text on failure; a failed refresh
            // or load-more keeps the current list on screen.
            if (needShowLoading) {
                binding.wallopHonorText.setVisibility(View.GONE);
                binding.notYetText.setVisibility(View.VISIBLE);
                binding.smartLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One image row per HonorBanner, backed by the mutable banners list that the activity fills
     * directly.
     */
    static class BannerAdapter extends RecyclerView.Adapter<ViewHolder> {

        List<HonorBanner> banners = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * Builds the row in code: full width, a fixed height from dp_88, and the image stretched
         * with FIT_XY to fill it.
         */
        public ViewHolder createItemView(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.getResources().getDimensionPixelSize(R.dimen.dp_88)));

            return new ViewHolder(imageView);
        }

        public void bindItem(ViewHolder holderLoading, int position) {
            // The same default drawable serves as placeholder and error image, so a row shows it
            // while loading or after a failed load.
            ImageLoader2.loadRoundImage(holderLoading.itemView.getContext(), banners.get(position).banner,
                    R.drawable.bg_banner_defaut, R.drawable.bg_banner_defaut, 4, (ImageView) holderLoading.itemView);

            // The listener captures the position at bind time and is replaced on each rebind.
            holderLoading.itemView.setOnClickListener(v -> onItemClick(position, v));
        }

        private void onItemClick(int position, View v) {
            // The banner's jumpTarget goes to DeepLinkRouter, which decides where the tap leads.
            DeepLinkRouter.jump(v.getContext(), banners.get(position).jumpTarget);
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }
    }
}
