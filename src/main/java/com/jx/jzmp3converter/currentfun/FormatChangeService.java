/*
 * Converts the selected songs one after another in a foreground service, reporting each step as an
 * explicit broadcast to ChangeStatusReceiver. startFormatChange packs the dialog's choices into
 * the intent, and onStartCommand goes foreground and calls changeFormat. changeFormat runs the
 * loop on a JobExecutor worker and collects results into the shared format list of APPSelectData.
 * A member's results are then moved to the save folder, and on the UI thread the service reports
 * whether anything succeeded and stops itself. cancelChange sets the shared flag that the loop and
 * callbacks check, and asks NativeLib to exit.
 */
package com.jx.jzmp3converter.currentfun;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.MyApplication;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.ChangeStatusReceiver.FormatStatusCallback;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.utils.FFMPEGCommand;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;
import com.xxw.luckyff.AudioAttr;
import com.xxw.luckyff.NativeLib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 描述：格式转换的前台服务，逐个转换选中的歌曲，进度经ChangeStatusReceiver发给选择页面
 */
public class FormatChangeService extends Service {
    /**
     * One id for the foreground notification, so each notify call updates it in place rather than
     * adding another.
     */
    public static final int NEW_NOTIFICATION_ID = 2;
    /**
     * Set by cancelChange. The loop stops before the next song, and a song that still ends
     * after it is dropped, so only the songs finished before the cancel are kept.
     */
    private static volatile boolean isCancel = false;
    private NotificationManager notificationManager;

    /**
     * The labels are the format dialog's choices, e.g. "MP3", "256kbps", "44100Hz", "双声道".
     */
    public static void startFormatChange(Context context, String format, String bitrate, String sample, String channel) {
        Intent intent = new Intent(context, FormatChangeService.class);
        intent.putExtra("format", format);
        intent.putExtra("bitrate", bitrate);
        intent.putExtra("sample", sample);
        intent.putExtra("channel", channel);
        // From Android O a background start must go through startForegroundService, and the
        // service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 取消剩余的转换，已完成的保留
     */
    public static void cancelChange() {
        isCancel = true;
        // The flag is set before the native exit, so a callback that runs after the exit already
        // sees the cancel.
        NativeLib.exit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Called first, before any work, to meet the foreground-service start rule; the empty text
        // and zero progress are replaced by the loop's first notify.
        startForeground(NEW_NOTIFICATION_ID, createNotification("", 0));
        // Reset on each start, since the flag is static and a previous run's cancel would
        // otherwise stop this run at once.
        isCancel = false;
        // The dialog's names are upper case; FFMPEGCommand tests the lower-case output extension.
        changeFormat(intent.getStringExtra("format").toLowerCase(Locale.ROOT), intent.getStringExtra("bitrate"),
                intent.getStringExtra("sample"), intent.getStringExtra("channel"));
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    private void changeFormat(String type, String bitrate, String sample, String channel) {
        // A copy, so the loop keeps a fixed list even if the selection changes while it runs.
        List<SongBean> songs = new ArrayList<>(APPSelectData.getInstance().getSelectSongs());
        List<FormatBean> formatSongList = APPSelectData.getInstance().getFormatSongList();
        // Results of an earlier run are dropped; the same list object is filled below, so any
        // holder of it sees the new results.
        formatSongList.clear();
        String tempPath = getCacheDir().getPath() + AppAudioPath.tempFormatPath;
        FileUtils.confirmFolderExist(tempPath);
        sendBroadcast(statusIntent(FormatStatusCallback.initTotal).putExtra(FormatStatusCallback.totalSize, songs.size()));
        JobExecutor.getInstance().execute(new JobExecutor.Task<Void>() {
            @Override
            public Void run() {
                // Checks isCancel before each song, so after a cancel no new song starts; an empty
                // selection skips the loop and ends with isSuccessChange false.
                for (int i = 0; i < songs.size() && !isCancel; i++) {
                    String fullName = songs.get(i).getFullName();
                    // For example, the second of 5 songs, "b.mp3", shows "2/5 b.mp3".
                    String text = (i + 1) + "/" + songs.size() + " " + fullName;
                    sendBroadcast(statusIntent(FormatStatusCallback.loopInitPosition)
                            .putExtra(FormatStatusCallback.songName, fullName).putExtra(FormatStatusCallback.position, i));
                    notificationManager.notify(NEW_NOTIFICATION_ID, createNotification(text, 0));
                    // The temp file has a unique alias; the name is what the results screen shows
                    // and saves, e.g. "a.wav" gives "a@格式转换_<alias>.mp3".
                    String output = tempPath + "/" + FileUtils.getUniqueAlias(false) + "." + type;
                    // Takes everything before the last dot, so "a.b.wav" keeps "a.b"; fullName
                    // must contain a dot.
                    String name = fullName.substring(0, fullName.lastIndexOf('.')) + "@格式转换_" + FileUtils.getUniqueAlias(true) + "." + type;
                    NativeLib.exec(FFMPEGCommand.getCmdStringNew(songs.get(i).getActFilePath(), output, bitrate, channel, sample), new NativeLib.Callback() {
                        // Per-song state: the last whole percent sent, starting at 0.
                        int lastProgress = 0;

                        @Override
                        public void onProgress(float progressValue) {
                            // Only a change in whole percent is sent: 12.3 then 12.9 give a single
                            // update at 12, which limits broadcasts and notification updates.
                            if ((int) progressValue != lastProgress) {
                                lastProgress = (int) progressValue;
                                sendBroadcast(statusIntent(FormatStatusCallback.updateProgress).putExtra(FormatStatusCallback.progress_i, lastProgress));
                                notificationManager.notify(NEW_NOTIFICATION_ID, createNotification(text, lastProgress));
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // Reads the finished file back to get its real duration in ms for the
                            // result.
                            AudioAttr audioAttr = NativeLib.getFileInfo(output);
                            // An output without an audio stream counts as failed.
                            if (isCancel || audioAttr == null) {
                                FileUtils.deleteFile(new File(output));
                            } else {
                                formatSongList.add(new FormatBean(name, output, (int) audioAttr.getDuration()));
                            }
                        }

                        @Override
                        public void onFailure(String s) {
                            // A failed song only triggers a hint; the loop goes on to the next
                            // song.
                            sendBroadcast(statusIntent(FormatStatusCallback.showErrorHint));
                            FileUtils.deleteFile(new File(output));
                        }

                        @Override
                        public void onCancel() {
                            // A cancelled song leaves no partial file behind.
                            FileUtils.deleteFile(new File(output));
                        }
                    });
                }
                // A member's results are saved at once; NewListenActivity then only scans them.
                if (BeanUserInfo.getInstance().getPermissions().equals("1") && formatSongList.size() > 0) {
                    sendBroadcast(statusIntent(FormatStatusCallback.startSaveHint));
                    for (FormatBean f : formatSongList) {
                        String toPath = AppAudioPath.formatChange + "/" + f.getName();
                        // A failed copy keeps the working copy as the result.
                        if (FileUtils.copyFile(f.getPath(), toPath)) {
                            // The temp file is removed and the bean pointed at the saved copy only
                            // after the copy succeeds.
                            FileUtils.deleteFile(new File(f.getPath()));
                            f.setPath(toPath);
                        }
                    }
                }
                return null;
            }

            @Override
            public void onMainThread(Void result) {
                // Success means at least one song converted, so a run with some failures still
                // counts as a success.
                sendBroadcast(statusIntent(FormatStatusCallback.finishChange)
                        .putExtra(FormatStatusCallback.isSuccessChange, formatSongList.size() > 0));
                // true removes the notification; stopSelf then ends the service, as the work is
                // done.
                stopForeground(true);
                stopSelf();
            }
        });
    }

    /**
     * An explicit broadcast to the receiver declared in the manifest. Without a "status" extra
     * the receiver takes 3, conversion.
     */
    private Intent statusIntent(String callbackWay) {
        return new Intent(this, ChangeStatusReceiver.class).putExtra(FormatStatusCallback.callbackWay, callbackWay);
    }

    /**
     * A determinate bar out of 100, with progress in whole percent; setOnlyAlertOnce keeps the
     * many in-place updates from alerting again.
     */
    private Notification createNotification(String text, int progress) {
        return new NotificationCompat.Builder(this, MyApplication.CHANNEL_ID)
                .setContentTitle("音频转换")
                .setContentText(text)
                .setSmallIcon(R.drawable.service_logo)
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
