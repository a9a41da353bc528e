/*
 * Shows a book's lessons in left-hand tabs so the user can select them. onCreate reads the intent
 * extras and builds the SelectLessonListener and/or ShareSelectListener from a serialized listener
 * creator. If a PageDataRequester already has items, it builds one tab per item. Otherwise it
 * fetches the chapters from the media service and builds an "all" tab plus one tab per chapter.
 * The tabs do the actual selecting through those listeners. The static shouldRefresh field and
 * SelectBookActivity_H's static fields are shared across screens: onNewIntent sets liveReturnFlag,
 * the done button turns that into shouldRefresh, and onDestroy clears shouldRefresh and
 * redirectActivityName.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.ChaptersResponse;
import com.quanevan.service.media.model.SChapter;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import buttons.ButtonGroup;
import listener.SelectLessonListener;
import selection.ShareSelectListener;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils;
import subview.ListItem;
import toast.ToastUtils;
import tracking.ClickTracker;

public class SelectLessonsActivity extends SubviewSplitActivity implements LessonListTab.Callback {

    /**
     * Both listener fields can hold the same object when the created listener implements both
     * interfaces. Either one can be null.
     */
    public SelectLessonListener listener;
    public ShareSelectListener pageListener;
    /**
     * When it is non-null and has items, the tabs come from it and no chapters are fetched.
     */
    public PageDataRequester<SSimpleLesson> lessonRequester;
    /**
     * Static, so it outlives this instance. It is reset in onCreate and onDestroy and set only by
     * onDoneClicked.
     */
    public static boolean shouldRefresh;
    private ScrollContainer scrollContainer;
    private List<LessonListTab> tabs;
    private eActiveOrigin activeOrigin;
    private eShowSelectType showSelectType;
    /**
     * When true, the done button returns result code 110.
     */
    private boolean backToSelect = false;
    private eTaskType taskType;

    @Override
    public boolean hasSelection() {
        for (LessonListTab tab : tabs) {
            if (tab.isSelected())
                return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any true value left by an earlier instance.
        shouldRefresh = false;
        inflateLeftButtonList();
        scrollContainer = (ScrollContainer) findViewTyped(com.quanevan.tyty.inst.R.id.scrollview);
        scrollContainer.getScrollView().setPadding(0, AppConfig.AppFlags.screen.get().dp(16), 0, AppConfig.AppFlags.screen.get().dp(16));
        scrollContainer.getScrollView().setClipToPadding(false);

        tabs = new ArrayList<>();

        backToSelect = getIntent().getBooleanExtra("kBackToSelect", false);
        activeOrigin = (eActiveOrigin) getIntent().getSerializableExtra("kActiveOrigin");

        iActivityListenerCreator pageDataRequesterCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kPageDataRequesterCreator");
        // Falls back to eActiveOrigin.other when the extra is missing.
        if (activeOrigin == null) {
            activeOrigin = eActiveOrigin.other;
        }

        // set title
        setHeaderTitle(ResourceUtils.getString(com.quanevan.tyty.inst.R.string.title_xzkw));


        iActivityListenerCreator listenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (listenerCreator != null) {
            // The created object is checked against each listener interface separately, so it may
            // fill one field, both or neither.
            Object listener = listenerCreator.create(resultHelper);
            if (listener != null) {
                if (listener instanceof SelectLessonListener) {
                    this.listener = (SelectLessonListener) listener;
                }
                if (listener instanceof ShareSelectListener) {
                    this.pageListener = (ShareSelectListener) listener;
                }
            }
        }
        if (pageDataRequesterCreator != null) {
            Object pageDataRequest = pageDataRequesterCreator.create(resultHelper);
            if (pageDataRequest instanceof PageDataRequester)
                this.lessonRequester = (PageDataRequester) pageDataRequest;
        }

        // Only a homework parameter supplies taskType; otherwise it stays null when passed to the
        // tabs.
        if (listenerCreator instanceof SelectBookCreateHomework.Parameter) {
            SelectBookCreateHomework.Parameter p = (SelectBookCreateHomework.Parameter) listenerCreator;
            taskType = p.taskSetting.taskType;

            //顺序自动模式下还没有课程时提示先选课程
            if (p.workCellType == eWorkcellType.serial && p.IsAuto) {
                if (TextUtils.isEmpty(p.taskSetting.lessonId)) {
                    ToastUtils.toastShort(activity, com.quanevan.tyty.inst.R.string.message_tst_select_start_book);
                }
            }
        }

        String mediaId = getIntent().getStringExtra("mediaId");
        String chapterId = getIntent().getStringExtra("chapterId");
        String bookTypeStr = getIntent().getStringExtra("bookType");
        eBookType bookType = null;
        // A null or empty string leaves bookType null. An unknown name makes valueOf throw.
        if (bookTypeStr != null && !TextUtils.isEmpty(bookTypeStr))
            bookType = eBookType.valueOf(bookTypeStr);


        String voiceAssessTypeStr = getIntent().getStringExtra("kVoiceAssessType");
        String showSelectTypes = getIntent().getStringExtra("kShowSelectTypes");
        // An unknown name is swallowed and leaves showSelectType null.
        if (showSelectTypes != null) {
            try {
                showSelectType = eShowSelectType.valueOf(showSelectTypes);
            } catch (Exception e) {
            }
        }
        // Defaults to none. Unlike the show type, an unknown name here throws.
        eVoiceAssessType voiceAssessType = eVoiceAssessType.none;
        if (voiceAssessTypeStr != null)
            voiceAssessType = eVoiceAssessType.valueOf(voiceAssessTypeStr);

        // Only the chapter path installs the tab-bar listener that reloads a tab when it is
        // selected.
        if (lessonRequester != null && lessonRequester.hasItems()) {
            addLessonTabs();
        } else {
            loadChapters(mediaId, bookType, voiceAssessType, taskType, chapterId);


            getTabBar().setOnSelectListener((tabId, tab) -> {
                reloadTab(tabId, tab);
            });
        }

        // The close button acts as "done", not as a cancel.
        closeButton.setOnClickListener(v -> {
            onDoneClicked(v);
        });
        // Registers the handler that closes this screen on request 139.
        registerFinishListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears shared static state that other screens read.
        SelectBookActivity_H.redirectActivityName = "";
        shouldRefresh = false;
        LSLogUtils.d(this.getClass().getName() + " onDestroy CLASS_NAME = null");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Marks the flag so the next press of done sets shouldRefresh.
        SelectBookActivity_H.liveReturnFlag = true;
    }

    /**
     * Ignores tabs that are not LessonListTab. tabId is not used.
     */
    private static void reloadTab(String tabId, ListItem tab) {
        if (!(tab instanceof LessonListTab)) {
            return;
        }
        LessonListTab lessonListTab = (LessonListTab) tab;
        lessonListTab.reload();
    }

    /**
     * Result code 110 is set only when backToSelect is true; otherwise the screen finishes without
     * setting a result.
     */
    private void onDoneClicked(View v) {
        ClickTracker.onClick(v);
        if (backToSelect) {
            setResult(110);
        }
        if (SelectBookActivity_H.liveReturnFlag) {
            shouldRefresh = true;
        }
        finish();
    }

    private void addLessonTabs() {
        for (int i = 0; i < lessonRequester.getCount(); i++) {
            // Each tab takes the id and title at index i, and every tab shares the same requester.
            LessonListTab tab = new LessonListTab(getActivity2(), lessonRequester.getItemId(i), lessonRequester.getItemTitle(i), listener, pageListener, lessonRequester, false);
            tabs.add(tab);
            ButtonGroup view = scrollContainer.createSimpleButton(getActivity2(), null, R.layout.tab_button_select_lessons);
            setButtonTextAndShow(view, lessonRequester.getItemTitle(i), ResourceUtils.getColor(com.quanevan.tyty.inst.R.color.ls_color_white), ResourceUtils.getColor(com.quanevan.tyty.inst.R.color.ls_color_gray), com.quanevan.tyty.inst.R.drawable.btn_default, com.quanevan.tyty.inst.R.drawable.left_btn_select_bg, tab);
        }
        selectTab(0);
    }

    private void loadChapters(String mediaId, eBookType bookType, eVoiceAssessType voiceAssessType, eTaskType taskType, String chapterId) {
        // The reply goes to onChaptersLoaded, and the lambda captures the load arguments that the
        // tabs need.
        ServiceApi.mediaService.getChapters(mediaId, 0, 100, (r, e) -> onChaptersLoaded(bookType, mediaId, voiceAssessType, taskType, chapterId, r, e));
    }

    private void onChaptersLoaded(eBookType bookType, String mediaId, eVoiceAssessType voiceAssessType, eTaskType taskType, String chapterId, ChaptersResponse chaptersResponse, Exception e) {
        // Tabs are built only when the response passes ResponseChecker2.check. A null or empty
        // chapter list builds none.
        if (ResponseChecker2.check(getActivity2(), chaptersResponse, e, ResourceUtils.getString(com.quanevan.tyty.inst.R.string.message_tst_hqnrzjlb))) {
            if (chaptersResponse.chapters != null && !chaptersResponse.chapters.isEmpty()) {
                // The "all" tab uses the id "all_category_id" and start index 0, and is always
                // added before the chapter tabs.
                LessonListTab allTab = new LessonListTab(getActivity2(), bookType, mediaId, "all_category_id", ResourceUtils.getString(com.quanevan.tyty.inst.R.string.button_q_bu), 0, voiceAssessType, showSelectType, activeOrigin, listener, pageListener, taskType, false);
                allTab.setListener(this);
                tabs.add(allTab);
                ButtonGroup view = scrollContainer.createSimpleButton(getActivity2(), null, R.layout.tab_button_select_lessons);
                setButtonTextAndShow(view, ResourceUtils.getString(com.quanevan.tyty.inst.R.string.button_q_bu), ResourceUtils.getColor(com.quanevan.tyty.inst.R.color.ls_color_white), ResourceUtils.getColor(com.quanevan.tyty.inst.R.color.ls_color_gray), com.quanevan.tyty.inst.R.drawable.btn_default, com.quanevan.tyty.inst.R.drawable.left_btn_select_bg, allTab);
                int selectTabIndex = 0;
                int startIndex = 0;
                // startIndex is the running sum of earlier chapters' lessonCount. For example,
                // counts 5, 3 and 4 give start indexes 0, 5 and 8.
                for (int i = 0; i < chaptersResponse.chapters.size(); i++) {
                    SChapter sChapter = chaptersResponse.chapters.get(i);
                    if (i > 0) {
                        SChapter preChapter = chaptersResponse.chapters.get(i - 1);
                        startIndex += preChapter.lessonCount;
                    }
                    LessonListTab tab = new LessonListTab(getActivity2(), bookType, mediaId, sChapter.chapterId, sChapter.title, startIndex, voiceAssessType, showSelectType, activeOrigin, listener, pageListener, taskType, false);
                    tab.setListener(this);
                    tabs.add(tab);
                    view = scrollContainer.createSimpleButton(getActivity2(), null, R.layout.tab_button_select_lessons);
                    setButtonTextAndShow(view, sChapter.title, ResourceUtils.getColor(com.quanevan.tyty.inst.R.color.ls_color_white), ResourceUtils.getColor(com.quanevan.tyty.inst.R.color.ls_color_gray), com.quanevan.tyty.inst.R.drawable.btn_default, com.quanevan.tyty.inst.R.drawable.left_btn_select_bg, tab);
                    // A null chapterId never matches, so the "all" tab (index 0) stays selected.
                    if (sChapter.chapterId.equals(chapterId)) {
                        // The "all" tab comes first, so chapter i is tab i + 1.
                        selectTabIndex = i + 1;
                    }
                }
                selectTab(selectTabIndex);
            }
        }
    }

    /**
     * 监听结束
     */
    private void registerFinishListener() {
        // Any result under request code 139 simply closes this screen; the result itself is
        // ignored.
        putListener(139, (requestCode, result) -> onFinishRequested(requestCode, result));
    }

    private void onFinishRequested(int requestCode, Object result) {
        finish();
    }

}
