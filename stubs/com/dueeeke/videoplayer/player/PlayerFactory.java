// Stand-in for DKVideoPlayer 3.2 (not served): a plain player view with the members this app calls; it plays nothing.
package com.dueeeke.videoplayer.player;

/** Chooses the decoder; this host has none, so it only marks which one was asked for. */
public abstract class PlayerFactory {
}
