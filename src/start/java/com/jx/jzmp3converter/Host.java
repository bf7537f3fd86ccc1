package com.jx.jzmp3converter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The Android host's part that Robolectric leaves to its caller, for the start command and the tests: it starts an
 * activity, runs the main looper while the app works, hands window focus to a screen when no dialog holds it, follows
 * each activity the app starts (keeping the back stack: a closed screen brings back the one below, a singleTask screen
 * already open gets the intent), taps views by id name as a user would, and prints what a screen shows (its visible
 * texts, and a PNG under target/start/).
 */
public class Host implements TestRule {

    static {
        // bindService reaches the app's own service (created and bound by Robolectric, as the system does), not a null binder.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    private final List<ActivityController<? extends Activity>> focused = new ArrayList<>();
    private final List<Class<?>> opened = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The intents the app started for other apps (no component), oldest first. */
    public final List<Intent> outside = new ArrayList<>();
    private ActivityController<? extends Activity> current;
    private int shot;
    private int toastsPrinted;
    private int startId;

    /** Storage access granted, as a user does in the system's prompts, then the launcher activity of the manifest. */
    public Activity launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
        // The shared storage volume, so that Environment.isExternalStorageManager() can answer.
        ShadowEnvironment.addExternalDir("emulated");
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * The media store's rows of this table (e.g. MediaStore.Video.Media.EXTERNAL_CONTENT_URI), as the host's media
     * scanner would list these files, in this order: _id, _data, _display_name, title, _size, date_added,
     * date_modified and duration (ffprobe) are read from each file; other columns are null.
     */
    public void media(Uri table, File... files) {
        ShadowContentResolver.registerProviderInternal(table.getAuthority(), new EmptyProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                for (int i = 0; uri.equals(table) && i < files.length; i++) {
                    File file = files[i];
                    Object[] row = new Object[projection.length];
                    for (int c = 0; c < projection.length; c++) {
                        switch (projection[c]) {
                            case "_id": row[c] = i + 1; break;
                            case "_data": row[c] = file.getPath(); break;
                            case "_display_name": case "title": row[c] = file.getName(); break;
                            case "_size": row[c] = file.length(); break;
                            case "date_added": case "date_modified": row[c] = file.lastModified() / 1000; break;
                            case "duration": row[c] = durationMs(file); break;
                            default: row[c] = null;
                        }
                    }
                    cursor.addRow(row);
                }
                return cursor;
            }
        });
    }

    /** A content provider that holds nothing; a test's media store overrides only the calls it answers. */
    public static class EmptyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static long durationMs(File file) {
        try {
            java.lang.Process process = new ProcessBuilder("ffprobe", "-v", "quiet", "-show_entries", "format=duration", "-of", "csv=p=0",
                    file.getPath()).start();
            String line = new java.io.BufferedReader(new java.io.InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return Math.round(Double.parseDouble(line) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Taps the view with this id name (in a shown dialog first, then on the screen); false when there is none or it is off. */
    public boolean tap(String idName) throws Exception {
        View view = find(idName);
        if (view == null) {
            System.out.println("[tap] no view '" + idName + "' on this screen");
            return false;
        }
        if (!view.isEnabled()) {
            System.out.println("[tap] '" + idName + "' is disabled");
            return false;
        }
        System.out.println("[tap] " + idName);
        view.performClick();
        follow();
        return true;
    }

    /** Whether an activity of this type was started on the way. */
    public boolean started(Class<? extends Activity> type) {
        return opened.contains(type);
    }

    public Activity current() {
        return current.get();
    }

    public Activity open(Intent intent) throws Exception {
        System.out.println("[start] " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        opened.add(type);
        ActivityController<? extends Activity> below = current;
        ActivityController<? extends Activity> task = null;
        for (ActivityController<? extends Activity> screen : stack) {
            if (screen.get().getClass() == type && RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                task = screen;
            }
        }
        if (task != null) {
            // A singleTask screen already open: the screens above it close and it gets the intent (onNewIntent).
            while (stack.get(stack.size() - 1) != task) {
                close(stack.remove(stack.size() - 1));
            }
            current = task == below ? task.pause().newIntent(intent).resume() : task.restart().newIntent(intent).resume();
        } else {
            if (below != null) {
                below.pause();
            }
            current = Robolectric.buildActivity(type, intent).setup();
            if (below != null && below.stop().get().isFinishing()) {
                stack.remove(below);
                below.destroy();
            }
            stack.add(current);
        }
        follow();
        return current.get();
    }

    /** A screen that closed, or is closed under a singleTask one, goes through pause/stop/destroy as on a device. */
    private void close(ActivityController<? extends Activity> screen) {
        if (screen == current) {
            screen.pause().stop();
        }
        screen.destroy();
    }

    /** As a JUnit rule, the host closes every screen when the test ends, as the end of the app's process would. */
    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    base.evaluate();
                } finally {
                    closeAll();
                }
            }
        };
    }

    /** Closes every screen still open, last first, as the end of the app's process does (e.g. at a test's end). */
    public void closeAll() {
        while (!stack.isEmpty()) {
            close(stack.remove(stack.size() - 1));
        }
    }

    /** Runs the main looper while the app works, hands window focus over when no dialog holds it, follows starts. */
    public void follow() throws Exception {
        for (int i = 0; i < Integer.getInteger("settle", 30); i++) {
            renewManifestReceivers();
            shadowOf(Looper.getMainLooper()).idle();
            if (dialogs().isEmpty() && !focused.contains(current) && !current.get().isFinishing()) {
                focused.add(current);
                current.windowFocusChanged(true);
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                // The host creates and starts each service the app starts.
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(type, service).create().startCommand(0, ++startId);
            }
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                print();
                open(next);
                return;
            }
            if (next != null) {
                // For another app (browser, market, share): there is none here, the intent is only recorded.
                System.out.println("[start] outside the app: " + next);
                outside.add(next);
            }
            if (current.get().isFinishing() && stack.size() > 1 && stack.get(stack.size() - 1) == current) {
                // The screen closed: the one below it comes back (onRestart, onStart, onResume).
                print();
                close(stack.remove(stack.size() - 1));
                current = stack.get(stack.size() - 1).restart().resume();
                continue;
            }
            Thread.sleep(100);
        }
        print();
    }

    /**
     * On a device a broadcast to a receiver of the manifest reaches a new instance of it; Robolectric makes one at start.
     * Each pass makes them anew, so a receiver sees the app's state of the moment (e.g. what its constructor reads).
     */
    private static void renewManifestReceivers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] receivers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            for (int i = 0; receivers != null && i < receivers.length; i++) {
                if (receivers[i].name.equals(wrapper.broadcastReceiver.getClass().getName())) {
                    app.unregisterReceiver(wrapper.broadcastReceiver);
                    app.registerReceiver(wrapper.broadcastReceiver.getClass().newInstance(), wrapper.intentFilter, Context.RECEIVER_NOT_EXPORTED);
                }
            }
        }
    }

    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.jx.jzmp3converter");
        for (Dialog dialog : dialogs()) {
            View view = dialog.getWindow().getDecorView().findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return current.get().findViewById(id);
    }

    private void print() throws Exception {
        Activity activity = current.get();
        System.out.println("== screen " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        texts(activity.getWindow().getDecorView(), "  ");
        png(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        List<String> toasts = toasts();
        for (String toast : toasts.subList(toastsPrinted, toasts.size())) {
            System.out.println("  [toast] " + toast);
        }
        toastsPrinted = toasts.size();
        for (Dialog dialog : dialogs()) {
            System.out.println("  == dialog over it");
            texts(dialog.getWindow().getDecorView(), "    ");
            png(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
        }
    }

    /** The texts of every toast shown so far, oldest first. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            StringBuilder text = new StringBuilder();
            collect(toast.getView(), text);
            texts.add(toast.getView() != null ? text.toString() : ReflectionHelpers.getField(Shadow.extract(toast), "text").toString());
        }
        return texts;
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void texts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private void png(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start", String.format("%02d-%s.png", ++shot, name));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [png] " + file);
    }
}
