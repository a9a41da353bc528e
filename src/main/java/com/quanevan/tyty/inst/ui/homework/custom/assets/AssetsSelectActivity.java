/*
 * Lets the user pick lessons of one media item, shown as an "all" tab followed by one tab per
 * chapter, and returns the picks as an activity result. onCreate reads earlier attachments from
 * "KEY_SELECT_LIST", gathers their content ids into selectedIds and requests the chapters.
 * onChaptersLoaded builds a BoardPageManager for each tab, and every tab shares the same attaches
 * list and selectedIds set. onConfirm collects the selected lessons from all tabs, drops those
 * already present as attachments, and returns both lists with result code 101.
 */
package com.quanevan.tyty.inst.ui.homework.custom.assets;

import utils.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import ba.ListController;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.ChaptersResponse;
import com.quanevan.service.media.model.SChapter;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import buttons.ButtonGroup;
import subview.ListItem;

import resutils.ResourceUtils2;

public class AssetsSelectActivity extends SubviewSplitActivity implements BoardPageManager.GestureListener2 {
    private ScrollContainer tabLayout;
    private List<BoardPageManager> chapterTabs;
    private BoardPageManager allTab;
    /**
     * Earlier attachments, passed by reference to every tab page; never null after onCreate.
     */
    private ArrayList<SAgcAttach> attaches;
    /**
     * Content ids of the attachments; a lesson counts as selected when its lessonId is in this
     * set.
     */
    private HashSet<String> selectedIds;

    public static void start(BaseActivity activity, SShare share, ArrayList<SAgcAttach> select_list, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, AssetsSelectActivity.class);
        IntentUtils.putObject(intent, share);
        // select_list may be null. onCreate then starts from an empty list.
        if (select_list != null) {
            intent.putExtra("KEY_SELECT_LIST", select_list);
        }
        // "selected_list" is put even when null; onCreate reads only "KEY_SELECT_LIST".
        intent.putExtra("selected_list", select_list);
        activity.startActivityWithCallback(intent, callback);
    }

    // 收集已选择的lesson
    private void collectSelected(HashMap<String, SSimpleLesson> selectedLessons, BoardPageManager page) {
        // Lessons are keyed by lessonId, so a lesson visible in both the all tab and its chapter
        // tab is counted once. A tab with no controller or no data contributes nothing.
        ListController<SSimpleLesson, GridView> controller = page.listController;
        if (controller == null) {
            return;
        }
        List<SSimpleLesson> lessons = controller.getData();
        if (lessons == null || lessons.isEmpty()) {
            return;
        }

        for (SSimpleLesson lesson : lessons) {
            if (selectedIds.contains(lesson.lessonId)) {
                selectedLessons.put(lesson.lessonId, lesson);
            }
        }
    }

    private void onChaptersLoaded(String mediaId, String lessonId, ChaptersResponse r, Exception exception) {
        // On a failed check or an empty chapter list no tabs are built, so allTab stays null and
        // chapterTabs stays empty.
        if (!ResponseChecker2.check(getActivity2(), r, exception, ResourceUtils2.getString(R.string.message_tst_hqnrzjlb))) {
            return;
        }

        if (r.chapters == null || r.chapters.isEmpty()) {
            return;
        }

        // Only the all tab receives the mediaId; it uses the fixed chapter id "all_category_id",
        // while chapter tabs get their own chapter ids.
        allTab = new BoardPageManager(getActivity2(), ResourceUtils2.getString(R.string.button_q_bu), this, attaches, selectedIds).setMediaId(mediaId);

        allTab.setChapterId("all_category_id");
        // Buttons are created in order, the all tab first and then the chapters, and selectTab
        // relies on this order for its indexes.
        ButtonGroup smallCategoryButton = tabLayout.createSimpleButton(getActivity2(), null, com.quanevan.tyty.common.R.layout.tab_button_select_lessons);
        setButtonTextAndShow(smallCategoryButton, ResourceUtils2.getString(R.string.button_q_bu), ResourceUtils2.getColor(R.color.ls_color_white), ResourceUtils2.getColor(R.color.ls_color_gray), R.drawable.btn_default, R.drawable.left_btn_select_bg, allTab);

        int firstSelectTabIndex = 0;
        for (int i = 0; i < r.chapters.size(); i++) {
            SChapter chapter = r.chapters.get(i);

            BoardPageManager page = new BoardPageManager(getActivity2(), chapter.title, this, attaches, selectedIds);
            page.setChapterId(r.chapters.get(i).chapterId);
            chapterTabs.add(page);

            ButtonGroup v = tabLayout.createSimpleButton(getActivity2(), null, com.quanevan.tyty.common.R.layout.tab_button_select_lessons);
            setButtonTextAndShow(v, chapter.title, ResourceUtils2.getColor(R.color.ls_color_white), ResourceUtils2.getColor(R.color.ls_color_gray), R.drawable.btn_default, R.drawable.left_btn_select_bg, page);


            // lessonId is compared with chapter ids. The last matching chapter's tab is
            // selected (the "all" tab comes first, so chapter i is tab i + 1), else the "all" tab.
            if (chapter.chapterId.equals(lessonId)) {
                firstSelectTabIndex = i + 1;
            }
        }
        // Example: with chapters c1, c2, c3 and lessonId "c2", the index becomes 2, which is the
        // tab for c2. With no match it stays 0, the all tab.
        selectTab(firstSelectTabIndex);
    }
    /**
     * Called on each tab selection; tabId is unused, and only BoardPageManager items are
     * refreshed.
     */
    private static void refreshTab(String tabId, ListItem item) {
        if (item instanceof BoardPageManager) {
            ((BoardPageManager) item).refresh();
        }
    }
    @Override
    public void onConfirm() {
        ArrayList<SAgcAttach> selectAttaches = new ArrayList<>();

        HashMap<String, SSimpleLesson> selectedLessons = new HashMap<>();

        // 全部课程中，收集选择的lesson
        if (allTab != null) {
            collectSelected(selectedLessons, allTab);
        }

        // 各个小课堂中，收集选择的lesson
        for (BoardPageManager page : chapterTabs) {
            collectSelected(selectedLessons, page);
        }

        // Attachments are gathered from the chapter tabs only; allTab is not asked for them.
        for (BoardPageManager page : chapterTabs) {
            selectAttaches.addAll(page.getSelectedAttaches());
        }
        // Values come out of a HashMap, so the returned lesson order does not follow tab order.
        ArrayList<SSimpleLesson> lessons = new ArrayList<>(selectedLessons.values());


        // This emptiness check runs before already-attached lessons are removed. If every selected
        // lesson is already an attachment, the result still goes out, with an empty
        // "selected_list".
        if (lessons.isEmpty()) {
            ToastUtils.toastShort(getActivity2(), R.string.title_qxzxzzy);
            return;
        }
        // The LinkedHashSet removes duplicate attachments according to SAgcAttach equals/hashCode
        // and keeps the first-seen order.
        LinkedHashSet<SAgcAttach> attachSet = new LinkedHashSet<>(selectAttaches);
        selectAttaches.clear();
        selectAttaches.addAll(attachSet);//去重
        // Drops lessons whose getID equals an attachment's contentId. Example: attachments with
        // "L1" and selected lessons L1 and L2 leave only L2 in "selected_list".
        for (SAgcAttach attach : selectAttaches) {
            Iterator<SSimpleLesson> iterator = lessons.iterator();
            while (iterator.hasNext()) {
                SSimpleLesson lesson = iterator.next();
                if (attach.contentId.equals(lesson.getID())) {
                    iterator.remove();
                }
            }
        }

        Intent intent = new Intent();
        intent.putExtra("selected_list", lessons);
        intent.putExtra("KEY_SELECT_LIST", selectAttaches);
        // The caller receives new lessons under "selected_list" and the deduplicated attachments
        // under "KEY_SELECT_LIST", with result code 101.
        getActivity2().setResult(101, intent);
        getActivity2().finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; tv_title, scrollview and the tab bar below are
        // looked up in it.
        setLayoutRes(R.layout.activity_split_select_lessons);
        super.onCreate(savedInstanceState);
        attaches = (ArrayList<SAgcAttach>) getIntent().getSerializableExtra("KEY_SELECT_LIST");
        if (attaches == null) {
            attaches = new ArrayList<>();
        }
        selectedIds = new HashSet<>();
        // Attachments with an empty contentId stay in attaches but never mark a lesson as
        // selected.
        for (SAgcAttach sAgcAttach : attaches) {
            if (!TextUtils.isEmpty(sAgcAttach.contentId)) {
                selectedIds.add(sAgcAttach.contentId);
            }
        }
        // chapterTabs must exist before the asynchronous chapter load fills it and before
        // onConfirm iterates it.
        chapterTabs = new ArrayList<>();
        inflateLeftButtonList();

        TextView tvConfirm = (TextView) findViewTyped(R.id.tv_title);
        tvConfirm.setText(ResourceUtils2.getString(R.string.button_f_hui));

        tabLayout = (ScrollContainer) findViewTyped(R.id.scrollview);
        tabLayout.getScrollView().setPadding(0, AppContext.AppFlags.layoutScaler.current().px(16), 0, AppContext.AppFlags.layoutScaler.current().px(16));
        tabLayout.getScrollView().setClipToPadding(false);
        SShare shareDetails = IntentUtils.getObject(getIntent(), SShare.class);
        // The SShare extra must be present, since its mediaId and lessonId are read directly.
        loadChapters(shareDetails.mediaId, shareDetails.lessonId);
        getTabBar().setOnSelectListener((tabId, item) ->
                refreshTab(tabId, item));

    }

    private void loadChapters(String mediaId, String lessonId) {
        // The lambda carries mediaId and lessonId into the callback, where they configure the all
        // tab and choose the first selected tab.
        ServiceApi.mediaService.getChapters(mediaId, 0, 100, (response, exception) -> onChaptersLoaded(mediaId, lessonId, response, exception));
    }
}
