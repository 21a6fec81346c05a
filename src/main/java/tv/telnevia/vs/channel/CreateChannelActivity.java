/*
 * Screen for creating a channel inside a chat group, opened through start with the group id.
 * initialData asks the presenter for the group's categories, which arrive in showCategories and
 * fill the bottom dialog. The user enters a name, picks one of three channel types from the list
 * and may pick a category. A reactive check keeps the commit button enabled only while the trimmed
 * name is non-empty and the adapter reports a selected position. Commit sends everything to
 * presenter.createChannel; the view callbacks toggle loading, restore the button after a failed
 * create and close the page after success.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.recyclerview.RxRecyclerViewAdapter;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.CategoryListBean;
import tv.telnevia.vs.api.model.chat.ChannelPushTypeListBean;
import tv.telnevia.vs.channel.adapter.ChannelTypeAdapter;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.common.BottomSelectDialogBean;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.dialog.BottomSelectDialog;

/**
 * 创建频道页面
 */
public class CreateChannelActivity extends BaseUIActivity implements ChatContract.ChatChannelView {

    /**
     * 聊天群id
     */
    private int chatId;
    /**
     * 标题 创建频道
     */
    private TextView title;
    /**
     * 频道名称
     */
    private EditText mName;
    /**
     * 完成按钮
     */
    private Button mCommit;
    /**
     * 选择频道类型
     */
    private RecyclerView mChannelType;
    /**
     * 频道分类选择图标
     */
    private ImageView ivCategory;
    /**
     * 选择文字
     */
    private TextView tvCategoryLeft;
    /**
     * 选择文字
     */
    private TextView tvCategory;
    /**
     * 频道分类列表
     */
    private ArrayList<CategoryListBean.ListBean> categoryList;
    /**
     * 频道类型列表
     */
    private ArrayList<ChannelPushTypeListBean.ListBean> channelPushTypeList;
    /**
     * 选择的频道类型
     */
    private int selectedType;
    /**
     * 频道分类列表对话框
     */
    private BottomSelectDialog programSelectDialog;
    /**
     * 频道类型列表适配器
     */
    private ChannelTypeAdapter channelTypeAdapter;
    /**
     * 选择的频道分类索引
     */
    private int selectIndex = -1;
    /**
     * Index into channelPushTypeList, with -1 meaning nothing chosen; at commit any index outside
     * the list sends channel type 0.
     */
    private int selectChannelTypeIndex =-1;
    private ChannelPresenter presenter;
    /**
     * Subscription created in initialEvent for the commit-enabled check; onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * 完成按钮标志 false不能提交 true 可以提交
     */
    private boolean canCommit =false;

    /**
     * @param activity Activity
     * @param chatId   聊天id
     */
    public static void start(Context activity, int chatId) {
        Intent intent = new Intent(activity, CreateChannelActivity.class);
        // The key "chat_id" must match the one initialData reads.
        intent.putExtra("chat_id", chatId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_channel);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {

        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens over
        // the name field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.create_channel));
        initView();
        initChannelTypeList();
        //频道分类对话框初始化
        programSelectDialog = BottomSelectDialog.newInstance(this);
    }

    /**
     * 初始化页面元素，获取控件
     */
    private void initView() {
        title = findViewById(R.id.tv_top);
        mName = findViewById(R.id.et_name);
        mCommit = findViewById(R.id.btn_commit);
        mChannelType = findViewById(R.id.rv_channel_type);
        ivCategory = findViewById(R.id.iv_category);
        tvCategoryLeft = findViewById(R.id.tv_category_left);
        tvCategory = findViewById(R.id.tv_category);
    }

    /**
     * 初始化频道类型列表
     */
    private void initChannelTypeList() {
        mChannelType.setLayoutManager(new LinearLayoutManager(this));
        mChannelType.addItemDecoration(new CustomLinearDecoration(this,0,10,
                LinearLayoutManager.VERTICAL));
         channelTypeAdapter = new ChannelTypeAdapter();
        mChannelType.setAdapter(channelTypeAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initialEvent has subscribed.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    protected void initialData() {
        presenter = new ChannelPresenter(this);
        // Falls back to 0 when the extra is missing.
        chatId = getIntent().getIntExtra("chat_id", 0);
        presenter.getCategoryList(chatId);
        // The adapter items are the type values themselves, so onItemChildClick stores the value,
        // not the position: tapping position 2 gives selectedType 3.
        ArrayList<Integer> channelTypeList = new ArrayList<>();
        channelTypeList.add(1);
        channelTypeList.add(2);
        channelTypeList.add(3);
        channelTypeAdapter.setNewData(channelTypeList);
        // The lists start empty so the size checks in the click handlers work before categories
        // arrive.
        categoryList = new ArrayList<>();
        channelPushTypeList = new ArrayList<>();
    }

    @Override
    protected void initialEvent() {
        // RxTextView.textChanges and RxRecyclerViewAdapter.dataChanges both emit a value on
        // subscribe, so combineLatest computes the button state at once. It computes it again on
        // each text change or adapter data-change notification.
        disposable = Observable.combineLatest(
                RxTextView.textChanges(mName),
                RxRecyclerViewAdapter.dataChanges(channelTypeAdapter),
                (text, adapter) -> {
                    // For example, a name of "  " trims to empty and disables the button, while
                    // "News" with selected position 0 enables it.
                    boolean enableCommit = !TextUtils.isEmpty(text.toString().trim()) && adapter.getSelectedPosition() >= 0;
                    // The result is cached so onRequestError can put the button back to the right
                    // state.
                    canCommit =enableCommit;
                    mCommit.setEnabled(enableCommit);
                    return canCommit;
                }
        ).subscribe();
        //完成按钮点击事件
        mCommit.setOnClickListener(v -> {
            //频道分类
            int cat_id = 0;
            // cat_id stays 0 when no category was chosen (selectIndex is -1).
            if (selectIndex >= 0 && selectIndex<categoryList.size()) {
                cat_id = categoryList.get(selectIndex).getCatId();
            }
            //频道类型
            int channelType =0;
            if (selectChannelTypeIndex>=0 && selectChannelTypeIndex<channelPushTypeList.size()){
                channelType = channelPushTypeList.get(selectChannelTypeIndex).getValue();
            }
            // A fast repeat click returns before the button is disabled or a request is sent.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Disabling blocks duplicate submissions until onRequestError restores the button or
            // the page closes after success.
            mCommit.setEnabled(false);
            // selectedType is 0 only if no type was ever tapped, which the enable rule already
            // rules out.
            presenter.createChannel(chatId,cat_id,selectedType, mName.getText().toString().trim(),channelType);
        });
        //列表子view点击事件监听
        channelTypeAdapter.setOnItemChildClickListener(this::onItemChildClick);
        programSelectDialog.setListener(new BottomSelectDialog.SelectListener() {
            @Override
            public void onSelect(int index) {
                // An index beyond the loaded list is ignored, so selectIndex always points into
                // categoryList.
                if (categoryList.size()>index){
                    selectIndex =index;
                    String selectContent = categoryList.get(index).getName();
                    tvCategory.setText(selectContent);
                }

            }
        });
        //打开频道分类对话框监听
        tvCategory.setOnClickListener(v->{
            // The dialog is opened only after showCategories has loaded at least one category.
            if (categoryList.size()>0) {
                programSelectDialog.restoreSelection();
            }
        });
    }

    /**
     * 频道单选Item点击事件
     *
     * @param adapter  adapter
     * @param view     view
     * @param position item索引
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        int id = view.getId();
        // Only taps on the select icon change the selection; clicks on other child views do
        // nothing.
        if (id == R.id.iv_select) {
            channelTypeAdapter.setSelectedPosition(position);
            selectedType = channelTypeAdapter.getItem(position);
        }
    }

    @Override
    public void onRequestError(String apiUrl, int statusCode, String message) {
        ToastUtils.show(message);
        // Only a failed create restores the button; a failed category load just shows the message.
        if (ApiUrls.CREATE_CHANNEL.equals(apiUrl)) {
            //完成按钮
            mCommit.setEnabled(canCommit);
        }

    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();

    }

    @Override
    public void addRequest(Call call) {
        addCallToList(call);
    }

    @Override
    public void showLoading() {
        // Skips showing the loading dialog once the activity is destroyed.
        if (isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void showCategories(CategoryListBean bean) {
        // Results can arrive after the activity is gone, so they are dropped then.
        if (isDestroy(this)) {
            return;
        }
        ArrayList<CategoryListBean.ListBean> categorys = bean.getList();
        if (categorys != null) {
            //频道分类
            ArrayList<BottomSelectDialogBean> categoryList= new ArrayList<>();
            // The field keeps the same order as the dialog rows, so a dialog index maps straight
            // to the matching catId at commit. The local categoryList here is a separate list that
            // shadows the field.
            this.categoryList = categorys;
            categorys.stream().forEach(item ->
                    categoryList.add( new BottomSelectDialogBean(item.getName())));
            programSelectDialog.setData(categoryList);
        }
    }

    @Override
    public void onChannelCreated() {
        ToastUtils.show(getString(R.string.create_channel_succeed));
        // finishPage runs after 300 ms and does nothing if the activity was destroyed in the
        // meantime.
        App.postDelayed(() -> finishPage(), 300L);
    }

    /**
     * 页面未销毁时关闭页面
     */
    private void finishPage() {
        if (isDestroy(this)) {
            return;
        }
        finish();
    }
}
