/*
 * Keeps one small floating badge on whichever activity is in front while a match search runs, and
 * shows the elapsed time on it as mm:ss. All state is static: the running flag, the badge view,
 * the window manager holding it, one shared layout-params object, and a Timer. Once a second the
 * Timer adds one to the seconds counter and posts a text refresh to the main thread. show(true)
 * sets running, attaches the badge and starts counting. Each pause detaches through hideFloat and
 * each resume re-attaches through showFloat, while the counter keeps going. reset stops the timer,
 * zeros the count, detaches the badge and moves it back to its start position.
 */
package tv.telnevia.vs.common.utils;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

import tv.telnevia.vs.App;
import tv.telnevia.vs.common.view.FloatDialog;
import tv.telnevia.vs.enroll.view.MatchingManager;

public class FloatWindowManager {

    /**
     * Gate read by showFloat: while it is false, a resume attaches nothing.
     */
    public static boolean running;
    private static FloatDialog floatDialog;

    private static WindowManager windowManager;

    /**
     * Match type passed to FloatDialog when the badge is built, and back to MatchingManager on
     * click; every show call overwrites it.
     */
    private static int matchType = 2;


    private static Timer timer;

    private static TimerTask timerTask;

    /**
     * Seconds since the timer started. It is incremented under the class lock on the timer thread
     * and set back to 0 by stopTimer.
     */
    private static int elapsedSeconds;

    /**
     * One params object is reused for every attach, so the badge keeps its position when it moves
     * between screens. The badge is 56 dp square.
     */
    private static WindowManager.LayoutParams layoutParams =
            new WindowManager.LayoutParams(DensityUtils.dipToPx(App.getAppContext(), 56),
                    DensityUtils.dipToPx(App.getAppContext(), 56),
                    WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, 8, PixelFormat.TRANSPARENT);

    static {
        // Start position, computed the same way again in reset. Example: a screen 1080 px wide at
        // density 3 gives x = 540 - 108 = 432.
        layoutParams.x = ScreenUtils.getScreenWidth(App.getAppContext()) / 2 - DensityUtils.dipToPx(App.getAppContext(), 36);
        //标高位置
        layoutParams.y = ScreenUtils.getScreenHeight(App.getAppContext()) / 2 - DensityUtils.dipToPx(App.getAppContext(), 131);
    }


    public static void show(Activity activity, int type, boolean show) {
        matchType = type;
        running = show;
        if (show) {
            showFloat(activity);
            startTimer();
        } else {
            hideFloat(activity);
        }
    }


    /**
     * Returns without doing anything if a timer already exists, so a repeated show(true) neither
     * restarts nor zeros the count.
     */
    public static void startTimer() {
        if (timer == null) {
            // 启用定时器
            timer = new Timer();

            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (FloatWindowManager.class) {
                            // A task that stopTimer cancelled and replaced could still fire once.
                            // Comparing it with the current task, under the same lock stopTimer
                            // takes, keeps such a task from counting.
                            if (timerTask != this) {
                                return;
                            }
                            elapsedSeconds += 1;
                        }
                        postUpdateTime();
                    }
                };
            }
            // The delay is zero, so the first tick runs at once and takes the count to 1; later
            // ticks follow every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    public static void stopTimer() {
        synchronized (FloatWindowManager.class) {
            elapsedSeconds = 0;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }


    public static void reset() {
        layoutParams.x = ScreenUtils.getScreenWidth(App.getAppContext()) / 2 - DensityUtils.dipToPx(App.getAppContext(), 36);
        layoutParams.y = ScreenUtils.getScreenHeight(App.getAppContext()) / 2 - DensityUtils.dipToPx(App.getAppContext(), 131);
        // Cleared before the badge is detached, so a resume that arrives later does not attach it
        // again.
        running = false;
        stopTimer();
        if (windowManager != null) {
            if (floatDialog != null) {
                try {
                    windowManager.removeViewImmediate(floatDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            windowManager = null;
        }
        if (floatDialog != null) {
            floatDialog.removeAllViews();
            floatDialog = null;
        }
    }


    /**
     * Each screen carries the float while a match search runs in it: it is attached when a
     * screen resumes and taken off when it pauses.
     */
    public static void onActivityResume(Activity activity) {
        showFloat(activity);
    }

    public static void onActivityPause(Activity activity) {
        hideFloat(activity);
    }

    public static void showFloat(Activity activity) {
        if (activity == null) {
            return;
        }

        if (!running) {
            return;
        }
        final Activity finalCurrentActivity = activity;
        // Posting to the decor view defers the attach until that view's queue runs it, at which
        // point the window token can be read.
        activity.getWindow().getDecorView().post(() -> addFloatView(finalCurrentActivity));
    }


    private static void addFloatView(Activity activity) {
        try {
            if (floatDialog == null) {
                floatDialog = new FloatDialog(App.getAppContext(), matchType);
            }
            // The badge is added hidden, and made visible only after the window manager and params
            // are handed over and a text refresh is queued.
            floatDialog.setVisibility(View.INVISIBLE);
            windowManager = activity.getWindow().getWindowManager();
            // The attached-dialog window type needs the host activity's window token. Each
            // activity has its own token, so it is rewritten on every attach.
            layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
            windowManager.addView(floatDialog, layoutParams);
            // The dialog receives this same params object, so any x and y it writes carry over to
            // the next screen until reset recomputes them.
            floatDialog.windowManager = windowManager;
            floatDialog.layoutParams = layoutParams;
            postUpdateTime();
            floatDialog.setVisibility(View.VISIBLE);
            floatDialog.setFloatClickLisener(() -> onFloatClicked(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onFloatClicked(Activity activity) {
        // show(false) clears running and detaches the badge, so later resumes skip attaching it
        // until show(true) runs again.
        MatchingManager.getInstance().updateMatchState(0,
                matchType, false);
        //恢复状态
        show(activity, matchType,false);
        MatchingManager.getInstance().show();
    }

    public static void hideFloat(Activity activity) {
        if (activity == null) {
            return;
        }
        if (floatDialog == null) {
            return;
        }

        if (windowManager == null) {
            return;
        }
        try {
            if (windowManager != null) {
                if (floatDialog != null) {
                    windowManager.removeViewImmediate(floatDialog);
                }
                windowManager = null;
            }

            if (floatDialog != null) {
                floatDialog.removeAllViews();
                // Dropping the view means the next attach builds a new FloatDialog with the
                // current matchType.
                floatDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void postUpdateTime() {
        App.postToMainThread(() -> updateTimeText());
    }

    /**
     * Runs on the main thread through postUpdateTime, and returns quietly if the badge was
     * detached before the posted refresh ran.
     */
    private static void updateTimeText() {
        if (floatDialog == null) {
            return;
        }
        if (floatDialog.timeText == null) {
            return;
        }
        // Formats as mm:ss with minutes not capped: 7 gives 00:07, 125 gives 02:05, 615 gives
        // 10:15 and 6000 gives 100:00.
        if (elapsedSeconds < 60) {
            if (elapsedSeconds < 10) {
                floatDialog.timeText.setText("00:0" + elapsedSeconds);
            } else {
                floatDialog.timeText.setText("00:" + elapsedSeconds);
            }
        } else {
            int minutes = elapsedSeconds / 60;
            int seconds = elapsedSeconds % 60;
            if (minutes < 10) {
                if (seconds < 10) {
                    floatDialog.timeText.setText("0" + minutes + ":0" + seconds);
                } else {
                    floatDialog.timeText.setText("0" + minutes + ":" + seconds);
                }
            } else {
                if (seconds < 10) {
                    floatDialog.timeText.setText(minutes + ":0" + seconds);
                } else {
                    floatDialog.timeText.setText(minutes + ":" + seconds);
                }
            }
        }

    }


}
