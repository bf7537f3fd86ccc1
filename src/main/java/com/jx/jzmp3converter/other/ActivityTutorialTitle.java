/*
 * Shows a help screen with two non-scrolling lists of article titles, filled from one GET request
 * to a help-list endpoint. onCreate attaches two HelpAdapter instances to this activity's maps and
 * title lists. It then either shows the loading view and calls requestHelpData, or shows the
 * no-network view. The OkHttp callback moves to the UI thread, where parseAndBindData keeps items
 * that have a title and a URL, splits them by class_id 1 or 2, and sorts each group by order and
 * then by arrival index. It then refills the shared lists and maps in place so the adapters see
 * the new contents, and any failure along the way goes to showErrorState, which empties the data
 * and shows the error layout.
 */
package com.jx.jzmp3converter.other;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.databinding.ActivityTutorialTitleBinding;
import com.jx.jzmp3converter.kefu.UtilKeFu;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsUrlParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityTutorialTitle extends AppCompatActivity {

    private static final String TAG = "ActivityTutorialTitle";
    private Context context;
    /**
     * Title-to-URL lookup for the class_id 1 group. useQAdapter holds this same object, so it is
     * only cleared and refilled, never reassigned.
     */
    private final HashMap<String,String> useTeachMap = new HashMap<>();
    /**
     * Title-to-URL lookup for the class_id 2 group, held by oftenAdapter in the same way.
     */
    private final HashMap<String,String> QAMap = new HashMap<>();
    private HelpAdapter useQAdapter;
    private HelpAdapter oftenAdapter;
    /**
     * Built once when the activity is created, from APPInfo.AppID.wssBase, the list path, and the
     * query string returned by UtilsUrlParam.getJxWssInfo.
     */
    private String getTitleUrl = APPInfo.AppID.wssBase+"/Index/CommonProblem/list?"+ UtilsUrlParam.getJxWssInfo();
    /**
     * Row order for each group comes from these title lists, while the matching map supplies each
     * row's URL.
     */
    private final List<String> oftenTitleList = new ArrayList<>();
    private final List<String> useTitleList = new ArrayList<>();
    private final String[] use_list = {"如何进行音频格式转换","如何使用音频混音","如何使用视频转音频","如何使用音频合并"};
    private final String[] often_list = {"手机中的歌曲找不到如何解决","后台任务转换停止或失败的解决方法","找不到其他音乐平台下载的歌曲","找不到转换后保存的音频"};
    private ActivityTutorialTitleBinding titleBinding;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Kept so that onDestroy can cancel a request that is still in flight.
     */
    private Call saveCaller = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBinding = ActivityTutorialTitleBinding.inflate(getLayoutInflater());
        setContentView(titleBinding.getRoot());
        UtilsSystem.setTranslucentStatus(this);
        // llCommonTitleView is sized to the height returned by UtilsSystem.getStatusHeight, after
        // the status bar is made translucent just above.
        ViewGroup.LayoutParams titleParams = titleBinding.helpAcTitle.llCommonTitleView.getLayoutParams();
        titleParams.height = UtilsSystem.getStatusHeight(this);
        titleBinding.helpAcTitle.llCommonTitleView.setLayoutParams(titleParams);
        titleBinding.helpAcTitle.tvCommonTitle.setText("帮助中心");// 设置标题
        context = this;
        titleBinding.helpAcTitle.ivCommonTitleBack.setOnClickListener(v -> finish());
        titleBinding.helpAcTitle.ivCommonTitleKefu.setOnClickListener(v -> UtilKeFu.openInWebView(this));
        // initData runs before any request starts, so both adapters are attached by the time
        // parseAndBindData refreshes them.
        initData();
        // With no connection, no request is made and the error view is shown instead.
        if (UtilsSystem.isNetWorkConn(this)) {
            isNetWorkView(true);
            requestHelpData();
        }else{
            isNetWorkView(false);
        }
    }
    /**
     * Both layout managers turn off vertical scrolling, so each list lays out all its rows and
     * does not scroll by itself.
     */
    private void initData() {
        useQAdapter = new HelpAdapter(context,useTeachMap,useTitleList);
        titleBinding.helpUseList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        titleBinding.helpUseList.setAdapter(useQAdapter);

        oftenAdapter = new HelpAdapter(context,QAMap,oftenTitleList);
        titleBinding.helpOftenList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        titleBinding.helpOftenList.setAdapter(oftenAdapter);
    }

    /**
     * true shows the loading view and hides scContent until data is bound; false goes straight to
     * the error state.
     */
    private void isNetWorkView(boolean isHaveNetWork) {
        Log.d(TAG, "isNetWorkView: isHaveNetWork = "+isHaveNetWork);
        if(isHaveNetWork){
            //加载loading
            titleBinding.loading.getRoot().setVisibility(View.VISIBLE);
            titleBinding.scContent.setVisibility(View.GONE);
        }else{
            //展示断网组件
            showErrorState("无法连接到网络");
        }
    }
    /**
     * 显示错误状态（断网或数据为空）
     */
    private void showErrorState(String errInfo) {
        // Network callbacks can arrive after the activity has started closing, so the view work is
        // skipped in that case.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        clearAllData();
        titleBinding.loading.getRoot().setVisibility(View.GONE);
        titleBinding.scContent.setVisibility(View.GONE);
        titleBinding.noNetworkLayout.getRoot().setVisibility(View.VISIBLE); // 显示断网组件
        titleBinding.noNetworkLayout.tvNoNet.setText(errInfo); // 设置错误信息
    }

    /**
     * 清空所有数据
     */
    private void clearAllData() {
        QAMap.clear();
        useTeachMap.clear();
        oftenTitleList.clear();
        useTitleList.clear();
    }

    /**
     * Runs the GET asynchronously on OkHttp's threads. Both the failure callback and the success
     * callback return to the UI thread through runOnUiThread before touching views or the shared
     * collections.
     */
    private void requestHelpData() {
        Request request = new Request.Builder()
                .url(getTitleUrl)
                .get()
                .build();
        Log.d("devlog", "requestHelpData: "+getTitleUrl);
        saveCaller = okHttpClient.newCall(request);
        saveCaller.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(() -> {
                    showErrorState("暂无可加载的教程");
                });
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-2xx HTTP status closes the response without reading the body and shows the
                // error message.
                if (!response.isSuccessful()) {
                    response.close();
                    runOnUiThread(() -> {
                        showErrorState("暂无可加载的教程");
                    });
                    return;
                }

                String responseData = null;

                // 获取响应体
                if (response.body() != null) {
                    // string() reads the whole body, so it runs here on the background thread, and
                    // only the resulting text is passed to the UI lambda.
                    responseData = response.body().string();
                }
                final String finalResponseData = responseData;
                runOnUiThread(() -> {
                    // A null or empty body counts as having no tutorials.
                    if (TextUtils.isEmpty(finalResponseData)) {
                        showErrorState("暂无可加载的教程");
                        return;
                    }
                    parseAndBindData(finalResponseData);
                });
            }
        });

    }
    /**
     * Expects a JSON object with code and a result array of article objects. A code of 200 or 0 is
     * accepted, and a missing code reads as 0 through optInt, so it passes too. Malformed JSON
     * throws into the catch below and shows the error.
     */
    private void parseAndBindData(String responseData) {
        try {
            Log.d("devlog", "parseAndBindData: 当前返回的数据"+responseData);
            JSONObject jsonObject = new JSONObject(responseData);
            int code = jsonObject.optInt("code");
            // 判断接口返回状态
            if (code != 200 && code != 0) {
                showErrorState("暂无可加载的教程");
                return;
            }
            JSONArray array = jsonObject.optJSONArray("result");
            // 判断数据是否为空
            if (array == null || array.length() == 0) {
                showErrorState("暂无可加载的教程");
                return;
            }
            List<HelpArticle> useArticles = new ArrayList<>();
            List<HelpArticle> oftenArticles = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                HelpArticle article = new HelpArticle();
                article.articleId = item.optInt("article_id");
                article.articleUrl = item.optString("article_url");
                article.articleTitle = item.optString("article_title");
                article.classId = item.optInt("class_id");
                // A missing order defaults to Integer.MAX_VALUE, which puts that article after
                // every article with an explicit order in its group.
                article.order = item.optInt("order", Integer.MAX_VALUE);

                // The index counts items that are skipped later as well; only the relative order
                // matters for tie-breaking.
                article.originIndex = i; // 保存原始顺序，order相同时兜底排序

                // 过滤无效数据：title 或 url 为空直接跳过
                if (TextUtils.isEmpty(article.articleTitle) || TextUtils.isEmpty(article.articleUrl)) {
                    continue;
                }

                // 按 class_id 拆分两组数据
                if (article.classId == 1) {
                    useArticles.add(article);
                } else if (article.classId == 2) {
                    oftenArticles.add(article);
                }
            }

            // 分别按 order 升序排序，order 相同则按原始顺序
            sortArticleList(useArticles);
            sortArticleList(oftenArticles);

            // 清空旧数据，将有序数据写入目标 Map 和 List
            clearAllData();
            for (HelpArticle article : useArticles) {
                Log.d("devlog", "parseAndBindData: 当前的item  title"+article.articleTitle);
                useTitleList.add(article.articleTitle);
                // If two articles share a title, the later URL overwrites the earlier one in the
                // map while the list keeps both entries. The sizes then differ, and refreshAdapter
                // neither shows nor notifies that group.
                useTeachMap.put(article.articleTitle, article.articleUrl);
            }
            for (HelpArticle article : oftenArticles) {
                oftenTitleList.add(article.articleTitle);
                QAMap.put(article.articleTitle, article.articleUrl);
            }
            Log.d("devlog", "parseAndBindData: 当前的数据"+useTeachMap.size());
            Log.d("devlog", "parseAndBindData: 当前的数据"+QAMap.size());
            refreshAdapter();
        } catch (Exception e) {
            e.printStackTrace();
            showErrorState("暂无可加载的教程");
        }
    }

    /**
     * 按 order 升序排序，order 相同则保持接口返回的原始顺序
     */
    private void sortArticleList(List<HelpArticle> articleList) {
        // Integer.compare avoids the overflow that subtraction could hit with Integer.MAX_VALUE.
        // Example: orders [3, 1, 3] with originIndex [0, 1, 2] sort as index 1, then 0, then 2.
        Collections.sort(articleList, new Comparator<HelpArticle>() {
            @Override
            public int compare(HelpArticle o1, HelpArticle o2) {
                // order 不同：按 order 升序
                if (o1.order != o2.order) {
                    return Integer.compare(o1.order, o2.order);
                }
                // order 相同：按原始顺序兜底，保证排序稳定
                return Integer.compare(o1.originIndex, o2.originIndex);
            }
        });
    }

    /**
     * Shows the content, then shows and notifies each group only when its map and its title list
     * have equal sizes. A group that fails this check keeps its previous visibility.
     */
    private void refreshAdapter() {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        titleBinding.noNetworkLayout.getRoot().setVisibility(View.GONE); // 隐藏断网组件
        titleBinding.scContent.setVisibility(View.VISIBLE); // 显示列表
        if (useQAdapter != null && useTeachMap.size() == useTitleList.size()) { // 校验数据数量一致
            titleBinding.helpGroup.setVisibility(View.VISIBLE); // 显示标签组
            useQAdapter.notifyDataSetChanged();
            Log.d("devlog", "refreshAdapter: 使用教程的数据"+useQAdapter.getItemCount());
        }

        if (oftenAdapter != null && QAMap.size() == oftenTitleList.size()) { // 校验数据数量一致
            titleBinding.oftenGroup.setVisibility(View.VISIBLE); // 显示常见问题标签组
            oftenAdapter.notifyDataSetChanged();
            Log.d("devlog", "refreshAdapter: 常见问题的数据"+oftenAdapter.getItemCount());
        }
        titleBinding.loading.getRoot().setVisibility(View.GONE); // 隐藏加载组件
    }

    @Override
    protected void onDestroy() {
        // A cancelled call may still report onFailure. showErrorState's finishing/destroyed check
        // then skips the view updates.
        if(saveCaller!=null){
            saveCaller.cancel();
        }
        super.onDestroy();
    }

    /**
     * 内部实体类，用于临时存储接口返回的原始数据及排序辅助字段
     */
    private static class HelpArticle {
        int articleId;
        String articleUrl;
        String articleTitle;
        int classId;
        int order;
        int originIndex;
    }
}
