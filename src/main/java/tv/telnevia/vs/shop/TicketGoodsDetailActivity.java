/*
 * Shows one ticket-exchange goods item and lets the user exchange it for a chosen element.
 * initialData reads a ShopBean.TypeBean from the "source" extra into goods, fills the image, stock
 * and description views, loads its element list into a three-column grid and then asks DataManager
 * for the current stock. Tapping a grid cell moves the adapter's selectedPosition, and the confirm
 * button posts that element's id together with the exchange id. Every later step reads goods, and
 * each stock change goes through updateRemainCount, so the stock text follows goods.remain_count.
 */
package tv.telnevia.vs.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.ShopBean;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.shop.adapter.TicketGoodsDetailAdapter;
import tv.telnevia.vs.view.GridSpacingItemDecoration;

@Deprecated
public class TicketGoodsDetailActivity extends BaseUIActivity implements View.OnClickListener {
    private ImageView ivAvatar;
    private TextView tvStore;
    private TextView tvDesc;
    private RecyclerView recyclerView;
    private Button btnConfirm;

    private TicketGoodsDetailAdapter adapter;

    /**
     * Set once in initialData and read by exchange and refreshRemain; afterwards only its
     * remain_count changes, through server reloads or local consumption.
     */
    private ShopBean.TypeBean goods;

    /**
     * Read from the "extra_params" extra, with 0 as the default; a value of 1 makes a successful
     * exchange close the screen instead of updating stock.
     */
    private int extraParams;

    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, TicketGoodsDetailActivity.class);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("商品详情");

        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvStore = (TextView) findViewById(R.id.tv_store);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        adapter = new TicketGoodsDetailAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TicketGoodsDetailAdapter goodsAdapter = TicketGoodsDetailActivity.this.adapter;
                // Only a tap on a different cell changes the selection, and the whole list is then
                // redrawn so the old and new cells both update; tapping the selected cell again
                // does nothing. The field is read through the outer class because the adapter
                // parameter shadows it.
                if (goodsAdapter != null && goodsAdapter.selectedPosition != position) {
                    goodsAdapter.selectedPosition = position;
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with 10dp spacing converted to pixels, matching the span count of the
        // layout manager above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(10.0F), false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        super.initialData();

        Bundle bundle = getIntent().getExtras();
        goods = (ShopBean.TypeBean) bundle.getSerializable("source");
        extraParams = bundle.getInt("extra_params", 0);

        // Without a "source" goods the views stay empty and no stock request is made.
        if (goods == null) {
            return;
        }

        ImageLoader2.loadImage(mContext, goods.getImg_url(), ivAvatar);
        updateRemainText();
        tvDesc.setText(goods.getExchange_desc());
        adapter.setNewData(goods.getElem_list());

        // The serialized remain_count is shown first and is replaced when the server's current
        // count arrives.
        refreshRemain();
    }

    private void updateRemainText() {
        tvStore.setText(String.format("库存数量：%d", goods.getRemain_count()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_goods_detail;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            exchange();
        }
    }

    private void exchange() {
        // getItem returns null when selectedPosition lies outside the list, so confirming without
        // a valid selection sends nothing.
        ShopBean.TypeBean.ElemListBean elem = (ShopBean.TypeBean.ElemListBean) adapter.getItem(adapter.selectedPosition);
        if (elem == null) {
            return;
        }
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.exchangeAction)
                .addParam("exchange_id", goods.getExchange_id())
                .addParam("elem_id", elem.getElem_id())
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> result, String msg, int code) {
                        handleResult((ResultData<Object>) result, msg, code);
                    }

                    public void handleResult(ResultData<Object> result, String msg, int code) {
                        // The answer can arrive after the screen is gone; returning here keeps the
                        // toast, finish and view updates away from a destroyed activity.
                        if (BaseCompatActivity.isDestroy(TicketGoodsDetailActivity.this)) return;
                        int resultCode = result.getCode();
                        if (resultCode == 0) {
                            //购买成功
                            ToastUtil.showToastAsync("兑换成功");
                            if (extraParams == 1) {
                                finish();
                            } else {
                                // Stock is reduced locally rather than reloaded: with remain_count
                                // 10 and an element whose to_item_count is 2, the text shows 8.
                                // Other screens learn of the change through the store-update
                                // event.
                                consumeRemain(elem.getTo_item_count());
                                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_UPDATE_STORE, null));
                            }
                        } else if (resultCode == 80023) {
                            EnrollApi.handleTicketsNotEnough(result);
                        } else {
                            // Any other code reuses onFail, so the server message is toasted and
                            // the stock reloaded.
                            onFail(resultCode, result.getMessage());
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
        // The callback value is cast to TypeBean and only its remain_count is taken; a null value
        // leaves the shown stock unchanged.
        DataManager.getInstance().loadGoodsRemain(goods.getExchange_id(), new DataManager.IGetData() {
            @Override
            public void getData(Object value) {
                handleRemain((ShopBean.TypeBean) value);
            }

            public void handleRemain(ShopBean.TypeBean remain) {
                if (remain != null) {
                    updateRemainCount(remain.getRemain_count());
                }
            }
        });
    }

    /**
     * Both the server reload and local consumption end here, which keeps goods and the stock text
     * in step.
     */
    private void updateRemainCount(long count) {
        goods.setRemain_count(count);
        updateRemainText();
    }

    /**
     * 直接更新库存数量，{@link #refreshRemain()}的作用是同步服务器数据，可用于出错恢复，这个是直接消耗掉库存，适合单种元素的次数更新
     */
    private void consumeRemain(int count) {
        // With remain_count 5 and count 1, the stock becomes 4.
        updateRemainCount(goods.getRemain_count() - count);
    }
}
