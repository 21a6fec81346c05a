/*
 * Holds a process-wide cache of server data and session flags behind a lazily created singleton.
 * The fetch methods share one pattern: they hand the cached field to an IGetData callback when
 * allowed, and otherwise issue a request through RequestBuilder, store the parsed payload in a
 * field and pass it to the callback. getWindowData depends on the settings loaded by
 * getConfigSetting and merges them with per-item display history kept in preferences.
 * DataManagerSP supplies the advert ids sent with the settings request. deleteInstance drops the
 * singleton, so the next getInstance starts with empty caches.
 */
package tv.telnevia.vs.data;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;
import tv.telnevia.vs.api.model.Commodity;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.PermitUnclaimedBean;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.api.model.WindowBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ToastUtil;

public class DataManager {

    public static String TAG = DataManager.class.getSimpleName();

    private static DataManager mDataManager = null;

    /**
     * Settings payload cached by getConfigSetting; getWindowData returns null until it is set.
     */
    private SettingBean mSettingBean;

    /**
     * Game list from the games endpoint, already filtered to the ids accepted by isGameAvailable;
     * getGameIcon searches it.
     */
    private List<GameInfo> mGames;

    /**
     * Home-page game list, stored as received and not passed through the availability filter.
     */
    private List<GameInfo> mDisplayGames;

    private PropSet mUserProps;

    private MatchingModel matchingData;

    /**
     * Filled by getGroupWhiteList on a successful response; null until then.
     */
    private List<String> mGroupConversationWhiteList;

    /**
     * 用于存储来回传递数据
     */
    private Object initData;

    private TeamItemBean tempTeamBean;

    //保存队伍类消息提醒
    private HashMap<String, Integer> teamsMsgMap = null;
    private int otherUnreadCount = 0;
    private PermitUnclaimedBean permitUnclaimedBean;

    private boolean noneCreatedMatch = true;

    /**
     * deleteInstance clears this list in place, so any list previously returned by getTeamList
     * becomes empty.
     */
    private List<TeamItemBean> mTeamList = new ArrayList<>();
    // 登录后的跳转链接
    private String routeAfterLoginUrl;

    private boolean mFirstClickMsg = true;

    private static final Integer[] gamesArray = new Integer[]{1, 2, 3, 4, 5, 6,
            7, 9};
    /**
     * Game ids the client supports are 1 to 7 and 9. Any other id, for example 8, is rejected by
     * isGameAvailable and dropped from mGames.
     */
    private static final ArrayList<Integer> availableGames = new ArrayList<>(Arrays.asList(gamesArray));

    /**
     * Creates the instance on the first call, with a second check under the class lock so that
     * concurrent first callers share one object. After deleteInstance it creates a fresh one.
     */
    public static DataManager getInstance() {
        if (mDataManager == null) {
            synchronized (DataManager.class) {
                if (mDataManager == null) {
                    mDataManager = new DataManager();
                }
            }
        }
        return mDataManager;
    }

    public String getRouteAfterLoginUrl() {
        return routeAfterLoginUrl;
    }

    public void setRouteAfterLoginUrl(String routeAfterLoginUrl) {
        this.routeAfterLoginUrl = routeAfterLoginUrl;
    }

    /**
     * The int is boxed to Integer, so contains compares by value against availableGames.
     */
    public static boolean isGameAvailable(int gameId) {
        if (availableGames.contains(gameId)) {
            return true;
        }
        return false;
    }

    /**
     * Releases the matching model, empties the team message counters and the team list, then nulls
     * the static reference. This object keeps its other cached fields but is no longer returned by
     * getInstance.
     */
    public void deleteInstance() {
        if (matchingData != null) {
            matchingData.onDestroy();
        }

        if (teamsMsgMap != null) {
            teamsMsgMap.clear();
            teamsMsgMap = null;
        }

        if (ListUtils.isNotEmpty(mTeamList)) {
            mTeamList.clear();
        }

        mDataManager = null;
    }

    /**
     * A cached settings bean is returned at once only when a callback is given. With a null
     * callback the request is always sent, which also refreshes the cache.
     */
    public void getConfigSetting(final IGetData<? super SettingBean> callback) {
        if (mSettingBean != null && callback != null) {
            callback.getData(mSettingBean);
            return;
        }

        String initConfig = ApiUrls.initConfig;

        List<Integer> advertIds = DataManagerSP.getAdvertIds();

        StringBuffer urlSB = new StringBuffer();
        urlSB.append(initConfig);

        // Appends each stored advert id as a repeated array parameter. For example, ids [12, 5]
        // give "?advertisements[]=12&advertisements[]=5", and with no ids the URL is the bare
        // config URL.
        for (int i = 0; i < advertIds.size(); i++) {
            if (i == 0) {
                urlSB.append("?advertisements[]=").append(advertIds.get(i));
            } else {
                urlSB.append("&advertisements[]=").append(advertIds.get(i));
            }
        }

        new RequestBuilder()
                .setUrl(urlSB.toString())
                .build()
                .execute(new HttpCallback<ResultData<SettingBean>>() {
                    @Override
                    public void onSuccess(ResultData<SettingBean> result, String message, int statusCode) {
                        // A null result leaves the cache unchanged and does not call back.
                        if (result != null) {
                            mSettingBean = result.getData();
                            if (callback != null) {
                                callback.getData(mSettingBean);
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String message) {
                        // The failure is shown to the user and then reported to the callback as a
                        // null bean, so callers must treat null as failure.
                        ToastUtil.showToastAsync(message);

                        if (callback != null) {
                            callback.getData(null);
                        }
                    }
                });
    }

    /**
     * Callback used by every fetch method here. getData carries the result, and getFail is
     * optional because its default does nothing.
     */
    public interface IGetData<E> {
        void getData(E data);

        default void getFail(String message) {

        }
    }

    /**
     * 获取弹窗业务需要展示的数据
     */
    private tv.telnevia.vs.api.model.ChatExpressionListBean chatEmojiConfig;

    /**
     * The chat rooms' own expressions. The loaded config is kept; refresh reloads it. callback may
     * be null to only load it.
     */
    public void getChatEmojiConfig(final IGetData<tv.telnevia.vs.api.model.ChatExpressionListBean> callback, boolean refresh) {
        if (!refresh && chatEmojiConfig != null) {
            if (callback != null) {
                callback.getData(chatEmojiConfig);
            }
            return;
        }
        new RequestBuilder().url(ApiUrls.CHAT_EXPRESSION_CONFIG).build()
                .get(new HttpCallback<ResultData<tv.telnevia.vs.api.model.ChatExpressionListBean>>() {
                    @Override
                    public void onSuccess(ResultData<tv.telnevia.vs.api.model.ChatExpressionListBean> result, String json, int code) {
                        // A non-zero code or empty data keeps the previous config, and the
                        // callback still receives that config, which is null on a failed first
                        // load.
                        if (result.getCode() == 0 && result.getData() != null) {
                            chatEmojiConfig = result.getData();
                        }
                        if (callback != null) {
                            callback.getData(chatEmojiConfig);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (callback != null) {
                            callback.getFail(msg);
                        }
                    }
                });
    }

    /**
     * Requires getConfigSetting to have stored settings first; otherwise the callback gets null at
     * once on the calling thread.
     */
    public void getWindowData(final IGetData<WindowBean> callback) {
        if (mSettingBean == null) {
            callback.getData(null);
            return;
        }

        // The merge and the preference write run on a new thread, so from here on the callback is
        // invoked on that background thread.
        new Thread(() -> {
            if (mSettingBean == null) {
                callback.getData(null);
                return;
            }

            WindowBean cloudWindowBean = mSettingBean.getWindowData();
            if (cloudWindowBean == null) {
                callback.getData(null);
                return;
            }

            ArrayList<WindowBean.ListBean> cloudHelpItems = cloudWindowBean.getList();
            if (cloudHelpItems == null || cloudHelpItems.size() == 0) {
                callback.getData(null);
                return;
            }

            // Window data saved by the previous run of this method, carrying each item's display
            // history.
            String localData = SpUtils.getString("key_window_dialog_data");

            Gson gson = new Gson();

            WindowBean returnBean = null;
            try {
                // Missing or unparsable saved data yields an empty WindowBean, so every cloud item
                // is returned unchanged.
                returnBean = gson.fromJson(localData, WindowBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (returnBean == null) {
                returnBean = new WindowBean();
            }

            ArrayList<WindowBean.ListBean> returnWindowBean = null;

            returnWindowBean = returnBean.getList();
            if (returnWindowBean == null) {
                returnWindowBean = new ArrayList<>();
            }

            // Current time in seconds, compared with each saved item's end time.
            long cTime = System.currentTimeMillis() / 1000;

            // 遍历游戏信息BEAN
            for (WindowBean.ListBean cloudItem : cloudHelpItems) {
                // 在本地查找每个游戏BEAN
                for (WindowBean.ListBean returnItem : returnWindowBean) {
                    // 找到一致的游戏BEAN
                    if (returnItem.getGameId() == cloudItem.getGameId()) {

                        // For a game present in both lists, the saved items are merged into the
                        // cloud items. For example, cloud ids 5 and 6 with saved ids 5 (last shown
                        // 100), 7 and 8 (already ended) give cloud item 5 with last shown 100,
                        // item 6 unchanged, item 7 appended, and item 8 dropped.
                        ArrayList<WindowBean.ListBean.GameDataBean> returnGameData = returnItem.getGameData();
                        ArrayList<WindowBean.ListBean.GameDataBean> cloudGameData = cloudItem.getGameData();

                        if (returnGameData == null) {
                            returnGameData = new ArrayList<>();
                        }

                        if (cloudGameData == null) {
                            cloudGameData = new ArrayList<>();
                            // Setting the new list back on the cloud item lets saved items
                            // appended below reach the returned and saved bean.
                            cloudItem.setGameData(cloudGameData);
                        }

                        Iterator<WindowBean.ListBean.GameDataBean> iterator = returnGameData.iterator();

                        while (iterator.hasNext()) {
                            WindowBean.ListBean.GameDataBean returnGameDataBean = iterator.next();

                            // 使用删除本地过期 使用最新数据覆盖
                            if (cTime > returnGameDataBean.getEndTime()) {
                                iterator.remove();
                                continue;
                            }

                            boolean find = false;

                            //在这个游戏条目下查找这条任务数据 id相同就标记在最新数据设置最新lastShowTime
                            Iterator<WindowBean.ListBean.GameDataBean> cloudIterator = cloudGameData.iterator();

                            while (cloudIterator.hasNext()) {
                                WindowBean.ListBean.GameDataBean cloudGameDataBean = cloudIterator.next();
                                if (cloudGameDataBean.getId() == returnGameDataBean.getId()) {
                                    // Only lastShowTime is carried over; all other fields come
                                    // from the cloud item.
                                    cloudGameDataBean.setLastShowTime(returnGameDataBean.getLastShowTime());
                                    find = true;
                                    break;
                                }
                            }

                            if (!find) {
                                // Saved items that are still in date but missing from the cloud
                                // list are kept, so their history persists.
                                cloudGameData.add(returnGameDataBean);
                            }
                        }

                        // Only the first saved entry with this game id is merged.
                        break;
                    }
                }
            }
            // Saved games with no cloud counterpart are not copied and are lost at the next save.
            // The caller receives the merged bean before it is written.
            callback.getData(cloudWindowBean);

            // 缓存获取到的弹窗数据
            String saveLocalData = null;
            try {
                saveLocalData = gson.toJson(cloudWindowBean, WindowBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                saveLocalData = null;
            }

            // The merged bean replaces the saved data under the key read above and becomes the
            // history for the next call.
            if (!TextUtils.isEmpty(saveLocalData)) {
                SpUtils.putString("key_window_dialog_data", saveLocalData);
            }
        }).start();
    }

    /**
     * Fetches commodity data for the given type on every call, without caching. A success with
     * null data does not call back.
     */
    public void getCommodity(int type, final IGetData<Commodity> callback) {
        new RequestBuilder()
                .setUrl(ApiUrls.initCommodity)
                .addParam("type", type)
                .build()
                .execute(new HttpCallback<ResultData<Commodity>>() {
                    @Override
                    public void onSuccess(ResultData<Commodity> result, String message, int statusCode) {
                        Commodity data = result.getData();
                        if (data != null && callback != null) {
                            callback.getData(data);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String message) {
                        // A failure is shown to the user, and the callback receives null.
                        ToastUtil.showToastAsync(message);

                        if (callback != null) {
                            callback.getData(null);
                        }
                    }
                });
    }

    public boolean isNoneCreatedMatch() {
        return noneCreatedMatch;
    }

    public void setNoneCreatedMatch(boolean noneCreatedMatch) {
        this.noneCreatedMatch = noneCreatedMatch;
    }

    /**
     * The cached list is returned only when reload is false and a callback is given; otherwise the
     * list is fetched again.
     */
    public void getGames(final IGetData<? super List<GameInfo>> callback, boolean reload) {
        if (!reload && mGames != null && callback != null) {
            callback.getData(mGames);
            return;
        }

        new RequestBuilder()
                .setUrl(ApiUrls.games)
                .build()
                .execute(new HttpCallback<ResultData<ListData<GameInfo>>>() {
                    @Override
                    public void onSuccess(ResultData<ListData<GameInfo>> result, String message, int statusCode) {
                        // A non-zero code or a null payload produces no callback. A null list
                        // leaves mGames null, and the callback is not invoked.
                        if (result.getCode() == 0 && result.getData() != null) {
                            mGames = result.getData().getList();
                            if (mGames == null) {
                                return;
                            }
                            // Entries whose game id is not in availableGames are removed in place
                            // from the cached list, so mGames and the callback see only supported
                            // games. Null entries are kept.
                            Iterator<GameInfo> iterator = mGames.iterator();
                            while (iterator.hasNext()) {
                                GameInfo next = iterator.next();
                                if (next != null && !isGameAvailable(next.getGameId())) {
                                    iterator.remove();
                                }
                            }
                            if (callback != null) {
                                callback.getData(mGames);
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String message) {
                        if (callback != null) {
                            callback.getData(null);
                        }
                    }
                });
    }

    /**
     * Follows the same cache rules as getGames, but reads the home list endpoint.
     */
    public void getDisplayGames(final IGetData<? super List<GameInfo>> callback, boolean reload) {
        if (!reload && mDisplayGames != null && callback != null) {
            callback.getData(mDisplayGames);
            return;
        }

        new RequestBuilder()
                .setUrl(ApiUrls.homeGameList)
                .build()
                .execute(new HttpCallback<ResultData<ListData<GameInfo>>>() {
                    @Override
                    public void onSuccess(ResultData<ListData<GameInfo>> result, String message, int statusCode) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            mDisplayGames = result.getData().getList();
                            if (mDisplayGames == null) {
                                return;
                            }
                            if (callback != null) {
                                callback.getData(mDisplayGames);
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String message) {
                        if (callback != null) {
                            callback.getData(null);
                        }
                    }
                });
    }

    public void getGroupWhiteList(final IGetData<ResultData<ListData<String>>> callback) {
        new RequestBuilder()
                .setUrl(ApiUrls.msgGroupList)
                .build()
                .execute(new HttpCallback<ResultData<ListData<String>>>() {
                    @Override
                    public void onSuccess(ResultData<ListData<String>> result, String message, int statusCode) {
                        // With code 0 the callback gets the whole ResultData even when its data is
                        // null. Only a present payload with a null list suppresses the callback.
                        if (result.getCode() == 0) {
                            if (result.getData() != null) {
                                mGroupConversationWhiteList = result.getData().getList();
                                if (mGroupConversationWhiteList == null) {
                                    return;
                                }
                            }
                            if (callback != null) {
                                callback.getData(result);
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String message) {
                        if (callback != null) {
                            callback.getFail(message);
                        }
                    }
                });
    }


    /**
     * Searches the filtered game list in order and returns "" if the games have not been loaded or
     * the id is absent.
     */
    public String getGameIcon(int game_id) {
        if (mGames != null) {
            for (int i = 0; i < mGames.size(); i++) {
                if (mGames.get(i).gameId == game_id) {
                    return mGames.get(i).icon;
                }
            }
        }
        return "";
    }

    /**
     * The callback is raw-typed and receives a PropSet. A failure, or a response without items,
     * neither updates the cache nor calls back.
     */
    public void getProps(final IGetData callback, boolean reload) {
        if (!reload && mUserProps != null && callback != null) {
            callback.getData(mUserProps);
            return;
        }

        new RequestBuilder()
                .setUrl(ApiUrls.userItems)
                .build()
                .execute(new HttpCallback<ResultData<PropSet>>() {
                    @Override
                    public void onSuccess(ResultData<PropSet> result, String message, int statusCode) {
                        if (result.getCode() == 0 && result.getData() != null && result.getData().getItems() != null) {
                            mUserProps = result.getData();
                            if (callback != null) {
                                callback.getData(mUserProps);
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String message) {

                    }
                });
    }

    public void setProps(PropSet props) {
        this.mUserProps = props;
    }

    /**
     * Creates the model lazily; deleteInstance calls its onDestroy.
     */
    public MatchingModel getMatchingData() {
        if (matchingData == null) {
            matchingData = new MatchingModel();
        }
        return matchingData;
    }

    public void setMatchingData(MatchingModel matchingData) {
        this.matchingData = matchingData;
    }

    public Object getInitData() {
        return initData;
    }

    public void setInitData(Object initData) {
        this.initData = initData;
    }

    public TeamItemBean getTempTeamBean() {
        return tempTeamBean;
    }

    public int getOtherUnreadCount() {
        return otherUnreadCount;
    }

    public void setOtherUnreadCount(int otherUnreadCount) {
        this.otherUnreadCount = otherUnreadCount;
    }

    public void setTempTeamBean(TeamItemBean tempTeamBean) {
        this.tempTeamBean = tempTeamBean;
    }

    /**
     * Every group is stored with the value 1, so repeated calls for the same group count once.
     */
    public void addTeamMsgStatus(String groupId) {
        if (null == teamsMsgMap) {
            teamsMsgMap = new HashMap<>();
        }
        teamsMsgMap.put(groupId, 1);
    }

    public void clearTeamMsgStatus(String groupId) {
        if (null != teamsMsgMap && teamsMsgMap.containsKey(groupId)) {
            teamsMsgMap.remove(groupId);
        }
    }

    public void clearTeamsMsgStatus() {
        if (null != teamsMsgMap) {
            teamsMsgMap.clear();
        }
    }

    /**
     * Since every stored value is 1, the count equals the number of distinct groups with pending
     * team messages.
     */
    public int getTeamsMsgCount() {
        int count = 0;
        if (null != teamsMsgMap) {
            for (Map.Entry<String, Integer> entry : teamsMsgMap.entrySet()) {
                count += entry.getValue();
            }
        }
        return count;
    }

    public PermitUnclaimedBean getPermitUnclaimedBean() {
        return permitUnclaimedBean;
    }

    public void setPermitUnclaimedBean(PermitUnclaimedBean permitUnclaimedBean) {
        this.permitUnclaimedBean = permitUnclaimedBean;
    }

    public List<TeamItemBean> getTeamList() {
        if (mTeamList == null) {
            mTeamList = new ArrayList<>();
        }
        return mTeamList;
    }

    /**
     * A response with a non-zero code is routed to onFail with the server message, so the
     * callback's getFail handles both transport errors and business errors.
     */
    public void loadGoodsRemain(String id, final IGetData<ShopBean.TypeBean> callback) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.exchangeOne)
                .addParam("exchange_id", id)
                .build()
                .execute(new HttpCallback<ResultData<ShopBean.TypeBean>>() {
                    @Override
                    public void onSuccess(ResultData<ShopBean.TypeBean> result, String message, int statusCode) {
                        if (result.getCode() == 0) {
                            if (callback != null) {
                                callback.getData(result.getData());
                            }
                        } else {
                            onFail(statusCode, result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String message) {
                        if (callback != null) {
                            callback.getFail(message);
                        }
                    }
                });
    }

    public boolean isFirstClickMsg() {
        return mFirstClickMsg;
    }

    public void setFirstClickMsg(boolean mFirstClickMsg) {
        this.mFirstClickMsg = mFirstClickMsg;
    }

    public List<String> getGroupConversationWhiteList() {
        return mGroupConversationWhiteList;
    }
}
