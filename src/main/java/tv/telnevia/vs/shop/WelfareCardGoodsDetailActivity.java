/*
 * Shows one welfare-card goods item and exchanges it without choosing an element. initialData
 * reads a ShopBean.TypeBean from the "source" extra and fills the image, name, description and
 * stock, plus the two prices taken from the first element. The confirm button refuses when
 * remain_count is 0 and otherwise posts the exchange id with elem_id 0. A code-0 answer reloads
 * stock from the server, posts the store-update event and toasts the reward of the element whose
 * elem_id is 1. Any other code, or a failed request, toasts the message and reloads stock.
 */
package tv.telnevia.vs.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.ShopBean;
import tv.telnevia.vs.team.common.TeamConstants;

@Deprecated
public class WelfareCardGoodsDetailActivity extends BaseUIActivity implements View.OnClickListener {
    private ImageView ivAvatar;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvPrice;
    private TextView tvVip;
    private View remainLayout;
    private TextView tvStore;
    private Button btnConfirm;

    /**
     * Set from the "source" extra in initialData; refreshRemain overwrites its remain_count with
     * the server value.
     */
    private ShopBean.TypeBean goods;

    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, WelfareCardGoodsDetailActivity.class);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("商品详情");

        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvVip = (TextView) findViewById(R.id.tv_vip);
        remainLayout = findViewById(R.id.remain_layout);
        tvStore = (TextView) findViewById(R.id.tv_store);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initialData() {
        super.initialData();

        Bundle bundle = getIntent().getExtras();
        goods = (ShopBean.TypeBean) bundle.getSerializable("source");

        if (goods == null) {
            return;
        }

        // Glide.with(this) ties the load to this activity's lifecycle, and ic_welfare is shown if
        // the image fails to load.
        Glide
                .with(this)
                .load(goods.getImg_url())
                .error(R.drawable.ic_welfare)
                .into(ivAvatar);
        tvTitle.setText(goods.getExchange_name());
        tvDesc.setText(goods.getExchange_desc());
        // The stock row is hidden when TeamConstants.isModeOne accepts hide_remain, yet the stock
        // text below is still filled.
        ViewUtils.setVisibleOrGone(remainLayout, !TeamConstants.isModeOne(goods.getHide_remain()));
        updateRemainText();
        List<ShopBean.TypeBean.ElemListBean> elem_list = goods.getElem_list();
        // ObjectUtils.isEmpty is true for a null or an empty list, so without elements the price
        // views keep their layout text; when there are several elements, only the first is shown.
        if (!ObjectUtils.isEmpty(elem_list)) {
            ShopBean.TypeBean.ElemListBean bean = elem_list.get(0);
            tvPrice.setText(bean.getFrom_item_count());
            tvVip.setText(bean.getFrom_item_count_vip());
        }
    }

    private void updateRemainText() {
        tvStore.setText(String.valueOf(goods.getRemain_count()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_goods_welfare_detail;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Only a stock of exactly zero is blocked here, with a restock toast; any other count
            // sends the request and leaves the final decision to the server.
            if (goods != null && goods.getRemain_count() == 0) {
                ToastUtil.showToast("福卡补货中，请稍后再来看看吧");
                return;
            }
            exchange();
        }
    }

    private void exchange() {
        // This screen has no element picker, so elem_id is always 0.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.exchangeAction)
                .addParam("exchange_id", goods.getExchange_id())
                .addParam("elem_id", 0)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> result, String msg, int code) {
                        handleResult((ResultData<Object>) result, msg, code);
                    }

                    public void handleResult(ResultData<Object> result, String msg, int code) {
                        if (result.getCode() == 0) {
                            // Unlike the ticket screen, this screen reloads stock from the server
                            // instead of reducing it locally.
                            refreshRemain();
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_UPDATE_STORE, null));
                            ShopBean.TypeBean.ElemListBean elem = null;
                            if (goods.getElem_list() == null) {
                                return;
                            }
                            // The first element whose elem_id is 1 supplies the reward text. A
                            // null list, or no match, ends without a success toast, after the
                            // reload and the event have already started.
                            for (ShopBean.TypeBean.ElemListBean bean : goods.getElem_list()) {
                                if (Integer.valueOf(bean.getElem_id()).intValue() == 1) {
                                    elem = bean;
                                    break;
                                }
                            }
                            if (elem == null) {
                                return;
                            }
                            // When to_item_id is "6" the toast counts the reward as coins, and
                            // otherwise as entry tickets; a to_item_count of 3 therefore reads as
                            // 3 coins or 3 tickets.
                            if (elem.getTo_item_id().equals("6")) {
                                ToastUtil.showToast("您已经购买成功，获赠" + elem.getTo_item_count() + "个金币");
                            } else {
                                ToastUtil.showToast("您已经购买成功，获赠" + elem.getTo_item_count() + "张入场券");
                            }

                        } else {
                            // Non-zero codes reuse onFail, so the message is toasted and stock
                            // reloaded.
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showToastAsync(msg);
                        refreshRemain();
                    }
                });
    }

    /**
     * 刷新库存数量
     */
    private void refreshRemain() {
        // Only a non-null answer updates goods and the stock text.
        DataManager.getInstance().loadGoodsRemain(goods.getExchange_id(), new DataManager.IGetData() {
            @Override
            public void getData(Object value) {
                handleRemain((ShopBean.TypeBean) value);
            }

            public void handleRemain(ShopBean.TypeBean remain) {
                if (remain != null) {
                    goods.setRemain_count(remain.getRemain_count());
                    updateRemainText();
                }
            }
        });
    }
}
