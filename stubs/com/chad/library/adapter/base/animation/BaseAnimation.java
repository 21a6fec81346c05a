// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served): a small working replacement with the members this app calls.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** Animators run on a row when it first appears. */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
