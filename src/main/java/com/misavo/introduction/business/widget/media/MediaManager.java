/*
 * Process-wide singleton around one MediaPlayer, with a Handler loop that reports the playback
 * position to a single listener once a second. startPlay resets the player, prepares the new
 * source asynchronously, starts it once preparation finishes and then starts the progress loop.
 * pausePlay, continuePlay and stopPlay act on the same player, and stopPlay also ends the loop.
 * The public static MEDIA_STATUS field records the last requested state for other code to read.
 */
package com.misavo.introduction.business.widget.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class MediaManager {
    private MediaPlayer mMediaPlayer;
    private static final int H_PROGRESS = 1001;
    private static MediaManager mInstance = null;

    public static final int MEDIA_STATUS_PLAY = 0;//正在播放
    public static final int MEDIA_STATUS_PAUSE = 1;//暂停播放
    public static final int MEDIA_STATUS_STOP = 2;//停止播放

    /**
     * Shared by all callers and set only by startPlay, pausePlay, continuePlay and stopPlay, never
     * by the player's callbacks, so it can disagree with isPlaying(), for example while
     * preparation is still pending.
     */
    public static int MEDIA_STATUS = MEDIA_STATUS_STOP;

    private MediaManager() {
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * Lazily creates the instance on the first call; the second null check under the class lock
     * keeps concurrent first callers from building two players.
     */
    public static MediaManager getInstance() {
        if (mInstance == null) {
            synchronized (MediaManager.class) {
                if (mInstance == null) {
                    mInstance = new MediaManager();
                }
            }
        }
        return mInstance;
    }

    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    /**
     * A null or empty path does nothing, and any exception ends the call without changing
     * MEDIA_STATUS or starting the progress loop.
     */
    public void startPlay(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                // reset returns the player to the idle state, so setDataSource is legal even after
                // an earlier track.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(filePath);
                // 准备完成后再开始播放
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mMediaPlayer.prepareAsync();
                // Progress ticks begin before preparation completes; a loop left by an earlier
                // track is ended first, so only one runs.
                mHandler.removeMessages(H_PROGRESS);
                mHandler.sendEmptyMessage(H_PROGRESS);
                MEDIA_STATUS = MEDIA_STATUS_PLAY;
            }
        } catch (Exception e) {
        }
    }

    public void pausePlay() {
        // Pauses only a player that is actually playing; otherwise MEDIA_STATUS stays as it was.
        if (isPlaying()) {
            mMediaPlayer.pause();
            MEDIA_STATUS = MEDIA_STATUS_PAUSE;
        }
    }

    public void continuePlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            MEDIA_STATUS = MEDIA_STATUS_PLAY;
        }
    }

    public void stopPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // Removing pending H_PROGRESS messages ends the progress loop until a later startPlay
            // begins a new one.
            mHandler.removeMessages(H_PROGRESS);
            MEDIA_STATUS = MEDIA_STATUS_STOP;
        }
    }

    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public void setCurrentPosition(int position) {
        mMediaPlayer.seekTo(position);
    }

    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    private OnMusicProgressListener listener;

    public void setOnVedioProgress(OnMusicProgressListener listener) {
        this.listener = listener;
    }

    public interface OnMusicProgressListener {
        void onProgress(long currentDuration);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        mMediaPlayer.setOnCompletionListener(completionListener);
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick reschedules itself only while a listener is set; if none is set when a
                // tick runs, the loop stops. Started at 0 ms, the listener gets positions about
                // 1000 ms apart.
                case H_PROGRESS:
                    if (listener != null) {
                        long currentDuration = getCurrentPosition();
                        listener.onProgress(currentDuration);
                        mHandler.sendEmptyMessageDelayed(H_PROGRESS, 1000);
                    }
                    break;
            }
            return false;
        }
    });
}
