/*
 * Lists the categories and channels of one chat room, lets the user delete or rename each entry,
 * and opens separate category or channel sort screens from a toolbar menu. The chat id arrives in
 * the launching intent. initialData reads it and asks ChannelPresenter for the list. The presenter
 * answers through the ChatChannelView callbacks: onCategoryList, onEmpty, onPairChanged,
 * onNamedResult and the loading methods. onEmpty and onPairChanged refetch the list and post an
 * EventBus message so other screens can refresh. Most callbacks return early once the activity is
 * destroyed.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.recyclerview.RxRecyclerViewAdapter;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.CatChannelListBean;
import tv.telnevia.vs.channel.adapter.ChannelTypeSortAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.view.ChannelEditNameDialog;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.channel.CategoryChangedBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.utils.PowerMenuHelper;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChannelCategoryListActivity extends BaseUIActivity implements ChatContract.ChatChannelView {
    private PowerMenu powerMenu;
    private RecyclerView recyclerView;
    private ChannelTypeSortAdapter channelTypeAdapter;
    private ChannelPresenter presenter;
    /**
     * Starts empty and is replaced as a whole by each list response, not merged.
     */
    private ArrayList<CatChannelListBean.ListBean> channelList = new ArrayList<>();
    /**
     * Stays 0 when the launching intent has no "chat_id" extra, and every presenter call then uses
     * 0.
     */
    private int chatId;

    /**
     * Stores the chat id under the "chat_id" key that initialData reads back.
     */
    public static void start(Context context, int chatId) {
        Intent intent = new Intent(context, ChannelCategoryListActivity.class);
        intent.putExtra("chat_id", chatId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_channel_category_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.channel_and_category_manager));
        getToolbar().setRightTitleDrawable(R.drawable.ic_sort);
        // Hidden until the adapter reports data. updateRightTitleVisibility then shows or hides it
        // as entries come and go.
        getToolbar().getRightTitle().setVisibility(View.GONE);

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        channelTypeAdapter = new ChannelTypeSortAdapter();
        recyclerView.setAdapter(channelTypeAdapter);
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 8, 1));

        ArrayList<PowerMenuItem> menuList = new ArrayList<>();
        menuList.add(new PowerMenuItem(getResources().getString(R.string.modify_channel_sort), false));
        menuList.add(new PowerMenuItem(getResources().getString(R.string.modify_category_sort), false));
        // Menu order matters because onSortMenuSelected maps position 1 to category sort and any
        // other position to channel sort.
        powerMenu = PowerMenuHelper.createPowerMenu(this, menuList, (position, s) -> onSortMenuSelected(position, s));
    }

    @Override
    protected void initialData() {
        chatId = getIntent().getIntExtra("chat_id", 0);
        presenter = new ChannelPresenter(this);
        presenter.loadCatChannelList(chatId);
    }

    @Override
    protected void initialEvent() {
        getToolbar().setRightTitleClickListener(this::onRightTitleClick);
        channelTypeAdapter.setOnItemChildClickListener(this::onItemChildClick);
        // Show the sort button only while the list has entries
        RxRecyclerViewAdapter.dataChanges(channelTypeAdapter).doOnNext(this::updateRightTitleVisibility).subscribe();
    }

    private void onRightTitleClick(View v) {
        showPowerMenu();
    }

    private void showPowerMenu() {
        // Guards a click that arrives before initialView has built the menu.
        if(powerMenu == null){
            return;
        }
        // Skips the call while the menu is already open, so a second tap does not show it again.
        if(!powerMenu.isShowing()){
            powerMenu.showAsDropDown(getToolbar().getRightTitle(), -12, 40);
        }
    }

    private void reloadCategoryList() {
        presenter.loadCatChannelList(chatId);
    }

    /**
     * Entries of type 1 are treated as categories and use catId. Any other type is treated as a
     * channel and uses chanId. The edit dialog gets 1 for a category and 2 for a channel.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        CatChannelListBean.ListBean model = channelTypeAdapter.getItem(position);
        if (v.getId() == R.id.iv_delete) {
            if (model.getType() == 1) {
                ConfirmDialogHelper.showConfirmDialog(this, getString(R.string.confirm_delete_category_question_mark), getString(R.string.confirm_delete_category_notice), getString(R.string.temp_not_delete), getString(R.string.confirm_delete), true, new ConfirmDialogHelper.DialogListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        presenter.deleteCategory(chatId, model.getCatId());
                    }
                });
            } else {
                ConfirmDialogHelper.showConfirmDialog(this, getString(R.string.confirm_delete_channel_question_mark), getString(R.string.confirm_delete_channel_notice), getString(R.string.temp_not_delete), getString(R.string.confirm_delete), true, new ConfirmDialogHelper.DialogListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        presenter.deleteChannel(chatId, model.getChanId());
                    }
                });
            }
        } else if (v.getId() == R.id.iv_edit) {
            ChannelEditNameDialog dialog;
            if (model.getType() == 1) {
                dialog = ChannelEditNameDialog.newInstance(this, 1, model.getName(), chatId, model.getCatId());
            } else {
                dialog = ChannelEditNameDialog.newInstance(this, 2, model.getName(), chatId, model.getChanId());
            }
            // After a successful rename the dialog's listener refetches the whole list, so the
            // adapter shows the new name.
            dialog.setUpdateListener(this::reloadCategoryList);
            dialog.showDialog();
        }
    }

    /**
     * Reads the field rather than the parameter, which is the same adapter. The throws clause
     * matches the RxJava consumer passed to doOnNext.
     */
    private void updateRightTitleVisibility(ChannelTypeSortAdapter adapter) throws Exception {
        if(channelTypeAdapter.getData().size() == 0){
            getToolbar().getRightTitle().setVisibility(View.GONE);
        }else{
            getToolbar().getRightTitle().setVisibility(View.VISIBLE);
        }
    }

    private void onSortMenuSelected(int position, PowerMenuItem s){
        // For example, tapping the first item (position 0, channel sort) opens
        // ChannelSortActivity, and the second item (position 1) opens CategorySortActivity.
        if(position == 1){
            CategorySortActivity.start(this, chatId);
        }else{
            ChannelSortActivity.start(this, chatId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sort menu. Only a second press leaves the screen.
        if(powerMenu != null && powerMenu.isShowing()){
            powerMenu.dismiss();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        if(isDestroy(this)){
            return;
        }
        // Only type 1100 triggers a refetch here. Other types get only the base class handling.
        if(msg.getType() == 1100){
            presenter.loadCatChannelList(chatId);
        }
    }

    @Override
    public void onCategoryList(CatChannelListBean responseData) {
        if(isDestroy(this)){
            return;
        }
        channelList = responseData.getList();
        // setNewData replaces the adapter contents, so deleted entries disappear after a refetch.
        channelTypeAdapter.setNewData(channelList);
        // Makes sure an empty response shows the placeholder instead of a blank list.
        updateEmptyView();
    }

    @Override
    public void onEmpty() {
        if(isDestroy(this)){
            return;
        }
        presenter.loadCatChannelList(chatId);
        // Tell other screens that the categories of this chat changed
        CategoryChangedBean result = new CategoryChangedBean(chatId, 0);
        result.setType(1);
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1126, result));
    }

    @Override
    public void onPairChanged(int catID, int chanID) {
        if(isDestroy(this)){
            return;
        }
        presenter.loadCatChannelList(chatId);

        // Tell other screens which channel changed
        ChatChannelBean result = new ChatChannelBean();
        result.setChatId(chatId);
        result.setChanId(chanID);
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1106, result));
    }

    @Override
    public void onNamedResult(String tag, int code, String msg) {
        if(isDestroy(this)){
            return;
        }
        // Runs for any result of the list request whatever its code, so a failed load still ends
        // with the placeholder installed.
        if(ApiUrls.CAT_CHANNEL_LIST.equals(tag)){
            updateEmptyView();
        }
    }

    private void updateEmptyView(){
        // A count of 0 means no empty view is set yet. The guard keeps repeated responses from
        // building a new EmptyView each time.
        if(channelTypeAdapter.getEmptyViewCount() == 0){
            EmptyView emptyView = new EmptyView(this);
            emptyView.setImage(R.drawable.ic_empty_search);
            emptyView.setTvEmpty(R.string.current_chat_room_has_no_channel_and_category);
            channelTypeAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showLoading() {
        if(isDestroy(this)){
            return;
        }
        MonkeyLoadingDialog.showDialog(this);
    }

    @Override
    public void hideLoading() {
        // Unlike the other callbacks there is no destroy check, so the dialog is dismissed even
        // after the activity is gone.
        MonkeyLoadingDialog.dismissDialog();
    }

    @Override
    public void onError(Call call) {
        // Hands the call to addCallToList instead of handling the failure here.
        addCallToList(call);
    }
}
