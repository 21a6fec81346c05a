/*
 * Profile-side shop screen: shows the user's ticket count and offers two links. The toolbar's
 * right title opens the exchange record screen and the avatar opens the main shop. The count is
 * fetched again on every resume, so it updates after the user comes back from those screens.
 */
package tv.telnevia.vs.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.PropSet;
import tv.telnevia.vs.shop.ShopActivity;

/**
 * ================================================
 * describe:个人中心的商城
 * ================================================
 */
public class ProfileShopActivity extends BaseUIActivity {

    private ImageView avatarView;
    private TextView coinText;

    /**
     * Null extras start the screen with no bundle; otherwise the bundle is passed along.
     */
    public static void start(Bundle extras) {
        if (extras == null) {
            com.blankj.utilcode.util.ActivityUtils.startActivity(ProfileShopActivity.class);
        } else {
            com.blankj.utilcode.util.ActivityUtils.startActivity(extras, ProfileShopActivity.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_profile_shop);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("商城");
        getToolbar().setRightTitleText("兑换记录");
        coinText = findViewById(R.id.tv_coin_num);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
    }

    @Override
    protected void initialEvent() {
        getToolbar().setRightTitleClickListener(ProfileShopActivity::openExchangeRecord);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopActivity.start();
            }
        });
    }

    /*打开兑换记录*/
    private static void openExchangeRecord(View view) {
        ShopTicketExchangeRecordActivity.start(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume and passes true to getProps, unlike the career screen, which
        // passes false.
        DataManager.getInstance().getProps(new DataManager.IGetData() {
            @Override
            public void getData(Object obj) {
                showCoins((PropSet) obj);
            }

            public void showCoins(PropSet props) {
                // The count is read from item slot 6 and printed as a plain decimal integer.
                int ticket = props.getItems().getItem_6();
                coinText.setText(String.format("%d", ticket));
            }
        }, true);
    }

}
