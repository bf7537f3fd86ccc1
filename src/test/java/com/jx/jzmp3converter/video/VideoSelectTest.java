package com.jx.jzmp3converter.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.HostMediaMetadataRetriever;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.function.bean.Voice;
import com.jx.jzmp3converter.function.page.VideoSearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.Collections;

import jzbackend.BackendStub;

/** Job V1's picking rules: the scan, selecting, the selected sheet and the search, and the empty view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMediaMetadataRetriever.class)
public class VideoSelectTest {

    @Rule
    public final Host host = new Host();

    @Before
    public void start() throws Exception {
        BackendStub.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
        APPSelectData.getInstance().clearVideoSelectSongs();
    }

    @Test
    public void theScanKeepsVideoNamesAndOneSelectionServesTheListTheSheetAndTheSearch() throws Exception {
        // A row left from an earlier scan, which this scan replaces.
        AudioDatabase.getInstance(RuntimeEnvironment.getApplication()).getVideoDao()
                .addAll(Collections.singletonList(new Voice("/gone/old.mp4", 0, "old.mp4", "1KB", "2020.01.01")));
        File mkv = new File(Environment.getExternalStorageDirectory(), "Movies/c.mkv");
        File hidden = new File(Environment.getExternalStorageDirectory(), "Movies/.mp4");
        File mp4 = VideoToAudioTest.video("Movies/a.mp4", 2);
        mkv.createNewFile();
        hidden.createNewFile();
        host.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mp4, VideoToAudioTest.video("Movies/B.MOV", 2), mkv, hidden);
        host.launcher();
        host.tap("main_video_collect");
        for (int i = 0; i < 10 && !host.find("video_have_data").isShown(); i++) host.follow();
        Activity select = host.current();
        RecyclerView list = (RecyclerView) host.find("rv_search_all_content");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("B.MOV", ((TextView) list.getChildAt(1).findViewById(R.id.audio_name)).getText().toString());

        host.tap("select_audio");
        assertTrue(host.toasts().contains("暂时未选择任何文件"));
        assertTrue(host.dialogs().isEmpty());
        list.getChildAt(0).performClick();
        assertEquals("1个", text(select, "hint_select_count_right"));
        assertTrue(host.find("next").isEnabled());
        list.getChildAt(0).performClick();
        assertEquals("0个", text(select, "hint_select_count_right"));
        assertFalse(host.find("next").isEnabled());
        host.tap("tv_sample_select_all");
        assertEquals("取消全选", text(select, "tv_sample_select_all"));
        assertEquals("2个", text(select, "hint_select_count_right"));

        // The sheet: remove one, then clear.
        host.tap("select_audio");
        assertEquals("2个", ((TextView) host.dialogs().get(0).findViewById(R.id.hint_select_count_right)).getText().toString());
        host.tap("select_item_delete");
        assertEquals("1个", ((TextView) host.dialogs().get(0).findViewById(R.id.hint_select_count_right)).getText().toString());
        assertEquals("1个", text(select, "hint_select_count_right"));
        assertEquals("B.MOV", APPSelectData.getInstance().getSelectVideos().get(0).getName());
        host.tap("dialog_select_audio_clear");
        assertTrue(host.dialogs().isEmpty());
        assertEquals("0个", text(select, "hint_select_count_right"));
        assertFalse(host.find("next").isEnabled());
        assertEquals("全选", text(select, "tv_sample_select_all"));

        // The search reads the refreshed table and selects into the same list.
        host.tap("search_btn");
        assertTrue(host.current() instanceof VideoSearchActivity);
        search("old");
        assertEquals("没有找到“old”相关文件", text(host.current(), "tv_easy_search_status"));
        search("b");
        RecyclerView found = (RecyclerView) host.find("searchContent");
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).performClick();
        assertTrue(host.find("tv_easy_search_finish").isEnabled());
        host.tap("tv_easy_search_finish");
        assertTrue(host.current() == select);
        assertEquals("1个", text(select, "hint_select_count_right"));
        assertTrue(host.find("next").isEnabled());
        assertEquals("B.MOV", APPSelectData.getInstance().getSelectVideos().get(0).getName());
    }

    @Test
    public void theScanClosesItsCursorAndTheKeyboardsSearchActionSearches() throws Exception {
        File mp4 = new File(Environment.getExternalStorageDirectory(), "Movies/k.mp4");
        mp4.getParentFile().mkdirs();
        mp4.createNewFile();
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
        rows.addRow(new Object[]{mp4.getPath()});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Host.EmptyProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? rows : new MatrixCursor(projection);
            }
        });
        host.launcher();
        host.tap("main_video_collect");
        for (int i = 0; i < 10 && !host.find("video_have_data").isShown(); i++) host.follow();
        assertTrue("the media store's cursor is closed", rows.isClosed());

        // A soft keyboard sends its search action with no key event: one search, so one hint for an empty box.
        host.tap("search_btn");
        EditText input = (EditText) host.find("et_easy_search");
        input.requestFocus();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.follow();
        assertEquals(1, Collections.frequency(host.toasts(), "输入内容不能为空"));
        input.setText("k");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.follow();
        RecyclerView found = (RecyclerView) host.find("searchContent");
        assertTrue(found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
    }

    @Test
    public void withNoVideosTheEmptyViewShows() throws Exception {
        host.launcher();
        host.tap("main_video_collect");
        for (int i = 0; i < 10 && host.find("fg_library_loading").isShown(); i++) host.follow();
        assertTrue(host.find("fg_file_no_viedo").isShown());
        assertFalse(host.find("video_have_data").isShown());
    }

    private void search(String key) throws Exception {
        ((EditText) host.find("et_easy_search")).setText(key);
        host.tap("start_easy_search_btn");
    }

    private static String text(Activity activity, String id) {
        View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        return ((TextView) view).getText().toString();
    }
}
