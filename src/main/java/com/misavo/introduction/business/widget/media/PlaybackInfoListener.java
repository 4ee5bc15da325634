/*
 * Callbacks that report a player's duration, position and state changes, and the end of playback.
 */
package com.misavo.introduction.business.widget.media;

public interface PlaybackInfoListener {

    void onDurationChanged(int duration);

    void onPositionChanged(int position);

    void onStateChanged(int state);

    void onPlaybackCompleted();
}
