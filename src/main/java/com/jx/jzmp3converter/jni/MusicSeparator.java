/*
 * Exposes a native audio library to Java: vocal and accompaniment separation, audio-to-PCM and
 * PCM-to-WAV conversion, and reading of duration, sample rate and channels. exec_Vocal and
 * exec_Other each store the caller's callback in the shared static field, run the native call on
 * the calling thread until it returns, and then report success or failure to that same callback.
 * onProgress forwards progress to whichever callback was stored last.
 */
package com.jx.jzmp3converter.jni;

import android.util.Log;

public class MusicSeparator {

    // Used to load the 'ffmpeg_ceshi' library on application startup.
    static {
        // The static initializer loads the library when the class is first initialized, so it is
        // in place before any native method here can run.
        System.loadLibrary("ffmpeg_ceshi");
    }

    public interface Callback {
        void onSuccess();

        void onFailure(String msg);

        void onProgress(int ffmpeg_progress);

        void onCancel();
    }

    /**
     * This field is static, so all instances and both exec_ methods share one callback. A later
     * exec_ call replaces the earlier one.
     */
    private static MusicSeparator.Callback sCallback;

    public MusicSeparator() {
    }

    /**
     * Forwards progress to the stored callback. An exec_ call must have set sCallback first, or
     * this dereferences null.
     */
    public static void onProgress(int ffmpeg_progress) {
        Log.d("xiaosu", "onProgress: " + ffmpeg_progress);
        sCallback.onProgress(ffmpeg_progress);
    }

    /**
     * Only logs the value. No callback is notified.
     */
    public static void updateTask(int ffmpeg_progress) {
        Log.d("xiaosu", "updateTask: " + "更新服务处进度是" + ffmpeg_progress);
    }

    public static native boolean get_vocal(String path, String model_path, boolean isVIp, String out_path);

    /**
     * sCallback is set before the native call so that progress reported during that call reaches
     * this callback. A true result gives onSuccess and false gives onFailure with a fixed message.
     * This method never calls onCancel.
     */
    public static void exec_Vocal(String path, String model_path, boolean isVIp, String out_path, Callback callback) {
        sCallback = callback;
        boolean state = get_vocal(path, model_path, isVIp, out_path);
        if (state) {
            callback.onSuccess();
        } else {
            callback.onFailure("转换失败,内部出现问题");
        }
    }


    public static native boolean get_other(String path, String model_path, boolean isVIp, String out_path);

    /**
     * Works like exec_Vocal but runs get_other.
     */
    public static void exec_Other(String path, String model_path, boolean isVIp, String out_path, Callback callback) {
        sCallback = callback;
        boolean state = get_other(path, model_path, isVIp, out_path);
        if (state) {
            callback.onSuccess();
        } else {
            callback.onFailure("转换失败,内部出现问题");
        }
    }

    public static native void giveJNV();

    public native int get_music_duration();


    public native String get_music_path();

    public native void set_progress();

    public native int getff_progress();

    /**
     * 将音频文件转换成PCM文件
     *
     * @param musicPath 需要转换的音频文件绝对路径
     * @param codecPath 保存转换后的PCM文件绝对路径
     * @return 转换成功返回true，否则返回false
     */
    public native boolean MusicToPcm(String musicPath, String codecPath);

    /**
     * 将PCM文件转成WAV文件
     *
     * @param pcmPath 需要编码的PCM文件
     * @param wavPath 保存编码后的WAV文件
     * @return 编码成功返回true，否则返回false
     */
    public native boolean PcmToWav(String pcmPath, String wavPath);

    public native int getDurtaion(String path);

    public native String get_Audio_SampleRate(String path);

    public native String get_Audio_Channels(String path);

    public native void set_flage();
}
