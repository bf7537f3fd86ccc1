/*
 * Plays a list of songs as a queue through one Android MediaPlayer owned by a lazily created
 * singleton. A caller picks a track by index with playMusic; the player is reset, given the
 * track's path and prepared asynchronously, and once prepared it starts and the callback is told
 * to start its timer. When a track ends, the completion listener moves currentPlaying forward and
 * loads the next path, or after the last track sets it to -1 and reports that. currentPlaying,
 * dataList and the callback are shared by the public methods and these listeners. After
 * destroyMediaPlayer or releaseMediaPlayer the instance is cleared, so getInstance builds a fresh
 * player.
 */
package com.jx.jzmp3converter.currentfun;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class NewMediaPlayer {

    private static final String TAG = "NewMediaPlayer";
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object.
     */
    private static volatile NewMediaPlayer instance;

    /**
     * Index into dataList of the loaded track; -1 means no track is chosen or the list has
     * finished.
     */
    private int currentPlaying = -1;
    private MediaPlayerCallback mediaPlayerCallback;
    /**
     * Read once when the singleton is built; setDataList swaps the list without resetting
     * currentPlaying.
     */
    private List<FormatBean> dataList = APPSelectData.getInstance().getFormatSongList();
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d(TAG, "onCompletion: currentPlaying = " + currentPlaying);
            // With 3 songs, indexes 0 and 1 advance to the next track, and index 2 ends the queue.
            if (currentPlaying < dataList.size()-1) {
                // Both inner branches advance except when currentPlaying is -1 and the position
                // equals the duration; then the callback gets -1 and nothing new is loaded.
                if (mp.getCurrentPosition() != mp.getDuration()) {
                    currentPlaying++;
                    initAudioAndPlay(null);
                } else {
                    if (currentPlaying == -1) {
                        if (mediaPlayerCallback != null) {
                            mediaPlayerCallback.completionOneSong(currentPlaying);
                        }
                    } else {
                        // 播放下一首
                        currentPlaying++;
                        initAudioAndPlay(null);
                    }
                }
            } else {
                //播放结束
                currentPlaying = -1;
                // Pause, stop and reset return the player to Idle, so a later setDataSource is
                // accepted.
                mediaPlayer.pause();    // 暂停
                mediaPlayer.stop();     // 停止
                mediaPlayer.reset();    // 重置，状态会变为Idle
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.completionOneSong(currentPlaying);
                }
            }
        }
    };

    private NewMediaPlayer() {
        mediaPlayer.setOnCompletionListener(completionListener);
    }

    /**
     * The inner check stops two threads that both saw null from each creating an instance.
     */
    public static NewMediaPlayer getInstance() {
        if (instance == null) {
            synchronized (NewMediaPlayer.class) {
                if (instance == null) {
                    instance = new NewMediaPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * A null songPath means the path of dataList at currentPlaying, so callers must set that index
     * first.
     */
    private void initAudioAndPlay(String songPath) {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();    // 暂停
        }
        // setDataSource is only allowed in the Idle state, which stop followed by reset reaches
        // from any started, paused or prepared state.
        mediaPlayer.stop();
        mediaPlayer.reset();    // 重置
        try {
            if (songPath == null)
                songPath = dataList.get(currentPlaying).getPath();
            mediaPlayer.setDataSource(songPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Returns at once; playback only begins in onPrepared below.
            mediaPlayer.prepareAsync(); //异步准备
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Log.d(TAG, "initAudioAndPlay - onPrepared: ");
                    playVoice();   //异步准备完成自动播放
                    if (mediaPlayerCallback != null)
                        mediaPlayerCallback.startTimer(currentPlaying);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Log.d(TAG, "initAudioAndPlay - onError: currentPlaying = " + currentPlaying);
                    if (currentPlaying != -1 && mediaPlayerCallback != null)
                        mediaPlayerCallback.errorSong(currentPlaying);
                    // Returning false makes MediaPlayer call the completion listener next, so a
                    // failed track runs through the same advancing logic as a finished one.
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // The track before it is reset and this one is marked as failed.
            if (mediaPlayerCallback != null) {
                mediaPlayerCallback.completionOneSong(currentPlaying);
                mediaPlayerCallback.errorSong(currentPlaying);
            }
        }
    }

    public void setMediaPlayerCallback(MediaPlayerCallback mediaPlayerCallback) {
        this.mediaPlayerCallback = mediaPlayerCallback;
    }

    public void playVoice() {
        mediaPlayer.start();
    }

    public void stopVoice() {
        mediaPlayer.pause();
    }

    /**
     * Same index: a paused track resumes, a playing one reloads and restarts from the start. Any
     * other index loads that track.
     */
    public void playMusic(int position) {
        if (position == currentPlaying) {
            if (!mediaPlayer.isPlaying()) {
                playVoice();
            } else {
                initAudioAndPlay(null);
            }
        } else {
            currentPlaying = position;
            initAudioAndPlay(dataList.get(position).getPath());
        }
    }

    /**
     * Loads the track at position and, once prepared, starts it and seeks to endProgress
     * milliseconds.
     */
    public void playMusic(int position, int endProgress) {
        currentPlaying = position;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        mediaPlayer.stop();
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(dataList.get(position).getPath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync(); //异步准备
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "playMusic - onPrepared: ");
                    playVoice();   //异步准备完成自动播放
                    // Seeks after start, so a short stretch from the beginning may be heard first.
                    mediaPlayer.seekTo(endProgress);
                    if (mediaPlayerCallback != null)
                        mediaPlayerCallback.startTimer(currentPlaying);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<FormatBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<FormatBean> dataList) {
        this.dataList = dataList;
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void seekTo(int num) {
        mediaPlayer.seekTo(num);
    }

    /**
     * Releases the native player and drops the singleton; the next getInstance creates a new
     * MediaPlayer with the listener registered again.
     */
    public void destroyMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        instance = null;
    }

    /**
     * Like destroyMediaPlayer but goes straight from stop to release, without pause and reset.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        instance = null;
    }

    /**
     * Each method receives a dataList index; completionOneSong receives -1 once the last track has
     * finished.
     */
    public interface MediaPlayerCallback {
        void completionOneSong(int playing);
        void errorSong(int current);
        void startTimer(int current);
    }
}
