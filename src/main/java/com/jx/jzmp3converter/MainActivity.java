/*
 * Hosts the app's three bottom tabs as fragments and puts the file tab, and any activity the home
 * fragment asks for, behind storage access. A tab change either shows a fragment at once or
 * records a pending target (isClickFileFg, or nextClassName with nextFlag) and calls
 * getWritePermission. That chain goes through getLastStep to the all-files-access screen on
 * Android 11 and up, and ends in startNextAc, which consumes the target, or resetFragment, which
 * drops it. Shared preferences under "userdata" remember refusals, so later requests go straight
 * to a settings dialog; they also count launches for a review invitation checked in onResume. On
 * Android 9 and lower it also requests phone state for BDClass.setIMEI, and whenever the music
 * library table is empty it seeds preset folder entries into the database.
 */
package com.jx.jzmp3converter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.MusicInfoBean;
import com.jx.jzmp3converter.database.dao.MusicLibDao;
import com.jx.jzmp3converter.databinding.ActivityMainBinding;
import com.jx.jzmp3converter.fragment.FragmentFile;
import com.jx.jzmp3converter.fragment.FragmentMain;
import com.jx.jzmp3converter.fragment.FragmentPerson;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.sdks.bytedance.BDClass;
import com.jx.jzmp3converter.sdks.pgyupdate.UpdateChecker;
import com.jx.jzmp3converter.utils.BitmapUtil;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.FloatDialogActivity;
import com.jx.jzmp3converter.utils.HttpServerTime;
import com.jx.jzmp3converter.utils.PermissionFloatDialog;
import com.jx.jzmp3converter.utils.UtilLog;
import com.jx.jzmp3converter.utils.UtilTwoStyleDialogNew;
import com.jx.jzmp3converter.utils.UtilsPermission;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    private MusicLibDao musicLibDao;

    private ActivityMainBinding mainBinding;
    private FragmentMain fg_main;
    private FragmentFile fg_file;
    private FragmentPerson fg_personal;

    private PermissionFloatDialog requestPhoneStateDialog;
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED. On grant the identifier is captured through BDClass.setIMEI. On
     * denial "phone_state" is stored as true, so the next getPhoneState shows the settings dialog
     * instead of asking again. The explanation dialog from loadStateDialog is closed in both
     * cases.
     */
    private final ActivityResultLauncher<String> phoneState = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            Log.d(TAG, "onActivityResult: 触发了一触发了一次次");
            if (requestPhoneStateDialog != null) requestPhoneStateDialog.finish();
            if (result) {
                Log.d(TAG, "onActivityResult: 触发了一次写");
                BDClass.setIMEI(MainActivity.this);
            } else {
                sharedPreferences.edit().putBoolean("phone_state", true).apply();
                refusePhoneStateDialog();
            }
        }
    });
    /**
     * Request code used by both startActivityForResult calls to the all-files-access screen;
     * onActivityResult only reacts to this value.
     */
    private final int code = 123;
    private PermissionFloatDialog writeDialog;

    /**
     * Registered here for the same reason as phoneState; the boolean result goes to
     * handleWritePermission.
     */
    private final ActivityResultLauncher<String> writeLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            this::handleWritePermission
    );

    /**
     * Pending destination set through PermissionCall. startNextAc launches nextClassName with
     * nextFlag as the "status" extra once storage access is in place. Both startNextAc and
     * resetFragment set it back to null.
     */
    private int nextFlag;
    private String nextClassName = null;
    private static OnBackPressedCallback onBackPressedCallback;
    /**
     * True while the file tab waits for storage access. startNextAc checks it before
     * nextClassName, so the file tab wins if both are pending.
     */
    private boolean isClickFileFg = false;

    /**
     * Assigned in onCreate only after the first-start check, so every method reading it relies on
     * onCreate having got past that return.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Closes the explanation dialog and stores "refuse_write" as the inverse of the result, so a
     * grant clears an earlier refusal. A grant moves on to the all-files step; a denial shows the
     * settings dialog, which also resets the tab.
     */
    private void handleWritePermission(boolean isGetWrite) {
        if (writeDialog != null) {
            writeDialog.finish();
            writeDialog = null;
        }
        sharedPreferences.edit().putBoolean("refuse_write", !isGetWrite).apply();
        if (isGetWrite) {
            getLastStep();
        } else {
            loadSettingDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        mainBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mainBinding.getRoot());
        //沉浸式样式
        UtilsSystem.setTranslucentStatus(this);
        // While the application's isGoToFirstStart flag is false, the activity hands over to
        // NewFirstStartActivity and returns early, leaving sharedPreferences, the tab listener and
        // the library seeding unset.
        if (!(MyApplication.getInstance()).isGoToFirstStart) {
            startActivity(new Intent(this, NewFirstStartActivity.class));
            this.finish();
            return;
        }
        sharedPreferences = getSharedPreferences("userdata", MODE_PRIVATE);
        // 对下面的tab按钮的选中状态改变进行监听
        mainBinding.rgTabsBottom.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Each tab change opens its own transaction. The home and personal branches commit it,
            // while the file branch leaves it uncommitted and defers the switch to the permission
            // chain, which builds a fresh transaction in jumpFgFile.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            switch (checkedId) {
                case R.id.rb_tab_main:
                    isClickFileFg = false;
                    // 切换到主页界面
                    hideAllFragment(transaction);
                    if (fg_main == null) {
                        // Fragments are created on first selection and afterwards only shown or
                        // hidden, so their state survives tab switches. The callback lets the home
                        // fragment request an activity: it stores the class name and flag, then
                        // runs the same permission chain as the file tab.
                        fg_main = new FragmentMain(new PermissionCall() {
                            @Override
                            public void callWritePermission(String className, int flag) {
                                isClickFileFg = false;
                                nextFlag = flag;
                                nextClassName = className;
                                getWritePermission();
                            }
                        });
                        transaction.add(R.id.fragment_container, fg_main);
                    } else {
                        transaction.show(fg_main);
                    }
                    transaction.commit();
                    break;
                case R.id.rb_tab_file:
                    // The file fragment is not shown here. It appears only once getWritePermission
                    // reaches startNextAc, and resetFragment moves the selection back if access is
                    // refused.
                    isClickFileFg = true;
                    getWritePermission();
                    break;
                case R.id.rb_tab_personal:
                    isClickFileFg = false;
                    hideAllFragment(transaction);
                    if (fg_personal == null) {
                        fg_personal = new FragmentPerson();
                        transaction.add(R.id.fragment_container, fg_personal);
                    } else {
                        transaction.show(fg_personal);
                    }
                    transaction.commit();
                    break;
            }
        });

        //默认选中主页
        mainBinding.rbTabMain.setChecked(true);
        // The update check is skipped when there is no network connection.
        if (UtilsSystem.isNetWorkConn(getApplicationContext())) {
            UpdateChecker checker = new UpdateChecker("YOUR_PGY_API_KEY");
            checker.check("YOUR_PGY_APP_KEY", "2.1.3", null, null, new WeakReference<>(this), true);
        }
        // The callback runs on the worker thread started in initMusicLib, so the database insert
        // happens off the main thread.
        initMusicLib(musicLibList -> musicLibDao.addAll(musicLibList));
        // Launch counter read by IsShowEvaluateDialog. apply() updates the in-memory value at
        // once, and onResume runs after this, so the third launch already sees 3.
        sharedPreferences.edit().putInt("open_times", sharedPreferences.getInt("open_times", 0) + 1).apply();
        //申请获取用户隐私信息
        getPhoneState();
    }

    public interface MusicLibCallback {
        void onMusicLibReady(ArrayList<MusicInfoBean> musicLibList);
    }

    /**
     * Reads the library on the calling thread, and only when it is empty seeds twelve entries with
     * ids 9 to 20 and last arguments 1 to 12. Glide's submit().get() blocks, which is why the icon
     * loading runs on its own thread. Any exception is printed and the whole seed is skipped,
     * because the callback is reached only after all twelve icons load.
     */
    private void initMusicLib(MusicLibCallback callback) {
        musicLibDao = AudioDatabase.getInstance(this).getMusicLibDao();
        List<MusicInfoBean> musicLibList = musicLibDao.findAll();
        if (musicLibList.size() <= 0) {
            Log.d(TAG, "initMusicLib: musicLibList为空");
            ArrayList<MusicInfoBean> list = new ArrayList<>();
            new Thread(() -> {
                try {
                    Bitmap bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.kugou_icon)
                            .submit()
                            .get();
                    list.add(new MusicInfoBean(9, "酷狗音乐下载的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.KGMusicPath, 1));
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.kg_gainian_icon)
                            .submit()
                            .get();
                    list.add(new MusicInfoBean(10, "酷狗概念版下载的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.kgGnMusicPath, 2));
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.wangyiyun_icon)
                            .submit()
                            .get();
                    list.add(new MusicInfoBean(11, "网易云音乐下载的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.NeteaseCloudPath, 3));
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.kuwo_icon)
                            .submit()
                            .get();
                    list.add(new MusicInfoBean(12, "酷我音乐下载的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.KuWoMusicPath, 4));
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.qq_music_icon)
                            .submit()
                            .get();
                    list.add(new MusicInfoBean(13, "QQ音乐下载的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.QQMusicPath, 5));
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.imusic_icon)
                            .submit()
                            .get();
                    list.add(new MusicInfoBean(14, "i音乐下载的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.iMusicPath, 6));
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.bodian_icon)
                            .submit()
                            .get();
                    list.add(new MusicInfoBean(15, "波点音乐下载的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.bodianMusicPath, 7));
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.wechat_icon)
                            .submit()
                            .get();
                    // Two folder paths are joined with a comma into a single entry, as also done
                    // for entry 19.
                    list.add(new MusicInfoBean(16, "微信接收的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.WxPath + "," + AppAudioPath.WxPath2, 8));
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.qq_download_icon)
                            .submit()
                            .get();
                    list.add(new MusicInfoBean(17, "QQ接收的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.QQPath, 9));
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.kuaimusic_icon)
                            .submit()
                            .get();
                    list.add(new MusicInfoBean(18, "快音app下载的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.kuaiMusicPath, 10));
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.viper_icon)
                            .submit()
                            .get();
                    list.add(new MusicInfoBean(19, "viperHiFi下载的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.viperMusicPath + "," + AppAudioPath.viperPath2, 11));
                    bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(R.drawable.xima_icon)
                            .submit()
                            .get();
                    list.add(new MusicInfoBean(20, "喜马拉雅下载的音乐", BitmapUtil.getByteFromBitmap(bitmap), AppAudioPath.ximaMusicPath, 12));
                    callback.onMusicLibReady(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Return from the all-files-access screen on Android 11 and up. If access is now held, the old
     * app folder is moved and the pending destination opened; otherwise the destination is dropped
     * and the tab reset.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == code && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                renameAppFolder();
                startNextAc();
            } else {
                resetFragment();
            }
        }
    }

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the hint.
     */
    private long lastPressTime = 0;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms send the user to the home screen rather than finishing, so
        // the activity stays alive in the background. Example: presses at t=10000 and t=11500
        // differ by 1500, so the second goes home; a press at t=14000 differs by 2500 from the
        // stored 11500, so the hint shows again.
        if (System.currentTimeMillis() - lastPressTime > 2000) {
            UtilsToast toast = new UtilsToast(this, "再按一次退出本程序");
            toast.show(Toast.LENGTH_SHORT, Gravity.BOTTOM);
            lastPressTime = System.currentTimeMillis();
        } else {
            //退出后台运行
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // index 1 selects the home tab and 3 the personal tab; any other value, including the
        // default 0, leaves the selection unchanged.
        int index = intent.getIntExtra("index", 0);
        if (index == 1) {
            mainBinding.rbTabMain.setChecked(true);
        } else if (index == 3) {
            mainBinding.rbTabPersonal.setChecked(true);
        }
        // is_function shows the file fragment directly. A new fragment is added and committed
        // before the radio button is checked, so the tab listener's getWritePermission call runs
        // after it is already in place; an existing fragment has its data reloaded instead.
        boolean isFunction = intent.getBooleanExtra("is_function", false);
        if (isFunction) {
            if (fg_file == null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                hideAllFragment(transaction);
                fg_file = new FragmentFile(mainBinding.llMultiple, mainBinding.rgTabsBottom);
                transaction.add(R.id.fragment_container, fg_file);
                transaction.commit();
                mainBinding.rbTabFile.setChecked(true);
            } else {
                mainBinding.rbTabFile.setChecked(true);
                fg_file.initData();
            }
        }
    }

    /**
     * 隐藏全部Fragment
     *
     * @param transaction fragment
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        // Keeps the bottom tab bar drawn above the fragment container. Only fragments already
        // created are hidden; the caller must still add or show one and commit.
        mainBinding.rgTabsBottom.bringToFront();
        if (fg_main != null) transaction.hide(fg_main);
        if (fg_file != null) transaction.hide(fg_file);
        if (fg_personal != null) transaction.hide(fg_personal);
    }

    /**
     * Three outcomes: already granted goes on to getLastStep; an earlier refusal shows the
     * settings dialog without asking; otherwise the explanation dialog appears and the system
     * request is launched, answered in handleWritePermission.
     */
    private void getWritePermission() {
        if (!UtilsPermission.isGetPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (sharedPreferences.getBoolean("refuse_write", false)) {
                loadSettingDialog();
            } else {
                loadFloatDialog();
                writeLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            getLastStep();
        }
    }

    /**
     * Resets the tab first so the bottom bar is not left on a tab whose content never appeared.
     * "Go to settings" opens this app's details page; neither button repeats the request.
     */
    private void loadSettingDialog() {
        resetFragment();
        UtilTwoStyleDialogNew newHorDialog = new UtilTwoStyleDialogNew(this);
        newHorDialog.createHorizontalDialog("权限请求", "存储空间权限被关闭，您可以在\n“系统设置”中开启", "拒绝", "去设置");
        newHorDialog.setCancelable(false);
        newHorDialog.setCanceledOnTouchOutside(false);
        newHorDialog.setHorizontalBtnEvent(new UtilTwoStyleDialogNew.HorizontalBtnEvent() {
            @Override
            public void leftBtn() {
                newHorDialog.finish();
            }

            @Override
            public void rightBtn() {
                newHorDialog.finish();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                startActivity(intent);
            }
        });
        newHorDialog.show();
    }

    /**
     * Only one explanation dialog is kept: an earlier one is closed before being replaced, and
     * handleWritePermission closes this one when the result arrives.
     */
    private void loadFloatDialog() {
        if (writeDialog != null) writeDialog.finish();
        writeDialog = new PermissionFloatDialog(this);
        writeDialog.create(R.drawable.write_logo,
                null, null);
        writeDialog.setCancelable(true);
        writeDialog.setCanceledOnTouchOutside(true);
        writeDialog.show();
    }

    /**
     * Below Android 11, or once all-files access is held, the old folder is moved and the pending
     * destination opened right away. Otherwise the system screen opens only the first time, marked
     * by "refuse_all_file"; later attempts show loadAllHintDialog. The outcome returns through
     * onActivityResult with code.
     */
    private void getLastStep() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            if (!sharedPreferences.getBoolean("refuse_all_file", false)) {
                sharedPreferences.edit().putBoolean("refuse_all_file", true).apply();
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                startActivityForResult(intent, code);
                // Half a second after the system screen opens, FloatDialogActivity is started over
                // it. The Handler is created on the main thread, so runOnUiThread here runs its
                // body immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 切换到页面没有启动过全部文件权限允许页才弹出
                                startActivity(new Intent(MainActivity.this, FloatDialogActivity.class));
                            }
                        });
                    }
                }, 500);
            } else {
                loadAllHintDialog();
            }
        } else {
            renameAppFolder();
            startNextAc();
        }
    }

    /**
     * Shown when the system screen has been opened before. "Go to settings" opens it again with
     * the same request code; the other button only closes the dialog, with the tab already reset.
     */
    private void loadAllHintDialog() {
        resetFragment();
        UtilTwoStyleDialogNew newVerDialog = new UtilTwoStyleDialogNew(this);
        newVerDialog.createVerticalDialog("权限请求", Html.fromHtml("为了向您提供<font color=\"#FF5C63\">全盘扫描文件</font>的服务，需要您授权所有文件访问权限，请您点击“去设置”进行开启"), "去设置", true);
        newVerDialog.setVerticalBtnEvent(new UtilTwoStyleDialogNew.VerticalBtnEvent() {
            @Override
            public void topBtn() {
                newVerDialog.finish();
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                startActivityForResult(intent, code);
            }

            @Override
            public void bottomBtn() {
                newVerDialog.finish();
            }
        });
        newVerDialog.setCancelable(false);
        newVerDialog.setCanceledOnTouchOutside(false);
        newVerDialog.show();
    }

    /**
     * Consumes the pending destination: the file tab first, otherwise the stored activity class
     * loaded by name with nextFlag as "status". The class name is cleared even when loading fails,
     * so the same destination cannot open twice.
     */
    private void startNextAc() {
        if (isClickFileFg) {
            isClickFileFg = false;
            jumpFgFile();
        } else if (nextClassName != null) {
            try {
                Intent intent = new Intent(this, Class.forName(nextClassName));
                intent.putExtra("status", nextFlag);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            nextClassName = null;
        }
    }

    /**
     * Same add-or-show pattern as the other tabs; the file fragment is given llMultiple and the
     * tab group. Checking the radio button only changes anything when the file tab is not already
     * selected.
     */
    private void jumpFgFile() {
        mainBinding.rbTabFile.setChecked(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragment(transaction);
        if (fg_file == null) {
            fg_file = new FragmentFile(mainBinding.llMultiple, mainBinding.rgTabsBottom);
            transaction.add(R.id.fragment_container, fg_file);
        } else {
            transaction.show(fg_file);
        }
        transaction.commit();
    }

    /**
     * Returns to the personal tab when home exists but is hidden and personal has been created; in
     * every other case to home. Clears both pending destinations so a later grant opens nothing.
     */
    private void resetFragment() {
        // 获取不到权限的情况
        // 恢复底部tab的选中状态
        if (fg_main != null && fg_main.isHidden() && fg_personal != null) {
            mainBinding.rbTabPersonal.setChecked(true);
        } else {
            mainBinding.rbTabMain.setChecked(true);
        }
        nextClassName = null;
        isClickFileFg = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the raw screen coordinates of every touch to the file fragment while it is
        // visible and has a listener, before normal dispatch; the event is never consumed here.
        if (fg_file != null && fg_file.isVisible() && fg_file.getAcTouchEvent() != null) {
            fg_file.getAcTouchEvent().touchCallback((int) ev.getRawX(), (int) ev.getRawY());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On Android 9 and lower, while no identifier has been captured, every resume checks the
        // phone-state permission again. This picks up a grant made in system settings, and without
        // one a short toast appears on each resume.
        if (BDClass.getIMEI() == null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (BDClass.checkPhoneStatePermission(this)) {
                        /*
                            用户回到Activity，判定为已授权
                        */
                Log.d(TAG, "onResume: 用户从设置页回来，已授权 READ_PHONE_STATE");
                BDClass.setIMEI(this);
            } else {
                Log.d(TAG, "onResume: 用户从设置页回来，仍未授权 READ_PHONE_STATE");
                Toast.makeText(this, "未开启手机信息权限，部分功能可能无法使用", Toast.LENGTH_SHORT).show();
            }
        }
        IsShowEvaluateDialog();
    }

    /**
     * 是否要显示评论弹窗
     */
    private void IsShowEvaluateDialog() {
        // Runs only for a logged-in user whose permissions string equals "1".
        if (BeanUserInfo.isSuccessLogin()) {
            if (BeanUserInfo.getInstance().getPermissions().equals("1")) {
                SharedPreferences sharedPreferences = getSharedPreferences("userdata", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                int openTimesCount = sharedPreferences.getInt("open_times", 0);
                long intervalTime = sharedPreferences.getLong("interval_Time", 0L);
                Log.d(TAG, "IsShowEvaluateDialog: openTimesCount = " + openTimesCount);

                /*
                    interval_Time为0表示尚未开始计时
                 */
                if (intervalTime == 0) {
                    // 打开次数达到3次时弹出好评邀请
                    if (openTimesCount >= 3) {
                        // The invitation opens once the launch count reaches 3 while interval_Time
                        // is still 0, meaning no waiting period is running.
                        showInvitationDialog(editor);
                    }
                } else {
                    // Once the waiting period since the last answer has passed, the timer is
                    // cleared and the count set to 1. Two further launches raise it to 3, and the
                    // invitation returns.
                    boolean is_go_good = sharedPreferences.getBoolean("is_go_good", false);
                    if (isOVerDate(new Date(intervalTime), is_go_good)) {
                        editor.putLong("interval_Time", 0);
                        editor.putInt("open_times", 1);
                        editor.apply();
                    }
                }
            }
        }
    }

    /**
     * Both buttons write through the editor passed in, start a waiting period and zero the launch
     * count. The ok button also sets is_go_good, which lengthens the wait in isOVerDate. The view
     * is set after show(), and the width is the screen width divided by 1.28, so 1080 px gives
     * 843.
     */
    private void showInvitationDialog(SharedPreferences.Editor editor) {
        AlertDialog alertDialog = (new AlertDialog.Builder(this)).create();
        final View view = getLayoutInflater().inflate(R.layout.dialog_good, null);
        alertDialog.show();
        alertDialog.setContentView(view);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;  //设置x坐标
        lp.y = 0;  //设置y坐标
        lp.width = (int) (this.getResources().getDisplayMetrics().widthPixels / 1.28);
        window.setAttributes(lp);
        window.setDimAmount(0.1f);
        TextView btn_please_ok = view.findViewById(R.id.btn_please_ok);
        final TextView btn_please_cancel = view.findViewById(R.id.btn_please_cancel);
        btn_please_cancel.setOnClickListener(v -> {
            editor.putBoolean("is_go_good", false);
            editor.putLong("interval_Time", new Date().getTime());
            editor.putInt("open_times", 0).apply();
            alertDialog.dismiss();
        });
        btn_please_ok.setOnClickListener(v -> {
            editor.putBoolean("is_go_good", true);
            // The ok branch takes the start of the waiting period from a remote time server rather
            // than the device clock, which the cancel branch uses. The store is then opened
            // through a market URI, and a toast replaces it if starting that activity throws.
            HttpServerTime serverTime = new HttpServerTime(null, "http://quan.suning.com/getSysTime.do");
            long time = serverTime.getServerTimestamp();
            editor.putLong("interval_Time", time);
            editor.putInt("open_times", 0).apply();
            alertDialog.dismiss();
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                UtilsToast toast = new UtilsToast(this, "您的手机没有安装Android应用市场");
                toast.show(Toast.LENGTH_SHORT, Gravity.CENTER);
                e.printStackTrace();
            }
        });
        alertDialog.setCancelable(false);

    }

    /**
     * Returns true when oldDate plus the waiting period lies strictly before now: 90 days after
     * going to review, otherwise 7 days. Example: a stamp from 8 days ago with is_go_good false
     * ends 1 day in the past, so true; with is_go_good true it ends 82 days ahead, so false.
     */
    private boolean isOVerDate(Date oldDate, boolean is_go_good) {

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT + 8"));
        //        把Date使用Calendar转存
        calendar.setTime(oldDate);
        if (is_go_good) {
            //            去好评过的用户
            calendar.add(Calendar.DATE, 90);//三个月天数的加法
        } else {
            //            未去好评的用户
            calendar.add(Calendar.DAY_OF_WEEK, 7);//增加一周
        }

        //        获取现在的时间
        Calendar calendar1 = Calendar.getInstance(TimeZone.getTimeZone("GMT + 8"));
        Date nowDate = new Date();
        calendar1.setTime(nowDate);

        if (calendar.before(calendar1)) {
            //            现在的比原来评论的要新
            return true;
        } else {
            //            现在的比评论的要旧
            return false;
        }
    }

    /**
     * Kept in a static field, so it outlives any single activity instance.
     */
    public static void setOnBackPressedCallback(OnBackPressedCallback callback) {
        MainActivity.onBackPressedCallback = callback;
    }

    public interface OnBackPressedCallback {
        void onBack();
    }

    /**
     * Type returned by the file fragment's getAcTouchEvent and fed by dispatchTouchEvent with raw
     * screen coordinates.
     */
    public interface AcTouchEvent {
        void touchCallback(int xAxis, int yAxis);
    }

    /**
     * Given to the home fragment so it can request a destination activity that must wait for
     * storage access.
     */
    public interface PermissionCall {
        void callWritePermission(String className, int flag);
    }

    /**
     * Moves the old app folder to the new location in two renames through a temporary folder under
     * Music; nothing happens when the old folder does not exist. Called only after storage access
     * has been confirmed.
     */
    public void renameAppFolder() {
        String appPath = AppAudioPath.appPath + "/";
        String oldAppPath = AppAudioPath.oldAppPath + "/";
        String tempFile = AppAudioPath.path + "/Music/tempjzmp3";
        File file = new File(oldAppPath);
        if (file.exists()) {
            UtilLog.debug("MainActivity", "进行APP文件夹重命名");
            FileUtils.renameFile(oldAppPath, tempFile);
            FileUtils.renameFile(tempFile, appPath);
        }
    }

    /**
     * Only Android 9 and lower ask for phone state. A stored refusal goes straight to the settings
     * dialog; otherwise the explanation dialog is shown and the system request launched, answered
     * in the phoneState callback.
     */
    private void getPhoneState() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) return;
        if (BDClass.checkPhoneStatePermission(this.getApplicationContext())) {
            return;
        } else {
            // 用户曾拒绝过手机状态权限
            if (sharedPreferences.getBoolean("phone_state", false)) {
                refusePhoneStateDialog();
            } else {
                if (!BDClass.checkPhoneStatePermission(this.getApplicationContext())) {
                    loadStateDialog();
                    phoneState.launch(Manifest.permission.READ_PHONE_STATE);
                }
            }
        }
    }

    /**
     * Replaces any earlier explanation dialog so only one stays open; the phoneState callback
     * closes it when the result arrives.
     */
    private void loadStateDialog() {
        if (requestPhoneStateDialog != null) requestPhoneStateDialog.finish();
        requestPhoneStateDialog = new PermissionFloatDialog(MainActivity.this);
        requestPhoneStateDialog.create(R.drawable.write_logo,
                "适配Android 9及以下系统，渠道数据统计需申请获取手机状态权限，请放心授权。", "用户手机状态");
        requestPhoneStateDialog.setCancelable(true);
        requestPhoneStateDialog.setCanceledOnTouchOutside(true);
        requestPhoneStateDialog.show();
    }

    /**
     * Also reached right after a denial in phoneState. "Go to settings" opens the app's details
     * page, and onResume picks up any grant made there.
     */
    private void refusePhoneStateDialog() {
        UtilTwoStyleDialogNew utilTwoStyleDialog = new UtilTwoStyleDialogNew(this);
        utilTwoStyleDialog.createHorizontalDialog("权限请求", "【获取手机信息】未开启，需前往系统设置授权", "拒绝", "去设置");
        utilTwoStyleDialog.setCancelable(false);
        utilTwoStyleDialog.setCanceledOnTouchOutside(false);
        utilTwoStyleDialog.setHorizontalBtnEvent(new UtilTwoStyleDialogNew.HorizontalBtnEvent() {
            @Override
            public void leftBtn() {
                utilTwoStyleDialog.finish();
            }

            @Override
            public void rightBtn() {
                utilTwoStyleDialog.finish();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                startActivity(intent);
            }
        });
        utilTwoStyleDialog.show();
    }
}
