package com.jx.jzmp3converter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The Android host's part that Robolectric leaves to its caller, for the start command and the tests: it starts an
 * activity, runs the main looper while the app works, hands window focus to a screen when no dialog holds it, follows
 * each activity the app starts, taps views by id name as a user would, and prints what a screen shows (its visible
 * texts, and a PNG under target/start/).
 */
public class Host {

    private final List<ActivityController<? extends Activity>> focused = new ArrayList<>();
    private final List<Class<?>> opened = new ArrayList<>();
    private ActivityController<? extends Activity> current;
    private int shot;
    private int toastsPrinted;
    private int startId;

    /** Storage access granted, as a user does in the system's prompts, then the launcher activity of the manifest. */
    public Activity launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Taps the view with this id name (in a shown dialog first, then on the screen); false when there is none. */
    public boolean tap(String idName) throws Exception {
        View view = find(idName);
        if (view == null) {
            System.out.println("[tap] no view '" + idName + "' on this screen");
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
        current = Robolectric.buildActivity(type, intent).setup();
        follow();
        return current.get();
    }

    /** Runs the main looper while the app works, hands window focus over when no dialog holds it, follows starts. */
    public void follow() throws Exception {
        for (int i = 0; i < Integer.getInteger("settle", 30); i++) {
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
            Thread.sleep(100);
        }
        print();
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
