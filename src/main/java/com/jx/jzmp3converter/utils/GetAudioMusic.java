/*
 * Builds SongBean lists from three sources. getAudioList queries MediaStore and also stores its
 * result through AudioDao. getAllFile and getMusicLibraryFile walk java.io.File folders
 * recursively. getTreeFile walks DocumentFile folders under a granted Android/data tree. Every
 * source filters by extension with isAudioName and builds each bean in createSong. createSong
 * takes a duration from readDuration, whose Source points one MediaMetadataRetriever at either a
 * path or a content uri. The data field gathers results across getMusicLibraryFile calls and
 * nothing here clears it, so a fresh set needs a new instance.
 */
package com.jx.jzmp3converter.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.SongBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 扫描音频：媒体库、本地文件夹（含音乐库目录）以及通过 SAF 授权的 Android/data 目录
 */
public class GetAudioMusic {

    /**
     * The formats the app converts between, see NewFormatDialogAdapter.
     */
    private static final String[] AUDIO_TYPES = {"mp3", "wav", "au", "ogg", "flac", "mp2", "m4a",
            "m4r", "aac", "ac3", "amr", "wma", "aiff"};

    private final Context context;
    /**
     * Collects getMusicLibraryFile / getBeforeA10XimaFile results across calls.
     */
    private final List<SongBean> data = new ArrayList<>();

    public GetAudioMusic(Context context) {
        this.context = context;
    }

    /**
     * 扫描系统媒体库中的音频，并存入数据库（AudioDao）
     */
    public List<SongBean> getAudioList() {
        List<SongBean> list = new ArrayList<>();
        // The order here fixes the cursor indexes used below: 0 DATA, 1 SIZE, 2 DURATION, 3
        // DATE_MODIFIED.
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED};
        // SIZE>0 skips empty entries. query may return null, hence the null check in the loop;
        // try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.SIZE + ">0", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                // MediaStore's audio table can hold formats outside AUDIO_TYPES, so the extension
                // is checked again here.
                if (isAudioName(file.getName())) {
                    // DATE_MODIFIED is in seconds
                    list.add(createSong(file.getPath(), file.getName(), cursor.getInt(2), cursor.getLong(1), cursor.getLong(3) * 1000));
                }
            }
        }
        // The list is stored even when it is empty.
        AudioDatabase.getInstance(context).getAudioDao().addAll(list);
        return list;
    }

    /**
     * 获取文件夹（含子文件夹）下的全部音频
     */
    public List<SongBean> getAllFile(String path) {
        List<SongBean> list = new ArrayList<>();
        scanFolder(new File(path), list);
        return list;
    }

    /**
     * @param isSort true sorts newest first, so files of one day stay together
     */
    public List<SongBean> getAllFile(String path, boolean isSort) {
        List<SongBean> list = getAllFile(path);
        if (isSort) {
            // Comparing the strings matches comparing times, because every field is zero-padded
            // and fixed-width with the largest unit first. Swapping o2 and o1 gives descending
            // order.
            Collections.sort(list, (o1, o2) -> o2.getFormatTime().compareTo(o1.getFormatTime()));
        }
        return list;
    }

    /**
     * 音乐库目录扫描，结果累加到 getData()
     */
    public void getMusicLibraryFile(String path) {
        scanFolder(new File(path), data);
    }

    /**
     * 喜马拉雅在 Android 10 以前的下载目录，结果累加到 getData(). The folder holds plain audio
     * files, so it is read like any library folder.
     */
    public void getBeforeA10XimaFile(String path, Context context) {
        getMusicLibraryFile(path);
    }

    /**
     * 新版微信的接收目录，返回单独的列表
     */
    public List<SongBean> getNewWxFile(String path) {
        // The same as getAllFile(path): a new, unsorted list that does not touch data.
        return getAllFile(path);
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    public List<SongBean> getData() {
        return data;
    }

    // 以下为 Android/data 授权目录（treeUri 指向 Android/data）中各应用的接收目录

    public List<SongBean> getWXReceiveFile(Context context, Uri treeUri) {
        // These four differ only in the path below treeUri, which must be the Android/data tree.
        return getTreeFile(context, treeUri, "com.tencent.mm/MicroMsg/Download");
    }

    public List<SongBean> getQQReceiveFile(Context context, Uri treeUri) {
        return getTreeFile(context, treeUri, "com.tencent.mobileqq/Tencent/QQfile_recv");
    }

    public List<SongBean> getXimaReceiveFile(Context context, Uri treeUri) {
        return getTreeFile(context, treeUri, "com.ximalaya.ting.android/files/download");
    }

    public List<SongBean> getBodianReceiveFile(Context context, Uri treeUri) {
        return getTreeFile(context, treeUri, "cn.wenyu.bodian/files/download");
    }

    /**
     * Walks relativePath down from the tree root and lists its audio files (with subfolders). The
     * songs get their file-system path, e.g. ".../Android/data/com.tencent.mm/MicroMsg/Download/a.mp3".
     */
    private List<SongBean> getTreeFile(Context context, Uri treeUri, String relativePath) {
        List<SongBean> list = new ArrayList<>();
        // fromTreeUri can return null, which the loop treats like a missing folder.
        DocumentFile dir = DocumentFile.fromTreeUri(context, treeUri);
        // One findFile per segment; for example, "com.tencent.mm/MicroMsg/Download" takes three
        // lookups. A missing segment turns dir null and ends with an empty list, here or at the
        // check below.
        for (String name : relativePath.split("/")) {
            if (dir == null) {
                return list;
            }
            dir = dir.findFile(name);
        }
        if (dir != null) {
            // getPath decodes the tree uri to "/tree/primary:Android/data", which
            // contentChangePath turns into AppAudioPath.path + "/Android/data". The relative path
            // is then appended.
            scanTree(context, dir, FileUtils.contentChangePath(context, treeUri.getPath()) + "/" + relativePath, list);
        }
        return list;
    }

    private void scanTree(Context context, DocumentFile dir, String dirPath, List<SongBean> out) {
        // getName can be null for a document, hence the check before isAudioName.
        for (DocumentFile file : dir.listFiles()) {
            String name = file.getName();
            if (file.isDirectory()) {
                scanTree(context, file, dirPath + "/" + name, out);
            } else if (name != null && isAudioName(name)) {
                // The duration is read through the document uri, the same access that the tree
                // grant gives.
                out.add(createSong(dirPath + "/" + name, name,
                        readDuration(retriever -> retriever.setDataSource(context, file.getUri())),
                        file.length(), file.lastModified()));
            }
        }
    }

    /**
     * 文件转为歌曲数据，不是音频文件时返回 null
     */
    public SongBean fileToMusic(File file) {
        return isMusic(file) ? toSong(file) : null;
    }

    public static boolean isMusic(File file) {
        // isFile keeps out folders whose names end in an audio extension.
        return file.isFile() && isAudioName(file.getName());
    }

    private static boolean isAudioName(String name) {
        // With no dot, lastIndexOf gives -1, so the whole name is compared; "Song.MP3" gives
        // "mp3", while "readme" matches nothing.
        String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String audioType : AUDIO_TYPES) {
            if (audioType.equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static void scanFolder(File dir, List<SongBean> out) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable path or a non-folder; that branch then adds
        // nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file, out);
            } else if (isMusic(file)) {
                out.add(toSong(file));
            }
        }
    }

    /**
     * Builds the song of an audio file; the duration is read from the file.
     */
    static SongBean toSong(File file) {
        // Package-private so FileUtils.getFileList can build the songs it lists.
        return createSong(file.getPath(), file.getName(),
                readDuration(retriever -> retriever.setDataSource(file.getPath())),
                file.length(), file.lastModified());
    }

    /**
     * Lets readDuration serve a file path and a content uri with the same retriever handling.
     */
    private interface Source {
        void setTo(MediaMetadataRetriever retriever) throws Exception;
    }

    /**
     * Duration in ms, -1 when it cannot be read.
     */
    private static int readDuration(Source source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            source.setTo(retriever);
            // extractMetadata can return null; parseInt then throws and the catch gives -1.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return -1;
        } finally {
            // release runs on every path; its own failure is only printed, so it cannot replace
            // the returned duration.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The change type is the name of the containing folder, which for the app's own output is the
     * function that made the file (see AppAudioPath).
     */
    private static SongBean createSong(String path, String name, int duration, long size, long modified) {
        // modified is in ms; File.lastModified gives 0 for a file it cannot read, which formats as
        // the epoch.
        Date date = new Date(modified);
        SongBean songBean = new SongBean();
        songBean.setPath(path);
        songBean.setFullName(name);
        songBean.setDuration(duration);
        songBean.setFileSize(UtilsSystem.formatSize(size));
        // Two forms: yyyy.MM.dd for display, and the full sortable form that getAllFile(path,
        // true) compares.
        songBean.setCreateTime(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date));
        songBean.setFormatTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date));
        // For example, ".../MicroMsg/Download/a.mp3" gives "Download".
        songBean.setChangeType(new File(path).getParentFile().getName());
        return songBean;
    }
}
