/*
 * Lists four fixed reputation rights, each with a title, description, threshold and icon, and
 * marks them active from the reputation data. The host activity may call setReputation before this
 * fragment has built its adapter. In that case the bean is stored in the fragment arguments, and
 * initialData reads it back once the list is filled; later calls update the adapter directly.
 * Tapping a row opens a bottom dialog for that row's position.
 */
package tv.telnevia.vs.profile.fame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.profile.adapter.FameRightsAdapter;
import tv.telnevia.vs.profile.network.entity.FameRightItemBean;
import tv.telnevia.vs.profile.network.entity.ReputationInfoBean;
import tv.telnevia.vs.profile.view.FameRightBottomDialog;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.view.CustomLinearDecoration;

public class FameRightsFragment extends BaseFragment {
    private RecyclerView recyclerView;

    private FameRightsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@Nonnull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fame_rights, container, false);
        return view;
    }

    public void setReputation(ReputationInfoBean result) {
        // A null adapter means initialView has not run yet, so the bean is kept in arguments under
        // "extra_params" for initialData to pick up.
        if (null == adapter) {
            Bundle bundle = getArguments();
            if (null == bundle) {
                bundle = new Bundle();
            }
            bundle.putSerializable("extra_params", result);
            setArguments(bundle);
        } else {
            applyReputation(result);
        }
    }

    private void applyReputation(ReputationInfoBean result) {
        // Does nothing once isUnavailable reports the fragment cannot update its views.
        if (isUnavailable()) return;
        adapter.updateActiveStates(result.getIsActive());
    }

    @Override
    protected void initialView(View view) {
        bindViews(view);
        adapter = new FameRightsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 8, RecyclerView.VERTICAL));
    }

    @Override
    protected void initialData() {
        // The rows are built locally in this fixed order: the first two use threshold 240 and the
        // first description, and the last two use threshold 400 and the second description. Row
        // order matters, because its position is what the item click passes on.
        List<FameRightItemBean> list = new ArrayList<FameRightItemBean>();
        FameRightItemBean level0 = new FameRightItemBean();
        level0.setTitle(getString(R.string.fame_right0));
        level0.setDesc(getString(R.string.fame_right_desc0));
        level0.setCount("240");
        level0.setIcon(R.drawable.ic_fame_warn);

        FameRightItemBean level1 = new FameRightItemBean();
        level1.setTitle(getString(R.string.fame_right1));
        level1.setDesc(getString(R.string.fame_right_desc0));
        level1.setCount("240");
        level1.setIcon(R.drawable.ic_fame_flash);

        FameRightItemBean level2 = new FameRightItemBean();
        level2.setTitle(getString(R.string.fame_right2));
        level2.setDesc(getString(R.string.fame_right_desc1));
        level2.setCount("400");
        level2.setIcon(R.drawable.ic_fame_gift);

        FameRightItemBean level3 = new FameRightItemBean();
        level3.setTitle(getString(R.string.fame_right3));
        level3.setDesc(getString(R.string.fame_right_desc1));
        level3.setCount("400");
        level3.setIcon(R.drawable.ic_fame_pic);

        list.add(level0);
        list.add(level1);
        list.add(level2);
        list.add(level3);

        adapter.setNewData(list);

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // If nothing was stored, result is null, and unless isUnavailable returns first,
                // reading getIsActive inside applyReputation throws. The catch absorbs that, and a
                // wrong type stored under the key, so the rows just stay in their default state.
                ReputationInfoBean result = (ReputationInfoBean) bundle.getSerializable("extra_params");
                applyReputation(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initialEvent() {
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated taps within the rapid-click window are ignored, so only one dialog opens.
        if (AppUtils.isRapidClick()) {
            return;
        }

        FameRightBottomDialog.newInstance(mActivity, position).showDialog();
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rv);
    }
}
