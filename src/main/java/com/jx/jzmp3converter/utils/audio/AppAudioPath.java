/*
 * Constant directory paths for the app. The absolute paths are built once, at class load, from the
 * external storage root: the app's output folder and its per-feature subfolders, the standard
 * ringtone, notification and alarm folders, and the download folders of other music and messaging
 * apps scanned for the music library. The temp paths are relative names for folders inside the
 * cache directory.
 */
package com.jx.jzmp3converter.utils.audio;

import android.os.Environment;

/**
 * 应用用到的所有目录
 * The temp* paths are relative: callers append them to getCacheDir().getPath().
 */
public class AppAudioPath {

    /**
     * 外部存储根目录
     */
    public static final String path = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 应用输出目录，以及旧版本使用的目录（仅大小写不同，MainActivity 经临时目录改名）
     */
    public static final String appPath = path + "/Music/JzMp3Convert";
    /**
     * Same folder name as appPath except for letter case.
     */
    public static final String oldAppPath = path + "/Music/jzmp3convert";

    // 各功能的输出目录, the folder name is shown as the file's change type in My files
    public static final String formatChange = appPath + "/格式转换";
    /**
     * Each feature writes its results to its own subfolder of appPath.
     */
    public static final String MergePath = appPath + "/音频合并";
    public static final String MixPath = appPath + "/音频混音";
    public static final String CollectPath = appPath + "/视频转音频";

    // 铃声目录
    public static final String PhoneRingPath = path + "/" + Environment.DIRECTORY_RINGTONES;
    /**
     * Built from the platform's standard public directory names under the storage root.
     */
    public static final String NotificationRingPath = path + "/" + Environment.DIRECTORY_NOTIFICATIONS;
    public static final String AlarmRingPath = path + "/" + Environment.DIRECTORY_ALARMS;

    // 缓存中的临时目录
    public static final String tempFormatPath = "/temp_format";
    /**
     * Each temp path starts with "/", so it joins directly onto a cache directory path.
     */
    public static final String tempCollectPath = "/temp_collect";
    public static final String tempBlankMergePath = "/temp_blank_merge";
    public static final String tempConfigMergePath = "/temp_config_merge";
    public static final String tempMergePath = "/temp_merge";
    public static final String tempConfigMixPath = "/temp_config_mix";
    public static final String tempMixPath = "/temp_mix";

    // 音乐库：各音乐应用的下载目录
    public static final String KGMusicPath = path + "/kgmusic/download";
    /**
     * Folders where other apps store downloaded audio; some apps have two possible locations.
     */
    public static final String kgGnMusicPath = path + "/kugou_gn/download";
    public static final String NeteaseCloudPath = path + "/netease/cloudmusic/Music";
    public static final String KuWoMusicPath = path + "/KuwoMusic/music";
    public static final String QQMusicPath = path + "/qqmusic/song";
    public static final String iMusicPath = path + "/iMusic/download";
    public static final String bodianMusicPath = path + "/bodian/download";
    public static final String WxPath = path + "/tencent/MicroMsg/Download";
    /**
     * A second possible location for the same app's downloads.
     */
    public static final String WxPath2 = path + "/Download/WeiXin";
    public static final String QQPath = path + "/tencent/QQfile_recv";
    public static final String kuaiMusicPath = path + "/kuaiyin/download";
    public static final String viperMusicPath = path + "/ViPERHiFi/download";
    public static final String viperPath2 = path + "/Music/ViPERHiFi";
    public static final String ximaMusicPath = path + "/ximalaya/download";
}
