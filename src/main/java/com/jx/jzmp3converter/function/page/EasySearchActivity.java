/*
 * Provides a quick search screen over the app's audio database. Typing enables the search button;
 * the button or the keyboard's search key runs a query with the keyword wrapped in % wildcards.
 * Matches go into a RecyclerView through a single MyAdapter that is reused across searches; an
 * empty result shows a not-found message instead. The status and is_select_all intent extras
 * configure the adapter and are forwarded when a link opens FullSearchActivity. The activity
 * registers itself with APPSelectData so other code can call refreshClickData.
 */
package com.jx.jzmp3converter.function.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.MyAdapter;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.database.dao.AudioDao;
import com.jx.jzmp3converter.databinding.ActivityEasySearchBinding;
import com.jx.jzmp3converter.function.IAcCallEvent;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;

import java.util.List;

public class EasySearchActivity extends AppCompatActivity {
    private final static String TAG = "EasySearchActivity";
    /**
     * Read from the intent; it controls whether the select-all label shows and is passed on to
     * FullSearchActivity.
     */
    private boolean isSelectAll;
    private List<SongBean> easySearchData;
    public MyAdapter easySearchAdapter;
    /**
     * Falls back to 3 when the intent carries no status extra; it is passed to the adapter and to
     * FullSearchActivity.
     */
    private int status = 0;
    private AudioDao audioDao;
    /**
     * Static and set from outside; it must be assigned before the first search builds the adapter,
     * since the adapter receives it only then.
     */
    public static IAcCallEvent iAcCallEvent;
    private ActivityEasySearchBinding searchBinding;

    private void setRootView() {
        UtilsSystem.setTranslucentStatus(this);//状态栏透明和间距处理
        ViewGroup.LayoutParams layoutParams = searchBinding.easySearchTopView.getLayoutParams();
        // Sizes the top spacer to the status bar, so content clears it once the status bar is
        // translucent.
        layoutParams.height = UtilsSystem.getStatusHeight(this);//获取状态栏高度
        searchBinding.easySearchTopView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchBinding = ActivityEasySearchBinding.inflate(getLayoutInflater());
        setContentView(searchBinding.getRoot());
        setRootView();
        // Lets code holding the APPSelectData singleton reach this activity, for example to call
        // refreshClickData.
        APPSelectData.getInstance().setEasySearchActivity(this);
        // Uses the application context, so the database is not tied to this activity's lifetime.
        audioDao = AudioDatabase.getInstance(getApplicationContext()).getAudioDao();
        status = getIntent().getIntExtra("status", 3);
        isSelectAll = getIntent().getBooleanExtra("is_select_all", false);
        searchBinding.btnAboutBack.setOnClickListener(v -> finish());
        initSpEvent();
        // Clearing the text triggers onTextChanged, which hides this button and disables search.
        searchBinding.easySearchClose.setOnClickListener(v -> searchBinding.etEasySearch.setText(""));
        searchBinding.etEasySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field resets the hint, disables the search button and hides the clear
                // button.
                if (TextUtils.isEmpty(s)) {
                    searchBinding.tvEasySearchStatus.setText("输入关键词查找文件");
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
        searchBinding.etEasySearch.setOnEditorActionListener((v, actionId, event) -> {
            // Keyboards that send IME_ACTION_UNSPECIFIED, such as a hardware Enter, are handled
            // like the search action; other actions fall through to false.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A soft keyboard sends the action with no KeyEvent; a hardware Enter sends its
                // down and up events, and only the down one runs a search.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    String easySearchText = v.getText().toString();
                    prepareEasySearch(easySearchText);
                }
                // Consumes the action, and of key events only Enter.
                return event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
            return false;
        });
        searchBinding.startEasySearchBtn.setOnClickListener(v -> {
            String easySearchText = searchBinding.etEasySearch.getText().toString();
            prepareEasySearch(easySearchText);
        });
        searchBinding.tvEasySearchFinish.setOnClickListener(l -> finish());
    }

    private void initSpEvent() {
        // The string resource must be at least 18 characters long, because the spans below cover
        // indices 14 to 18 and setSpan throws beyond the text.
        String msg = getString(R.string.go_full_search_text);
        SpannableString spannableString = new SpannableString(msg);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(EasySearchActivity.this, FullSearchActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("is_select_all", isSelectAll);
                startActivity(intent);
            }
        };
        // Characters 14 to 17 (the end index is exclusive) become the link that opens
        // FullSearchActivity with the same status and select-all flag.
        spannableString.setSpan(clickableSpan, 14, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2F80ED"));
        spannableString.setSpan(foregroundColorSpan, 14, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        searchBinding.tvHintGoFullSearch.setText(spannableString);
        // A transparent highlight stops the tapped link from showing a coloured background.
        searchBinding.tvHintGoFullSearch.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        searchBinding.tvHintGoFullSearch.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 关闭键盘
     */
    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor view yet; in that case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 准备展示搜索结果
     *
     * @param easySearchText 搜索关键词
     */
    private void prepareEasySearch(String easySearchText) {
        // Disabled while the search runs; on empty input the method returns with the button still
        // disabled, and the text watcher enables it again once text is entered.
        searchBinding.startEasySearchBtn.setEnabled(false);
        if (TextUtils.isEmpty(easySearchText)) {
            UtilsToast toast = new UtilsToast(this, "输入内容不能为空");
            toast.show(Toast.LENGTH_SHORT, Gravity.CENTER);
            return;
        }
        // Wrapping the keyword in % makes a contains pattern for SQL LIKE; "rock" is passed as
        // "%rock%".
        easySearchData = audioDao.findAudio("%" + easySearchText + "%");
        updateEasySearchView(easySearchText);
        closeKeyBoard();
        searchBinding.startEasySearchBtn.setEnabled(true);
    }

    private void updateEasySearchView(String searchName) {
        // easySearchData is the list just returned by findAudio; an empty list shows the not-found
        // message with the keyword quoted.
        if (easySearchData.size() == 0) {
            //没有找到相关曲目
            searchBinding.groupEasySearchHaveData.setVisibility(View.GONE);
            searchBinding.groupEasySearchAll.setVisibility(View.VISIBLE);
            searchBinding.tvEasySearchStatus.setText("没有找到“" + searchName + "”相关文件");
        } else {
            //有数据时
            searchBinding.groupEasySearchAll.setVisibility(View.GONE);
            searchBinding.groupEasySearchHaveData.setVisibility(View.VISIBLE);
            refreshEasyAdapter();
            // The select-all label shows only when the screen was opened with is_select_all true.
            searchBinding.tvSearchSelectAll.setVisibility(isSelectAll ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新 列表加载数据
     */
    private void refreshEasyAdapter() {
        // The first non-empty result creates the adapter and layout manager; later results reuse
        // them.
        if (easySearchAdapter == null) {
            // iAcCallEvent is read only here, so a value set after the first search does not reach
            // the adapter.
            easySearchAdapter = new MyAdapter(easySearchData, this, status, iAcCallEvent, true);
            easySearchAdapter.setSearchView(searchBinding.tvSearchSelectAll, searchBinding.tvEasySearchFinish);
            easySearchAdapter.judgeData(status);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            searchBinding.searchContent.setLayoutManager(layoutManager);
            searchBinding.searchContent.setAdapter(easySearchAdapter);
        } else {
            //更新数据
            easySearchAdapter.updateData(easySearchData);
            easySearchAdapter.judgeData(status);
            easySearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until a search has produced the adapter; otherwise it passes the given
     * condition to judgeData and redraws every row.
     */
    public void refreshClickData(int condition) {
        if (easySearchAdapter != null) {
            easySearchAdapter.judgeData(condition);
            easySearchAdapter.notifyDataSetChanged();
        }
    }
}
