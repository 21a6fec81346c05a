/*
 * Hosts a pager that swipes cannot move and that alternates match pages between server 1 and
 * server 2, advanced only by nextPage with a 1.5-second animated turn. initialView reads the "cid"
 * and "serverId" extras written by start and normalizes the server pair before the adapter uses
 * them. Even pages get the starting server and odd pages get the other, over an effectively
 * endless page count, so each nextPage call flips to the other server.
 */
package tv.telnevia.vs.match.peace;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.ActivityUtils;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.CustomViewPager;

public class PeaceMatchActivity extends BaseUIActivity {
    private CustomViewPager viewPager;
    private long channelId;
    private final int defaultMode = 0;
    private int serverId = 1;
    private int altServerId = 2;// 另外2个服 进行切换显示

    public static void start(long channelId, int serverId) {
        Bundle bundle = new Bundle();
        bundle.putLong("cid", channelId);
        bundle.putInt("serverId", serverId);
        ActivityUtils.startActivity(bundle, PeaceMatchActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_peace;
    }

    @Override
    protected void initialView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            channelId = bundle.getLong("cid");
            serverId = bundle.getInt("serverId", 1);
        }
        // Any value other than 2 is forced to 1, so the pair is always (1, 2) or (2, 1); for
        // example, serverId 5 becomes 1 with altServerId 2.
        if (serverId == 2) {
            altServerId = 1;
        } else {
            serverId = 1;
            altServerId = 2;
        }
        getToolbar().setVisibility(View.GONE);

        viewPager = findViewById(R.id.vp_content);
        viewPager.setPagingEnabled(false);
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setDuration(1500);
        scroller.bindTo(viewPager);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setEnabled(false);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // Parity picks the server: position 0 gets serverId, 1 gets altServerId, 2 gets
                // serverId again, so each step of nextPage switches server.
                return position % 2 == 0 ?
                        PeaceMatchFragment.newInstance(channelId, serverId)
                        : PeaceMatchFragment.newInstance(channelId, altServerId);
            }

            @Override
            public int getCount() {
                // The very large count lets nextPage keep adding one without reaching an end.
                return Integer.MAX_VALUE;
            }
        });

        viewPager.setPageTransformer(false, (page, position) -> transformPage(page, position));
    }

    private static void transformPage(View page, float position) {
        // Pages left of centre hinge on their right edge and the others on their left edge, so
        // both turn around the shared edge; position -1 gives -45 degrees and +1 gives 45.
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(45f * position);
    }

    public void nextPage() {
        int currentItem = viewPager.getCurrentItem();
        // No upper bound is checked; the adapter's count is what keeps this in range.
        viewPager.setCurrentItem(currentItem + 1, true);
    }
}
