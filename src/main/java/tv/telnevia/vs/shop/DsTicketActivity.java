/*
 * Hosts a one-tab pager whose only page is DsTicketFragment. start puts the requested tab index in
 * the intent extras. onCreate reads the index, shows the toolbar with a fixed title, creates the
 * fragment array and configures SwipeDelegate with the tab and page view ids. SwipeDelegate then
 * selects the requested page. This activity implements the page-change callbacks but leaves them
 * empty.
 */
package tv.telnevia.vs.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.delegate.SwipeDelegate;

public class DsTicketActivity extends BaseUIActivity implements SwipeDelegate.OnPageChangeListener {

    private static final String EXTRA_INDEX = "index";

    /**
     * Slot of the only tab. It serves both as the fragment array index and as the value callers
     * pass to start.
     */
    public static final int TAB_TICKET    = 0;

    private static final String TAG_TICKET_FRAGMENT = "frg_ticket";

    private BaseFragment[] fragments;
    /**
     * Defaults to 0 when the intent has no index extra.
     */
    private int currentIndex = 0;

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, DsTicketActivity.class);
        Bundle bd = new Bundle();
        bd.putInt(EXTRA_INDEX, index);
        intent.putExtras(bd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ds_ticket);
        readIndexAndSetup();
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
    }

    private void readIndexAndSetup() {
        Intent intent = getIntent();
        currentIndex = intent.getIntExtra(EXTRA_INDEX, 0);
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("参赛券");
        createFragments();
        setupSwipe();
    }

    private void createFragments() {
        // The array length is passed to setPageCount, so it must match the number of tabs added in
        // setupSwipe.
        fragments = new BaseFragment[1];

        fragments[TAB_TICKET] = new DsTicketFragment();
    }

    private void setupSwipe() {
        List<String> tabList = new ArrayList<>();
        tabList.add(getString(R.string.game_ticket));

        SwipeDelegate swipeDelegate = new SwipeDelegate(this, this);
        swipeDelegate.setViewIds(R.id.tab_view, R.id.view_page);
        swipeDelegate.setPageCount(fragments.length);

        SwipeDelegate.TabItem item0 = new SwipeDelegate.TabItem();
        item0.configure(fragments[TAB_TICKET], tabList.get(0), TAG_TICKET_FRAGMENT);
        swipeDelegate.addTab(item0);

        // Selects the page given by the intent index. Only index 0 has a page here.
        swipeDelegate.setCurrentItem(currentIndex, false);
    }

    /**
     * No reaction to page changes is needed with a single page.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
