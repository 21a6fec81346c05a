/*
 * Lets the user add a new receiving address or edit or delete an existing one, sending the form to
 * the server and keeping an unsaved new address as a local draft. start passes an existing
 * AddressBean under "extra_params". initialData then either fills the form from it (edit mode,
 * with a delete action) or restores a cached draft (add mode, default on), and it requests the
 * region tree. setupRegions turns that tree into three index-aligned lists for the
 * province/city/district picker, and onRegionPicked records the chosen RegionBeans, which
 * saveAddress and cacheDraft copy into the shared address bean. saveAddress validates the fields
 * and calls createAddress when the bean's id is 0, otherwise updateAddress, and every finish runs
 * cacheDraft, which writes or clears the draft.
 */
package tv.telnevia.vs.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.AddressBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.RegionBean;
import tv.telnevia.vs.data.RegionListBean;

/**
 * 收货地址编辑
 */
public class ReceivingAddressEditActivity extends BaseUIActivity implements View.OnClickListener {
    private EditText receiverInput;
    private EditText detailInput;
    private TextView clearReceiverButton;
    private TextView clearAddrButton;
    private TextView addrCountText;
    private TextView receiverCountText;
    private OptionsPickerView regionPicker;
    /**
     * Top picker level; element i of cities and districts belongs to provinces[i], as built by
     * setupRegions.
     */
    private ArrayList<RegionBean> provinces = new ArrayList<>();
    /**
     * cities[i] is the child list of provinces[i]; the zone picker only opens once this list is
     * non-empty.
     */
    private ArrayList<ArrayList<RegionBean>> cities = new ArrayList<>();
    /**
     * districts[i][j] holds the children of cities[i][j], or an empty list when that city has
     * none, so the indices stay aligned for the picker.
     */
    private ArrayList<ArrayList<ArrayList<RegionBean>>> districts = new ArrayList<>();

    /**
     * Last picker choices, null until the user picks; city and district stay null when the chosen
     * province or city has no children, and then saveAddress and cacheDraft leave the bean's
     * matching ids as they were.
     */
    private RegionBean province;
    private RegionBean city;
    private RegionBean district;
    private TextView zoneText;
    private ImageView defaultToggle;
    private TextView saveButton;
    private TextView phoneText;
    /**
     * Bean shared by fillForm, saveAddress, cacheDraft and the request methods; an id of 0 means a
     * new address and a positive id an existing one. It is filled field by field during
     * validation, so a save that stops partway can leave earlier fields already copied in.
     */
    private AddressBean address;
    /**
     * 0 不是默认地址
     * 1 是默认地址
     */
    private int defaultFlag = 0;

    /**
     * Set only after a successful create or update, so that cacheDraft drops the draft instead of
     * rewriting it.
     */
    private boolean saved = false;
    /**
     * Matches the allowed characters: ASCII letters, digits and CJK unified ideographs.
     * saveAddress deletes every match and refuses the text if anything is left; for example, "Li
     * Wei" leaves the space, length 1, and is rejected.
     */
    private String invalidCharPattern = "[a-zA-Z0-9\\u4E00-\\u9FA5]";
    private String whitespacePattern = "[\\s*|\t|\r|\n]";

    /**
     * @param addressBean 若addressBean有值，说明编辑地址；否则，新增地址
     */
    public static void start(Context context, AddressBean addressBean) {
        // The bean goes under "extra_params", the same key initialData reads back; no extra is
        // added for a null bean.
        Intent intent = new Intent(context, ReceivingAddressEditActivity.class);
        if (addressBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_params", addressBean);
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                saveAddress();
                break;
            case R.id.lyt_zone_detail:
                // Regions arrive asynchronously from loadRegions, so taps made before setupRegions
                // has filled the lists do nothing.
                if (this.cities != null && this.cities.size() > 0) {
                    this.regionPicker.show();
                }
                break;
            case R.id.btn_set_default:
                toggleDefault();
                break;
            case R.id.btn_clear_receiver:
                receiverInput.setText("");
                break;
            case R.id.btn_clear_addr:
                this.detailInput.setText("");
                break;
        }
    }

    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);

        receiverInput = findViewById(R.id.tv_receiver_name);
        detailInput = findViewById(R.id.tv_address_detail);
        phoneText = findViewById(R.id.tv_phone_number);
        zoneText = findViewById(R.id.tv_zone_detail);
        clearReceiverButton = findViewById(R.id.btn_clear_receiver);
        clearAddrButton = findViewById(R.id.btn_clear_addr);
        saveButton = findViewById(R.id.btn_save);
        defaultToggle = findViewById(R.id.btn_set_default);
        receiverCountText = findViewById(R.id.tv_max);
        addrCountText = findViewById(R.id.tv_addr_max);

        // 省市区三联动的联动效果选择器
        regionPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> onRegionPicked(options1, options2, options3, v))
                .setSubmitText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setTitleBgColor(getResources().getColor(R.color.color_25263d))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.color_25263d))
                .setTextColorOut(getResources().getColor(R.color.color_666684))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(2f)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .build();
    }

    /**
     * Turns the three wheel positions into province, city and district and builds the text shown
     * in zoneText. city and district are reset first so that a previous pick cannot leak into one
     * with fewer levels. Example: for positions (2, 0, 3) where cities[2] is empty, only
     * provinces[2] is kept and the text is its name plus a space. If cities[2][0] has no
     * districts, the third position is ignored and the text ends with the city name and a space.
     */
    private void onRegionPicked(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        StringBuilder tx = new StringBuilder("");
        city = null;
        district = null;
        ArrayList<RegionBean> tmp = this.cities.get(options1);
        int sz = tmp.size();
        if (sz == 0) {
            province = provinces.get(options1);
            tx.append(province.getName() + " ");
        } else {
            province = provinces.get(options1);
            city = cities.get(options1).get(options2);
            if (province != null) {
                tx.append(province.getName() + " ");
            }
            if (city != null) {
                tx.append(city.getName() + " ");
            }
            // A city without districts has an empty placeholder list from setupRegions, so
            // indexing with options3 is skipped for it.
            int count = districts.get(options1).get(options2).size();
            if (count > 0) {
                district = districts.get(options1).get(options2).get(options3);
                if (district != null) {
                    tx.append(district.getName());
                }
            }
        }
        zoneText.setText(tx);
    }

    @Override
    protected void initialData() {
        super.initialData();

        // Without an intent there is neither edit data nor a draft, and the region list is not
        // requested either.
        if (getIntent() == null) return;

        if (getIntent().getExtras() != null) {
            address = getIntent().getExtras().getParcelable("extra_params");
        }

        // Edit mode shows the delete action in the toolbar's right title. Add mode starts with the
        // default flag on, which a restored draft may override through fillForm.
        if (address != null) {
            getToolbar().getMiddleTitle().setText(getString(R.string.edit_receive_address));
            getToolbar().getRightTitle().setVisibility(View.VISIBLE);
            getToolbar().getRightTitle().setText(getString(R.string.delete));
            getToolbar().getRightTitle().setOnClickListener(v -> showDeleteDialog());

            fillForm(address);
        } else {
            defaultFlag = 1;

            getToolbar().getMiddleTitle().setText(getString(R.string.add_address));
            loadCachedAddress();
        }

        loadRegions();
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();

        saveButton.setOnClickListener(this);
        defaultToggle.setOnClickListener(this);
        clearReceiverButton.setOnClickListener(this);
        clearAddrButton.setOnClickListener(this);
        findViewById(R.id.lyt_zone_detail).setOnClickListener(this);

        // Each watcher keeps its clear button and character counter in step with the text. On
        // empty text only the button is hidden and the counter keeps its last value.
        receiverInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    clearReceiverButton.setVisibility(View.GONE);
                } else {
                    receiverCountText.setText("" + s.toString().length());
                    clearReceiverButton.setVisibility(View.VISIBLE);
                }
            }
        });

        detailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    clearAddrButton.setVisibility(View.GONE);
                } else {
                    addrCountText.setText("" + s.toString().length());
                    clearAddrButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void finish() {
        // The draft is written after super.finish, so it also runs for the finish calls that
        // follow a save or a delete.
        super.finish();
        cacheDraft();
    }

    /**
     * Copies a bean into the form. For a non-empty name and address it sets the counters and clear
     * buttons directly, and it sets the toggle image from getDefaultX, where 0 is off and any
     * other value on. The zone text comes from the stored location string; the picker fields are
     * not touched.
     */
    private void fillForm(AddressBean b) {
        if (b == null) return;

        detailInput.setText(b.getAddr());
        receiverInput.setText(b.getName());
        zoneText.setText(b.getLocation());

        phoneText.setText(b.getPhone());
        if (!TextUtils.isEmpty(b.getAddr())) {
            addrCountText.setText("" + b.getAddr().length());
            clearAddrButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(b.getName())) {
            receiverCountText.setText("" + b.getName().length());
            clearReceiverButton.setVisibility(View.VISIBLE);
        }
        defaultFlag = b.getDefaultX();
        if (defaultFlag == 0) {
            defaultToggle.setImageResource(R.drawable.ic_toggle_off2);
        } else {
            defaultToggle.setImageResource(R.drawable.ic_toggle_on2);
        }
    }

    /**
     * 在未保存之前先从本地缓存中加载一次上次编辑的数据
     */
    private void loadCachedAddress() {
        // A malformed draft is ignored and the form stays empty. With no draft, the toggle image
        // is set on to match the defaultFlag of 1 set in initialData.
        String json = SpUtils.getString(CACHE_KEY);
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                address = gson.fromJson(json, AddressBean.class);
                if (address != null) {
                    fillForm(address);
                }
            } catch (Exception ignore) {
            }
        } else {
            defaultToggle.setImageResource(R.drawable.ic_toggle_on2);
        }
    }

    /**
     * Flips the flag between 0 and 1 together with the matching toggle image; saveAddress later
     * sends the flag as "default".
     */
    private void toggleDefault() {
        if (defaultFlag == 0) {
            defaultToggle.setImageResource(R.drawable.ic_toggle_on2);
            defaultFlag = 1;
        } else {
            defaultToggle.setImageResource(R.drawable.ic_toggle_off2);
            defaultFlag = 0;
        }
    }

    private void showDeleteDialog() {
        DialogHelper.showTextDialog(this, "", getString(R.string.address_delete_confirm), getString(R.string.delete), false, getString(R.string.cancel), true, false, new DialogHelper.DialogActionListener() {
            @Override
            public void onCancel(DialogInterface di) {
                deleteAddress();
            }

            @Override
            public void onConfirmWithText(DialogInterface di, Editable input) {
                finish();
            }
        });
    }

    /**
     * Validates the form in the order name, phone, zone, detail, stopping at the first failure
     * with a toast, then creates for id 0 and updates otherwise. Example: a 10-character phone
     * fails the minimum length of 11 and nothing is sent.
     */
    private void saveAddress() {
        if (address == null) {
            address = new AddressBean();
        }

        String str = receiverInput.getText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showToastAsync(getString(R.string.receiver_info_tips));
            return;
        }
        int n = str.replaceAll(invalidCharPattern, "").length();
        if (n > 0) {
            ToastUtil.showToastAsync(getString(R.string.receiver_info_tips));
            return;
        }
        address.setName(str);

        str = phoneText.getText().toString();
        if (TextUtils.isEmpty(str) || str.length() < 11) {
            ToastUtil.showToastAsync(getString(R.string.enter_correct_phone_number));
            return;
        }
        address.setPhone(str);

        str = zoneText.getText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showToastAsync(getString(R.string.location_tips));
            return;
        }
        // Ids are copied only for the levels picked in this session; otherwise the values already
        // in the bean, from the edited address or the draft, are sent.
        if (this.province != null) {
            address.setProvinceId(this.province.getId());
        }
        if (this.city != null) {
            address.setCityId(this.city.getId());
        }
        if (this.district != null) {
            address.setDistrictId(this.district.getId());
        }

        str = detailInput.getText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showToastAsync(getString(R.string.address_detail_tips));
            return;
        }
        n = str.replaceAll(invalidCharPattern, "").length();
        if (n > 0) {
            ToastUtil.showToastAsync(getString(R.string.address_detail_tips));
            return;
        }
        address.setAddr(str);
        address.setDefaultX(this.defaultFlag);

        if (address.getId() == 0) {
            createAddress();
        } else {
            updateAddress();
        }
    }

    /**
     * Shared-preferences key that holds the JSON draft of an unsaved new address.
     */
    private static final String CACHE_KEY = "key_cache";

    /**
     * 对于新增的没点击保存的地址要缓存起来，
     * 以便下次打开时不用让用户重新再编辑一遍，
     * 对于编辑的没有实际更新信息之前的地址信息，
     * 在没点击保存之前对地址的更改不必缓存起来
     */
    private void cacheDraft() {
        // Addresses with a positive id are never cached.
        if (this.address != null && this.address.getId() > 0) return;

        if (saved) {
            SpUtils.remove(CACHE_KEY);
            return;
        }

        if (this.address == null) {
            this.address = new AddressBean();
        }

        // A draft is kept if any of name, phone, zone text or detail is non-empty; when all four
        // are empty, any old draft is removed instead.
        boolean needCache = false;

        String str = receiverInput.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            needCache = true;
        }
        this.address.setName(str);

        str = phoneText.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            needCache = true;
        }
        this.address.setPhone(str);

        str = zoneText.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            needCache = true;
        }
        this.address.setLocation(str);

        if (this.province != null) {
            this.address.setProvinceId(this.province.getId());
        }
        if (this.city != null) {
            this.address.setCityId(this.city.getId());
        }
        if (this.district != null) {
            this.address.setDistrictId(this.district.getId());
        }

        str = detailInput.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            needCache = true;
        }
        this.address.setAddr(str);
        // A flag of 0 is not written, so the bean keeps whatever default value it already held.
        if (this.defaultFlag > 0) {
            this.address.setDefaultX(this.defaultFlag);
        }

        if (needCache) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(this.address);
                if (!TextUtils.isEmpty(json)) {
                    SpUtils.putString(CACHE_KEY, json);
                }
            } catch (Exception ignore) {
            }
        } else {
            SpUtils.remove(CACHE_KEY);
        }
    }

    /**
     * Sends the bean's id to the delete endpoint. Only code 0 with non-null data counts as
     * success. Any other code is shown through onFail, and code 0 with null data changes nothing.
     */
    private void deleteAddress() {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setUrl(ApiUrls.addrDelete)
                .addParam("id", address.getId());
        builder.build().post(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> result, String message, int status) {
                handleResult(result, message, status);
            }

            private void handleResult(ResultData<Object> result, String message, int status) {
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        ToastUtil.showToastAsync(getString(R.string.delete_succeed));
                        // EVENTBUS_USER_ADDRESS_DELETE carries the deleted address to subscribers; the update path uses
                        // EVENTBUS_USER_ADDRESS_EDIT.
                        EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_USER_ADDRESS_DELETE, address);
                        EventBus.getDefault().post(msg);
                        finish();
                    }
                } else {
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int errorNum, String strMsg) {
                ToastUtil.showToastAsync(strMsg);
            }
        });
    }

    /**
     * Posts every field including the id. On success it broadcasts the edited bean with
     * EVENTBUS_USER_ADDRESS_EDIT, marks the address saved and closes; a non-zero code shows the
     * server message.
     */
    private void updateAddress() {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setUrl(ApiUrls.addrUpdate)
                .addParam("id", address.getId())
                .addParam("name", address.getName())
                .addParam("phone", address.getPhone())
                .addParam("province_id", address.getProvinceId())
                .addParam("city_id", address.getCityId())
                .addParam("district_id", address.getDistrictId())
                .addParam("addr", address.getAddr())
                .addParam("default", address.getDefaultX());
        builder.build().post(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> result, String message, int status) {
                handleResult(result, message, status);
            }

            private void handleResult(ResultData<Object> result, String message, int status) {
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        ToastUtil.showToastAsync(getString(R.string.save_succeed));
                        EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_USER_ADDRESS_EDIT, address);
                        EventBus.getDefault().post(msg);
                        saved = true;
                        finish();
                    }
                } else {
                    ToastUtil.showToastAsync(result.getMessage());
                }
            }

            @Override
            public void onFail(int errorNum, String strMsg) {
                ToastUtil.showToastAsync(strMsg);
            }
        });
    }

    /**
     * Sends the same fields as updateAddress without the id. Success marks the address saved, so
     * the finish that follows clears the draft.
     */
    private void createAddress() {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setUrl(ApiUrls.addrAdd)
                .addParam("name", address.getName())
                .addParam("phone", address.getPhone())
                .addParam("province_id", address.getProvinceId())
                .addParam("city_id", address.getCityId())
                .addParam("district_id", address.getDistrictId())
                .addParam("addr", address.getAddr())
                .addParam("default", address.getDefaultX());
        builder.build().post(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> result, String message, int status) {
                handleResult(result, message, status);
            }

            private void handleResult(ResultData<Object> result, String message, int status) {
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        ToastUtil.showToastAsync(getString(R.string.save_succeed));
                        // No event is posted after a create, unlike update (EVENTBUS_USER_ADDRESS_EDIT) and delete
                        // (EVENTBUS_USER_ADDRESS_DELETE).
                        saved = true;
                        finish();
                    }
                } else {
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int errorNum, String strMsg) {
                ToastUtil.showToastAsync(strMsg);
            }
        });
    }

    /**
     * Requests the region tree. setupRegions runs only for code 0 with data, so on any failure the
     * picker stays empty and cannot be opened.
     */
    private void loadRegions() {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setUrl(ApiUrls.regionData);
        builder.build().get(new HttpCallback<ResultData<RegionListBean>>() {
            @Override
            public void onSuccess(ResultData<RegionListBean> result, String message, int status) {
                handleResult(result, message, status);
            }

            private void handleResult(ResultData<RegionListBean> result, String message, int status) {
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        setupRegions(result.getData());
                    }
                } else {
                    ToastUtil.showToastAsync(result.getMessage());
                }
            }

            @Override
            public void onFail(int errorNum, String strMsg) {
                ToastUtil.showToastAsync(strMsg);
            }
        });
    }

    /**
     * Flattens the nested RegionBean tree into the three parallel lists the picker needs. Example:
     * a province with cities A (two districts) and B (none) adds [A, B] to cities and [[d1, d2],
     * []] to districts.
     */
    private void setupRegions(RegionListBean regionListBean) {
        if (regionListBean == null) return;

        if (ListUtils.isNotEmpty(regionListBean.getRegionList())) {
            List<RegionBean> pcds = regionListBean.getRegionList();
            provinces.addAll(pcds);
            ListIterator<RegionBean> iter = provinces.listIterator();
            while (iter.hasNext()) {
                RegionBean pbean = iter.next();
                cities.add(pbean.getChild());

                ListIterator<RegionBean> iter2 = pbean.getChild().listIterator();
                ArrayList<ArrayList<RegionBean>> tmp = new ArrayList<>();
                while (iter2.hasNext()) {
                    RegionBean cbean = iter2.next();
                    if (!ListUtils.isEmpty(cbean.getChild())) {
                        tmp.add(cbean.getChild());
                    } else {
                        ArrayList cTmp = new ArrayList();
                        tmp.add(cTmp);
                    }
                }
                districts.add(tmp);
            }
            regionPicker.setPicker(provinces, cities, districts);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receiving_address_edit;
    }
}
