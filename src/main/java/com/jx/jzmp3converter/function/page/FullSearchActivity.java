/*
 * Searches the folder at AppAudioPath.path and every folder below it for audio files whose names
 * contain a typed keyword, and lists each hit as soon as it is found. The button and the keyboard
 * search action both go through prepareFullSearch, which either starts a scan or, when one is
 * running, stops it and shows the results found so far. startFullSearch runs scanFile on a
 * background thread that posts every match and every visited folder to the UI thread. A Timer
 * checks once a second whether that thread has ended, and if so runs the closing UI update and
 * cancelFullScanTask once. The list and adapter are built on the first search, and isFullSearching
 * tells late UI-thread posts whether a scan is still live.
 */
package com.jx.jzmp3converter.function.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.AudioSelectActivity;
import com.jx.jzmp3converter.currentfun.MyAdapter;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.databinding.ActivityFullSearchBinding;
import com.jx.jzmp3converter.function.IAcCallEvent;
import com.jx.jzmp3converter.utils.GetAudioMusic;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 全盘搜索
 */
public class FullSearchActivity extends AppCompatActivity {

    private static final String TAG = "FullSearchActivity";

    /**
     * Callback handed to the MyAdapter built in initFullSearchRv; it is read only there, so it
     * must be set before the first search.
     */
    public static IAcCallEvent iAcCallEvent;

    private String fullSearchText;

    private ActivityFullSearchBinding fullSearchBinding;

    private MyAdapter fullSearchAdapter;

    /**
     * Backs the adapter and is null until the first search creates it; beforeSearchUI and
     * updateFullSearchView rely on that having happened.
     */
    private List<SongBean> fullSearchData;
    /**
     * Holds the last converted match; it is written only inside runnables posted to the UI thread.
     */
    private SongBean tempBean;

    // 用户跳转传入过来的值
    private int status = 0;
    // 是否全选
    private boolean isSelectAll;

    /**
     * True from the start of a scan until cancelFullScanTask; the runnables posted by scanFile
     * check it, so matches that arrive after a stop are dropped.
     */
    private boolean isFullSearching = false;

    private Thread scanThread;
    // 开启全盘音频搜索定时器
    private Timer scanTimer;
    private TimerTask scanTask;
    /**
     * The timer task keeps firing every second until it is cancelled, so this flag makes it post
     * the closing step only once per scan.
     */
    private boolean isStartFix = false;

    private final GetAudioMusic getAudioMusic = new GetAudioMusic(this);

    private void setRootView() {
        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams layoutParams = fullSearchBinding.fullSearchTopView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        fullSearchBinding.fullSearchTopView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fullSearchBinding = ActivityFullSearchBinding.inflate(getLayoutInflater());
        setContentView(fullSearchBinding.getRoot());
        setRootView();

        // Registers this instance with the APPSelectData singleton so other screens can reach it,
        // for example through refreshClickData.
        APPSelectData.getInstance().setFullSearchActivity(this);

        // Defaults to 3 when the caller passes no status; the value is handed to MyAdapter and
        // judgeData.
        status = getIntent().getIntExtra("status", 3);
        isSelectAll = getIntent().getBooleanExtra("is_select_all", false);

        fullSearchBinding.btnAboutBack.setOnClickListener(view -> finish());

        // 全盘搜索
        fullSearchBinding.goFullSearchBtn.setOnClickListener(view -> prepareFullSearch(fullSearchBinding.etFullSearch.getText().toString()));

        // 关闭输入框的内容
        fullSearchBinding.ivFullSearchClose.setOnClickListener(view -> fullSearchBinding.etFullSearch.setText(""));

        fullSearchBinding.etFullSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field disables the search button, hides the clear icon and restores the
                // prompt text.
                if (TextUtils.isEmpty(s)) {
                    fullSearchBinding.tvFullSearchStatus.setText("\u8f93\u5165\u5173\u952e\u8bcd\u67e5\u627e\u6587\u4ef6");
                    fullSearchBinding.goFullSearchBtn.setEnabled(false);
                    fullSearchBinding.ivFullSearchClose.setVisibility(View.GONE);
                } else {
                    fullSearchBinding.goFullSearchBtn.setEnabled(true);
                    fullSearchBinding.ivFullSearchClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fullSearchBinding.etFullSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key only acts while the button is enabled, that is while the
                // field has text, and it consumes the action by returning true.
                if (fullSearchBinding.goFullSearchBtn.isEnabled()) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        prepareFullSearch(v.getText().toString());
                        return true;
                    }
                }
                return false;
            }

        });

        // 完成选择操作
        fullSearchBinding.tvFullSearchFinish.setOnClickListener(view -> {
            // Opens AudioSelectActivity and leaves this screen on the back stack.
            startActivity(new Intent(FullSearchActivity.this, AudioSelectActivity.class));
        });

    }

    /**
     * The button is disabled for the duration and re-enabled at the end, on the UI thread. The
     * text is stored in fullSearchText so that the timer's closing step reports the latest
     * keyword.
     */
    private void prepareFullSearch(String searchContent) {
        fullSearchBinding.goFullSearchBtn.setEnabled(false);
        if (TextUtils.isEmpty(searchContent)) {
            new UtilsToast(FullSearchActivity.this, "\u8f93\u5165\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
            fullSearchText = searchContent;
            // A press during a scan acts as a stop: the scan is cancelled and the matches found so
            // far are shown for the new text.
            if (isFullSearching) {
                cancelFullScanTask();
                afterSearchUI(fullSearchText);
            } else {
                isFullSearching = true; // 正在搜索
                startFullSearch(fullSearchText);
            }
            closeKeyBoard();
        }
        fullSearchBinding.goFullSearchBtn.setEnabled(true);
    }

    // 点击搜索，关闭系统软键盘
    private void closeKeyBoard() {
        // 获取InputMethodManager，隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        // 获取当前显示软键盘的view
        View view = getWindow().peekDecorView();
        if (null != view) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Interrupts the scan thread, which scanFile checks before each entry, and cancels the timer
     * so polling stops. It is called on a user stop, from the timer's closing step and from
     * onDestroy, so it can run more than once per scan; each step is null-guarded.
     */
    private void cancelFullScanTask() {
        isFullSearching = false;
        if (scanThread != null) {
            scanThread.interrupt();
            scanThread = null;
        }
        if (scanTimer != null) {
            scanTimer.purge();
            scanTimer.cancel();
        }
        if (scanTask != null) {
            scanTask.cancel();
        }
        fullSearchBinding.goFullSearchBtn.setText("\u5168\u76d8\u641c\u7d22");
        fullSearchBinding.goFullSearchBtn.setEnabled(true);
    }

    /**
     * Clears the previous results before a new scan adds to the same list.
     */
    private void beforeSearchUI() {
        fullSearchData.clear();
        fullSearchAdapter.notifyDataSetChanged();
        fullSearchBinding.groupFullSearchStatus.setVisibility(View.GONE);
        fullSearchBinding.tvFullSearchingHint.setText("\u6b63\u5728\u641c\u7d22\u4e2d...");
        fullSearchBinding.tvFullSearchingHint.setVisibility(View.VISIBLE);
    }

    private void afterSearchUI(String searchContent) {
        fullSearchBinding.etFullSearch.setCursorVisible(true);
        fullSearchBinding.tvFullSearchingHint.setVisibility(View.GONE);
        fullSearchBinding.goFullSearchBtn.setText("\u5168\u76d8\u641c\u7d22");
        updateFullSearchView(searchContent);
    }

    /**
     * With no results, the list group is hidden and the status text names the keyword; otherwise
     * the select-all control appears only if the caller asked for it through is_select_all.
     */
    private void updateFullSearchView(String searchName) {
        if (fullSearchData.size() == 0) {
            fullSearchBinding.groupSearchAllHaveData.setVisibility(View.GONE);
            fullSearchBinding.groupFullSearchStatus.setVisibility(View.VISIBLE);
            fullSearchBinding.tvFullSearchStatus.setText("\u6ca1\u6709\u627e\u5230\u201c" + searchName + "\u201d\u76f8\u5173\u6587\u4ef6");
        } else {
            fullSearchBinding.groupFullSearchStatus.setVisibility(View.GONE);
            fullSearchBinding.tvFullSearchSelectAll.setVisibility(isSelectAll ? View.VISIBLE : View.GONE);
        }
    }

    // 开始全盘搜索
    private void startFullSearch(String searchContent) {
        // The cursor stays hidden while scanning; afterSearchUI shows it again.
        fullSearchBinding.etFullSearch.setCursorVisible(false);
        // 判断全盘搜素适配器是否空
        if (fullSearchAdapter == null) {
            initFullSearchRv();
        }

        fullSearchBinding.groupSearchAllHaveData.setVisibility(View.VISIBLE);
        fullSearchBinding.tvFullSearchSelectAll.setVisibility(View.GONE);

        File file = new File(AppAudioPath.path);
        scanThread = new Thread(() -> scanFile(file, searchContent));
        scanTimer = new Timer();
        isStartFix = false;   // 扫描结束后只收尾一次
        scanTask = new TimerTask() {
            @Override
            public void run() {
                // The thread reaches TERMINATED only after scanFile returns, whether the walk
                // finished or was interrupted. For example, a scan lasting 3.4 s is seen at the 4
                // s tick, and the closing step is posted then.
                if (!isStartFix && scanThread.getState() == Thread.State.TERMINATED) {
                    isStartFix = true;
                    runOnUiThread(() -> {
                        afterSearchUI(fullSearchText);
                        cancelFullScanTask();
                    });
                }
            }
        };
        // The first check runs at once, then one every 1000 ms.
        scanTimer.schedule(scanTask, 0, 1000);
        fullSearchBinding.tvFullSearchingHint.setVisibility(View.VISIBLE);
        fullSearchBinding.groupFullSearchStatus.setVisibility(View.GONE);
        // The old results are cleared before the thread starts, so no match from the new scan is
        // added to the list before it is emptied.
        beforeSearchUI();
        scanThread.start();
        fullSearchBinding.goFullSearchBtn.setText("\u505c\u6b62\u641c\u7d22");
    }

    // 全盘搜索布局
    private void initFullSearchRv() {
        // The adapter keeps this list instance, so later searches clear and refill it rather than
        // replacing it.
        fullSearchData = new ArrayList<>();
        fullSearchAdapter = new MyAdapter(fullSearchData, this, status, iAcCallEvent, true);
        fullSearchAdapter.setSearchView(fullSearchBinding.tvFullSearchSelectAll, fullSearchBinding.tvFullSearchFinish);
        fullSearchAdapter.judgeData(status);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fullSearchBinding.rvSearchAllContent.setLayoutManager(linearLayoutManager);
        fullSearchBinding.rvSearchAllContent.setAdapter(fullSearchAdapter);
    }

    // 扫描存储卡文件夹
    private void scanFile(File file, String searchContent) {
        // Walks depth first on the scan thread; listFiles gives null for unreadable folders, and
        // those are skipped. Pattern.quote makes the keyword literal and the match ignores case,
        // so "A.B" matches "a.b.mp3" but not "axb.mp3". The pattern is rebuilt for each folder.
        File[] files = file.listFiles();
        Pattern pattern = Pattern.compile(Pattern.quote(searchContent), Pattern.CASE_INSENSITIVE);
        if (files != null && files.length > 0) {
            for (File f : files) {
                // A stopped scan interrupts this thread, and the walk ends at every level.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // The name test runs first; the File is then converted to a SongBean on the UI
                // thread.
                if (pattern.matcher(f.getName()).find() && GetAudioMusic.isMusic(f)) {
                    runOnUiThread(() -> {
                        // Skips matches that arrive after a stop, or before the adapter exists.
                        if (isFullSearching && fullSearchAdapter != null) {
                            tempBean = getAudioMusic.fileToMusic(f);
                            if (tempBean != null) {
                                fullSearchData.add(tempBean);
                                fullSearchAdapter.judgeData(status);
                                fullSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                // Every folder reports its path in the progress hint and is then searched in turn,
                // so the recursion depth equals the folder depth.
                if (f.isDirectory()) {
                    runOnUiThread(() -> {
                        if (isFullSearching) {
                            fullSearchBinding.tvFullSearchingHint.setText("\u6b63\u5728\u641c\u7d22\u4e2d\uff1a" + f.getPath());
                        }
                    });
                    // The interrupt flag stays set on this thread, so each level returns at its
                    // next check when a scan is stopped.
                    scanFile(f, searchContent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the thread and timer so they do not keep running and posting to this screen after
        // it is gone.
        cancelFullScanTask();
    }

    /**
     * Called from outside through the registered instance; it does nothing until the first search
     * has built the adapter.
     */
    public void refreshClickData(int status) {
        if (fullSearchAdapter != null) {
            fullSearchAdapter.judgeData(status);
            fullSearchAdapter.notifyDataSetChanged();
        }
    }
}
