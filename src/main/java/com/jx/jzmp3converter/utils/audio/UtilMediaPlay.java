package com.jx.jzmp3converter.utils.audio;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 试听播放器：对 MediaPlayer 的简单封装，一个实例播放一个文件
 */
public class UtilMediaPlay {

    /**
     * Play state. 0 loaded, 1 playing, 2 finished or stopped. isRead() is true until the state is 2,
     * so a player whose start is still pending counts as reading.
     */
    private int status = 0;
    private MediaPlayer mediaPlayer;
    private boolean isSuccess = false;
    private Endoperation endoperation;
    private float leftVolume = 1f, rightVolume = 1f;
    private float speed = 1f;
    /**
     * Runs the volume ramps. StopPlay clears it, so a fade-out the owner posted on the same handler
     * (setHandle) is cancelled with the playback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Loads the file and prepares it at once, so StartPlay can follow directly.
     *
     * @param releaseOnEnd true releases the player when the file ends; false keeps it, so it can be
     *                     paused, seeked and started again
     */
    public void SetSourcePath(String path, Endoperation endoperation, boolean releaseOnEnd) {
        StopPlay();
        this.endoperation = endoperation;
        status = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> {
            status = 2;
            if (releaseOnEnd) {
                release();
            }
            endoperation.result();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            status = 2;
            release();
            endoperation.error();
            return true;
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(leftVolume, rightVolume);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            status = 2;
            release();
            endoperation.error();
        }
    }

    /**
     * Seeks to ms and, when isPlay is true, starts playing.
     */
    public void StartPlay(boolean isPlay, int ms) {
        if (!isSuccessPlay()) {
            return;
        }
        mediaPlayer.seekTo(ms);
        if (isPlay) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            }
            mediaPlayer.start();
            status = 1;
        }
    }

    public void PausePlay() {
        if (isSuccessPlay() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void StopPlay() {
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            if (isSuccess) {
                mediaPlayer.stop();
            }
            release();
        }
        status = 2;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isSuccess = false;
    }

    public void setSeekTo(int ms) {
        if (isSuccessPlay()) {
            mediaPlayer.seekTo(ms);
        }
    }

    /**
     * True while a prepared player exists.
     */
    public boolean isSuccessPlay() {
        return isSuccess && mediaPlayer != null;
    }

    public int getCurrentTime() {
        return isSuccessPlay() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void SetVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (isSuccessPlay()) {
            mediaPlayer.setVolume(left, right);
        }
    }

    /**
     * Takes effect at the next StartPlay.
     */
    public void SetPlaySpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Ramps the volume from `from` to `to` (0..1, relative to SetVolume) over time ms, in 100 ms
     * steps.
     */
    public void volumeGradient(float from, float to, long time) {
        final long start = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isSuccessPlay()) {
                    return;
                }
                float rate = time <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) time);
                float level = from + (to - from) * rate;
                mediaPlayer.setVolume(leftVolume * level, rightVolume * level);
                if (rate < 1f) {
                    handler.postDelayed(this, 100);
                }
            }
        });
    }

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 是否还未播放结束
     */
    public boolean isRead() {
        return status != 2;
    }

    /**
     * 播放结束与播放出错的回调
     */
    public interface Endoperation {
        void result();

        void error();
    }
}
