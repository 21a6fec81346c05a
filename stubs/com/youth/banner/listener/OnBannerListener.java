// Stand-in for Banner 1.4 (not served): a small working replacement with the members this app calls.
package com.youth.banner.listener;

import android.view.View;

import java.util.List;

public interface OnBannerListener {
    /**
     * @param view the clicked page view, @param views all page views, @param position the index in the image list
     */
    void OnBannerClick(View view, List<View> views, int position);
}
