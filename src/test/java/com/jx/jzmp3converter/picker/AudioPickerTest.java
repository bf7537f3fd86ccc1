/*
 * Drives the app's audio picker under Robolectric with real audio files. tone() makes one-second
 * sine mp3s with ffmpeg under AppAudioPath.path, copy() duplicates them, and host.media registers
 * some with the media store. A test opens the picker from a home tile, finds each tab's view
 * through the picker's fragment manager, and taps rows by their visible text as a user would. The
 * selection lives in the APPSelectData singleton and is cleared before every test together with
 * the storage. openPicker must run first, since tab() and count() read the picker field it sets.
 */
package com.jx.jzmp3converter.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.AudioFragment;
import com.jx.jzmp3converter.currentfun.NewMusicLibraryFragment;
import com.jx.jzmp3converter.currentfun.SystemFileFragment;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.function.page.ActivityMerge;
import com.jx.jzmp3converter.function.page.ActivityMix;
import com.jx.jzmp3converter.function.page.EasySearchActivity;
import com.jx.jzmp3converter.function.page.FullSearchActivity;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzbackend.BackendStub;

/** Jobs P1–P3: the audio picker reached from the home tiles, on audio files the test puts in the emulated storage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AudioPickerTest {

    @Rule
    public final Host host = new Host();
    /**
     * Set by openPicker. It is set again after recreate() or a second tile tap, because those
     * leave a different activity on top.
     */
    private Activity picker;

    @Before
    public void storage() throws Exception {
        BackendStub.start();
        // The backend's storage root is the same folder that tone() and copy() write under.
        BackendStub.storageRoot = AppAudioPath.path;
        // Empties the root so files from an earlier test never show in the lists or counts;
        // delete() keeps the root folder itself.
        delete(new File(AppAudioPath.path));
        // The selection singleton outlives a test, so both its selected songs and its merge list
        // start empty; otherwise a count like "1个" would include leftovers.
        APPSelectData.getInstance().clearSelectSongs();
        APPSelectData.getInstance().getMergeBeans().clear();
        // commit() writes tutorial 0 before the launcher starts, so the launcher reads the stored
        // value.
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
    }

    @Test
    public void mergeTileListsTheFourTabsAndNextOpensMergeWithTheSelection() throws Exception {
        // a sits in a plain music folder, b in a download folder, and c under the app's own output
        // folder.
        File a = tone("/Music/song_a.mp3"), b = tone("/kgmusic/download/kg_b.mp3"), c = tone("/Music/JzMp3Convert/格式转换/out_c.mp3");
        // Only a goes into the media store, yet the 媒体库 check below expects kg_b.mp3 as well.
        host.media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, a);
        openPicker("main_audio_merge");
        // The tab strip has the id title_text; its labels are checked in order, 0 to 3.
        TabLayout tabs = picker.findViewById(R.id.title_text);
        for (int i = 0; i < 4; i++) {
            assertEquals(Arrays.asList("媒体库", "音乐库", "我的文件", "手机存储").get(i), tabs.getTabAt(i).getText().toString());
        }
        assertTrue(texts(tab(AudioFragment.class, "媒体库")).containsAll(Arrays.asList("song_a.mp3", "kg_b.mp3")));
        View library = tab(NewMusicLibraryFragment.class, null);
        // The music library list has 12 rows, the same count the offline test gets with no
        // backend.
        assertEquals(12, ((RecyclerView) library.findViewById(R.id.rv_music_library_list)).getAdapter().getItemCount());
        List<String> myFiles = texts(tab(AudioFragment.class, "我的文件"));
        assertTrue(myFiles.contains("out_c.mp3"));
        // 我的文件 lists c from the output folder and leaves out song_a.mp3 from the plain folder.
        assertFalse(myFiles.contains("song_a.mp3"));
        View storage = tab(SystemFileFragment.class, null);
        openFolder(storage, "Music");
        assertTrue(texts(storage).containsAll(Arrays.asList("JzMp3Convert", "song_a.mp3")));

        // At one song the merge picker keeps next disabled; in the format-change test one song
        // enables it.
        tapRow(tab(AudioFragment.class, "媒体库"), "song_a.mp3");
        assertEquals("1个", count());
        assertFalse(picker.findViewById(R.id.next).isEnabled());
        library.findViewById(R.id.music_library_item).performClick(); // 酷狗音乐下载的音乐, sort 1
        host.follow();
        // The library's files show in rv_files_list inside the same tab view, so the second pick
        // adds to the same selection: "2个".
        tapRow(library.findViewById(R.id.rv_files_list), "kg_b.mp3");
        assertEquals("2个", count());
        host.tap("next");
        assertTrue(host.current() instanceof ActivityMerge);
        // The merge list keeps the order of selection, a then b, whichever tab each came from.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), paths(APPSelectData.getInstance().getMergeBeans()));
    }

    @Test
    public void mixSheetRemovesOneAndGoesOnWithTheRest() throws Exception {
        File a = tone("/Music/song_a.mp3"), c = tone("/Music/JzMp3Convert/格式转换/out_c.mp3");
        // e is a byte copy of d, so it differs only in name.
        File d = tone("/Download/song_d.mp3"), e = copy(d, "/Download/song_e.mp3");
        host.media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, a);
        openPicker("main_audio_mix");
        tapRow(tab(AudioFragment.class, "媒体库"), "song_a.mp3");
        tapRow(tab(AudioFragment.class, "我的文件"), "out_c.mp3");
        View storage = tab(SystemFileFragment.class, null);
        openFolder(storage, "Download");
        tapRow(storage, "song_d.mp3");
        tapRow(storage, "song_e.mp3");
        assertEquals("3个", count());
        // Picks go a, c, d, e; the fourth is refused with this toast, so the count stops at "3个".
        assertTrue(host.toasts().contains("最多添加3个音频文件"));

        host.tap("select_audio");
        // The sheet opens as the first dialog and lists the selection by file name.
        assertTrue(texts(host.dialogs().get(0).getWindow().getDecorView()).contains("out_c.mp3"));
        host.tap("select_item_delete"); // the first row: song_a.mp3
        assertEquals("2个", count());
        host.tap("dialog_btn_next");
        assertTrue(host.current() instanceof ActivityMix);
        // With a removed, c and d go on in their picked order, and e, refused earlier, is still
        // absent.
        assertEquals(Arrays.asList(c.getPath(), d.getPath()), paths(APPSelectData.getInstance().getMergeBeans()));
        assertFalse(paths(APPSelectData.getInstance().getMergeBeans()).contains(e.getPath()));
    }

    @Test
    public void searchesSelectIntoTheSameSelectionAndANoMatchSaysSo() throws Exception {
        File a = tone("/Music/song_a.mp3");
        // b is not in the media store, so only the full search below can find it.
        tone("/kgmusic/download/kg_b.mp3");
        host.media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, a);
        openPicker("main_format_change");
        host.tap("search_btn");
        Activity easy = host.current();
        assertTrue(easy instanceof EasySearchActivity);
        search("et_easy_search", "song", "start_easy_search_btn");
        // A pick made in the search screen counts on the picker behind it.
        tapRow(easy.findViewById(R.id.searchContent), "song_a.mp3");
        assertEquals("1个", count());
        assertTrue(picker.findViewById(R.id.next).isEnabled());

        search("et_easy_search", "zzz", "start_easy_search_btn");
        TextView status = easy.findViewById(R.id.tv_easy_search_status);
        assertTrue(status.isShown());
        assertEquals("没有找到“zzz”相关文件", status.getText().toString());
        // The link in this hint is a ClickableSpan; the test calls onClick on the first span it
        // finds.
        TextView full = easy.findViewById(R.id.tv_hint_go_full_search);
        ((Spanned) full.getText()).getSpans(0, full.length(), ClickableSpan.class)[0].onClick(full);
        host.follow();
        Activity fullSearch = host.current();
        assertTrue(fullSearch instanceof FullSearchActivity);
        // "KG_" finds kg_b.mp3, so the full search ignores case.
        search("et_full_search", "KG_", "go_full_search_btn");
        tapRow(fullSearch.findViewById(R.id.rv_search_all_content), "kg_b.mp3");
        assertEquals("2个", count());
        host.tap("tv_full_search_finish");
        // Identity check: finishing the search must return to the picker instance, not a new one.
        assertTrue("back on the same picker", host.current() == picker);

        host.tap("next");
        // For format change, next opens a dialog holding rv_format_type_list instead of a new
        // screen.
        assertNotNull("the format dialog", host.find("rv_format_type_list"));
    }

    @Test
    public void theKeyboardsSearchActionSearchesAndAStoppedFullScanAddsNothingToTheNext() throws Exception {
        File a = tone("/Music/song_a.mp3");
        tone("/x/old_b.mp3");
        tone("/y/new_c.mp3");
        host.media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, a);
        openPicker("main_format_change");
        host.tap("search_btn");
        Activity easy = host.current();
        // A soft keyboard sends its search action with no key event: one search, so one hint for an empty box.
        TextView input = easy.findViewById(R.id.et_easy_search);
        input.requestFocus();
        // An empty box answers once; a handler that ran twice per action would raise two toasts.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.follow();
        assertEquals(1, java.util.Collections.frequency(host.toasts(), "输入内容不能为空"));
        input.setText("song");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.follow();
        assertTrue(texts(easy.findViewById(R.id.searchContent)).contains("song_a.mp3"));

        TextView full = easy.findViewById(R.id.tv_hint_go_full_search);
        ((Spanned) full.getText()).getSpans(0, full.length(), ClickableSpan.class)[0].onClick(full);
        host.follow();
        Activity fullSearch = host.current();
        TextView word = fullSearch.findViewById(R.id.et_full_search);
        View go = fullSearch.findViewById(R.id.go_full_search_btn);
        // Holding the main queue keeps each walk at its first post (a folder) until both searches are in.
        synchronized (Looper.getMainLooper().getQueue()) {
            // The sequence is: start "old_", stop it, then start "new_". Only the last search may
            // add results.
            word.setText("old_");
            go.performClick();
            go.performClick(); // 停止搜索
            word.setText("new_");
            go.performClick();
        }
        // Polls for up to 10 rounds while the searching hint shows, so a scan that never finishes
        // fails the asserts instead of hanging.
        for (int i = 0; i < 10 && fullSearch.findViewById(R.id.tv_full_searching_hint).isShown(); i++) {
            host.follow();
        }
        List<String> found = texts(fullSearch.findViewById(R.id.rv_search_all_content));
        assertTrue(found.toString(), found.contains("new_c.mp3"));
        // old_b.mp3 would appear here if the stopped walk had gone on after the queue was
        // released.
        assertFalse(found.toString(), found.contains("old_b.mp3"));
    }

    @Test
    public void mergeStopsAtTwentySongs() throws Exception {
        File first = tone("/Music/JzMp3Convert/音频合并/m00.mp3");
        for (int i = 1; i <= 20; i++) {
            // m00 plus copies m01 to m20 gives 21 files.
            copy(first, String.format("/Music/JzMp3Convert/音频合并/m%02d.mp3", i));
        }
        openPicker("main_audio_merge");
        View myFiles = tab(AudioFragment.class, "我的文件");
        // Taps all 21; the 21st is refused, so the count shows "20个" and the singleton holds 20.
        for (int i = 0; i <= 20; i++) {
            tapRow(myFiles, String.format("m%02d.mp3", i));
        }
        assertEquals("20个", count());
        assertEquals(20, APPSelectData.getInstance().getSelectSongs().size());
        assertTrue(host.toasts().contains("最多添加20个音频文件"));
        assertTrue(picker.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void convertSelectsAllAndTheSheetClears() throws Exception {
        tone("/Music/JzMp3Convert/格式转换/x1.mp3");
        tone("/Music/JzMp3Convert/格式转换/x2.mp3");
        tone("/Music/JzMp3Convert/格式转换/x3.mp3");
        openPicker("main_format_change");
        // The select-all control is in the 我的文件 tab and shows only when that tab has files.
        TextView selectAll = tab(AudioFragment.class, "我的文件").findViewById(R.id.tv_select_all);
        assertTrue(selectAll.isShown());
        selectAll.performClick();
        host.follow();
        assertEquals("3个", count());
        // Selecting all three flips the label to 取消全选.
        assertEquals("取消全选", selectAll.getText().toString());
        host.tap("select_audio");
        // Clearing in the sheet also resets the tab: count 0, empty selection, next disabled and
        // the label back to 全选.
        host.tap("dialog_select_audio_clear");
        assertEquals("0个", count());
        assertTrue(APPSelectData.getInstance().getSelectSongs().isEmpty());
        assertFalse(picker.findViewById(R.id.next).isEnabled());
        assertEquals("全选", selectAll.getText().toString());
    }

    @Test
    public void offlineTheMusicLibraryUsesTheLocalRows() throws Exception {
        tone("/kgmusic/download/kg_b.mp3");
        // With the backend stopped before the picker opens, the library request fails. The error
        // toast shows, but the list still gets its 12 rows.
        BackendStub.stop();
        openPicker("main_audio_merge");
        View library = tab(NewMusicLibraryFragment.class, null);
        assertEquals(12, ((RecyclerView) library.findViewById(R.id.rv_music_library_list)).getAdapter().getItemCount());
        assertTrue(host.toasts().toString(), host.toasts().contains("获取音乐库信息错误"));
        library.findViewById(R.id.music_library_item).performClick();
        host.follow();
        // Even offline, the first library opens and lists the file in its folder.
        assertTrue(texts(library).contains("kg_b.mp3"));
    }

    private void openPicker(String tile) throws Exception {
        host.launcher();
        host.tap(tile);
        // The tile opens the picker as the current activity, which every later helper reads.
        picker = host.current();
    }

    /** The view of the picker's tab with this fragment type (and "name" argument for the two AudioFragments). */
    private View tab(Class<? extends Fragment> type, String name) {
        for (Fragment fragment : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
            // A null name matches any fragment of the type. The first match in fragment-manager
            // order wins, so the two AudioFragments need their "name" argument.
            if (type.isInstance(fragment) && (name == null || name.equals(fragment.getArguments().getString("name")))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName() + " " + name);
    }

    /** Taps the list row that shows this text, as a user does. */
    private void tapRow(View root, String text) throws Exception {
        View view = withText(root, text);
        assertNotNull("no row " + text, view);
        // Climbs from the matching TextView to the direct child of the RecyclerView, the row whose
        // click listener handles selection.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs queued main-thread work so the count and toasts are updated before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a folder of the 手机存储 tab; it is listed off the main thread. */
    private void openFolder(View storage, String name) throws Exception {
        tapRow(storage, name);
        // follow() lets the folder listing, which runs off the main thread, reach the list.
        host.follow();
    }

    /**
     * Depth-first, in child order, returning the first view whose text matches exactly. Hidden
     * views count, unlike in texts().
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews are collected, so hidden rows and tabs never appear in the list.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private void search(String input, String word, String button) throws Exception {
        ((TextView) host.find(input)).setText(word);
        host.tap(button);
    }

    private String count() {
        // hint_select_count_right holds text such as "3个".
        return ((TextView) picker.findViewById(R.id.hint_select_count_right)).getText().toString();
    }

    private static List<String> paths(List<SongBean> songs) {
        List<String> paths = new ArrayList<>();
        for (SongBean song : songs) {
            paths.add(song.getPath());
        }
        return paths;
    }

    private static File tone(String path) throws Exception {
        File file = new File(AppAudioPath.path + path);
        file.getParentFile().mkdirs();
        // Needs ffmpeg on the PATH. It makes a 440 Hz sine for one second from lavfi, and -y
        // overwrites an existing file. waitFor() blocks until the file is written.
        new ProcessBuilder("ffmpeg", "-y", "-v", "quiet", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", file.getPath())
                .inheritIO().start().waitFor();
        return file;
    }

    private static File copy(File from, String path) throws Exception {
        File file = new File(AppAudioPath.path + path);
        // Files.copy refuses an existing target and creates no folders, so the target folder must
        // already exist.
        Files.copy(from.toPath(), file.toPath());
        return file;
    }

    private static void delete(File file) {
        // listFiles() is null for a plain file or a missing path, so the recursion stops there;
        // children are deleted before their parent.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        // Every file and folder under the root is removed, but the root stays for the next tone().
        if (!file.getPath().equals(AppAudioPath.path)) {
            file.delete();
        }
    }

    @Test
    public void recreatedPickerKeepsItsTabs() throws Exception {
        tone("/Music/JzMp3Convert/格式转换/x1.mp3");
        openPicker("main_format_change");
        // recreate() replaces the activity, so the field must be read again after follow().
        picker.recreate();
        host.follow();
        picker = host.current();
        assertTrue(texts(tab(AudioFragment.class, "我的文件")).contains("x1.mp3"));
        View storage = tab(SystemFileFragment.class, null);
        openFolder(storage, "Music");
        assertTrue(texts(storage).contains("JzMp3Convert"));
        host.tap("tv_apply_permission"); // the Android/data grant, on the restored 音乐库 tab
        host.tap("dialog_rightBtn_threeStyle");
        // The last intent sent outside the app is the one the result answers.
        Intent tree = host.outside.get(host.outside.size() - 1);
        // Returns a tree URI for primary:Android/data with the read grant flag, the way a user's
        // folder grant would.
        shadowOf(picker).receiveResult(tree, Activity.RESULT_OK, new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setData(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Android/data")));
        host.follow();
        assertFalse(host.find("tv_apply_permission").isShown());
    }

    @Test
    public void librariesInAnotherServerOrderKeepTheirOwnFolderAndLogoAndABadLogoStillLists() throws Exception {
        tone("/MyKugou/mine.mp3");
        openPicker("main_audio_merge"); // a first visit saves the libraries
        host.tap("btn_about_back");
        // Points a saved library at the MyKugou folder. The later check that the first library
        // lists mine.mp3 depends on that path surviving the reordered reply.
        AudioDatabase.getInstance(RuntimeEnvironment.getApplication()).getMusicLibDao().updatePathById(AppAudioPath.path + "/MyKugou", 9, 1);
        // Fetches the live library reply through OkHttp at wssBase, so the altered copy keeps all
        // of the server's fields.
        JSONObject reply = new JSONObject(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(APPInfo.AppID.wssBase + "/Index/AppMusic/getMusicInfo").build()).execute().body().string());
        JSONArray reversed = new JSONArray();
        // Walks the result array from its last index down, so the rebuilt array is the reverse of
        // the server's order.
        for (int i = reply.getJSONArray("result").length() - 1; i >= 0; i--) {
            JSONObject library = reply.getJSONArray("result").getJSONObject(i);
            if (library.getInt("id") != 9) {
                // Every library except id 9 gets a logo path that no longer resolves; id 9 keeps
                // its own.
                library.put("music_img", library.getString("music_img").replace("/static/", "/gone/"));
            }
            reversed.put(library);
        }
        BackendStub.override("/Index/AppMusic/getMusicInfo", p -> reply.put("result", reversed).toString());
        // try/finally removes the override even if the tap fails, since later tests share the
        // backend.
        try {
            host.tap("main_audio_merge");
            picker = host.current();
        } finally {
            BackendStub.override("/Index/AppMusic/getMusicInfo", null);
        }
        View library = tab(NewMusicLibraryFragment.class, null);
        // Broken logos do not drop rows: all 12 libraries are still listed.
        assertEquals(12, ((RecyclerView) library.findViewById(R.id.rv_music_library_list)).getAdapter().getItemCount());
        ImageView logo = library.findViewById(R.id.rc_music_icon);
        assertNotNull("酷狗's own logo", ((android.graphics.drawable.BitmapDrawable) logo.getDrawable()).getBitmap());
        library.findViewById(R.id.music_library_item).performClick(); // 酷狗音乐下载的音乐, sort 1
        host.follow();
        assertTrue(texts(library).contains("mine.mp3"));
    }
}
