/*
 * Full-screen viewer that pages through images given either as URL strings or as drawable resource
 * ids. The static launchers pack a type code, the items, a start position and optionally a
 * screenshot flag into the intent extras. The type codes are 0 for a URL list, 1 for a single URL,
 * 2 for an id list and 3 for a single id. initialView unpacks these into photoUrls or photoIds and
 * builds one PhotoViewFragment per item for the ViewPager. The save button reads the pager's
 * current position and saves the item at that index from whichever list was filled.
 */
package tv.telnevia.vs.common.PhotoView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ImageUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ToastUtil;

public class PhotoViewActivity extends BaseUIActivity {

    private View statusBar;
    private ViewPager viewPager;
    private TextView saveView;
    /**
     * Holds one fragment per page, built once in initialView; the adapter hands back these same
     * instances by position.
     */
    private ArrayList<PhotoViewFragment> fragments;

    private static final String KEY_TYPE = "photo_type";
    private static final String KEY_ID = "photo_id";
    private static final String KEY_IDS = "photo_ids";
    private static final String KEY_URL = "photo_url";
    private static final String KEY_URLS = "photo_urls";
    private static final String KEY_POSITION = "photo_position";
    private static final String KEY_SCREENSHOT = "photo_screenshot";

    /**
     * Only one of photoUrls and photoIds is filled for a launch, in the same order as fragments,
     * so a pager position indexes straight into it.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    private ArrayList<Integer> photoIds = new ArrayList<>();


    /**
     * Launches type 0. Nothing happens for a null context, and when the context is an Activity its
     * transition is replaced with a fade in and out.
     */
    public static void startWithUrls(Context context, ArrayList<String> urls, int clickPosition) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_TYPE, 0);
            bundle.putStringArrayList(KEY_URLS, urls);
            bundle.putInt(KEY_POSITION, clickPosition);
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    /**
     * showImages, showPhotos, start and startWithImages are other names for startWithUrls and
     * behave identically.
     */
    public static void showImages(Context context, ArrayList<String> urls, int clickPosition) {
        startWithUrls(context, urls, clickPosition);
    }

    public static void showPhotos(Context context, ArrayList<String> urls, int clickPosition) {
        startWithUrls(context, urls, clickPosition);
    }

    public static void start(Context context, ArrayList<String> urls, int clickPosition) {
        startWithUrls(context, urls, clickPosition);
    }

    public static void startWithImages(Context context, ArrayList<String> urls, int clickPosition) {
        startWithUrls(context, urls, clickPosition);
    }

    /**
     * These single-URL names delegate to startWithUrl, using start position 0 unless a position is
     * given.
     */
    public static void showImage(Context context, String url) {
        startWithUrl(context, url, 0);
    }

    public static void showPhoto(Context context, String url) {
        startWithUrl(context, url, 0);
    }

    public static void showPhoto(Context context, String url, int clickPosition) {
        startWithUrl(context, url, clickPosition);
    }

    public static void start(Context context, String url) {
        startWithUrl(context, url, 0);
    }

    public static void startWithUrl(Context context, String url) {
        startWithUrl(context, url, 0);
    }

    /**
     * Routes to startWithId at position 0, which is type 3.
     */
    public static void startWithResId(Context context, int resId) {
        startWithId(context, resId, 0);
    }

    /**
     * Type 1 carries one URL under KEY_URL.
     */
    public static void startWithUrl(Context context, String url, int clickPosition) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_TYPE, 1);
            bundle.putString(KEY_URL, url);
            bundle.putInt(KEY_POSITION, clickPosition);
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    /**
     * Type 2 writes no screenshot extra, so the viewer keeps its default of allowing screenshots
     * and shows the save button when pages exist.
     */
    public static void startWithIds(Context context, ArrayList<Integer> ids, int clickPosition) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_TYPE, 2);
            bundle.putIntegerArrayList(KEY_IDS, ids);
            bundle.putInt(KEY_POSITION, clickPosition);
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    /**
     * Passing screenshot as false makes onCreate set FLAG_SECURE, which blocks screenshots and
     * screen recording of the window, and makes initialView hide the save button. Passing true
     * behaves like startWithIds.
     */
    public static void startWithIdsAndScreenshot(Context context, ArrayList<Integer> ids, int clickPosition, boolean screenshot) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_TYPE, 2);
            bundle.putIntegerArrayList(KEY_IDS, ids);
            bundle.putInt(KEY_POSITION, clickPosition);
            bundle.putBoolean(KEY_SCREENSHOT, screenshot);
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    /**
     * Type 3. putInt unboxes id, so id must not be null.
     */
    public static void startWithId(Context context, Integer id, int clickPosition) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_TYPE, 3);
            bundle.putInt(KEY_ID, id);
            bundle.putInt(KEY_POSITION, clickPosition);
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // KEY_SCREENSHOT defaults to true, so only an explicit false secures the window; among
            // the launchers, only startWithIdsAndScreenshot writes this extra. The flag is set
            // before the content view and before super.onCreate.
            if (!bundle.getBoolean(KEY_SCREENSHOT, true)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        setContentView(R.layout.activity_photoview);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        statusBar = findViewById(R.id.status_bar);
        saveView = (TextView) findViewById(R.id.tv_save);
        viewPager = findViewById(R.id.vp);

        //根据手机系统设置状态栏高度
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        mSwipeBackHelper.setSwipeBackEnable(false);

        fragments = new ArrayList<>();
        // -1 means no start page was requested, and the pager then stays on its first item.
        int clickPosition = -1;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //图片该点击的位置
            clickPosition = bundle.getInt(KEY_POSITION, -1);
            // A missing or unknown type matches no case, which leaves no pages and a hidden save
            // button.
            int type = bundle.getInt(KEY_TYPE, -1);
            switch (type) {
                case 0:
                    //链接数组
                    ArrayList<String> urlList = bundle.getStringArrayList(KEY_URLS);
                    // A null or empty list adds nothing. Otherwise each URL becomes a type-1
                    // fragment, in list order.
                    if (urlList != null && urlList.size() > 0) {
                        photoUrls.addAll(urlList);
                        for (String url : photoUrls) {
                            PhotoViewFragment fragment = PhotoViewFragment.newInstance(url);
                            fragments.add(fragment);
                        }
                    }
                    break;
                case 1:
                    //单个链接
                    String url = bundle.getString(KEY_URL);
                    if (!TextUtils.isEmpty(url)) {
                        photoUrls.add(url);
                        PhotoViewFragment fragment = PhotoViewFragment.newInstance(url);
                        fragments.add(fragment);
                    }
                    break;
                case 2:
                    //资源id数组
                    ArrayList<Integer> idList = bundle.getIntegerArrayList(KEY_IDS);
                    if (idList != null && idList.size() > 0) {
                        photoIds.addAll(idList);
                        for (Integer id : photoIds) {
                            PhotoViewFragment fragment = PhotoViewFragment.newInstance(id);
                            fragments.add(fragment);
                        }
                    }
                    break;
                case 3:
                    //单个资源id
                    Integer id = bundle.getInt(KEY_ID);
                    photoIds.add(id);
                    PhotoViewFragment fragment = PhotoViewFragment.newInstance(id);
                    fragments.add(fragment);
                    break;
            }

            // The save button shows only when screenshots are allowed and at least one page was
            // built.
            if (!bundle.getBoolean(KEY_SCREENSHOT, true)) {
                saveView.setVisibility(View.GONE);
            } else {
                if (fragments.size() > 0) {
                    saveView.setVisibility(View.VISIBLE);
                } else {
                    saveView.setVisibility(View.GONE);
                }
            }
        }

        // Keeps up to 10 pages alive on each side of the current one, so a gallery of up to 21
        // images keeps all its loaded fragments while paging.
        viewPager.setOffscreenPageLimit(10);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state. getItem returns the prebuilt fragments rather than creating new ones.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Jumps to the tapped image; for example, clickPosition 2 opens on the third page.
        if (clickPosition > -1) {
            viewPager.setCurrentItem(clickPosition);
        }
    }

    @Override
    protected void initialEvent() {
        saveView.setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View v) {
        int currentPosition = viewPager.getCurrentItem();
        // For example, with three URLs and current item 2, size 3 > 2, so the third URL is saved.
        // For an id launch photoUrls is empty, so the id list is checked instead. If neither list
        // covers the position, a save-failed toast is shown.
        if (photoUrls.size() > currentPosition) {
            //网络图片
            ImageUtils.saveImageFromUrl(photoUrls.get(currentPosition));
        } else if (photoIds.size() > currentPosition) {
            //本地图片
            ImageUtils.saveImageFromResource(photoIds.get(currentPosition).intValue());
        } else {
            ToastUtil.showToast(getString(R.string.save_failed));
        }
    }

    @Override
    public void finish() {
        // Calling overridePendingTransition after super.finish sets this activity's exit to
        // fade_out_photoview and gives the screen beneath no enter animation (0).
        super.finish();
        overridePendingTransition(0, R.anim.fade_out_photoview);
    }
}
