/*
 * Lists every game together with the user's bound account for it, if there is one, and sends taps
 * to the binding screen. Each resume starts two independent loads: the game list from DataManager
 * and the bind records from the gameInfoAll endpoint. Each load stores its result in a field and
 * calls buildAdapterData, which joins the two lists by game id and replaces the adapter rows. Rows
 * can therefore appear before the bind records arrive, and they are rebuilt when the records come
 * in. The toolbar's right button opens a question-and-answer dialog.
 */
package tv.telnevia.vs.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.profile.adapter.AccountBindAdapter;
import tv.telnevia.vs.profile.network.entity.GameBindInfo;

public class AccountListActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * Null until the first games callback arrives; buildAdapterData does nothing while this list
     * is null or empty.
     */
    private List<GameInfo> games;
    /**
     * Null until a successful response arrives; until then games are still listed, but with no
     * bindings.
     */
    private List<BindInfo> bindInfos;
    /**
     * Created in initViews, which onCreate runs before onResume starts any load that writes to it.
     */
    private AccountBindAdapter bindAdapter;

    public static void start() {
        ActivityUtils.startActivity(AccountListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two loads run independently. buildAdapterData is called from both callbacks and
        // uses whatever games and bindInfos hold at that moment, so whichever arrives last
        // rebuilds the rows.
        loadGames();
        loadBindInfos();
    }

    /**
     * The callback only stores the list and rebuilds the rows; a null list is treated as empty by
     * buildAdapterData.
     */
    private void loadGames() {
        DataManager.getInstance().getGames(new DataManager.IGetData<List<GameInfo>>() {
            @Override
            public void getData(List<GameInfo> data) {
                setGames(data);
            }

            public void setGames(List<GameInfo> data) {
                games = data;
                buildAdapterData();
            }
        }, false);
    }

    /**
     * Fetches every bind record for the user. Only a response with code 0 and a non-null data body
     * replaces bindInfos. Any other code, and any failure, leaves the previous list and the
     * current rows as they are.
     */
    private void loadBindInfos() {
        new HttpClient.Builder()
                .setUrl(ApiUrls.gameInfoAll)
                .build()
                .execute(new HttpCallback<ResultData<ResultListData<BindInfo>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<BindInfo>> content, String requestId, int status) {
                        handleBindResult(content, requestId, status);
                    }

                    public void handleBindResult(ResultData<ResultListData<BindInfo>> content, String requestId, int status) {
                        if (content.getCode() == 0) {
                            ResultListData<BindInfo> data = content.getData();
                            if (data != null) {
                                bindInfos = data.getList();
                                buildAdapterData();
                            }
                        }
                    }

                    @Override
                    public void onFail(int status, String message) {
                    }
                });
    }

    /**
     * Builds one row per game, in the order that games holds them. Each row gets a list with at
     * most one BindInfo: the first record whose game id matches. For example, games with ids 1 and
     * 4 and records for ids 4, 4 and 7 give a row for 1 with an empty list and a row for 4 with
     * the first record for 4. The second record for 4 and the record for 7 are dropped.
     */
    private void buildAdapterData() {
        if (ObjectUtils.isEmpty(games)) {
            return;
        }

        List<GameBindInfo> list = new ArrayList<>();
        for (GameInfo gameInfo : games) {
            GameBindInfo bindInfo = new GameBindInfo();
            bindInfo.setGameInfo(gameInfo);

            List<BindInfo> relatedBindInfos = new ArrayList<>(1);
            if (ObjectUtils.isNotEmpty(bindInfos)) {
                for (BindInfo info : bindInfos) {
                    if (info.getGameId() == gameInfo.getGameId()) {
                        relatedBindInfos.add(info);
                        // Stopping at the first match keeps each row's list to a single element,
                        // and the item click handler relies on this by reading index 0.
                        break;
                    }
                }
            }

            bindInfo.setBindList(relatedBindInfos);
            list.add(bindInfo);
        }

        // setNewData replaces the whole set of rows, so each call rebuilds from the current fields
        // rather than merging with earlier rows.
        bindAdapter.setNewData(list);
    }

    private void initViews() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.account_binding));
        getToolbar().setRightTitleDrawable(R.drawable.icon_account_list_qa);
        getToolbar().setRightTitleClickListener(this::onClick);

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(bindAdapter = new AccountBindAdapter());
        // Tapping a row opens the binding screen only when the row has a record and that record
        // reports isAccountBind; tapping a row with no record does nothing.
        bindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameBindInfo gameBindInfo = bindAdapter.getItem(position);
                List<BindInfo> bindInfos = gameBindInfo.getBindList();
                if (ObjectUtils.isNotEmpty(bindInfos)) {
                    BindInfo bindInfo = bindInfos.get(0);
                    if (bindInfo != null) {
                        if (bindInfo.isAccountBind()) {
                            AccountBindActivity.start(mContext, gameBindInfo.getGameInfo().getGameId());
                        }
                    }
                }
            }
        });

        // The tv_unbind child view opens the same binding screen for its row's game, whether or
        // not the row has a record.
        bindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.tv_unbind) {
                    GameBindInfo gameBindInfo = bindAdapter.getItem(position);
                    int gameId = gameBindInfo.getGameInfo().getGameId();
                    AccountBindActivity.start(mContext, gameId);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the toolbar's right title is handled here, and a tap that
        // ApplicationUtils.isFastClick reports as too soon after the last one is dropped.
        if (id == R.id.txt_right_title) {
            if (ApplicationUtils.isFastClick()) {
                return;
            }
            showQaDialog();
        }
    }

    /**
     * Because attachToRoot is true, inflate returns the throwaway FrameLayout itself, so the
     * dialog receives the layout wrapped in it, and findViewById still reaches the inner views.
     * SpanUtils builds the text from plain segments alternating with a single asterisk coloured
     * color_ff2b60, and each colour applies only to the segment just appended. Cancelling is
     * turned off, so only the close icon dismisses the dialog.
     */
    private void showQaDialog() {
        CustomDialog.build(this,
                LayoutInflater.from(this).inflate(R.layout.dialog_account_list_qa,
                        new FrameLayout(this), true),
                new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
                        final TextView descText = v.findViewById(R.id.tv_desc);
                        ImageView closeBtn = v.findViewById(R.id.iv_close);
                        SpanUtils.with(descText)
                                .append((CharSequence) "Q1\uff1a\u4e3a\u4ec0\u4e48\u8981\u5173\u8054\u8d26\u53f7\uff1f\nA1\uff1a\u5173\u8054\u540e\uff0c\u661f\u8fb0\u7ade\u6280\u53ef\u5728\u5355\u573a\u6bd4\u8d5b\u7ed3\u675f\u540e\u5feb\u901f\u83b7\u53d6\u60a8\u7684\u6bd4\u8d5b\u6210\u7ee9\u5e76\u53d1\u653e\u76f8\u5e94\u5956\u52b1\u3002\n\n")
                                .append((CharSequence) "*").setForegroundColor(ColorUtils.getColor(R.color.color_ff2b60))
                                .append((CharSequence) "\u672a\u5173\u8054\u8d26\u53f7\u65f6\u60a8\u5c06\u65e0\u6cd5\u62a5\u540d\u6bd4\u8d5b\u54e6~\n")
                                .append((CharSequence) "\nQ2\uff1a\u6211\u4eec\u5982\u4f55\u4f7f\u7528\u60a8\u7684\u6e38\u620f\u4fe1\u606f\uff1f\nA2\uff1a\u5982\u624b\u52a8\u586b\u5199\u5173\u8054\u6e38\u620f\u8d26\u53f7\uff0c\u5b8c\u6210\u5173\u8054\u540e\uff0c\u6211\u4eec\u4f1a\u5411\u6e38\u620f\u4fa7\u63d0\u4f9b\u60a8\u7684\u8d26\u53f7\u4fe1\u606f\u5e76\u4ece\u6e38\u620f\u4fa7\u83b7\u53d6\u60a8\u7684\u53c2\u8d5b\u4fe1\u606f\uff1b\u5982\u4f7f\u7528\u5fae\u4fe1\u5c0f\u7a0b\u5e8f\u6388\u6743\u5173\u8054\uff0c\u5c06\u7531\u817e\u8baf\u6e38\u620f\u63d0\u4f9b\u6e38\u620f\u8d26\u53f7\u67e5\u8be2\u53ca\u5173\u8054\u670d\u52a1\uff1b\n\n\u4e24\u79cd\u65b9\u5f0f\u4fdd\u5b58\u7684\u5173\u8054\u4fe1\u606f\uff0c\u90fd\u5c06\u7528\u4e8e\u60a8\u5728\u661f\u8fb0\u7ade\u6280\u4e0a\u5b8c\u6210\u8d5b\u4e8b\u62a5\u540d\uff0c\u67e5\u770b\u53c2\u8d5b\u8bb0\u5f55\u7b49\u64cd\u4f5c\uff1b\n\nQ3\uff1a\u662f\u5426\u53ef\u4ee5\u89e3\u9664\u6216\u66f4\u6362\u5df2\u5173\u8054\u7684\u8d26\u53f7\uff1f\nA3\uff1a\u6211\u4eec\u652f\u6301\u89e3\u9664\u6216\u66f4\u6362\u5df2\u5173\u8054\u7684\u8d26\u53f7\uff0c\u53ef\u524d\u5f80\u5bf9\u5e94\u6e38\u620f\u9875\u9762\u6309\u63d0\u793a\u8fdb\u884c\u64cd\u4f5c\u3002\n\n")
                                .append((CharSequence) "*").setForegroundColor(ColorUtils.getColor(R.color.color_ff2b60))
                                .append((CharSequence) "\u6bcf\u4e2a\u6e38\u620f\u8d26\u53f7\u4e00\u6b21\u53ea\u80fd\u5173\u8054\u4e00\u4e2a\u661f\u8fb0\u8d26\u53f7\uff0c\u4e0d\u652f\u6301\u91cd\u590d\u5173\u8054\u54e6~")
                                .create();
                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                            }
                        });
                    }
                }).setCancelable(false)
                .show();
    }
}
