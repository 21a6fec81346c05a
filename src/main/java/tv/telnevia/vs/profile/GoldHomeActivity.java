/*
 * Shows the gold screen: a wrapping grid of recharge items and two pay-type rows, with a toolbar
 * link to ChargeHistoryActivity. The grid is filled with four references to a single new
 * GoldHomeItemBean, so every cell shows the same object. Tapping a cell only moves the adapter's
 * selected position. Tapping a pay-type row records the choice, swaps the two row backgrounds and
 * enables the confirm button.
 */
package tv.telnevia.vs.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.profile.adapter.GoldHomeFlexAdapter;
import tv.telnevia.vs.profile.network.entity.GoldHomeItemBean;

/**
 * 金币首页
 */
public class GoldHomeActivity extends BaseUIActivity {
    private TextView rightTitle;
    private TextView residueText;
    private RecyclerView recyclerView;
    private LinearLayout wechatLayout;
    private LinearLayout aliLayout;
    private Button confirmButton;

    private GoldHomeFlexAdapter flexAdapter;
    /**
     * -1 means no pay type has been picked; selectPayType sets 0 for wechatLayout and 1 for
     * aliLayout.
     */
    private int selectedPayType = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the views looked up in initialView
        // already exist if the base activity calls that hook during its onCreate.
        setContentView(R.layout.activity_gold_home);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("金币");
        rightTitle = getToolbar().getRightTitle();
        rightTitle.setText("充值记录");

        residueText = findViewById(R.id.tv_residue);
        recyclerView = findViewById(R.id.rv);
        wechatLayout = findViewById(R.id.ll_wechat);
        aliLayout = findViewById(R.id.ll_ali);
        confirmButton = findViewById(R.id.btn_confirm);

        // Items flow in rows, wrap to new lines and share leftover space between them. If two
        // cells fit per row, for example, the four items form two rows pushed to the edges.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //设置主轴排列方式
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);

        recyclerView.setLayoutManager(flexboxLayoutManager);

        flexAdapter = new GoldHomeFlexAdapter();
        recyclerView.setAdapter(flexAdapter);
    }

    @Override
    protected void initialData() {
        List<GoldHomeItemBean> data = new ArrayList<>();
        GoldHomeItemBean bean = new GoldHomeItemBean();
        data.add(bean);
        data.add(bean);
        data.add(bean);
        data.add(bean);
        // setNewData replaces whatever list the adapter held before.
        flexAdapter.setNewData(data);
    }

    @Override
    protected void initialEvent() {
        getToolbar().setRightTitleClickListener(this::onRecordClick);

        flexAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        wechatLayout.setOnClickListener(this::onWechatClick);
        aliLayout.setOnClickListener(this::onAliClick);
    }

    private void onRecordClick(View v) {
        startActivity(new Intent(this, ChargeHistoryActivity.class));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the adapter's selected position changes; how the selection is drawn is left to
        // GoldHomeFlexAdapter.
        flexAdapter.setSelectedPosition(position);
    }

    private void onWechatClick(View v) {
        selectPayType(0);
    }

    private void onAliClick(View v) {
        selectPayType(1);
    }

    private void selectPayType(int type) {
        // Values 0 and 1 swap the highlighted background between the two rows. Any other value
        // leaves the selection and backgrounds unchanged, yet the confirm button is still enabled.
        if (type == 0) {
            selectedPayType = 0;
            wechatLayout.setBackgroundResource(R.drawable.shape_purple_gradient_corner4dp);
            aliLayout.setBackgroundResource(R.drawable.shape_corner_2a2a3a_4dp);
        } else if (type == 1) {
            selectedPayType = 1;
            wechatLayout.setBackgroundResource(R.drawable.shape_corner_2a2a3a_4dp);
            aliLayout.setBackgroundResource(R.drawable.shape_purple_gradient_corner4dp);
        }
        confirmButton.setEnabled(true);
    }
}
