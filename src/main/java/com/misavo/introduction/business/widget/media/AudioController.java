/*
 * Wraps one MediaPlayer, created lazily and reused through reset, and runs its callbacks on the
 * main looper's handler. Two flags, prepared and startWhenPrepared, let onStart arrive before or
 * after asynchronous preparation ends. A self-reposting tick reports the position while playing.
 * The usual order is onPrepare with a url, then onStart with an id, then onPause, onStop or
 * seeking. release frees the player, and a later onPrepare makes a new one.
 */
package com.misavo.introduction.business.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * One audio player per screen: onPrepare loads a url, onStart plays it as soon as it is prepared.
 * While playing, the position is sent to the listener twice a second, together with the id given
 * to onStart; duration, buffered position and play state are sent as they change. Times are in
 * milliseconds and, as strings, mm:ss.
 */
public class AudioController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * 500 ms between ticks gives the twice-a-second position updates.
     */
    private static final int TICK_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private AudioControlListener listener;
    /**
     * The id last passed to onStart tags every callback. After an onPrepare it still holds the
     * previous id until onStart is called.
     */
    private int id;
    /**
     * True only between onPrepared and the next onPrepare, onStop, onError or release. It guards
     * the player calls that are illegal before preparation.
     */
    private boolean prepared;
    /**
     * Set when onStart comes while the url is still preparing; onPrepared then starts playback.
     */
    private boolean startWhenPrepared;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The tick stops reposting itself once the player is no longer playing, so pausing or
            // completion ends the loop.
            if (player != null && prepared && player.isPlaying()) {
                sendPosition(player.getCurrentPosition());
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public AudioController(Context context) {
        // the player is made on the first onPrepare and needs no context
    }

    public void setOnAudioControlListener(AudioControlListener listener) {
        this.listener = listener;
    }

    public void onPrepare(String url) {
        // The tick is cancelled first so no position is read from a player being reset.
        handler.removeCallbacks(tick);
        prepared = false;
        startWhenPrepared = false;
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnPreparedListener(this);
                player.setOnBufferingUpdateListener(this);
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
            } else {
                // reset returns a reused player to its idle state, the only state in which
                // setDataSource is allowed.
                player.reset();
            }
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            sendPlaying(false);
        }
    }

    public void onStart(int id) {
        // The id is stored even when there is no player, so later callbacks carry it.
        this.id = id;
        if (player == null) {
            return;
        }
        if (prepared) {
            player.start();
            sendPlaying(true);
            // Removing before posting keeps a repeated onStart from running two tick loops.
            handler.removeCallbacks(tick);
            handler.post(tick);
        } else {
            startWhenPrepared = true;
        }
    }

    public void onPause() {
        startWhenPrepared = false;
        handler.removeCallbacks(tick);
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        // Not playing is reported even when nothing was playing, so listeners always return to a
        // paused look.
        sendPlaying(false);
    }

    /**
     * Stops and unloads the audio; onPrepare loads it again.
     */
    public void onStop() {
        startWhenPrepared = false;
        handler.removeCallbacks(tick);
        if (player != null) {
            player.reset();
        }
        prepared = false;
        // Reports position 0, shown as "00:00".
        sendPosition(0);
        sendPlaying(false);
    }

    public void release() {
        handler.removeCallbacks(tick);
        prepared = false;
        startWhenPrepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void seekToTimeBarPosition(long position) {
        if (player != null && prepared) {
            // MediaPlayer.seekTo takes int milliseconds, hence the cast from long.
            player.seekTo((int) position);
            sendPosition(position);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        int duration = mp.getDuration();
        if (listener != null) {
            listener.setDurationTime(id, duration);
            listener.setDurationTimeString(id, toTimeString(duration));
        }
        // The flag is cleared before onStart so that call takes the started branch.
        if (startWhenPrepared) {
            startWhenPrepared = false;
            onStart(id);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null && prepared) {
            // A percent becomes milliseconds: a 200000 ms track at 40 percent reports 80000.
            listener.setBufferedPositionTime(id, (long) mp.getDuration() * percent / 100);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(tick);
        if (prepared) {
            // Reports the full duration at the end, so a bar finishes full instead of at the last
            // tick.
            sendPosition(mp.getDuration());
        }
        sendPlaying(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(tick);
        prepared = false;
        startWhenPrepared = false;
        mp.reset();
        sendPlaying(false);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void sendPosition(long position) {
        if (listener != null) {
            listener.setCurPositionTime(id, position);
            listener.setCurTimeString(id, toTimeString(position));
        }
    }

    private void sendPlaying(boolean playing) {
        if (listener != null) {
            listener.isPlay(id, playing);
        }
    }

    private static String toTimeString(long ms) {
        // Negative input becomes 0. Minutes do not wrap at 60: 125000 ms gives "02:05" and 3725000
        // ms gives "62:05".
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface AudioControlListener {
        void setCurPositionTime(int id, long curPositionTime);

        void setDurationTime(int id, long durationTime);

        void setBufferedPositionTime(int id, long bufferedPosition);

        void setCurTimeString(int id, String curTimeString);

        void setDurationTimeString(int id, String durationTimeString);

        void isPlay(int id, boolean isPlay);
    }
}
