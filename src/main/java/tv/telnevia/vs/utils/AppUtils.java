/*
 * Static helpers for an Android app: click throttling, a birth-date-to-zodiac lookup, clipboard
 * copy, mapping rank text, card type codes and intimacy levels to drawable or string resources,
 * count formatting, and opening URLs or a fixed game package. The throttling methods share the
 * static last click time, and only the View variant also records the last clicked view, so calls
 * to different variants affect one another. openUrl hands one fixed URL to launchQqGame, which
 * checks installation through isPackageInstalled, and resolves any other URL with canResolveIntent
 * before starting it.
 */
package tv.telnevia.vs.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import javax.annotation.Nullable;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.view.ToastUtil;

public class AppUtils {

    /**
     * Time in milliseconds of the last click accepted by any throttle method; a rejected click
     * leaves it unchanged, so the window runs from the last accepted click, not the latest tap.
     */
    private static long lastClickTime;
    /**
     * Last view accepted by isRapidClick(View, int); the other throttle methods neither read nor
     * update it.
     */
    private static View lastClickView;
    /**
     * Indexed by month minus one: the first name applies before that month's boundary day, the
     * second from the boundary day onward.
     */
    private static String[][] zodiacPairs = new String[][]{
            {"摩羯座", "水瓶座"}, // 1.20~2.18
            {"水瓶座", "双鱼座"}, // 2.19~3.20
            {"双鱼座", "白羊座"}, // 3.21~4.19
            {"白羊座", "金牛座"}, // 4.20~5.20
            {"金牛座", "双子座"}, // 5.21~6.21
            {"双子座", "巨蟹座"}, // 6.22~7.22
            {"巨蟹座", "狮子座"}, // 7.23~8.22
            {"狮子座", "处女座"}, // 8.23~9.22
            {"处女座", "天秤座"},
            {"天秤座", "天蝎座"},
            {"天蝎座", "射手座"},
            {"射手座", "摩羯座"}
    };

    /**
     * Boundary day for each month, with the same index as zodiacPairs; a day equal to the boundary
     * already counts toward the second name.
     */
    private static int[] zodiacBoundaryDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public static boolean isRapidClick() {
        return isRapidClick(1500);
    }

    public static boolean isRapidClick(View v) {
        return isRapidClick(v, 1500);
    }

    /**
     * Worked case with time 1500: after a click is accepted at 1000 ms, a tap at 2200 gives 1200
     * and is rejected with a toast, and a tap at 2600 gives 1600 from the unchanged 1000 and is
     * accepted. An interval of zero or less, as after the clock is set back, is also accepted.
     */
    public static boolean isRapidClick(int time) {
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastClickTime;
        if (0 < intervalTime && intervalTime < time) {
            //操作过快，请3秒后再试
            ToastUtil.showToastAsync("操作过快，请3秒后再试");
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


    /**
     * Same rule as isRapidClick(int) with a fixed 1500 ms window, but it shows no toast.
     */
    public static boolean isRapidClickQuiet() {
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastClickTime;
        if (0 < intervalTime && intervalTime < 1500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isRapidClick(View v, int time) {
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastClickTime;
        // Only a repeat tap on the same view is throttled; a tap on a different view is accepted
        // at once and becomes the new reference for both view and time.
        if (v == lastClickView) {
            if (0 < intervalTime && intervalTime < time) {
                //操作过快，请3秒后再试
                ToastUtil.showToastAsync("操作过快，请3秒后再试");
                return true;
            }
        }
        lastClickView = v;
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 根据日期字符串(yyyyMMdd)获取星座
     */
    public static String getZodiacSign(String idcard) {
        // Reads the month from characters 5-6 and the day from characters 7-8. For 19900219, month
        // 2 gives boundary 19, and day 19 >= 19 returns the second name of the pair. An empty, "0"
        // or "null" input, month 0, a string shorter than eight characters, non-digits, or a month
        // above 12 (index out of range, caught below) all end at the default return.
        if (!TextUtils.isEmpty(idcard) && !idcard.equals("0") && !idcard.equals("null")) {
            try {
                String s_year = idcard.substring(0, 4);
                String s_month = idcard.substring(4, 6);
                String s_day = idcard.substring(6, 8);
                int month = Integer.parseInt(s_month);
                if (month > 0) {
                    int day = zodiacBoundaryDays[month - 1];
                    String[] pair = zodiacPairs[month - 1];
                    int currentDay = Integer.parseInt(s_day);
                    return currentDay >= day ? pair[1] : pair[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "摩羯座";
    }

    /**
     * 判断是否是主线程调用
     */
    public static boolean isMainThread() {
        // True only when the calling thread's Looper is the main one; a background thread with no
        // Looper gets null here and so false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void copyToClipboard(Context context, String selectedText, String hint) {
        // A null text returns before the clipboard is touched; an empty or null hint copies
        // without showing a toast.
        if (selectedText == null) {
            return;
        }
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("Label", selectedText);
        clipboard.setPrimaryClip(clip);
        if (!TextUtils.isEmpty(hint)) {
            ToastUtil.showToastAsync(hint);
        }
    }

    /**
     * 获取称号资源
     */
    public static int getRankIcon(@Nullable String secCode) {
        // Default icon for an empty or null code, or for one that matches no tier.
        int icon = R.drawable.ic_rank_peace_08;
        if (TextUtils.isEmpty(secCode)) {
            return icon;
        }
        // Checked in order by substring, so the first tier name found wins even if a later one
        // also appears in the code.
        if (secCode.contains("青铜")) {
            icon = R.drawable.ic_rank_peace_00;
        } else if (secCode.contains("白银")) {
            icon = R.drawable.ic_rank_peace_01;
        } else if (secCode.contains("黄金")) {
            icon = R.drawable.ic_rank_peace_02;
        } else if (secCode.contains("铂金")) {
            icon = R.drawable.ic_rank_peace_03;
        } else if (secCode.contains("星钻")) {
            icon = R.drawable.ic_rank_peace_04;
        } else if (secCode.contains("皇冠")) {
            icon = R.drawable.ic_rank_peace_05;
        } else if (secCode.contains("王牌")) {
            icon = R.drawable.ic_rank_peace_06;
        } else if (secCode.contains("战神")) {
            icon = R.drawable.ic_rank_peace_07;
        }
        return icon;
    }

    public static String getCardTypeName(int cardType) {
        // Codes 1 to 4 pick specific pass or residence card names; any other value, including 0 or
        // negatives, falls back to the ID card string. Strings come from the application context,
        // so they follow its locale.
        switch (cardType) {
            case 1:
                return App.getAppContext().getString(R.string.hk_macao_pass_card);
            case 2:
                return App.getAppContext().getString(R.string.hk_macao_residence_card);
            case 3:
                return App.getAppContext().getString(R.string.taiwan_pass_card);
            case 4:
                return App.getAppContext().getString(R.string.taiwan_residence_card);
            default:
                return App.getAppContext().getString(R.string.id_card);
        }
    }

    /**
     * 格式化  **万   **千
     */
    public static String formatWanCount(int count) {
        StringBuilder mStringBuilder = new StringBuilder();
        // Counts above 9999 are shown in units of ten thousand with at most one decimal, truncated
        // rather than rounded: 123456 gives 12 with remainder 3456, so "12.3"; 120500 leaves
        // remainder 500, below 1000, so just "12". Smaller counts, negatives included, are printed
        // as they are.
        if (count > 9999) {
            int num = count / 10000;
            mStringBuilder.append(num);

            int qian = count % 10000;
            if (qian > 0) {
                if (qian > 999) {
                    num = qian / 1000;
                    mStringBuilder.append(".").append(num);
                }
            }
        } else {
            mStringBuilder.append(count);
        }
        return mStringBuilder.toString();
    }

    public static void openUrl(Context context, String url) {
        // This one exact URL is not opened as a link but routed to launchQqGame.
        if ("tencentmsdkYOUR_APP_ID://".equals(url)) {
            launchQqGame(context);
        } else if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the context may not be an Activity, for example the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolving first means an unhandled URL gets a toast instead of a failed start; of
            // the exceptions from startActivity, only SecurityException shows a message and the
            // rest are dropped.
            if (canResolveIntent(context, intent)) {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    if (e instanceof SecurityException) {
                        ToastUtil.showToastAsync("无法打开游戏，需要开启关联启动权限");
                    }
                }
            } else {
                ToastUtil.showToastAsync("未安装游戏客户端");
            }
        } else {
            ToastUtil.showToastAsync("url不能为空");
        }
    }

    public static void launchQqGame(Context context) {
        String mPackagerName = "com.tencent.qqgame.xq";
        // A missing app gets a toast; any failure while fetching the launch intent or starting it
        // is caught, with a message only for SecurityException.
        if (isPackageInstalled(context, mPackagerName)) {
            Intent intent;
            try {
                intent = context.getPackageManager().getLaunchIntentForPackage(mPackagerName);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof SecurityException) {
                    ToastUtil.showToastAsync("无法打开游戏，需要开启关联启动权限");
                }
            }
        } else {
            ToastUtil.showToastAsync("未安装游戏客户端");
        }
    }

    /**
     * 检查应用是否安装
     */
    private static boolean isPackageInstalled(Context context, String mPackagerName) {
        PackageInfo info = null;
        try {
            // Flags 0 asks for basic info only; NameNotFoundException leaves info null, which is
            // the not-installed result.
            info = context.getPackageManager()
                    .getPackageInfo(mPackagerName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // True when at least one activity matches the intent; openUrl calls this before starting
        // it.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return resolveInfo != null && resolveInfo.size() > 0;
    }

    /**
     * 队组 header上  亲密度图标
     */
    public static int getTeamHomeTopDegreeIcon(int level) {
        // Levels 1 to 3 and 100 have icons; any other level returns 0, which is not a resource id,
        // so a caller receiving 0 has no icon to set.
        switch (level) {
            case 1:
                return R.drawable.ic_degree_first_team_home_top;
            case 2:
                return R.drawable.ic_degree_second_team_home_top;
            case 3:
                return R.drawable.ic_degree_third_team_home_top;
            case 100:
                return R.drawable.ic_degree_zero_team_home_top;
            default:
                return 0;
        }
    }

    /**
     * 队组 列表头像上 亲密度图标
     */
    public static int getTeamHomeDegreeIcon(int level) {
        // Same level mapping as getTeamHomeTopDegreeIcon, using the list avatar variants; unknown
        // levels return 0.
        switch (level) {
            case 1:
                return R.drawable.ic_degree_first_team_home;
            case 2:
                return R.drawable.ic_degree_second_team_home;
            case 3:
                return R.drawable.ic_degree_third_team_home;
            case 100:
                return R.drawable.ic_degree_zero_team_home;
            default:
                return 0;
        }
    }


    public static String getIdTypeName(int idType) {
        // Shares the card type mapping, so both methods return the same string for a given code.
        return getCardTypeName(idType);
    }
}
