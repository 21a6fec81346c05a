/*
 * Shows a non-cancelable dialog that lists first-registration reward items passed in through the
 * arguments bundle. The static show factory stores the list under "datas", binds the host activity
 * and style, and records the new fragment in a static field. onCreateView inflates the layout, and
 * initView clears the user's new flag, wires the list and reads the items back. Tapping an item's
 * use-now view opens PeaceMatchActivity with that item's cid and dismisses; the close view only
 * dismisses. onDestroy releases the static reference so isInstanceShowing stops reporting a
 * destroyed dialog.
 */
package tv.telnevia.vs.ticket;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.api.model.login.RegisterRewardDialogBean;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.match.peace.PeaceMatchActivity;
import tv.telnevia.vs.ticket.adapter.FirstRewardAdapter;
import tv.telnevia.vs.view.CustomLinearDecoration;

public class FirstRegisterRewardDialog extends BaseDialogFragment {
    private FirstRewardAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Latest dialog built by show, read by isInstanceShowing and cleared in onDestroy. Because it
     * is static, it outlives any one host activity until that fragment is destroyed.
     */
    private static FirstRegisterRewardDialog instance;

    /**
     * Builds and configures the dialog but does not show it; the caller does that. Each call
     * replaces the tracked instance, so isInstanceShowing reports on the latest one only.
     */
    public static FirstRegisterRewardDialog show(AppCompatActivity activity, ArrayList<RegisterRewardDialogBean.ListBean> datas) {
        instance = new FirstRegisterRewardDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas", datas);
        instance.setArguments(bundle);
        instance.bindActivity(activity);
        instance.setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        return instance;
    }

    public static boolean isInstanceShowing() {
        // Returns false when nothing was built, when the dialog window has not been created yet,
        // or when it exists but is hidden.
        return instance != null && instance.getDialog() != null && instance.getDialog().isShowing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the field only when it still points at this fragment, so destroying an older
        // dialog does not forget a newer one that show built later.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public int getLayoutId() {
        return 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConstraintLayout rootView = (ConstraintLayout) inflater.inflate(R.layout.dialog_first_reward, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            if (getContext() == null) {
                return;
            }
            // Runs on each start because the window exists only after the dialog is created. The
            // width comes from 270 through DensityUtils.dipToPx, the height wraps the content, and
            // the dialog stops being cancelable.
            dialog.getWindow().setLayout(DensityUtils.dipToPx(getContext(), 270.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
        }
    }

    private void initView(View rootView) {
        // Clears the new-user flag and saves it as soon as the view is built, so the flag is
        // dropped whether or not the user ever uses a reward.
        UserData userData = UserSession.getUserData();
        userData.setNew(false);
        UserSession.saveUserData(userData);
        setCancelable(false);

        recyclerView = rootView.findViewById(R.id.rv);
        adapter = new FirstRewardAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new CustomLinearDecoration(getContext(), 0, 8, 1));
        rootView.findViewById(R.id.rl_close).setOnClickListener(this::onCloseClick);

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // Unchecked cast of the serializable list; a wrong type lands in the catch and
                // leaves the list empty. A missing or empty list is never handed to the adapter.
                ArrayList<RegisterRewardDialogBean.ListBean> dataBeans = (ArrayList<RegisterRewardDialogBean.ListBean>) bundle.getSerializable("datas");
                if (dataBeans != null && dataBeans.size() > 0) {
                    adapter.setNewData(dataBeans);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The adapter parameter shadows the field; the item is read from the field, which is the same
     * adapter the listener was set on. Clicks on any child view other than iv_use_now are ignored.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_use_now) {
            RegisterRewardDialogBean.ListBean listBean = this.adapter.getItem(position);
            PeaceMatchActivity.start(listBean.getCid(), 1);
            dismiss();
        }
    }
}
