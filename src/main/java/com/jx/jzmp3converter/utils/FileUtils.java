package com.jx.jzmp3converter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.core.content.FileProvider;

import com.jx.jzmp3converter.currentfun.PathFileData;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 文件操作工具
 */
public class FileUtils {

    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    /**
     * The SAF tree of the primary volume's Android/data folder.
     */
    private static final String ANDROID_DATA_TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    /**
     * Formats that can be set as ringtone.
     */
    private static final List<String> RING_TYPES = Arrays.asList("mp3", "wav", "ogg", "flac", "m4a", "m4r", "aac", "amr");

    public static void renameFile(String oldPath, String newPath) {
        new File(oldPath).renameTo(new File(newPath));
    }

    public static boolean checkFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * 调用系统分享音频文件
     */
    public static void openSystemShareMusic(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static boolean isSongCanBeRing(String fileName) {
        return RING_TYPES.contains(fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * 复制文件到 dirPath/fileName
     */
    public static boolean fileCopy(String srcPath, String dirPath, String fileName) {
        return copyFile(srcPath, dirPath + File.separator + fileName);
    }

    /**
     * Copies srcPath to dstPath, creating the destination folder when needed.
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        File dstFile = new File(dstPath);
        confirmFolderExist(dstFile.getParent());
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dstFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件，文件夹连同其内容一起删除
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            file.delete();
        }
    }

    /**
     * Renames the file before deleting it, so a new file with the same name can be created at once
     * (some devices report "device or resource busy" otherwise).
     */
    public static void deleteFileSafely(File file) {
        File temp = new File(file.getParent(), System.currentTimeMillis() + ".del");
        if (file.renameTo(temp)) {
            temp.delete();
        } else {
            file.delete();
        }
    }

    public static void deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
        dir.delete();
    }

    /**
     * 文件夹不存在则创建
     */
    public static void confirmFolderExist(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 通知媒体库扫描文件
     */
    public static void notifyRefreshFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    private static long lastShortAlias;

    /**
     * @param isShort true gives a time stamp to the millisecond such as "20240501123045123" for
     *                names the user sees, a later millisecond than the last call's so that each is
     *                unique; false a random 32-character name for temporary files
     */
    public static synchronized String getUniqueAlias(boolean isShort) {
        if (isShort) {
            lastShortAlias = Math.max(System.currentTimeMillis(), lastShortAlias + 1);
            return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date(lastShortAlias));
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A random name with the same extension, e.g. "a.mp3" gives "3f2c...e1.mp3".
     */
    public static String getUniqueAliasButSameType(String fileName) {
        return getUniqueAlias(false) + fileName.substring(fileName.lastIndexOf('.'));
    }

    /**
     * 空白音频名称的后缀
     */
    public static String getNullAudioName() {
        return getUniqueAlias(true);
    }

    /**
     * Names a result file after its function and the current time, keeping the extension of
     * fileName. For example ("xx.mp3", "合并") gives "合并_20240501123045123.mp3".
     */
    public static String formatFileName(String fileName, String type) {
        return type + "_" + getUniqueAlias(true) + fileName.substring(fileName.lastIndexOf('.'));
    }

    /**
     * Joins the path segments 0..index. Segment 0 is the storage root, so index 0 gives
     * AppAudioPath.path.
     */
    public static String joinPath(List<String> showPath, int index) {
        StringBuilder builder = new StringBuilder(showPath.get(0));
        for (int i = 1; i <= index; i++) {
            builder.append('/').append(showPath.get(i));
        }
        return builder.toString();
    }

    /**
     * Lists dirPath into the PathFileData lists, refilling them in place because the adapters keep
     * the list objects. showPath gets the segments (the storage root first). currentFileList gets
     * the folders, then the files, each by name: key true for a folder, value {name, full path}.
     * currentFileSongs maps each file's path to its song.
     *
     * @param isGreater true keeps files larger than fileSize, false files smaller than it
     */
    public static void getFileList(String dirPath, FolderFileFilter filter, boolean isGreater, long fileSize) {
        PathFileData data = PathFileData.getInstance();
        data.showPath.clear();
        data.showPath.add(AppAudioPath.path);
        if (dirPath.startsWith(AppAudioPath.path + "/")) {
            data.showPath.addAll(Arrays.asList(dirPath.substring(AppAudioPath.path.length() + 1).split("/")));
        }
        data.currentFileList.clear();
        data.currentFileSongs.clear();
        File[] files = new File(dirPath).listFiles(filter);
        if (files == null) {
            return;
        }
        Arrays.sort(files, (f1, f2) -> f1.isDirectory() != f2.isDirectory()
                ? (f1.isDirectory() ? -1 : 1) : f1.getName().compareToIgnoreCase(f2.getName()));
        for (File file : files) {
            if (file.isDirectory()) {
                data.currentFileList.add(new AbstractMap.SimpleEntry<>(true, new String[]{file.getName(), file.getPath()}));
            } else if (isGreater ? file.length() > fileSize : file.length() < fileSize) {
                SongBean songBean = GetAudioMusic.toSong(file);
                data.currentFileSongs.put(file.getPath(), songBean);
                data.currentFileList.add(new AbstractMap.SimpleEntry<>(false, new String[]{file.getName(), file.getPath()}));
            }
        }
    }

    /**
     * The first folder of path below the storage root, e.g. ".../0/Music/JzMp3Convert" gives "Music".
     */
    public static String getFirstClickDirectory(String path) {
        return path.substring(AppAudioPath.path.length() + 1).split("/")[0];
    }

    /**
     * The last folder of path, e.g. ".../0/Music/JzMp3Convert" gives "JzMp3Convert".
     */
    public static String getLastClickDirectory(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Whether the user granted the Android/data tree (see startForRoot).
     */
    public static boolean hasAndroidDataPermission(Context context) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission() && permission.getUri().toString().equals(ANDROID_DATA_TREE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system folder picker at Android/data. The activity gets the tree uri under
     * requestCode and has to take the persistable permission.
     */
    public static void startForRoot(Activity activity, int requestCode) {
        startForDirectoryPermission(activity, requestCode, AppAudioPath.path + "/Android/data");
    }

    /**
     * Opens the system folder picker, starting at path when it lies on the primary storage.
     */
    public static void startForDirectoryPermission(Activity activity, int requestCode, String path) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && path.startsWith(AppAudioPath.path + "/")) {
            String documentId = "primary:" + path.substring(AppAudioPath.path.length() + 1);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, documentId));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Turns the path of a SAF tree uri into a file path: "/tree/primary:Music/kgmusic" gives
     * AppAudioPath.path + "/Music/kgmusic", and "/tree/1234-5678:Music" gives "/storage/1234-5678/Music".
     * The context is not needed for this.
     */
    public static String contentChangePath(Context context, String uriPath) {
        String documentId = uriPath.substring(uriPath.indexOf("/tree/") + "/tree/".length());
        String volume = documentId.substring(0, documentId.indexOf(':'));
        String relative = documentId.substring(documentId.indexOf(':') + 1);
        String root = volume.equals("primary") ? AppAudioPath.path : "/storage/" + volume;
        return relative.isEmpty() ? root : root + "/" + relative;
    }
}
