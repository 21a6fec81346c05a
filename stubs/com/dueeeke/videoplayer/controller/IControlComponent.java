// Stand-in for DKVideoPlayer 3.2 (not served): a plain player view with the members this app calls; it plays nothing.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {
    View getView();

    void onPlayStateChanged(int playState);
}
