/*
 * A dialog that reports a room and user. The user picks up to three reasons from GameConfig's pool
 * names and attaches media through a two-slot TakeVideoPanel. The submit button is enabled only
 * when at least one reason is checked and the photo list is non-empty. Checked state lives on the
 * TeamReportBean items inside the adapter, and countCheckedItems, hasCheckedItem and
 * buildReasonText all read it from there. Submitting POSTs the argument ids, the comma-joined
 * reasons and the first one or two media items. Code 0 broadcasts an EventBus event, dismisses
 * through DialogManager and shows a success dialog; any other outcome toasts the message.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.PhotoUploadHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.SimpleBean;
import tv.telnevia.vs.data.TeamReportBean;
import tv.telnevia.vs.setting.TakePhotoManager;
import tv.telnevia.vs.setting.TakeVideoPanel;
import tv.telnevia.vs.setting.view.TakeVideoItemView;
import tv.telnevia.vs.team.adapter.TeamReportAdapter;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class TeamReportDialog extends BaseNiceDialog implements View.OnClickListener {
    private static final float DIM_AMOUNT = 0.4f;
    private static final int DEFAULT_MARGIN = 52;
    private static final int DEFAULT_HEIGHT = 515;
    private ImageView closeButton;
    private RecyclerView reasonRecycler;
    private TeamReportAdapter reportAdapter;
    private Context context;
    private String roomId;
    private String reportedUid; // 被举报的uid
    private Button submitButton;
    private TakeVideoPanel photoUploader;
    private List<String> selectedReasons = new ArrayList<>();
    private List<TeamReportBean> reportItems;

    /**
     * The arguments are read in convertView by readArguments: "source" supplies the room id and
     * "target===" supplies the reported uid. Missing keys leave those fields null.
     */
    public static TeamReportDialog newInstance(Bundle bundle) {
        TeamReportDialog fragment = new TeamReportDialog();
        fragment.setArguments(bundle);
        fragment.setDimAmount(DIM_AMOUNT)
                .setMargin(DEFAULT_MARGIN)
                .setHeight(DEFAULT_HEIGHT)
                .setOutCancel(true);
        return fragment;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_team_report;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        closeButton = holder.getView(R.id.iv_close);
        // This context, taken from the inflated view, is reused for the reason list, the loading
        // dialog and the browser launch after a successful report.
        context = closeButton.getContext();
        closeButton.setOnClickListener(this);

        TextView titleView = holder.getView(R.id.tv_one);
        TextView certView = holder.getView(R.id.tv_two);
        SpanUtils.with(titleView).append("请选择举报原因")
                .append("*").setForegroundColor(ColorUtils.getColor(R.color.color_ff2b60))
                .create();
        SpanUtils.with(certView).append("请上传举报凭证")
                .append("*").setForegroundColor(ColorUtils.getColor(R.color.color_ff2b60))
                .create();

        reasonRecycler = holder.getView(R.id.rv);
        reasonRecycler.setLayoutManager(new LinearLayoutManager(context));
        reportAdapter = new TeamReportAdapter();
        reasonRecycler.setAdapter(reportAdapter);
        reportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TeamReportBean bean = reportAdapter.getItem(position);
                boolean beChecked = bean.isChecked();
                int checkedCount = countCheckedItems();
                // Only checking a fourth reason is refused; unchecking is always allowed. For
                // example, with three checked, tapping an unchecked row toasts and changes
                // nothing, while tapping a checked row drops the count to two.
                if (checkedCount >= 3 && beChecked == false) {
                    ToastUtil.showToastAsync("最多选择3个哦");
                    return;
                }
                bean.setChecked(!beChecked);
                reportAdapter.notifyItemChanged(position);
                updateSubmitState();
            }
        });

        submitButton = holder.getView(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        // loadReportItems clears reportItems and fills reportAdapter, so ensureReportItems must
        // run before it, and the adapter must already be created above.
        readArguments();
        ensureReportItems();
        loadReportItems();

        FlexboxLayout photoLayout = holder.getView(R.id.photo_layout);
        TakeVideoItemView photoItemView1 = holder.getView(R.id.photo_item_0);
        TakeVideoItemView photoItemView2 = holder.getView(R.id.photo_item_1);
        // The panel is bound to two item views. submitReport sends only the first two beans,
        // reading the first unconditionally.
        photoUploader = new TakeVideoPanel(ActivityUtils.getTopActivity());
        photoUploader.bindView(photoLayout);
        photoUploader.bindItems(new TakeVideoItemView[]{photoItemView1, photoItemView2});
        photoUploader.setListener(new TakePhotoManager.PhotoChangeListener() {
            @Override
            public void onChanged() {
                updateSubmitState();
            }
        });
    }

    /**
     * Called after each reason toggle and each photo change. Submit is enabled only with at least
     * one checked reason, and only when ObjectUtils.isEmpty does not flag the photo list.
     */
    private void updateSubmitState() {
        List<SimpleBean> beans = photoUploader.getBeans();
        boolean emptyPhoto = ObjectUtils.isEmpty(beans);
        boolean enabled = hasCheckedItem() && !emptyPhoto;
        submitButton.setEnabled(enabled);
    }

    /**
     * Returns 0 when the adapter is not yet created, so a click arriving before setup is never
     * blocked by the limit.
     */
    private int countCheckedItems() {
        int count = 0;
        if (reportAdapter != null) {
            List<TeamReportBean> items = reportAdapter.getData();
            for (TeamReportBean item : items) {
                if (item.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getString("source");
            reportedUid = args.getString("target===");
        }
    }

    /**
     * Stops at the first checked item; a null adapter counts as nothing checked, which keeps
     * submit disabled.
     */
    private boolean hasCheckedItem() {
        if (reportAdapter == null) {
            return false;
        }
        List<TeamReportBean> beans = reportAdapter.getData();
        for (TeamReportBean item : beans) {
            if (item.isChecked()) {
                return true;
            }
        }
        return false;
    }

    private void ensureReportItems() {
        if (reportItems == null) {
            reportItems = new ArrayList<>();
        }
    }

    private void loadReportItems() {
        // Each call discards the previous beans and builds new ones from the pool names in order,
        // so any check state held on the old beans is dropped.
        reportItems.clear();
        List<String> poolNames = GameConfig.getInstance().getPoolNames();
        for (String item : poolNames) {
            TeamReportBean bean = new TeamReportBean();
            bean.setName(item);
            reportItems.add(bean);
        }
        reportAdapter.setNewData(reportItems);
    }

    @Override
    public void onClick(View v) {
        // Any click other than submit, which here means the close button, dismisses the dialog
        // without sending anything.
        if (v.getId() != R.id.btn_submit) {
            DialogManager.getInstance().dismiss();
            return;
        }
        submitReport();
    }

    private void submitReport() {
        // The loading dialog is shown before the request, and both the success and the failure
        // paths dismiss it.
        MonkeyLoadingDialog.displayLoading(context);
        // beans.get(0) depends on submit being enabled only when isEmpty does not flag this list,
        // as enforced by updateSubmitState.
        List<SimpleBean> beans = photoUploader.getBeans();
        HttpClient.RequestBuilder requestBuilder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.reportRoom)
                .addParam("room_id", roomId)
                .addParam("report_uid", reportedUid)
                .addParam("reason", buildReasonText())
                .addParam("img_url", beans.get(0).target)
                .addParam("img_type", PhotoUploadHelper.isVideoType(beans.get(0).type));
        // The second url and type pair is added only when two or more items exist; any beans past
        // the second are not sent.
        if (beans.size() >= 2) {
            requestBuilder
                    .addParam("img_url2", beans.get(1).target)
                    .addParam("img_type2", PhotoUploadHelper.isVideoType(beans.get(1).type));
        }
        requestBuilder.build().post(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> result, String resultStr, int reqId) {
                MonkeyLoadingDialog.dismissInstance();
                if (result.getCode() == 0) {
                    // 举报成功
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_REPORT_SUCCESS));
                    // The report dialog is dismissed first, and the confirmation is then shown on
                    // whichever activity is on top.
                    DialogManager.getInstance().dismiss();
                    DialogHelper.showReportDialog(ActivityUtils.getTopActivity(),
                            "举报成功",
                            "平台将在7个工作日内进行审核\n可在「我的」→「常见问题与反馈」→「我的记录」中查看处理结果。",
                            "查看我的记录",
                            false, true, new DialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    BrowserActivity.openUrl(context,
                                            "https://web.app.example/vs-help-center/#/log");
                                }
                            });
                } else {
                    // A nonzero code is routed into onFail with the server message, so it takes
                    // the same dismiss-and-toast path as a transport failure.
                    onFail(reqId, result.getMessage());
                }
            }

            @Override
            public void onFail(int reqId, String errorStr) {
                MonkeyLoadingDialog.dismissInstance();
                ToastUtil.showToastAsync(errorStr);
            }
        });
    }

    private String buildReasonText() {
        // selectedReasons is cleared on every call so that repeated submits do not pile up old
        // names. Checked names are joined in adapter order; for example, A and C checked gives
        // "A,C", and none checked gives an empty string.
        selectedReasons.clear();
        List<TeamReportBean> items = reportAdapter.getData();
        for (TeamReportBean item : items) {
            if (item.isChecked()) {
                selectedReasons.add(item.getName());
            }
        }
        return TextUtils.join(",", selectedReasons);
    }
}
