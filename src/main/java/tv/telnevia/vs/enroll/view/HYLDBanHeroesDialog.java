/*
 * Shows up to three brawlers picked for banning in a room and submits them to the server on
 * confirm. setData can run before or after creation: before, onCreate renders the list; after, it
 * re-renders at once. Rendering also builds the comma-separated id string that submitBan sends
 * with the room id. A reply with code 0 posts EVENTBUS_BAN_HYLD_HEROES and closes the dialog; any
 * failure shows the message as a toast and closes it too.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.team.network.entity.BrawlerItem;
import tv.telnevia.vs.utils.AppUtils;

public class HYLDBanHeroesDialog extends BaseDialog implements View.OnClickListener {

    private View topView;
    private View middleView;
    private View bottomView;
    private ImageView imageView;

    private TextView titleText;

    private TextView descText;

    /**
     * Brawlers to show. When it is null or has more than three entries, rendering leaves the views
     * and brawlerIds untouched.
     */
    private ArrayList<BrawlerItem> brawlers;
    /**
     * The three slots created in initViews. A non-null array tells setData that the views already
     * exist.
     */
    private View[] bannedHeroViews;
    /**
     * Set only by showBannedHeroes and empty until then; ids 7 and 12 give "7,12".
     */
    private String brawlerIds = "";

    private int roomId;


    public HYLDBanHeroesDialog(Context context) {
        super(context);
    }

    public HYLDBanHeroesDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Before the views exist, the data is only stored and onCreate renders it later.
     */
    public void setData(ArrayList<BrawlerItem> banList, int roomId) {
        this.brawlers = banList;
        this.roomId = roomId;
        if (bannedHeroViews != null) {
            showBannedHeroes();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hyld_ban_heroes);

        initViews();

        showBannedHeroes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // When AppUtils.isRapidClick(1000) reports the tap, it returns without submitting.
                if (AppUtils.isRapidClick(1000)) {
                    return;
                }

                submitBan();

                break;
            default:
                break;
        }
    }

    private void initViews() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // The fixed three slots are why showBannedHeroes accepts at most three brawlers.
        bannedHeroViews = new View[3];
        bannedHeroViews[0] = findViewById(R.id.lyt_banned_hero1);
        bannedHeroViews[1] = findViewById(R.id.lyt_banned_hero2);
        bannedHeroViews[2] = findViewById(R.id.lyt_banned_hero3);
    }

    private void showBannedHeroes() {
        if (brawlers != null && brawlers.size() < 4) {
            int size = brawlers.size();
            // Reset before rebuilding so that repeated setData calls don't append to an old
            // string.
            brawlerIds = "";
            for (int i = 0; i < bannedHeroViews.length; i++) {
                View heroView = bannedHeroViews[i];
                if (i < size) {
                    BrawlerItem brawler = brawlers.get(i);
                    // For ids [5, 9]: slot 0 sets "5", slot 1 makes "5,9", and slot 2 is hidden
                    // with GONE.
                    if (i == 0) {
                        brawlerIds = brawler.getId() + "";
                    } else {
                        brawlerIds = brawlerIds + "," + brawler.getId();
                    }

                    heroView.setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) heroView.findViewById(R.id.iv_head);
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);

                        ImageLoader2.loadImageWithPlaceholder(getContext(), brawler.getPic(), 0, 0, imageView);
                    }
                } else {
                    heroView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void submitBan() {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();


        // Sends room_id and brawler_id, the comma-joined ids. The reply arrives through the
        // callback below.
        builder.setUrl(ApiUrls.hylBannedBrawlers).addParam("room_id", roomId).addParam("brawler_id", brawlerIds).build().enqueue(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> result, String method, int id) {
                ResultData resultData = (ResultData) result;
                handleResult(resultData, method, id);
            }

            public void handleResult(ResultData<Object> resultData, String method, int id) {
                // Code 0 means success: it posts EventBus message EVENTBUS_BAN_HYLD_HEROES and closes. Any other code
                // takes the onFail path with the server's message.
                if (resultData.getCode() == 0) {
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_BAN_HYLD_HEROES, null));
                    // The isShowing check avoids dismissing again if the user already cancelled
                    // while the request was pending.
                    if (HYLDBanHeroesDialog.this.isShowing()) {
                        HYLDBanHeroesDialog.this.dismiss();
                    }
                } else {

                    onFail(id, resultData.getMessage());
                }
            }

            @Override
            public void onFail(int id, String message) {
                // Handles both request failures and non-zero result codes. Since the dialog then
                // closes, a retry requires opening it again.
                ToastUtil.showToastAsync(message);
                if (HYLDBanHeroesDialog.this.isShowing()) {
                    HYLDBanHeroesDialog.this.dismiss();
                }
            }
        });
    }
}
