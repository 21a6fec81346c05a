/*
 * Shows a game's set of images in an auto-playing banner dialog, opens each image's jump target on
 * tap, and records which images were seen and when. newInstance stores the game's entry in the
 * arguments, and onCreateView reads it back, starts the banner and marks the first image shown.
 * Page changes mark further images, with timestamps in seconds. On dismiss it copies those flags
 * into the config from DataManager and merges them into the JSON kept under key_window_dialog_data
 * in SpUtils, then releases the banner and tells the listener. It takes part in DialogQueue with
 * priority 2.
 */
package tv.telnevia.vs.operate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.api.model.WindowBean;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.home.GlideImageLoader;
import tv.telnevia.vs.utils.DeepLinkRouter;

/**
 * 悬浮窗弹窗
 *
 */
public class WindowDialog extends BaseDialogFragment {

    /**
     * The last dialog built by newInstance; isDialogShowing checks it, and onDismiss clears it
     * only while it still points to the dismissed dialog.
     */
    private static WindowDialog instance;
    private Banner banner;
    private ImageView closeButton;
    /**
     * Items from the arguments; their shown flag and last show time change in place while the
     * dialog is open and are read back on dismiss.
     */
    private ArrayList<WindowBean.ListBean.GameDataBean> gameData;
    /**
     * The game this dialog belongs to, used to find the matching entry in the fetched config and
     * in the stored JSON.
     */
    private int gameId;
    private WindowDialogListener listener;

    public static WindowDialog newInstance(AppCompatActivity activity, @NonNull WindowBean.ListBean params) {
        // Each call replaces the static instance, so isDialogShowing reports only on the latest
        // dialog.
        instance = new WindowDialog();
        instance.setHostActivity(activity);
        instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        Bundle arguments = new Bundle();
        // The entry travels as a serializable argument under extra_params, which loadBannerData
        // reads back.
        arguments.putSerializable("extra_params", params);
        instance.setArguments(arguments);

        return instance;
    }

    public static boolean isDialogShowing() {
        return instance != null && instance.getDialog() != null
                && instance.getDialog().isShowing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.dialog_window, container, false);
        // initViews must run first, because loadBannerData and bindListeners use banner and
        // closeButton.
        initViews(rootView);
        loadBannerData();
        bindListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null &&
                dialog.getWindow() != null &&
                getContext() != null) {
            // Width is fixed at 288 dp converted to pixels and height wraps the content; touches
            // outside the dialog do not close it.
            dialog.getWindow().setLayout(DensityUtils.dipToPx(getContext(), 288.0F), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void initViews(View view) {
        banner = view.findViewById(R.id.banner);
        closeButton = view.findViewById(R.id.iv_close);

        // banner style
        banner.setImageLoader(new GlideImageLoader());
        // Delay between automatic page turns.
        banner.setDelayTime(2000);
    }

    private void loadBannerData() {
        // banner data
        Bundle arguments = getArguments();
        WindowBean.ListBean listBean = null;
        if (arguments != null) {
            try {
                // A failed cast is caught and leaves listBean null, so the banner stays empty.
                listBean = (WindowBean.ListBean) arguments.getSerializable("extra_params");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listBean != null && listBean.getGameData() != null) {
            this.gameData = listBean.getGameData();
            this.gameId = listBean.getGameId();
            List<String> bannerImages = new ArrayList<>();
            if (this.gameData != null && this.gameData.size() > 0) {
                for (WindowBean.ListBean.GameDataBean item : this.gameData) {
                    bannerImages.add(item.getImg());
                }
                // The first image counts as shown as soon as the dialog opens; show times are
                // stored in seconds.
                this.gameData.get(0).setShown(true);
                this.gameData.get(0).setLastShowTime(System.currentTimeMillis() / 1000);
            }
            // With no images the banner is never started.
            if (bannerImages.size() > 0) {
                banner.setImages(bannerImages);
                banner.start();
            }
        }
    }

    private void bindListeners() {
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // View-pager position p maps to item p-1, and positions outside gameData are
                // skipped: position 1 marks item 0, while position 0 or one past the last item
                // marks nothing.
                int index = position - 1;
                if (gameData != null && index >= 0 && gameData.size() > index) {
                    gameData.get(index).setShown(true);
                    gameData.get(index).setLastShowTime(System.currentTimeMillis() / 1000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setOnBannerListener(this::onBannerClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onBannerClick(View view, List list, int position) {
        // The click position is used directly as the gameData index; the listener receives the
        // item id as a string after the jump is routed.
        if (gameData != null && gameData.size() > position) {
            DeepLinkRouter.jump(getActivity(), gameData.get(position).getJumpId());
            if (listener != null) {
                listener.onBannerItemClick(String.valueOf(gameData.get(position).getId()));
            }
        }
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // 1. 同步展示状态
        fetchConfigAndSync();
        // 2. 持久化
        persistShownState();

        // The banner is released only after the shown state has gone to the config sync and been
        // written to storage.
        if (banner != null) {
            banner.releaseBanner();
        }
        if (listener != null) {
            listener.onDialogDismissed();
        }
        // Dismissing an older dialog leaves a newer instance in place.
        if (instance == this) {
            instance = null;
        }
    }

    private void fetchConfigAndSync() {
        if (gameData != null && gameData.size() > 0) {
            // DataManager supplies the current config setting to syncShownState; nothing is
            // requested when there are no items.
            DataManager.getInstance().getConfigSetting(this::syncShownState);
        }
    }

    /**
     * Finds the first config entry with the same gameId. For each item there whose id matches one
     * in gameData, it copies the shown flag and lastShowTime. Only objects in the supplied
     * SettingBean change, and items absent from gameData are left alone.
     */
    private void syncShownState(SettingBean settingBean) {
        if (settingBean != null) {
            WindowBean windowData = settingBean.getWindowData();
            if (windowData != null) {
                ArrayList<WindowBean.ListBean> listBeans = windowData.getList();
                if (listBeans != null && listBeans.size() > 0) {
                    // 找到当前游戏对应的数据
                    WindowBean.ListBean listBean = null;
                    for (WindowBean.ListBean item : listBeans) {
                        if (item.getGameId() == gameId) {
                            listBean = item;
                            break;
                        }
                    }
                    if (listBean != null) {
                        ArrayList<WindowBean.ListBean.GameDataBean> gameDataBeans = listBean.getGameData();
                        if (gameDataBeans != null && gameDataBeans.size() > 0) {
                            for (WindowBean.ListBean.GameDataBean item1 : gameDataBeans) {
                                for (WindowBean.ListBean.GameDataBean item2 : gameData) {
                                    if (item1.getId() == item2.getId()) {
                                        item1.setShown(item2.isShown());
                                        item1.setLastShowTime(item2.getLastShowTime());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges this dialog's items into the stored JSON entry for the same gameId. Stored items with
     * a matching id get only their lastShowTime updated, and new items are appended whole with
     * their shown flag; the result is written back. Nothing is written when the stored string is
     * empty or unparsable, or has no entry for this game. For example, stored ids 1, 2 and dialog
     * ids 2, 3 end as 1, then 2 with the new time, then 3.
     */
    private void persistShownState() {
        String windowDialogData = SpUtils.getString("key_window_dialog_data");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(windowDialogData)) {
            WindowBean windowBean = null;
            try {
                windowBean = gson.fromJson(windowDialogData, WindowBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (windowBean != null) {
                ArrayList<WindowBean.ListBean> listBeans = windowBean.getList();
                if (listBeans != null && listBeans.size() > 0) {
                    WindowBean.ListBean listBean = null;
                    for (int i = 0; i < listBeans.size(); i++) {
                        WindowBean.ListBean itemBean = listBeans.get(i);
                        if (itemBean.getGameId() == gameId) {
                            listBean = itemBean;
                            break;
                        }
                    }
                    if (listBean != null) {
                        Iterator<WindowBean.ListBean.GameDataBean> iterator = gameData.iterator();
                        ArrayList<WindowBean.ListBean.GameDataBean> tmpData = listBean.getGameData();
                        // A matching entry without a list starts from an empty one, so every
                        // dialog item is appended.
                        if (tmpData == null) {
                            tmpData = new ArrayList<>();
                        }
                        while (iterator.hasNext()) {
                            WindowBean.ListBean.GameDataBean item = iterator.next();
                            boolean hasFound = false;
                            for (WindowBean.ListBean.GameDataBean tmpItem : tmpData) {
                                if (tmpItem.getId() == item.getId()) {
                                    hasFound = true;
                                    tmpItem.setLastShowTime(item.getLastShowTime());
                                    break;
                                }
                            }
                            if (!hasFound) {
                                tmpData.add(item);
                            }
                        }
                        listBean.setGameData(tmpData);
                        windowBean.setList(listBeans);
                        SpUtils.putString("key_window_dialog_data", gson.toJson(windowBean, WindowBean.class));
                    }
                }
            }
        }
    }

    @Override
    public int getPriority() {
        // DialogQueue shows higher numbers first, so this dialog waits behind priorities 3 to 6
        // and displaces priority 1 when shown through showDialog.
        return DialogQueue.PRIORITY_2;
    }

    @Override
    public void display() {
        super.display();
        // The listener hears about the dialog only after the base class has displayed it.
        if (listener != null) {
            listener.onDialogShown();
        }
    }

    /**
     * The listener is optional; each place that calls it checks for null first.
     */
    public void setListener(WindowDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 弹窗消息监听
     */
    public interface WindowDialogListener {
        /**
         * 弹窗被显示
         */
        default void onDialogShown() {

        }

        /**
         * 弹窗中图片被点击
         */
        default void onBannerItemClick(String id) {

        }

        /**
         * 弹窗被隐藏
         */
        default void onDialogDismissed() {

        }
    }
}
