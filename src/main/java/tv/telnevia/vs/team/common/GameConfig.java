/*
 * Holds game configuration for the team screens behind one lazily created instance: name lists per
 * mode, filter option lists, code mappings between games, servers and modes, and the game account
 * binding flow. The two keyed mode tables are filled on their first lookup and reused after that.
 * Binding runs as a chain: bindGameAccount parses the account id and sends it, and a zero result
 * code passes the returned BindBean to submitBind. submitBind adjusts the bean and calls
 * requestBindRole. The outcome of that request reaches the user through showBindResult and, on
 * success, through an EventBus message.
 */
package tv.telnevia.vs.team.common;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ArrayUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.bind.AccountBindActivity;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PrizeInputBean;
import tv.telnevia.vs.profile.network.entity.BindBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class GameConfig {
    /**
     * This is the only public static array. The other name arrays belong to the instance and reach
     * callers only through their getters.
     */
    public static final String[] allNames = {"", "",
            "", "", ""};
    private final String[] fixedNames = {"",
            "", "",
            "", ""};
    private final String[] modeOneNames = {"", "", "", ""};
    private final String[] singleNames = {""};
    private final String[] modeThreeNames = {"", "", "", "",
            ""};
    /**
     * Maps a mode type to its name list and is filled by initModeLists on first use; LinkedHashMap
     * keeps the insertion order 1, 4, 2, 3, 5.
     */
    private LinkedHashMap<Integer, List<String>> modeLists = new LinkedHashMap<>();

    private final String[] altModeOneNames = {"", "", "", "", "", "", "",
            ""};
    private final String[] altModeTwoNames = {"", "", "",
            "", "", "",
            "", "", ""};
    private final String[] altModeThreeNames = {"", "", "",
            "", "", "",
            ""};
    private final String[] altModeFourNames = {"", "", "", "", "",
            "", ""};

    /**
     * Uses the same keys as modeLists but is filled by initAltModeLists with a separate set of
     * lists.
     */
    private LinkedHashMap<Integer, List<String>> altModeLists = new LinkedHashMap<>();

    private final String[] poolNames = {"",
            "",
            "",
            "",
            "",
            ""};
    private final String[] rankNames = {"", "",
            "", "", ""};
    private final String[] groupNames = {"", "",
            ""};
    private final String[] orderNames = {"", "", "", "",
            ""};
    private final String[] pairNames = {"", ""};
    private final String[] trioNames = {"", "", ""};
    private final String[] quadNames = {"", "", ""};
    private final String[] duoNames = {"", ""};
    private final String[] soloNames = {"", "", "",
            ""};
    private final String[] fiveNames = {"", "", "", "", ""};
    private final String[] sixNames = {"", "", ""};
    private final String[] sevenNames = {"", "", "", ""};
    /**
     * Backs getModeIdList, so the only mode id it returns is 1.
     */
    private final int[] defaultModeIds = {1};

    /**
     * Holder idiom: the JVM initializes INSTANCE once, when getInstance first touches
     * InstanceHolder, so creation is lazy and needs no explicit locking.
     */
    private static class InstanceHolder {
        private static final GameConfig INSTANCE = new GameConfig();
    }

    public static GameConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Arrays.asList returns a fixed-size view backed by the array, so calling set on a returned
     * list changes what every later caller of any getter over that array sees, and add or remove
     * throws UnsupportedOperationException.
     */
    public List<String> getFixedNames() {
        return Arrays.asList(fixedNames);
    }

    private void initModeLists() {
        // The map is filled only while it is empty, so every later call returns the same list
        // objects.
        if (ObjectUtils.isEmpty(modeLists)) {
            modeLists.put(1, Arrays.asList(modeOneNames));
            // Types 2, 4 and 5 all share the single-entry singleNames list.
            modeLists.put(4, Arrays.asList(singleNames));
            modeLists.put(2, Arrays.asList(singleNames));
            modeLists.put(3, Arrays.asList(modeThreeNames));
            modeLists.put(5, Arrays.asList(singleNames));
        }
    }

    public List<String> getModeList(int type) {
        initModeLists();
        // The keys are 1 to 5; any other type, such as the 0 that getTypeCode returns for an
        // unknown name, gives null, so callers must check the result.
        return modeLists.get(type);
    }

    private void initAltModeLists() {
        if (ObjectUtils.isEmpty(altModeLists)) {
            altModeLists.put(1, Arrays.asList(altModeOneNames));
            altModeLists.put(4, Arrays.asList(altModeFourNames));
            altModeLists.put(2, Arrays.asList(altModeTwoNames));
            altModeLists.put(3, Arrays.asList(altModeThreeNames));
            // Type 5 reuses singleNames, just as it does in modeLists; the other keys get lists of
            // their own.
            altModeLists.put(5, Arrays.asList(singleNames));
        }
    }

    public List<String> getAltModeList(int type) {
        initAltModeLists();
        return altModeLists.get(type);
    }

    /**
     * Maps a game name to a type code from 1 to 5, the keys used by the mode tables and
     * needsServerId, and gives 0 for any unmatched name; a switch on a String throws
     * NullPointerException for null, so typeName must not be null.
     */
    public int getTypeCode(String typeName) {
        switch (typeName) {
            case "\u6700\u5f3aNBA":
                return 3;
            case "\u6b22\u4e50\u6597\u5730\u4e3b":
                return 4;
            case "\u8dd1\u8dd1\u5361\u4e01\u8f66":
                return 2;
            case "\u548c\u5e73\u7cbe\u82f1":
                return 1;
            case "\u8352\u91ce\u4e71\u6597":
                return 5;
            default:
                return 0;
        }
    }

    /**
     * The coach list filters. Recommendation, status and zone send the checked position plus one,
     * sex the position when above 0, the grade its text, and the price its "from-to" text.
     */
    public List<String> getRecommendOptions() {
        return Arrays.asList("推荐", "热门");
    }

    public List<String> getSexOptions() {
        return Arrays.asList("不限", "男", "女");
    }

    public List<String> getStatusOptions() {
        return Arrays.asList("在线", "离线");
    }

    public List<String> getServerOptions() {
        return Arrays.asList("QQ区", "微信区");
    }

    public List<String> getDanOptions() {
        return Arrays.asList("钻石", "星耀", "王者");
    }

    public List<String> getPriceOptions() {
        return Arrays.asList("0-100", "100-300", "300-600", "600以上");
    }

    public List<String> getPoolNames() {
        return Arrays.asList(poolNames);
    }

    public List<String> getRankNames() {
        return Arrays.asList(rankNames);
    }

    public List<String> getAllNames() {
        return Arrays.asList(allNames);
    }

    public List<String> getGroupNames() {
        return Arrays.asList(groupNames);
    }

    public List<String> getOrderNames() {
        return Arrays.asList(orderNames);
    }

    public List<String> getPairNames() {
        return Arrays.asList(pairNames);
    }

    public List<String> getTrioNames() {
        return Arrays.asList(trioNames);
    }

    public List<String> getQuadNames() {
        return Arrays.asList(quadNames);
    }

    public List<String> getDuoNames() {
        return Arrays.asList(duoNames);
    }

    public List<String> getSoloNames() {
        return Arrays.asList(soloNames);
    }

    public List<String> getFiveNames() {
        return Arrays.asList(fiveNames);
    }

    public List<String> getSixNames() {
        return Arrays.asList(sixNames);
    }

    public List<String> getSevenNames() {
        return Arrays.asList(sevenNames);
    }

    /** The event filters of PrimaryEventsActivity, in the order of the values it sends. */
    public List<String> getRoomModes() {
        return Arrays.asList("单人", "双人", "四人");
    }

    public List<String> getServers() {
        return Arrays.asList("QQ区", "微信区");
    }

    public List<String> getTimeSlots() {
        return Arrays.asList("上午", "下午", "晚上");
    }

    public List<Integer> getModeIdList() {
        // Boxes the int array into a List<Integer> so that contains works with an int id; a new
        // list is built on each call.
        return ArrayUtils.asList(ArrayUtils.toObject(defaultModeIds));
    }

    private boolean isModeIdEnabled(int modeId) {
        boolean result = false;
        if (getModeIdList().contains(modeId)) {
            result = true;
        }
        return result;
    }

    /**
     * Opens the account binding screen on whichever activity is on top; if there is none, nothing
     * happens and _type is dropped.
     */
    public void startBindAccount(int _type) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        AccountBindActivity.start(activity, _type);
    }

    /**
     * Server codes 1 and 2 each pick their own string resource; every other code, including 0,
     * gets the default server string.
     */
    public String getServerName(int type) {
        switch (type) {
            case 1:
                return StringUtils.getString(R.string.server_qq);
            case 2:
                return StringUtils.getString(R.string.server_wechat);
            default:
                return StringUtils.getString(R.string.server_default);
        }
    }

    /**
     * 解析比赛奖金配置
     */
    public List<PrizeInputBean> parsePrizeList(MatchHomeBean.ListBean prizeJson) {
        // Stays null unless a non-empty config string parses, so callers get null for a null bean,
        // an empty config and malformed JSON alike, and must check for it.
        List<PrizeInputBean> list = null;
        if (prizeJson != null) {
            String conf_str = prizeJson.getBonusConfBean();
            if (!StringUtils.isEmpty((CharSequence) conf_str)) {
                try {
                    // The cast is unchecked; getListType tells Gson to build PrizeInputBean
                    // elements, and any parse exception is printed and swallowed.
                    list = (List<PrizeInputBean>) GsonUtils.fromJson(conf_str, GsonUtils.getListType(PrizeInputBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }


    /**
     * Code 0 shows the bind-success text and code -1 the update-success text; any other code
     * toasts the message exactly as it was given.
     */
    public void showBindResult(int code, String message) {
        switch (code) {
            case 0:
                ToastUtil.showToastAsync(StringUtils.getString(R.string.bind_success));
                // Both success codes write false under the same preference key, so the stored flag
                // reads false after any successful bind or update.
                SpUtils.put("", false);
                break;
            case -1:
                ToastUtil.showToastAsync(StringUtils.getString(R.string.bind_update_success));
                SpUtils.put("", false);
                break;
            default:
                ToastUtil.showToastAsync(message);
                break;
        }
    }

    //绑定 游戏账号
    public void bindGameAccount(String acc, String updateFlag) {
        try {
            // Integer.valueOf throws NumberFormatException for null, non-numeric or out-of-range
            // text; that exception is caught below, so no request is sent and the user sees no
            // toast.
            Integer _userGameId = Integer.valueOf(acc);

            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.autoBindGameInfo)
                    .addParam("", _userGameId)
                    .build()
                    .enqueue(new HttpCallback<ResultData<BindBean>>() {
                        @Override
                        public void onSuccess(ResultData<BindBean> result, String method, int id) {
                            // Only a zero result code continues to submitBind; a non-zero code is
                            // routed through onFail, so transport and server failures show the
                            // same toast.
                            if (result.getCode() == 0) {
                                BindBean data = result.getData();
                                submitBind(data, updateFlag);
                            } else {
                                onFail(result.getCode(), result.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int error, String msg) {
                            ToastUtil.showToastAsync(msg);
                        }
                    });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //提交已绑定 游戏账号
    private void submitBind(BindBean bean, String updateFlag) {
        // A successful response with null data ends the chain silently.
        if (bean == null) {
            return;
        }

        int gameId = bean.getGameId();
        // Games 4 and 5 are always bound with server id 1, whatever server id the response
        // carried.
        if (gameId == 4 || gameId == 5) {
            bean.setServerId(1);
        }

        // Bind type 1 and the caller's updateFlag travel with the bean to requestBindRole, which
        // reads the flag back to choose between the fresh and the updated bind message.
        bean.setGameBindType(1);
        bean.setBindUpdate(updateFlag);
        bean.setUser_game_nick(bean.getUser_game_nick());
        bean.setUser_game_id(bean.getUser_game_id());

        requestBindRole(bean);
    }


    private void requestBindRole(final BindBean bindBean) {
        // A bean whose is_bind_role is 0 stops here, with no request and no toast.
        if (bindBean == null || bindBean.getIs_bind_role() == 0) return;
        int gameId = bindBean.getGameId();
        int serverId = bindBean.getServerId();
        String uid = bindBean.getUser_game_id();
        String nick = bindBean.getUser_game_nick();

        new HttpClient.RequestBuilder().setUrl(ApiUrls.setGameInfo)
                .addParam("", gameId)
                .addParam("", serverId)
                .addParam("", uid)
                .addParam("", nick)
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onStart() {
                        // The loading dialog goes on the top activity and is dismissed on both the
                        // success and the failure paths.
                        MonkeyLoadingDialog.displayLoading(ActivityUtils.getTopActivity());
                    }

                    @Override
                    public void onSuccess(ResultData<Object> result, String method, int id) {
                        MonkeyLoadingDialog.dismissInstance();
                        if (result.getCode() == 0) {
                            // Subscribers receive the bound bean before the toast is chosen.
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ACCOUNT_BIND_SUCCEED, bindBean));
                            // When the bind-update flag matches, the code is rewritten to -1 so
                            // that showBindResult takes its update-success case instead of the
                            // fresh-bind one.
                            if (bindBean != null && "".equals(bindBean.getBindUpdate())) {
                                //按更新绑定处理，提示更新成功
                                result.setCode(-1);
                            }
                            getInstance().showBindResult(result.getCode(), result.getMessage());
                        } else {
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        MonkeyLoadingDialog.dismissInstance();
                        // Failures reuse showBindResult with the error code and message, and its
                        // default branch toasts that message.
                        getInstance().showBindResult(error, msg);
                    }
                });

    }

    /**
     * Returns true for game types 2, 4 and 5; type 1, type 3 and any other value give false.
     */
    public boolean needsServerId(int type) {
        switch (type) {
            case 4:
            case 5:
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only type 5 gives true; every other value gives false.
     */
    public boolean isSpecialMode(int type) {
        switch (type) {
            case 5:
                return true;
            default:
                return false;
        }

    }

    /**
     * Modes 1 and 4 have labels of their own; every other mode shares the default label.
     */
    public String getModeLabel(int mode) {
        switch (mode) {
            case 1:
                return "";
            case 4:
                return "";
            default:
                return "";
        }
    }

    /**
     * Maps 1 to 1 and 4 to 2; any other mode, for example 3 or 0, becomes 4.
     */
    public int mapToModeCode(int mode) {
        if (mode == 1) {
            return 1;
        } else if (mode == 4) {
            return 2;
        } else {
            return 4;
        }
    }
}
