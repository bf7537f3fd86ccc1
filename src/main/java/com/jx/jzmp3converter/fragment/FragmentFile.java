/*
 * Shows the audio files the app has produced in a list grouped by creation time under sticky
 * headers, and handles preview, ringtone, share, rename and delete. A background job scans the
 * app's output folder into appSongBeanList, which the adapter, the header listener and every menu
 * and dialog index by position. Tapping a row opens a preview dialog whose seek bar is driven by a
 * 100 ms Timer that posts to a main-thread Handler. The row menu opens at the last touch point the
 * activity reports. Multi-select state lives in the shared APPSelectData list and in each
 * SongBean's selected flag, and it drives the activity-owned share/delete bar.
 */
package com.jx.jzmp3converter.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.MainActivity;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.database.dao.AudioDao;
import com.jx.jzmp3converter.databinding.FragmentFileBinding;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.showlist.adapter.FgFileListAdapter;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.GetAudioMusic;
import com.jx.jzmp3converter.utils.UtilOneStyleDialog;
import com.jx.jzmp3converter.utils.UtilPopMenu;
import com.jx.jzmp3converter.utils.UtilRenameStyleDialog;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;
import com.jx.jzmp3converter.utils.audio.TimeUtil;
import com.jx.jzmp3converter.utils.audio.UtilMediaPlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Built by the activity with its multi-select bar. The activity also forwards touch coordinates
 * through getAcTouchEvent so the row popup menu opens where the user tapped.
 */
public class FragmentFile extends Fragment {

    private static final String TAG = "FragmentFile";
    /**
     * Set in onCreateView. Every view access goes through it, so any method that touches views
     * must run after onCreateView.
     */
    private FragmentFileBinding fragmentFileBinding;
    /**
     * Captured from getContext in onCreateView and used for dialogs, toasts, the content resolver
     * and the settings and share intents.
     */
    private Context fgFileContext;
    /**
     * Rebuilt by resetDecoration whenever the list is replaced, so that header names come from the
     * current list.
     */
    private PowerfulStickyDecoration decoration;
    private PowerGroupListener listener;
    /**
     * Stays null until the first scan finds at least one file. updateRecyclerView uses this null
     * state to choose between one-time setup and a data refresh.
     */
    private FgFileListAdapter listAdapter;

    MultipleSelectEvenCallback multipleSelectEvenCallback;

    /**
     * Obtained in each scan's main-thread callback. Delete and rename therefore need at least one
     * finished scan.
     */
    private AudioDatabase database = null;
    /**
     * The scanned songs in display order. Several callers run positions from the adapter and popup
     * menu through isPositionLegal before indexing here.
     */
    private List<SongBean> appSongBeanList = new ArrayList<>();
    /**
     * Last touch position reported by the activity. It is used as the anchor for the row popup
     * menu.
     */
    private int touchX;
    private int touchY;

    private final FgFileListAdapter.ClickCallback clickCallback = new FgFileListAdapter.ClickCallback() {
        @Override
        public void clickMore(int position) {
            // The row position travels with the menu, so the MenuClickCallback handlers know which
            // song to act on.
            utilPopMenu.show(touchX, touchY, position);
        }

        @Override
        public void clickMusic(int position) {
            // Checks both that the position is in range and that the file still exists on disk. A
            // file deleted after the scan gets the missing-source toast instead of a preview.
            if (isPositionLegal(position) && FileUtils.checkFileExist(appSongBeanList.get(position).getPath())) {
                initListenDialog(appSongBeanList.get(position));
            } else {
                new UtilsToast(fgFileContext, "本地源文件已经丢失").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        }


        @Override
        public void clickSelect(int position) {
            // Toggles this row in the shared selection list and keeps the select-all toggle
            // consistent with the count.
            SongBean songBean = appSongBeanList.get(position);
            List<SongBean> songBeans = APPSelectData.getInstance().getFgFileSelectList();
            if (songBean.isSelected()) {
                if (fragmentFileBinding.tvSelectAll.isSelected()) {
                    fragmentFileBinding.tvSelectAll.setSelected(false);
                }
                songBean.setSelected(false);
                songBeans.remove(songBean);
            } else {
                // The check runs before the add. For example, with 5 rows and 4 already selected,
                // 4 equals 5 - 1, so this tap selects the last row and select-all turns on.
                if (songBeans.size() == appSongBeanList.size() - 1) {
                    fragmentFileBinding.tvSelectAll.setSelected(true);
                }
                songBean.setSelected(true);
                songBeans.add(songBean);
            }
            // The whole list is redrawn so that each row's check state matches its selected flag.
            listAdapter.notifyDataSetChanged();
            fragmentFileBinding.tvSelectNum.setText("已选择" + songBeans.size() + "项");
            setBottomEnable(songBeans.size() > 0);
            // Any selection tap enters multi-select mode, even one that deselects the last row. In
            // that case the count shows zero and the share/delete buttons are disabled, but the
            // bar stays up.
            setMultipleMode(true);
        }
    };

    /**
     * Sizes the top spacer view to the status bar height so the content below it starts under the
     * status bar.
     */
    private void setRootView() {
        ViewGroup.LayoutParams layoutParams = fragmentFileBinding.llFileView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(getActivity());
        fragmentFileBinding.llFileView.setLayoutParams(layoutParams);
    }

    /**
     * The multi-select bar and its share and delete buttons are taken from the activity here, so
     * setMultipleMode and setBottomEnable can change them later; the radio group argument is not
     * kept.
     */
    public FragmentFile(LinearLayout llMultiple, RadioGroup radioGroup) {
        this.llMultiple = llMultiple;
        tvMultipleShare = llMultiple.findViewById(R.id.tv_multiple_share);
        tvMultipleDelete = llMultiple.findViewById(R.id.tv_multiple_delete);
    }

    /**
     * Inflated once during the first list setup and handed to UtilPopMenu.
     */
    private View popMenuView;

    /**
     * Every handler bounds-checks clickP against appSongBeanList before acting.
     */
    private UtilPopMenu.MenuClickCallback menuClickCallback = new UtilPopMenu.MenuClickCallback() {
        @Override
        public void setRingItem(int clickP) {
            if (isPositionLegal(clickP)) {
                // Changing the default ringtone needs the write-settings permission. Without it
                // the user is sent to this package's system settings page, and must pick the menu
                // item again after granting it.
                if (!Settings.System.canWrite(fgFileContext)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + fgFileContext.getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fgFileContext.startActivity(intent);
                } else {
                    initRingSetDialog(clickP);
                }
            }
        }

        @Override
        public void sharePathItem(int clickP) {
            if (isPositionLegal(clickP)) {
                FileUtils.openSystemShareMusic(fgFileContext, appSongBeanList.get(clickP).getPath());
            }
        }

        @Override
        public void checkPathItem(int clickP) {
            if (isPositionLegal(clickP)) {
                showFilePathDialog(clickP);
            }
        }

        @Override
        public void renameItem(int clickP) {
            if (isPositionLegal(clickP)) {
                initRenameDialog(clickP);
            }
        }

        @Override
        public void deleteItem(int clickP) {
            if (isPositionLegal(clickP)) {
                initDeleteDialog(clickP, false, false);
            }
        }
    };

    /**
     * Created in the first-time branch of updateRecyclerView, together with the adapter whose rows
     * open it.
     */
    private UtilPopMenu utilPopMenu;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, so fields such as appSongBeanList
        // persist while onCreateView runs again for the new view.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each new view triggers a fresh scan through initData.
        fragmentFileBinding = FragmentFileBinding.inflate(inflater, container, false);
        fgFileContext = getContext();
        setRootView();
        initData();
        return fragmentFileBinding.getRoot();
    }

    /**
     * Called on view creation and from the refresh button. It first clears the list and shows the
     * loading panel. It then waits 500 ms off the main thread and scans the app folder. Finally,
     * on the main thread, it fetches the database and shows the result.
     */
    public void initData() {
        updateUI(true, false);
        GetAudioMusic getAudioMusic = new GetAudioMusic(getActivity());
        JobExecutor.getInstance().execute(new JobExecutor.Task<Void>() {
            @Override
            public Void run() {
                try {
                    // 扫描前稍作延迟
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Assigns a new list object. The adapter keeps its old reference until
                // updateRecyclerView passes this one through updateData.
                appSongBeanList = getAudioMusic.getAllFile(AppAudioPath.appPath, true);
                return null;
            }

            @Override
            public void onMainThread(Void unused) {
                // Refetched after every scan. Delete and rename read this field.
                database = AudioDatabase.getInstance(fgFileContext);
                updateUI(false, false);
            }
        });
    }

    /**
     * 初始化界面,主要是更新数据使用
     */
    private void updateUI(boolean isStartScan, boolean isDelete) {
        if (isStartScan) {
            // The list and the selection are cleared together, so no selected entry can refer to a
            // song that is no longer shown.
            appSongBeanList.clear();
            APPSelectData.getInstance().getFgFileSelectList().clear();
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            fragmentFileBinding.tvTitleRight.setVisibility(View.GONE);
            fragmentFileBinding.fgFileLoading.getRoot().setVisibility(View.VISIBLE);
            fragmentFileBinding.fgFileNoMusic.getRoot().setVisibility(View.GONE);
            fragmentFileBinding.fgFileLoading.fgGainTvLoading.setText(isDelete ? "删除中" : "加载中");
            fragmentFileBinding.haveFileGroup.setVisibility(View.GONE);
        } else {
            fragmentFileBinding.tvTitleRight.setVisibility(View.VISIBLE);
            // The title shows the song count in parentheses, e.g. "(12)".
            fragmentFileBinding.tvTitleRight.setText("(" + appSongBeanList.size() + ")");
            if (appSongBeanList.size() == 0) {
                fragmentFileBinding.fgFileNoMusic.getRoot().setVisibility(View.VISIBLE);
                fragmentFileBinding.haveFileGroup.setVisibility(View.GONE);
            } else {
                // Creates or refreshes the adapter before the list group is made visible.
                updateRecyclerView();
                fragmentFileBinding.fgFileNoMusic.getRoot().setVisibility(View.GONE);
                fragmentFileBinding.haveFileGroup.setVisibility(View.VISIBLE);
                // The save-path text and its hint icon are shown only when the logged-in user's
                // permissions value equals "1".
                setPathVisible(BeanUserInfo.getInstance().getPermissions().equals("1"));
            }
            fragmentFileBinding.fgFileLoading.getRoot().setVisibility(View.GONE);
        }

    }

    /**
     * In multi-select mode the select header covers the title row and the share/delete bar covers
     * the tabs. Leaving the mode clears the selection.
     */
    private void setMultipleMode(boolean isMultiple) {
        // unselectAll calls listAdapter, so leaving multi-select mode must happen only after the
        // first list setup.
        if (!isMultiple) {
            unselectAll();
        }
        fragmentFileBinding.clMultipleSelectView.setVisibility(isMultiple ? View.VISIBLE : View.GONE);
        llMultiple.setVisibility(isMultiple ? View.VISIBLE : View.GONE);
    }

    /**
     * Share and delete are always enabled or disabled together. Callers pass whether the selection
     * is non-empty.
     */
    private void setBottomEnable(boolean enable) {
        tvMultipleDelete.setEnabled(enable);
        tvMultipleShare.setEnabled(enable);
    }

    /**
     * The first call, while the adapter is null, wires every button, the popup menu, the adapter,
     * the sticky-header decoration and the layout manager. Later calls hand the new list to the
     * adapter and rebuild the header decoration, because the listener reads group names from the
     * list by position.
     */
    private void updateRecyclerView() {
        if (listAdapter == null) {
            initSpanEven();
            fragmentFileBinding.ivFileDelete.setOnClickListener(v -> {
                // Delete-all mode ignores the position argument, so 0 is passed.
                initDeleteDialog(0, true, false);
            });
            fragmentFileBinding.ivFileRefresh.setOnClickListener(v -> {
                initData();
            });
            fragmentFileBinding.tvSelectAll.setOnClickListener(v -> {
                // The select-all view's own selected state decides whether this tap selects or
                // clears every row.
                if (v.isSelected()) {
                    unselectAll();
                } else {
                    selectAll();
                }
            });
            fragmentFileBinding.tvCancelSelect.setOnClickListener(v -> setMultipleMode(false));
            tvMultipleShare.setOnClickListener(v -> shareSelected());
            // Multi-delete mode takes its songs from the selection list, so the position argument
            // is ignored.
            tvMultipleDelete.setOnClickListener(v -> initDeleteDialog(0, false, true));
            // Inflated without a parent because the popup window hosts it.
            popMenuView = getLayoutInflater().inflate(R.layout.item_more_menu, null, false);
            utilPopMenu = new UtilPopMenu(getContext(), popMenuView, menuClickCallback);
            listAdapter = new FgFileListAdapter(appSongBeanList, fgFileContext, clickCallback);
            listener = new PowerGroupListener() {
                @Override
                public View getGroupView(int position) {
                    // Builds the header for a group from that group's first row, showing its
                    // creation time.
                    View view = LayoutInflater.from(fgFileContext).inflate(R.layout.date_item, null);
                    ((TextView) view.findViewById(R.id.date_text)).setText(appSongBeanList.get(position).getCreateTime());
                    return view;
                }

                @Override
                public String getGroupName(int position) {
                    // Rows that share the same creation-time string are grouped under one header.
                    return appSongBeanList.get(position).getCreateTime();
                }
            };
            decoration = PowerfulStickyDecoration.Builder
                    .init(listener)
                    .setGroupHeight(UtilsSystem.dp2px(requireContext(), 25))
                    .build();
            LinearLayoutManager layoutManager = new LinearLayoutManager(fgFileContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            fragmentFileBinding.cvFilesList.setLayoutManager(layoutManager);
            fragmentFileBinding.cvFilesList.addItemDecoration(decoration);
            fragmentFileBinding.cvFilesList.setAdapter(listAdapter);
        } else {
            if (listener != null) {
                // Hands the rescanned list to the existing adapter before the header decoration is
                // rebuilt and the rows are redrawn.
                listAdapter.updateData(appSongBeanList);
                resetDecoration();
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs once, from the first-time branch of updateRecyclerView. It wires the hint icon's tip
     * dialog and makes part of the save-path text a link that opens the system file picker.
     */
    private void initSpanEven() {
        fragmentFileBinding.ivPathHint.setOnClickListener(view -> {
            UtilOneStyleDialog dialog = new UtilOneStyleDialog(getActivity());
            // The tip explains that finished files can be found in the storage folder. Its only
            // button closes it.
            dialog.create("温馨提示", "已完成的文件可前往文件存储路径下的文件夹内进行查找", "我知道了", dialog::finish);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        });

        SpannableString spannableString = new SpannableString(getString(R.string.fg_file_save_path_text));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openDocument();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Characters 7 through 29 of the fg_file_save_path_text string become the link. The
        // offsets are tied to that resource's text, and setSpan throws if the string is shorter
        // than 30 characters.
        spannableString.setSpan(clickableSpan, 7, 30, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2F80ED"));
        spannableString.setSpan(colorSpan, 7, 30, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        fragmentFileBinding.tvTitleFilePath.setText(spannableString);
        // A transparent highlight color suppresses the tap highlight on the link.
        // LinkMovementMethod is required for the ClickableSpan to receive clicks.
        fragmentFileBinding.tvTitleFilePath.setHighlightColor(Color.TRANSPARENT);
        fragmentFileBinding.tvTitleFilePath.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The path text and its hint icon are always shown or hidden together.
     */
    private void setPathVisible(boolean isVisible) {
        if (isVisible) {
            fragmentFileBinding.tvTitleFilePath.setVisibility(View.VISIBLE);
            fragmentFileBinding.ivPathHint.setVisibility(View.VISIBLE);
        } else {
            fragmentFileBinding.tvTitleFilePath.setVisibility(View.GONE);
            fragmentFileBinding.ivPathHint.setVisibility(View.GONE);

        }
    }


    /**
     * 全选事件
     */
    private void selectAll() {
        // Replaces the selection with every row and marks each one selected, so the count equals
        // the list size.
        fragmentFileBinding.tvSelectAll.setSelected(true);
        List<SongBean> songBeans = APPSelectData.getInstance().getFgFileSelectList();
        songBeans.clear();
        songBeans.addAll(appSongBeanList);
        for (SongBean songBean : songBeans) {
            songBean.setSelected(true);
        }
        // The label reads the selection count, e.g. "已选择12项" for 12 rows.
        fragmentFileBinding.tvSelectNum.setText("已选择" + APPSelectData.getInstance().getFgFileSelectList().size() + "项");
        listAdapter.notifyDataSetChanged();
        setBottomEnable(true);
    }

    /**
     * 取消全选
     */
    private void unselectAll() {
        // The flags are cleared before the list is emptied, because the loop walks the selection
        // list itself.
        fragmentFileBinding.tvSelectAll.setSelected(false);
        List<SongBean> songBeans = APPSelectData.getInstance().getFgFileSelectList();
        for (SongBean songBean : songBeans) {
            songBean.setSelected(false);
        }
        songBeans.clear();
        fragmentFileBinding.tvSelectNum.setText("已选择0项");
        listAdapter.notifyDataSetChanged();
        setBottomEnable(false);
    }

    /**
     * Shares the selected files in one system share sheet.
     */
    private void shareSelected() {
        // Each selected path becomes a content URI from the app's FileProvider, whose authority is
        // the package name plus ".fileprovider". The read-permission flag lets the receiving app
        // open those URIs.
        ArrayList<Uri> uris = new ArrayList<>();
        for (SongBean songBean : APPSelectData.getInstance().getFgFileSelectList()) {
            uris.add(FileProvider.getUriForFile(fgFileContext, fgFileContext.getPackageName() + ".fileprovider", new File(songBean.getPath())));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("audio/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * The picker is started through the activity, so any result arrives in the activity's
     * onActivityResult rather than in this fragment.
     */
    private static final int OPEN_REQUEST_CODE = 321;

    private void openDocument() {
        try {
            Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMusic%2FJzMp3Convert");
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // This extra key matches the documents provider's initial-URI extra. A picker that
            // honours it opens at this folder.
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
            getActivity().startActivityForResult(intent, OPEN_REQUEST_CODE);
        } catch (Exception e) {
            // Any failure to launch the picker, such as no app handling it, falls back to a toast
            // asking the user to browse manually.
            new UtilsToast(fgFileContext, "请手动前往文件管理查找").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    /**
     * Swaps a freshly built decoration in at index 0. The only decoration this class adds to the
     * list is the header, and each reset removes one and adds one, so index 0 is always that
     * header.
     */
    public void resetDecoration() {
        if (listener != null) {
            //重设组头装饰
            decoration = PowerfulStickyDecoration.Builder
                    .init(listener)
                    .setGroupHeight(UtilsSystem.dp2px(requireContext(), 25))
                    .build();
            //先移除原有的装饰类，再添加新的
            fragmentFileBinding.cvFilesList.removeItemDecorationAt(0);
            fragmentFileBinding.cvFilesList.addItemDecoration(decoration);
        }
    }

    /**
     * 查看文件路径的对话框
     */
    private void showFilePathDialog(int position) {
        // The message shows the path with AppAudioPath.path replaced by the internal-storage
        // label. The copy button puts the unreplaced absolute path on the clipboard.
        AlertDialog alertDialog = new AlertDialog.Builder(fgFileContext).create();
        //加载布局
        @SuppressLint("InflateParams") View filePathLayout = getLayoutInflater().inflate(R.layout.dialog_show_path, null);
        //将自定义布局和dialog关联起来
        alertDialog.setView(filePathLayout);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.x = 0;
        params.y = 0;
        DisplayMetrics dm = fgFileContext.getResources().getDisplayMetrics();
        // The width is the screen width divided by 1.28, truncated. For example, a 1080 px screen
        // gives 843 px.
        params.width = (int) (dm.widthPixels / 1.28);
        window.setAttributes(params);

        TextView textView = filePathLayout.findViewById(R.id.dlg_one_message);
        textView.setText("文件存储路径：" + appSongBeanList.get(position).getPath().replace(AppAudioPath.path, "内部存储"));

        alertDialog.setCancelable(true);
        filePathLayout.findViewById(R.id.dlg_close_btn).setOnClickListener(v -> alertDialog.dismiss());
        filePathLayout.findViewById(R.id.dlg_copy_btn).setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the raw absolute path, not the shortened text shown in the dialog.
            cmb.setText(appSongBeanList.get(position).getPath());
            new UtilsToast(requireActivity(), "已复制到剪切板").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        });
    }

    /**
     * Kept so that closeSetRingDialog can dismiss it from any of the button handlers.
     */
    private AlertDialog setRingDialog;

    /**
     * 处理铃声设置的对话框
     *
     * @param position 位置
     */
    private void initRingSetDialog(int position) {
        // A full-width bottom dialog offering incoming-call, notification and alarm ringtones,
        // plus cancel. Each choice passes the row position through to setRingClick.
        setRingDialog = new AlertDialog.Builder(fgFileContext).create();
        //加载布局
        @SuppressLint("InflateParams") View setRingLayout = getLayoutInflater().inflate(R.layout.setting_ring_layout, null);
        //将自定义布局和dialog关联起来
        setRingDialog.setView(setRingLayout);
        setRingDialog.show();

        Window window = setRingDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // 去掉DecorView的内边距
        View view = window.getDecorView();
        // Clearing the decor view's padding lets the layout really span the full screen width set
        // below.
        view.setPadding(0, 0, 0, 0);
        //让设置的dialog靠底部显示
        window.setGravity(Gravity.BOTTOM);
        params.x = 0;
        params.y = 0;
        DisplayMetrics dm = fgFileContext.getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        window.setAttributes(params);

        // The type is passed unchanged to RingtoneManager.
        setRingLayout.findViewById(R.id.tv_listen_phone).setOnClickListener(v -> setRingClick(RingtoneManager.TYPE_RINGTONE, position));
        setRingLayout.findViewById(R.id.tv_listen_notify).setOnClickListener(v -> setRingClick(RingtoneManager.TYPE_NOTIFICATION, position));
        setRingLayout.findViewById(R.id.tv_listen_clock).setOnClickListener(v -> setRingClick(RingtoneManager.TYPE_ALARM, position));
        setRingLayout.findViewById(R.id.tv_listen_cancel).setOnClickListener(v -> closeSetRingDialog());

        // Only the cancel button or picking a type closes this dialog.
        setRingDialog.setCancelable(false);
        setRingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 铃声设置具体执行的方法
     *
     * @param type     哪一种铃声类型
     * @param position 源路径位置
     */
    private void setRingClick(int type, int position) {
        //判断格式是否正确，不正确不允许设置
        if (FileUtils.isSongCanBeRing(appSongBeanList.get(position).getFullName())) {
            // Declared before the try so that the catch toast can still name the ringtone type.
            String sucCase = "";
            try {
                boolean isRingtone = false, isNotification = false, isAlarm = false;
                String filePackPath = "";

                switch (type) {
                    case RingtoneManager.TYPE_RINGTONE:
                        sucCase = "来电";
                        isRingtone = true;
                        filePackPath = AppAudioPath.PhoneRingPath;
                        break;
                    case RingtoneManager.TYPE_NOTIFICATION:
                        sucCase = "通知";
                        isNotification = true;
                        filePackPath = AppAudioPath.NotificationRingPath;
                        break;
                    // Any other type is treated as an alarm.
                    default:
                        sucCase = "闹钟";
                        isAlarm = true;
                        filePackPath = AppAudioPath.AlarmRingPath;
                        break;
                }

                //先文件拷贝
                boolean isCopySuccess = FileUtils.fileCopy(appSongBeanList.get(position).getPath(), filePackPath, appSongBeanList.get(position).getFullName());
                Uri newUri = null;
                // If the copy fails, newUri stays null and the failure toast is shown.
                if (isCopySuccess) {
                    newUri = packUri(filePackPath, appSongBeanList.get(position).getFullName(), isRingtone, isNotification, isAlarm);
                    if (newUri != null) {
                        Log.d(TAG, "setRingClick: newUri = " + newUri);
                        //更新系统信息
                        RingtoneManager.setActualDefaultRingtoneUri(fgFileContext, type, newUri);
                    }
                }
                // Success is reported only when the MediaStore insert returned a URI.
                new UtilsToast(fgFileContext, "设置" + sucCase + (newUri != null ? "铃声成功" : "铃声失败，请联系客服")).show(Toast.LENGTH_SHORT, Gravity.CENTER);
            } catch (Exception e) {
                new UtilsToast(fgFileContext, "设置" + sucCase + "铃声失败，请联系客服").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        } else {
            new UtilsToast(fgFileContext, "该格式不支持设置铃声").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        }
        closeSetRingDialog();
    }

    /**
     * Inserts a MediaStore row for the file at savePath plus separator plus fileName. Only the
     * chosen type flag is true and IS_MUSIC is false. Returns the new row's URI, or whatever null
     * the resolver returns on failure.
     */
    private Uri packUri(String savePath, String fileName, boolean isRingtone, boolean isNotification, boolean isAlarm) {
        File interestingFile = new File(savePath + File.separator + fileName);
        //保存到数据库
        ContentValues values = new ContentValues();
        //歌曲路径
        String filePath = interestingFile.getAbsolutePath();
        values.put(MediaStore.MediaColumns.DATA, filePath);
        //歌曲名
        values.put(MediaStore.MediaColumns.TITLE, TextUtils.isEmpty(fileName) ? interestingFile.getName() : fileName);
        //歌曲格式
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
        values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // The audio content URI is chosen from the file path, which selects the internal or
        // external media table.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(interestingFile.getAbsolutePath());
        return fgFileContext.getContentResolver().insert(uri, values);
    }


    /**
     * Setting the field to null after dismissing makes a second call do nothing.
     */
    private void closeSetRingDialog() {
        if (setRingDialog != null) {
            setRingDialog.dismiss();
            setRingDialog = null;
        }
    }

    private AlertDialog toDeleteDialog;

    /**
     * isNeedDeleteAll removes the app's output folders and ignores position. Otherwise only the
     * song at position (with isMultipleDelete, each selected song) is removed from disk, the
     * database and the list.
     */
    private void initDeleteDialog(int position, boolean isNeedDeleteAll, boolean isMultipleDelete) {
        // Builds a centred confirmation dialog. The confirm button does the disk and database work
        // on a background job, then updates the list on the main thread.
        toDeleteDialog = new AlertDialog.Builder(fgFileContext).create();
        //加载布局
        @SuppressLint("InflateParams") View deleteLayout = getLayoutInflater().inflate(R.layout.dialog_delete_layout, null);
        //将自定义布局和dialog关联起来
        toDeleteDialog.setView(deleteLayout);
        toDeleteDialog.show();
        Window window = toDeleteDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.x = 0;
        params.y = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        params.width = (int) (dm.widthPixels / 1.28);
        window.setAttributes(params);

        // Only the bulk modes change the title. A single delete keeps the layout's default title.
        if (isNeedDeleteAll || isMultipleDelete) {
            TextView tvTitle = deleteLayout.findViewById(R.id.dialog_delete_title);
            tvTitle.setText(isNeedDeleteAll ? "确定删除所有文件？" : "确定删除所选文件？");
        }

        deleteLayout.findViewById(R.id.dialog_delete_cancel).setOnClickListener(v -> closeDeleteDialog());

        deleteLayout.findViewById(R.id.dialog_delete_yes).setOnClickListener(v -> {
            if (isNeedDeleteAll) {
                // Only delete-all switches to the loading view before the work. That also clears
                // the list and selection, so there is nothing to remove from the list afterwards.
                updateUI(true, true);
            }
            closeDeleteDialog();
            JobExecutor.getInstance().execute(new JobExecutor.Task<Void>() {
                @Override
                public Void run() {
                    if (isNeedDeleteAll) {
                        // Deletes the four output folders whole, without going through individual
                        // songs.
                        FileUtils.deleteFile(new File(AppAudioPath.formatChange));
                        FileUtils.deleteFile(new File(AppAudioPath.MergePath));
                        FileUtils.deleteFile(new File(AppAudioPath.MixPath));
                        FileUtils.deleteFile(new File(AppAudioPath.CollectPath));
                    } else if (isMultipleDelete) {
                        // Each selected file is deleted from disk, and its database row is removed
                        // by the same path.
                        for (SongBean songBean : APPSelectData.getInstance().getFgFileSelectList()) {
                            FileUtils.deleteFileSafely(new File(songBean.getPath()));
                            database.getAudioDao().deleteSong(songBean.getPath());
                        }
                    } else {
                        // The path is read by position here, before the main-thread callback
                        // removes that row from the list.
                        String filePath = appSongBeanList.get(position).getPath();
                        FileUtils.deleteFileSafely(new File(filePath));
                        database.getAudioDao().deleteSong(filePath);
                    }
                    return super.run();
                }

                @Override
                public void onMainThread(Void unused) {
                    if (isNeedDeleteAll) {
                        // Ensures the app folder exists again after the bulk folder deletion.
                        FileUtils.confirmFolderExist(AppAudioPath.appPath);
                    }
                    // The shown list changes only here, on the main thread, after the file and
                    // database deletes used its paths.
                    if (isMultipleDelete) {
                        appSongBeanList.removeAll(APPSelectData.getInstance().getFgFileSelectList());
                    } else if (!isNeedDeleteAll) {
                        appSongBeanList.remove(position);
                    }
                    // Redraws the count and either the list or the empty panel from the updated
                    // list.
                    updateUI(false, true);
                    if (isMultipleDelete) {
                        // Leaves multi-select mode, which clears the selection list that removeAll
                        // has just used.
                        setMultipleMode(false);
                    }
                }
            });
        });

        toDeleteDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Setting the field to null after dismissing makes repeated calls harmless.
     */
    private void closeDeleteDialog() {
        if (toDeleteDialog != null) {
            toDeleteDialog.dismiss();
            toDeleteDialog = null;
        }
    }

    private UtilRenameStyleDialog renameDialog;

    /**
     * 初始化重命名对话框
     */
    private void initRenameDialog(int position) {
        // Opens a rename dialog prefilled with the current name without its extension. The
        // original extension is always kept on the new name.
        renameDialog = new UtilRenameStyleDialog(getActivity());
        renameDialog.create(getResources().getString(R.string.dialog_rename), getResources().getString(R.string.dialog_rename), "取消", "确定");

        renameDialog.setBtnOnclickListen(new UtilRenameStyleDialog.BtnOnclickListen() {

            @Override
            public void leftBtn() {
                renameDialog.finish();
                renameDialog = null;
            }

            @Override
            public void rightBtn(String text) {
                // Empty names and names containing a slash are rejected, since a slash would place
                // the file in another directory.
                if (TextUtils.isEmpty(text) || text.contains("/")) {
                    new UtilsToast(fgFileContext, "请输入有效名称").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                } else {
                    String newPath = appSongBeanList.get(position).getPath();
                    // For example, path "/a/b/song.mp3" with input "new" gives suffix ".mp3", dic
                    // "/a/b/", and a target of "/a/b/new.mp3".
                    String suffix = newPath.substring(newPath.lastIndexOf('.'));
                    String dic = newPath.substring(0, newPath.lastIndexOf('/') + 1);
                    text += suffix;
                    boolean isSame = false;
                    // Rejects the name if another listed song already has exactly the target path.
                    for (SongBean songBean : appSongBeanList) {
                        if (songBean.getPath().equals(dic + text)) {
                            isSame = true;
                            break;
                        }
                    }
                    AudioDao audioDao = database.getAudioDao();
                    // The name is also rejected when the database's getSameCount for the new full
                    // name is not zero.
                    if (audioDao.getSameCount(text) == 0 && !isSame) {
                        //先删除旧的后改名
                        audioDao.deleteSong(newPath);
                        appSongBeanList.get(position).setFullName(text);
                        newPath = dic + text;
                        // getPath still returns the old path at this point, because setPath runs
                        // only after the file is renamed.
                        FileUtils.renameFile(appSongBeanList.get(position).getPath(), newPath);
                        File file = new File(newPath);
                        appSongBeanList.get(position).setPath(newPath);
                        listAdapter.notifyDataSetChanged();
                        FileUtils.notifyRefreshFile(fgFileContext, file);
                        renameDialog.finish();
                        renameDialog = null;
                    } else {
                        // On a name conflict the dialog shows its error and selects all the text
                        // so the user can retype.
                        renameDialog.display_rename_error();
                        renameDialog.focusAll();
                    }
                }
            }
        });

        renameDialog.setCancelable(false);
        renameDialog.setCanceledOnTouchOutside(false);

        String songName = appSongBeanList.get(position).getFullName();
        // Prefills everything before the last dot of the full name. For example, "song.mp3" shows
        // "song".
        renameDialog.show(songName.substring(0, songName.lastIndexOf(".")));

    }

    /**
     * 判断位置是否合法
     */
    private boolean isPositionLegal(int position) {
        // Valid positions run from 0 to size minus 1, so every index is rejected while the list is
        // empty.
        return position >= 0 && position < appSongBeanList.size();
    }


    /*******************************  试听文件 ***********************************************/

    private final LinearLayout llMultiple;
    /**
     * Taken from the activity's multi-select bar in the constructor and enabled by
     * setBottomEnable.
     */
    private final TextView tvMultipleShare;
    private final TextView tvMultipleDelete;
    /**
     * The preview dialog currently open, if any. onStop dismisses it and resets the field.
     */
    private AlertDialog audioListenDialog;
    private SeekBar musicSeekBar;
    private TextView tv_time_start, tv_time_end;
    private ImageView listen_audio_btn, iv_playing;
    /**
     * Exists only while a preview plays. It ticks every 100 ms and is cancelled by closeAudio.
     */
    private Timer timer;
    /**
     * Non-null only while a preview is open. closeAudio stops the player and resets it to null.
     */
    private UtilMediaPlay utilMediaPlay = null;
    /**
     * Whether playback should be running. The timer posts progress updates only while this is
     * true.
     */
    private boolean isPlay = false;
    /**
     * True while the user drags the seek bar, so the timer does not overwrite the thumb position
     * mid-drag.
     */
    private boolean seekBarSlide = false;
    private TextView tvCantPlay;

    /**
     * 试听音频对话框
     */
    private void initListenDialog(SongBean songBean) {
        // Fills the preview dialog with the song's name, conversion type, duration and size. It
        // wires the seek bar, play button and close button, then starts playback at once through
        // initPlayAudio.
        audioListenDialog = new AlertDialog.Builder(fgFileContext).create();
        View v = getLayoutInflater().inflate(R.layout.dialog_file_try_listen, null);
        audioListenDialog.show();

        audioListenDialog.setCancelable(false);
        Window window = audioListenDialog.getWindow();
        window.setWindowAnimations(R.style.NoAnimationDialog);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(v);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.x = 0;
        params.y = 0;
        // The width is the screen width divided by 1.13, truncated. For example, a 1080 px screen
        // gives 955 px.
        params.width = (int) (UtilsSystem.getScreenWidth(fgFileContext) / 1.13);
        window.setAttributes(params);

        TextView tv_audio_name = v.findViewById(R.id.tv_listen_audio_name);
        tv_audio_name.setText(songBean.getFullName());
        TextView changeType = v.findViewById(R.id.audio_change_type);
        changeType.setText(songBean.getChangeType());

        TextView audioTime = v.findViewById(R.id.audio_time);
        audioTime.setText(TimeUtil.getTimeParse(songBean.getDuration(), true));

        TextView audioSize = v.findViewById(R.id.audio_size);
        audioSize.setText(songBean.getFileSize());


        tv_time_start = v.findViewById(R.id.tv_time_start);
        tv_time_end = v.findViewById(R.id.tv_time_end);
        tv_time_start.setText("00:00");
        tv_time_end.setText(TimeUtil.getTimeParse(songBean.getDuration(), true));

        musicSeekBar = v.findViewById(R.id.dialog_musicSeekBar);
        // Progress uses the same unit as the duration. The label code divides by 1000, so progress
        // 65000 shows as 65 seconds.
        musicSeekBar.setMax(songBean.getDuration());
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_time_start.setText(TimeUtil.calculateTime(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarSlide = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarSlide = false;
                if (utilMediaPlay != null) {
                    // The seek is applied only when the drag ends, at the released position.
                    utilMediaPlay.setSeekTo(seekBar.getProgress());
                }
            }
        });

        tvCantPlay = v.findViewById(R.id.tv_cant_play);
        listen_audio_btn = v.findViewById(R.id.listen_audio_btn);
        iv_playing = v.findViewById(R.id.iv_play_aaa);
        // The pause icon is shown first because playback starts as soon as the dialog opens.
        listen_audio_btn.setBackgroundResource(R.drawable.ic_pause_pink);
        listen_audio_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlay) {
                    listen_audio_btn.setBackgroundResource(R.drawable.ic_play_pink);
                    iv_playing.setVisibility(View.GONE);
                    isPlay = false;
                    if (utilMediaPlay != null) {
                        utilMediaPlay.PausePlay();
                    }
                } else {
                    isPlay = true;
                    listen_audio_btn.setBackgroundResource(R.drawable.ic_pause_pink);
                    iv_playing.setVisibility(View.VISIBLE);
                    if (utilMediaPlay != null) {
                        // Resumes from the seek bar's current progress, so a drag made while
                        // paused takes effect.
                        utilMediaPlay.StartPlay(true, musicSeekBar.getProgress());
                    }
                }
            }
        });

        TextView tv_close = v.findViewById(R.id.dialog_listen_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener calls closeAudio again. Because each step is null-checked,
                // that second call finds nothing left to stop.
                closeAudio();
                audioListenDialog.dismiss();
            }
        });

        audioListenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Covers dismissals that do not go through the close button, such as the one in
                // onStop.
                closeAudio();
            }
        });

        initPlayAudio(songBean);
    }

    /**
     * 关闭正在播放
     */
    private void closeAudio() {
        // Stops the player, drops queued progress messages, cancels the timer and resets isPlay.
        // Every step is null-checked, so calling it repeatedly is harmless.
        if (utilMediaPlay != null) {
            utilMediaPlay.StopPlay();
            utilMediaPlay = null;
        }
        // Drops progress ticks that were already queued before the timer was cancelled.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isPlay = false;
    }

    /**
     * 设置播放路径
     */
    private void initPlayAudio(SongBean songBean) {
        // Creates a player only when none exists. Completion rewinds to the start and shows the
        // paused state. A playback error hides the progress controls and disables the play button.
        if (utilMediaPlay == null) {
            utilMediaPlay = new UtilMediaPlay();
            utilMediaPlay.SetSourcePath(songBean.getPath(), new UtilMediaPlay.Endoperation() {
                @Override
                public void result() {
                    isPlay = false;
                    musicSeekBar.setProgress(0);
                    utilMediaPlay.PausePlay();
                    iv_playing.setVisibility(View.GONE);
                    listen_audio_btn.setBackgroundResource(R.drawable.ic_play_pink);
                }

                @Override
                public void error() {
                    iv_playing.setVisibility(View.GONE);
                    tv_time_start.setVisibility(View.GONE);
                    tv_time_end.setVisibility(View.GONE);
                    musicSeekBar.setVisibility(View.GONE);
                    tvCantPlay.setVisibility(View.VISIBLE);
                    listen_audio_btn.setBackgroundResource(R.drawable.ic_play_error);
                    listen_audio_btn.setEnabled(false);
                }
            }, false);
            isPlay = true;
            iv_playing.setVisibility(View.VISIBLE);
            musicSeekBar.setProgress(0);
            // Starts playing from position 0 as soon as the source is set.
            utilMediaPlay.StartPlay(true, 0);

            if (timer == null) {
                timer = new Timer();
                // The TimerTask runs off the main thread, so it only sends a message, and the
                // Handler moves the seek bar on the main thread. It sends nothing while paused or
                // while the user is dragging.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (isPlay && !seekBarSlide) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }, 0, 100);
            }

        }
    }

    /**
     * The message content is ignored. The seek bar follows the player's current time only after
     * the player reports that playback started successfully.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (musicSeekBar != null && utilMediaPlay != null && utilMediaPlay.isSuccessPlay()) {
                musicSeekBar.setProgress(utilMediaPlay.getCurrentTime());
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // When the fragment stops, an open preview is stopped and its dialog closed, so no audio
        // keeps playing in the background.
        if (listAdapter != null && audioListenDialog != null) {
            closeAudio();
            audioListenDialog.dismiss();
            // Reset so the next onStop does not dismiss the same dialog again.
            audioListenDialog = null;
        }
    }

    public void setTouchX(int touchX) {
        this.touchX = touchX;
    }

    public void setTouchY(int touchY) {
        this.touchY = touchY;
    }

    /**
     * The activity calls this with each touch position. The latest one is where the next row popup
     * menu opens.
     */
    private final MainActivity.AcTouchEvent acTouchEvent = (x, y) -> {
        setTouchX(x);
        setTouchY(y);
    };

    public MainActivity.AcTouchEvent getAcTouchEvent() {
        return acTouchEvent;
    }

    public interface MultipleSelectEvenCallback {
        void replaceBottom();
    }

}
