/*
 * Looks up stored Voice records through VideoDao.findVideo with the typed keyword wrapped in %
 * signs, and lists the matches in a VoiceAdapter. The button and the keyboard action both go
 * through prepareEasySearch, which runs the query on the calling UI thread and passes the result
 * to updateEasySearchView. The adapter is built on the first non-empty result; later results go to
 * it through updateData.
 */
package com.jx.jzmp3converter.function.page;

import android.content.Context;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.dao.VideoDao;
import com.jx.jzmp3converter.databinding.ActivityVideoSearchBinding;
import com.jx.jzmp3converter.function.IAcCallEvent;
import com.jx.jzmp3converter.function.adapter.VoiceAdapter;
import com.jx.jzmp3converter.function.bean.Voice;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单搜索
 */
public class VideoSearchActivity extends AppCompatActivity {

    private static final String TAG = "VideoSearchActivity";

    /**
     * Callback passed to the VoiceAdapter only when it is first created.
     */
    public static IAcCallEvent videoSearchCall;

    private ActivityVideoSearchBinding searchBinding;
    private VideoDao videoDao;

    /**
     * Replaced by each query result rather than changed in place.
     */
    private List<Voice> easySearchData = new ArrayList<>();

    /**
     * Null until the first search that finds something.
     */
    public VoiceAdapter easySearchAdapter;

    private void setRootView() {
        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams layoutParams = searchBinding.easySearchTopView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        searchBinding.easySearchTopView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchBinding = ActivityVideoSearchBinding.inflate(getLayoutInflater());
        setContentView(searchBinding.getRoot());
        setRootView();

        // The DAO comes from the AudioDatabase singleton, and every search in this screen runs
        // through it.
        videoDao = AudioDatabase.getInstance(VideoSearchActivity.this).getVideoDao();

        searchBinding.btnAboutBack.setOnClickListener(view -> finish());

        // 在数据库中模糊查找
        searchBinding.startEasySearchBtn.setOnClickListener(view -> prepareEasySearch(searchBinding.etEasySearch.getText().toString()));

        // 关闭输入框的内容
        searchBinding.easySearchClose.setOnClickListener(view -> searchBinding.etEasySearch.setText(""));

        // 输入框监听
        searchBinding.etEasySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field disables the button, hides the clear icon and restores the prompt
                // text.
                if (TextUtils.isEmpty(s)) {
                    searchBinding.tvEasySearchStatus.setText("\u8f93\u5165\u5173\u952e\u8bcd\u67e5\u627e\u6587\u4ef6");
                    searchBinding.startEasySearchBtn.setEnabled(false);
                    searchBinding.easySearchClose.setVisibility(View.GONE);
                } else {
                    searchBinding.startEasySearchBtn.setEnabled(true);
                    searchBinding.easySearchClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 软键盘响应搜索
        searchBinding.etEasySearch.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the search action or IME_NULL. A soft keyboard sends the action with no key
            // event; a hardware Enter sends its down and up events, and only the down one runs the
            // search. The action is consumed, and of key events only Enter.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Unlike the button, this path does not check whether the field is empty;
                    // prepareEasySearch handles empty text with a toast.
                    prepareEasySearch(v.getText().toString());
                }
                return event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
            return false;
        });

        // Finishing returns to the screen that opened this one.
        searchBinding.tvEasySearchFinish.setOnClickListener(view -> finish());
    }

    /**
     * The button is disabled around the query and enabled again afterwards, whether or not the
     * text was empty.
     */
    private void prepareEasySearch(String easySearchKey) {
        searchBinding.startEasySearchBtn.setEnabled(false);
        if (TextUtils.isEmpty(easySearchKey)) {
            new UtilsToast(VideoSearchActivity.this, "\u8f93\u5165\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
            // The keyword gets a % on each side, so "ab" is passed as "%ab%".
            String key = "%" + easySearchKey + "%";
            easySearchData = videoDao.findVideo(key);
            updateEasySearchView(easySearchKey);
            closeKeyBoard();
        }
        searchBinding.startEasySearchBtn.setEnabled(true);
    }

    private void updateEasySearchView(String searchName) {
        // An empty result only hides the list group, so the adapter keeps its previous rows out of
        // sight.
        if (easySearchData.size() == 0) {
            searchBinding.groupEasySearchHaveData.setVisibility(View.GONE);
            searchBinding.groupEasySearchAll.setVisibility(View.VISIBLE);
            searchBinding.tvEasySearchStatus.setText("\u6ca1\u6709\u627e\u5230\u201c" + searchName + "\u201d\u76f8\u5173\u6587\u4ef6");
        } else {
            searchBinding.groupEasySearchAll.setVisibility(View.GONE);
            searchBinding.groupEasySearchHaveData.setVisibility(View.VISIBLE);
            // 更新适配器
            refreshEasyAdapter();
        }
    }

    /**
     * The first call builds the adapter around the current list and attaches it; later calls give
     * it the new list and redraw.
     */
    private void refreshEasyAdapter() {
        if (easySearchAdapter == null) {
            easySearchAdapter = new VoiceAdapter(easySearchData, VideoSearchActivity.this, true, videoSearchCall);
            // 传输过来需要UI更新的界面
            easySearchAdapter.setSearchView(searchBinding.tvSearchSelectAll, searchBinding.tvEasySearchFinish);
            // judgeData runs after the data is set on both paths, before the list is shown or
            // redrawn.
            easySearchAdapter.judgeData();

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            searchBinding.searchContent.setLayoutManager(layoutManager);
            searchBinding.searchContent.setAdapter(easySearchAdapter);
        } else {
            easySearchAdapter.updateData(easySearchData);
            easySearchAdapter.judgeData();
            easySearchAdapter.notifyDataSetChanged();
        }
    }

    // 点击搜索，关闭系统软键盘
    private void closeKeyBoard() {
        // 获取InputMethodManager，隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        // 获取当前显示软键盘的view
        View view = getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor view yet, and then there is
        // nothing to hide.
        if (null != view) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
