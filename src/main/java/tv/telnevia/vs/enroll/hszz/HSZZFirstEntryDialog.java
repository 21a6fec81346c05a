/*
 * Shows a two-page first-entry guide dialog with a ViewPager of two guide images, a dot indicator,
 * a tip line and one button. The button moves from page 0 to page 1. On page 1 it runs the stored
 * callback and dismisses. Swiping and tapping both end in the same page-1 text state, because page
 * changes run updateTipsForPage and the button path also sets those texts itself. The callback
 * must be passed through showWithCallback; after a plain show() it stays null and the last tap
 * only dismisses.
 */
package tv.telnevia.vs.enroll.hszz;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.enroll.view.ScaleCircleNavigator;

public class HSZZFirstEntryDialog extends BaseDialog {

    private TextView ticketText;
    private TextView confirmButton;
    ViewPager mPager;
    MagicIndicator mMagicIndicator;

    public HSZZFirstEntryDialog(Context context) {
        super(context);
    }

    public HSZZFirstEntryDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Set only by showWithCallback. When it is null, the final tap just dismisses the dialog.
     */
    private DialogHelper.DialogActionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_enter_hszz);
        initViews();
    }


    /**
     * The listener is stored before show(), so it is in place before any click can arrive. A later
     * call replaces the earlier listener.
     */
    public void showWithCallback(DialogHelper.DialogActionListener listener) {
        this.listener = listener;
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initViews() {
        ticketText = findViewById(R.id.tv_ticket);
        confirmButton = findViewById(R.id.dialog_btn);
        mPager = findViewById(R.id.viewpager_guide_images);
        mMagicIndicator = findViewById(R.id.indicator);

        // The dot count is fixed at 2 to match the two drawables added below, so changing the
        // image list also means changing this count.
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(context);
        scaleCircleNavigator.setCircleCount(2);
        scaleCircleNavigator.setNormalCircleColor(0xFF55556E);
        scaleCircleNavigator.setSelectedCircleColor(0xFF6D6BFF);
        // Both radii are given in dp, and UIUtil converts them to pixels for the current screen
        // density.
        scaleCircleNavigator.setMaxRadius(UIUtil.dip2px(getContext(), 3.2));
        scaleCircleNavigator.setMinRadius(UIUtil.dip2px(getContext(), 3.0));
        scaleCircleNavigator.setCircleSpacing(20);
        mMagicIndicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mPager);
        GuideImagePagerAdapter adapter = new GuideImagePagerAdapter();
        // Pager position 0 shows the tips2 drawable and position 1 shows the tips1 drawable. The
        // order of these adds decides which image sits above each page's text.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.ic_hszz_first_enter_game_tips2);
        list.add(R.drawable.ic_hszz_first_enter_game_tips1);
        // The list must be set before setAdapter, because the pager queries getCount at once and
        // getCount reads the list without a null check.
        adapter.setImageResIds(list);
        mPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setListeners();
    }

    private void setListeners() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls from the button, but not for the
                // page that is showing when the dialog opens.
                updateTipsForPage(position);
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });

    }

    private void onConfirmClick(View view) {
        advanceOrFinish();
    }

    private void updateTipsForPage(int position) {
        // Only positions 0 and 1 exist. Any other position leaves both texts as they were.
        switch (position) {
            case 0:
                confirmButton.setText(getContext().getString(R.string.next));
                ticketText.setText(getContext().getString(R.string.hszz_first_enter_game_tips1));
                break;
            case 1:
                String fullText = getContext().getString(R.string.hszz_first_enter_game_tips2);
                String guanknaText = getContext().getString(R.string.hszz_first_enter_game_tips);

                // Highlight the embedded tip text inside the full message
                SpannableString spannableString = new SpannableString(fullText);
                // Example: if the tip phrase starts at index 5 of the full text and is 4
                // characters long, start is 5 and end is 9, so characters 5 to 8 are coloured.
                int start = fullText.indexOf(guanknaText);
                int end = start + guanknaText.length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8400")), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ticketText.setText(spannableString);
                confirmButton.setText(getContext().getString(R.string.i_got_it1));
                break;
        }
    }

    private void advanceOrFinish() {
        // The choice follows the pager's current page, so a user who has already swiped to page 1
        // finishes on the next tap.
        int current = mPager.getCurrentItem();
        if (current == 0) {
            // This also fires onPageSelected, which runs updateTipsForPage(1) and sets the same
            // page-1 texts that the lines below set directly.
            mPager.setCurrentItem(1, true);
            String fullText = getContext().getString(R.string.hszz_first_enter_game_tips2);
            String guanknaText = getContext().getString(R.string.hszz_first_enter_game_tips);

            SpannableString spannableString = new SpannableString(fullText);
            int start = fullText.indexOf(guanknaText);
            int end = start + guanknaText.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8400")), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ticketText.setText(spannableString);
            confirmButton.setText(getContext().getString(R.string.i_got_it1));
        } else {
            // The callback runs before dismiss, so it sees the dialog still showing. This branch
            // covers page 1 and any later index.
            if (listener != null) listener.onAction(HSZZFirstEntryDialog.this);
            dismiss();
        }
    }

    /**
     * This is a non-static inner class, so each adapter holds a reference to its dialog.
     */
    class GuideImagePagerAdapter extends PagerAdapter {

        private List<Integer> imageResIds;

        public void setImageResIds(List<Integer> imageResIds) {
            this.imageResIds = imageResIds;
        }

        @Override
        public int getCount() {
            // The count follows the list size, which is 2 here and matches the indicator's circle
            // count.
            return imageResIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = null;
            if (container.getContext() != null) {
                image = new ImageView(container.getContext());
                loadImage(image, position);
            }
            container.addView(image);
            // The ImageView itself is the page key, which is why isViewFromObject compares by
            // identity.
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view made for this position; the pager calls instantiateItem again if
            // the page comes back into range.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private void loadImage(ImageView image, int position) {
            if (ListUtils.isNotEmpty(imageResIds)) {
                int resId = imageResIds.get(position);
                // Ids of zero or less are skipped, which leaves the page's ImageView empty.
                if (resId > 0) {
                    image.setImageResource(resId);
                }
            }
        }
    }
}
