/*
 * Binds the views of the audio selection screen layout to typed fields, so calling code can reach
 * them without its own lookups. Callers either call inflate, which inflates the layout and passes
 * its root to bind, or call bind directly on a view that already holds this layout. bind looks up
 * each child by resource ID and stops at the first one it cannot find, throwing an exception that
 * names it. If all are found, bind hands every view to the private constructor. Each field is
 * final and points into the same view tree whose top is returned by getRoot.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jx.jzmp3converter.R;

/** Default binding for activity_audio_select.xml. */
public final class ActivityAudioSelectBinding implements ViewBinding {

    /**
     * Top view of the inflated layout. bind casts the view it receives to ConstraintLayout, so a
     * layout with any other root type fails with a ClassCastException instead of being stored
     * here.
     */
    private final ConstraintLayout rootView;

    // All views except the root are stored here
    public final TextView audioSelectTitle;
    /**
     * Declared as a plain View, so only View methods such as visibility and click listeners are
     * available on it without a cast.
     */
    public final View bgSearchStatus;
    public final ImageView btnAboutBack;
    public final ImageView easySearchClose;
    public final EditText etEasySearch;
    public final EditText etFullSearch;
    public final TextView goFullSearchBtn;
    /**
     * A ConstraintLayout Group draws nothing itself; a visibility set on it applies to every view
     * it references. These six Group fields are therefore handles for showing or hiding whole sets
     * of views at once.
     */
    public final androidx.constraintlayout.widget.Group groupEasySearchAll;
    public final androidx.constraintlayout.widget.Group groupEasySearchHaveData;
    public final androidx.constraintlayout.widget.Group groupEasySearchInput;
    public final androidx.constraintlayout.widget.Group groupFullSearchInput;
    public final androidx.constraintlayout.widget.Group groupFullSearchStatus;
    public final androidx.constraintlayout.widget.Group groupSearchAll;
    public final TextView hintSelectCountLeft;
    public final TextView hintSelectCountRight;
    public final ImageView ivEasySearchStatus;
    public final ImageView ivFullSearchClose;
    public final ImageView ivFullSearchSelectAll;
    public final ImageView ivFullSearchStatus;
    public final ImageView ivShowMoreBtn;
    public final ViewPager listContent;
    /**
     * Also typed as plain View, so code that needs a more specific type must cast it.
     */
    public final View llListView;
    public final TextView next;
    public final androidx.recyclerview.widget.RecyclerView rvSearchAllContent;
    public final ImageView searchBtn;
    public final androidx.recyclerview.widget.RecyclerView searchContent;
    public final TextView selectAudio;
    public final TextView startEasySearchBtn;
    public final TabLayout titleText;
    public final TextView tvEasySearchFinish;
    public final TextView tvEasySearchStatus;
    public final TextView tvFullSearchFinish;
    public final TextView tvFullSearchSelectAll;
    public final TextView tvFullSearchStatus;
    public final TextView tvFullSearchingHint;
    public final TextView tvHintGoFullSearch;
    public final TextView tvSearchSelectAll;
    /**
     * This background view and the next are plain Views, reachable only through View methods
     * unless cast.
     */
    public final View vEasyInputBg;
    public final View vFullInputBg;

    /**
     * Private, so bind is the only way to get an instance. bind calls it only after every lookup
     * has succeeded, so no field is ever null. Many parameters share a type, so the argument list
     * in bind must keep exactly this order; a swap would still compile but wire the wrong view to
     * a field.
     */
    private ActivityAudioSelectBinding(
        ConstraintLayout rootView,
        TextView audioSelectTitle,
        View bgSearchStatus,
        ImageView btnAboutBack,
        ImageView easySearchClose,
        EditText etEasySearch,
        EditText etFullSearch,
        TextView goFullSearchBtn,
        androidx.constraintlayout.widget.Group groupEasySearchAll,
        androidx.constraintlayout.widget.Group groupEasySearchHaveData,
        androidx.constraintlayout.widget.Group groupEasySearchInput,
        androidx.constraintlayout.widget.Group groupFullSearchInput,
        androidx.constraintlayout.widget.Group groupFullSearchStatus,
        androidx.constraintlayout.widget.Group groupSearchAll,
        TextView hintSelectCountLeft,
        TextView hintSelectCountRight,
        ImageView ivEasySearchStatus,
        ImageView ivFullSearchClose,
        ImageView ivFullSearchSelectAll,
        ImageView ivFullSearchStatus,
        ImageView ivShowMoreBtn,
        ViewPager listContent,
        View llListView,
        TextView next,
        androidx.recyclerview.widget.RecyclerView rvSearchAllContent,
        ImageView searchBtn,
        androidx.recyclerview.widget.RecyclerView searchContent,
        TextView selectAudio,
        TextView startEasySearchBtn,
        TabLayout titleText,
        TextView tvEasySearchFinish,
        TextView tvEasySearchStatus,
        TextView tvFullSearchFinish,
        TextView tvFullSearchSelectAll,
        TextView tvFullSearchStatus,
        TextView tvFullSearchingHint,
        TextView tvHintGoFullSearch,
        TextView tvSearchSelectAll,
        View vEasyInputBg,
        View vFullInputBg) {
        // Plain assignments with no checks, so each field refers to the very view inside the
        // inflated tree, not to a copy.
        this.rootView = rootView;
        this.audioSelectTitle = audioSelectTitle;
        this.bgSearchStatus = bgSearchStatus;
        this.btnAboutBack = btnAboutBack;
        this.easySearchClose = easySearchClose;
        this.etEasySearch = etEasySearch;
        this.etFullSearch = etFullSearch;
        this.goFullSearchBtn = goFullSearchBtn;
        this.groupEasySearchAll = groupEasySearchAll;
        this.groupEasySearchHaveData = groupEasySearchHaveData;
        this.groupEasySearchInput = groupEasySearchInput;
        this.groupFullSearchInput = groupFullSearchInput;
        this.groupFullSearchStatus = groupFullSearchStatus;
        this.groupSearchAll = groupSearchAll;
        this.hintSelectCountLeft = hintSelectCountLeft;
        this.hintSelectCountRight = hintSelectCountRight;
        this.ivEasySearchStatus = ivEasySearchStatus;
        this.ivFullSearchClose = ivFullSearchClose;
        this.ivFullSearchSelectAll = ivFullSearchSelectAll;
        this.ivFullSearchStatus = ivFullSearchStatus;
        this.ivShowMoreBtn = ivShowMoreBtn;
        this.listContent = listContent;
        this.llListView = llListView;
        this.next = next;
        this.rvSearchAllContent = rvSearchAllContent;
        this.searchBtn = searchBtn;
        this.searchContent = searchContent;
        this.selectAudio = selectAudio;
        this.startEasySearchBtn = startEasySearchBtn;
        this.titleText = titleText;
        this.tvEasySearchFinish = tvEasySearchFinish;
        this.tvEasySearchStatus = tvEasySearchStatus;
        this.tvFullSearchFinish = tvFullSearchFinish;
        this.tvFullSearchSelectAll = tvFullSearchSelectAll;
        this.tvFullSearchStatus = tvFullSearchStatus;
        this.tvFullSearchingHint = tvFullSearchingHint;
        this.tvHintGoFullSearch = tvHintGoFullSearch;
        this.tvSearchSelectAll = tvSearchSelectAll;
        this.vEasyInputBg = vEasyInputBg;
        this.vFullInputBg = vFullInputBg;
    }

    /**
     * Returns the same ConstraintLayout that bind received; every other field is a descendant of
     * it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching, so the root's layout parameters are not resolved
     * against any container until the caller adds the view somewhere.
     */
    @NonNull
    public static ActivityAudioSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is passed to the inflater so that layout parameters are generated for it.
     * attachToParent true requires a non-null parent, since addView is then called on it.
     */
    @NonNull
    public static ActivityAudioSelectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, because LayoutInflater returns the
        // parent rather than the inflated view when it attaches, and bind needs the layout's own
        // root. Adding it afterwards with addView gives the same attached result.
        View root = inflater.inflate(R.layout.activity_audio_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose tree holds the expected IDs, including one inflated elsewhere. Each
     * lookup searches only the descendants of rootView.
     */
    @NonNull
    public static ActivityAudioSelectBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so when a lookup fails and control leaves the
        // labeled block, the ID of the missing view is still here for the error message.
        int id;
        // Breaking out of this labeled block skips the constructor and falls through to the throw
        // below; success leaves only through the return inside it.
        missingId: {
            // Lookups run in field order and the first failure ends the search, so if several
            // views are missing, only the first in this order is named in the exception.
            id = R.id.audio_select_title;
            TextView audioSelectTitle = ViewBindings.findChildViewById(rootView, id);
            // Null means no descendant carries this ID. A view that has the ID but is of another
            // type fails instead with a ClassCastException at the assignment, because the lookup's
            // generic result is cast to the declared type.
            if (audioSelectTitle == null) {
                break missingId;
            }

            id = R.id.bg_search_status;
            View bgSearchStatus = ViewBindings.findChildViewById(rootView, id);
            if (bgSearchStatus == null) {
                break missingId;
            }

            id = R.id.btn_about_back;
            ImageView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
            if (btnAboutBack == null) {
                break missingId;
            }

            id = R.id.easy_search_close;
            ImageView easySearchClose = ViewBindings.findChildViewById(rootView, id);
            if (easySearchClose == null) {
                break missingId;
            }

            id = R.id.et_easy_search;
            EditText etEasySearch = ViewBindings.findChildViewById(rootView, id);
            if (etEasySearch == null) {
                break missingId;
            }

            id = R.id.et_full_search;
            EditText etFullSearch = ViewBindings.findChildViewById(rootView, id);
            if (etFullSearch == null) {
                break missingId;
            }

            id = R.id.go_full_search_btn;
            TextView goFullSearchBtn = ViewBindings.findChildViewById(rootView, id);
            if (goFullSearchBtn == null) {
                break missingId;
            }

            id = R.id.group_easy_search_all;
            androidx.constraintlayout.widget.Group groupEasySearchAll = ViewBindings.findChildViewById(rootView, id);
            if (groupEasySearchAll == null) {
                break missingId;
            }

            id = R.id.group_easy_search_have_data;
            androidx.constraintlayout.widget.Group groupEasySearchHaveData = ViewBindings.findChildViewById(rootView, id);
            if (groupEasySearchHaveData == null) {
                break missingId;
            }

            id = R.id.group_easy_search_input;
            androidx.constraintlayout.widget.Group groupEasySearchInput = ViewBindings.findChildViewById(rootView, id);
            if (groupEasySearchInput == null) {
                break missingId;
            }

            id = R.id.group_full_search_input;
            androidx.constraintlayout.widget.Group groupFullSearchInput = ViewBindings.findChildViewById(rootView, id);
            if (groupFullSearchInput == null) {
                break missingId;
            }

            id = R.id.group_full_search_status;
            androidx.constraintlayout.widget.Group groupFullSearchStatus = ViewBindings.findChildViewById(rootView, id);
            if (groupFullSearchStatus == null) {
                break missingId;
            }

            id = R.id.group_search_all;
            androidx.constraintlayout.widget.Group groupSearchAll = ViewBindings.findChildViewById(rootView, id);
            if (groupSearchAll == null) {
                break missingId;
            }

            id = R.id.hint_select_count_left;
            TextView hintSelectCountLeft = ViewBindings.findChildViewById(rootView, id);
            if (hintSelectCountLeft == null) {
                break missingId;
            }

            id = R.id.hint_select_count_right;
            TextView hintSelectCountRight = ViewBindings.findChildViewById(rootView, id);
            if (hintSelectCountRight == null) {
                break missingId;
            }

            id = R.id.iv_easy_search_status;
            ImageView ivEasySearchStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivEasySearchStatus == null) {
                break missingId;
            }

            id = R.id.iv_full_search_close;
            ImageView ivFullSearchClose = ViewBindings.findChildViewById(rootView, id);
            if (ivFullSearchClose == null) {
                break missingId;
            }

            id = R.id.iv_full_search_select_all;
            ImageView ivFullSearchSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivFullSearchSelectAll == null) {
                break missingId;
            }

            id = R.id.iv_full_search_status;
            ImageView ivFullSearchStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivFullSearchStatus == null) {
                break missingId;
            }

            id = R.id.iv_show_more_btn;
            ImageView ivShowMoreBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivShowMoreBtn == null) {
                break missingId;
            }

            id = R.id.list_content;
            ViewPager listContent = ViewBindings.findChildViewById(rootView, id);
            if (listContent == null) {
                break missingId;
            }

            id = R.id.ll_list_view;
            View llListView = ViewBindings.findChildViewById(rootView, id);
            if (llListView == null) {
                break missingId;
            }

            id = R.id.next;
            TextView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.rv_search_all_content;
            androidx.recyclerview.widget.RecyclerView rvSearchAllContent = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchAllContent == null) {
                break missingId;
            }

            id = R.id.search_btn;
            ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
            if (searchBtn == null) {
                break missingId;
            }

            id = R.id.searchContent;
            androidx.recyclerview.widget.RecyclerView searchContent = ViewBindings.findChildViewById(rootView, id);
            if (searchContent == null) {
                break missingId;
            }

            id = R.id.select_audio;
            TextView selectAudio = ViewBindings.findChildViewById(rootView, id);
            if (selectAudio == null) {
                break missingId;
            }

            id = R.id.start_easy_search_btn;
            TextView startEasySearchBtn = ViewBindings.findChildViewById(rootView, id);
            if (startEasySearchBtn == null) {
                break missingId;
            }

            id = R.id.title_text;
            TabLayout titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_easy_search_finish;
            TextView tvEasySearchFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvEasySearchFinish == null) {
                break missingId;
            }

            id = R.id.tv_easy_search_status;
            TextView tvEasySearchStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvEasySearchStatus == null) {
                break missingId;
            }

            id = R.id.tv_full_search_finish;
            TextView tvFullSearchFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvFullSearchFinish == null) {
                break missingId;
            }

            id = R.id.tv_full_search_select_all;
            TextView tvFullSearchSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvFullSearchSelectAll == null) {
                break missingId;
            }

            id = R.id.tv_full_search_status;
            TextView tvFullSearchStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvFullSearchStatus == null) {
                break missingId;
            }

            id = R.id.tv_full_searching_hint;
            TextView tvFullSearchingHint = ViewBindings.findChildViewById(rootView, id);
            if (tvFullSearchingHint == null) {
                break missingId;
            }

            id = R.id.tv_hint_go_full_search;
            TextView tvHintGoFullSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvHintGoFullSearch == null) {
                break missingId;
            }

            id = R.id.tv_search_select_all;
            TextView tvSearchSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchSelectAll == null) {
                break missingId;
            }

            id = R.id.v_easy_input_bg;
            View vEasyInputBg = ViewBindings.findChildViewById(rootView, id);
            if (vEasyInputBg == null) {
                break missingId;
            }

            id = R.id.v_full_input_bg;
            View vFullInputBg = ViewBindings.findChildViewById(rootView, id);
            if (vFullInputBg == null) {
                break missingId;
            }

            // The cast of rootView to ConstraintLayout happens only here, after every child was
            // found, so a missing child is reported before a wrong root type would be.
            return new ActivityAudioSelectBinding((ConstraintLayout) rootView, audioSelectTitle,
                bgSearchStatus, btnAboutBack, easySearchClose, etEasySearch, etFullSearch,
                goFullSearchBtn, groupEasySearchAll, groupEasySearchHaveData, groupEasySearchInput,
                groupFullSearchInput, groupFullSearchStatus, groupSearchAll, hintSelectCountLeft,
                hintSelectCountRight, ivEasySearchStatus, ivFullSearchClose, ivFullSearchSelectAll,
                ivFullSearchStatus, ivShowMoreBtn, listContent, llListView, next, rvSearchAllContent,
                searchBtn, searchContent, selectAudio, startEasySearchBtn, titleText,
                tvEasySearchFinish, tvEasySearchStatus, tvFullSearchFinish, tvFullSearchSelectAll,
                tvFullSearchStatus, tvFullSearchingHint, tvHintGoFullSearch, tvSearchSelectAll,
                vEasyInputBg, vFullInputBg);
        }
        // Example: if et_full_search is absent, id still holds R.id.et_full_search,
        // getResourceName yields a name of the form package:id/et_full_search, and the message
        // reads "Missing required view with ID: " followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
