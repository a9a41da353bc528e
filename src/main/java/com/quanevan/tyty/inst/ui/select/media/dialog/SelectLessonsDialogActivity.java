/*
 * Dialog-sized split screen for choosing lessons, with one LessonListTab per chapter. onCreate
 * builds the selection listener and an optional PageDataRequester from the intent's creators. It
 * then fills the tabs from that provider when it has items, and otherwise from
 * mediaService.getChapters. Static flags on SelectLessonsActivity and SelectBookActivity_H
 * coordinate a refresh: shouldRefresh is cleared on create and destroy and set on close only after
 * onNewIntent has raised liveReturnFlag. Notification 139 closes the screen.
 */
package com.quanevan.tyty.inst.ui.select.media.dialog;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.media.model.ChaptersResponse;
import com.quanevan.service.media.model.SChapter;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;
import com.quanevan.tyty.inst.ui.select.media.SelectBookCreateHomework;
import com.quanevan.tyty.inst.ui.select.media.SelectLessonsActivity;
import com.quanevan.tyty.inst.ui.select.media.PageDataRequester;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.tyty.inst.ui.select.media.LessonListTab;

import listener.SelectLessonListener;
import selection.ShareSelectListener;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import resources.ResourceUtils2;

public class SelectLessonsDialogActivity extends SubviewSplitActivity implements LessonListTab.Callback {

    /**
     * Falls back to other when the intent has no origin.
     */
    private eActiveOrigin activeOrigin;

    /**
     * Set only when the created listener implements SelectLessonListener; it is handed to every
     * tab and may stay null.
     */
    public SelectLessonListener selectListener;

    /**
     * 是否返回到选择绘本页面
     */
    private boolean backToSelect = false;


    //region Subviews
    private ScrollContainer scrollView;

    /**
     * Filled in display order by populateFromProvider or by the chapter callback; hasSelection
     * scans it.
     */
    private List<LessonListTab> subviews;
    //endregion

    //region TitleBar

    private void setupTitleBar() {
        // Both title-bar views are checked for null, so layouts without them still work.
        if (closeText != null) closeText.setText(ResourceUtils2.getString(R.string.button_f_hui));
        if (closeButton != null)
            closeButton.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_offline_dialog_back));

        // The right-hand close view is optional; when present it just finishes, without the result
        // code and refresh flag that the main close button sets.
        View close = findViewTyped(R.id.activity_right_close);
        if (close != null) {
            close.setOnClickListener(this::onCloseClick);
        }
    }

    private void onCloseClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    //endregion
    public ShareSelectListener pageDataRequester;
    /**
     * Set only when the optional creator returns a PageDataRequester; when it has items, the
     * screen skips the network request.
     */
    public PageDataRequester dataProvider;

    /**
     * Returns false until tabs exist, for example while the chapter request is still pending.
     */
    @Override
    public boolean hasSelection() {
        for (LessonListTab subview : subviews) {
            if (subview.isSelected()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the dialog size once the window is attached, using the same helper as the
        // book-selection dialog.
        SelectBookDialogActivity.applyDialogSize(getWindow(), activity);
    }

    /**
     * Comes from the book parameter's taskSetting only when the creator is a
     * SelectBookCreateHomework.Parameter; otherwise null is passed on to the tabs.
     */
    private eTaskType lessonTaskType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutRes(R.layout.activity_offline_split_base);
        super.onCreate(savedInstanceState);

        // 返回刷新
        SelectLessonsActivity.shouldRefresh = false;

        inflateLeftButtonListAdaptive();
        scrollView = (ScrollContainer) findViewTyped(R.id.scrollview);

        subviews = new ArrayList<>();

        // When true, closing with the main button returns result code 110 to the caller.
        backToSelect = getIntent().getBooleanExtra("kBackToSelect", false);

        activeOrigin = (eActiveOrigin) getIntent().getSerializableExtra("kActiveOrigin");
        if (activeOrigin == null) activeOrigin = eActiveOrigin.other;

        setHeaderTitle(ResourceUtils2.getString(R.string.title_xzkw));

        // 回调。
        iActivityListenerCreator listenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        iActivityListenerCreator pageDataRequesterCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kPageDataRequesterCreator");

        // The listener creator extra must be present, since it is used without a null check. One
        // created object can fill both selectListener and pageDataRequester.
        Object listener = listenerCreator.create(resultHelper);
        if (listener != null) {
            if (listener instanceof SelectLessonListener) {
                selectListener = (SelectLessonListener) listener;
            }
            if (listener instanceof ShareSelectListener) {
                pageDataRequester = (ShareSelectListener) listener;
            }
        }
        // Optional; only a PageDataRequester is kept, anything else is ignored.
        if (pageDataRequesterCreator != null) {
            Object obj = pageDataRequesterCreator.create(resultHelper);
            if (obj instanceof PageDataRequester) {
                dataProvider = (PageDataRequester) obj;
            }
        }

        // Only the book-homework parameter supplies a task type and the auto-queue hint below.
        if (listenerCreator instanceof SelectBookCreateHomework.Parameter) {
            SelectBookCreateHomework.Parameter parameter = (SelectBookCreateHomework.Parameter) listenerCreator;
            // 选择的作业类型
            lessonTaskType = parameter.taskSetting.taskType;

            // 队列自动化情况下，第一个选择课程界面没有选择绘本的情况下给个提示
            if (parameter.workCellType == eWorkcellType.serial && parameter.IsAuto && TextUtils.isEmpty(parameter.taskSetting.lessonId)) {
                ToastUtils.toastShort(activity, R.string.message_tst_select_start_book);
            }
        }

        String mediaId = getIntent().getStringExtra("mediaId");
        String chapterId = getIntent().getStringExtra("chapterId");
        String bookTypeStr = getIntent().getStringExtra("bookType");
        // A non-empty name must match an eBookType constant, because Enum.valueOf throws for any
        // other; an empty or missing name gives null.
        eBookType bookType = TextUtils.isEmpty(bookTypeStr) ? null : Enum.valueOf(eBookType.class, bookTypeStr);
        String assessTypeStr = getIntent().getStringExtra("kVoiceAssessType");
        String showSelectTypesStr = getIntent().getStringExtra("kShowSelectTypes");
        if (showSelectTypesStr != null) {
            try {
                // An unknown name leaves showSelectType at its current value, which is null on
                // first creation.
                showSelectType = eShowSelectType.valueOf(showSelectTypesStr);
            } catch (Exception ex) {
                // 错误取默认值。
            }
        }
        // A missing name gives none; a present one must match an eVoiceAssessType constant.
        eVoiceAssessType assessType = assessTypeStr != null ? eVoiceAssessType.valueOf(assessTypeStr) : eVoiceAssessType.none;

        // Provider tabs and chapter tabs are never mixed: one source fills the whole list.
        if (dataProvider != null && dataProvider.hasItems()) {
            populateFromProvider();
        } else {
            loadChapters(mediaId, bookType, assessType, lessonTaskType, chapterId);
        }
        // Unlike the right-hand close view, this handler can set a result and request a refresh
        // before finishing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (backToSelect) {
                    setResult(110);
                }
                // 返回刷新
                if (SelectBookActivity_H.liveReturnFlag) {
                    SelectLessonsActivity.shouldRefresh = true;
                }
                finish();
            }
        });

        setupTitleBar();
        registerFinishListener();
    }


    /**
     * One tab per provider item, using its id and title. These tabs get no setListener callback,
     * unlike chapter tabs, and the first tab is selected.
     */
    private void populateFromProvider() {
        for (int i = 0; i < dataProvider.getCount(); i++) {
            LessonListTab subview = new LessonListTab(getActivity2(), dataProvider.getItemId(i),
                    dataProvider.getItemTitle(i), selectListener, pageDataRequester, dataProvider, true);
            subviews.add(subview);

            setDefaultTextButton(scrollView.createDefaultButton(getActivity2(), null), dataProvider.getItemTitle(i), subview);
        }

        selectTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SelectBookActivity_H.redirectActivityName = "";
        // Cleared again so a flag set on close does not outlive this screen.
        SelectLessonsActivity.shouldRefresh = false;
        LSLogUtils.d(getClass().getName() + " onDestroy CLASS_NAME = null");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Marks that the dialog was reopened, which the close handler turns into a refresh
        // request.
        SelectBookActivity_H.liveReturnFlag = true;
    }

    private void loadChapters(final String mediaId
            , final eBookType bookType
            , final eVoiceAssessType assessType
            , final eTaskType taskType
            , final String chapterId) {
        ServiceApi.mediaService.getChapters(mediaId, 0, 100,
                new ServiceCallback<ChaptersResponse>() {
                    @Override
                    public void onResponse(ChaptersResponse response, Exception ex) {
                        if (ResponseChecker2.checkWithMessage(getActivity2(), response, ex, ResourceUtils2.getString(R.string.message_tst_hqnrzjlb))) {

                            // A successful but empty response leaves the screen without tabs and
                            // selects nothing.
                            if (response.chapters == null || response.chapters.size() == 0) {
                                return;
                            }

                            // base is the number of lessons in all earlier chapters. For example,
                            // lesson counts 5, 8 and 3 give bases 0, 5 and 13, which each tab
                            // receives as its starting offset.
                            int selectIndex = 0;
                            int i, base = 0;

                            for (i = 0; i < response.chapters.size(); i++) {
                                SChapter chapter = response.chapters.get(i);
                                if (i > 0) {
                                    base += response.chapters.get(i - 1).lessonCount;
                                }

                                LessonListTab subview = new LessonListTab(getActivity2(), bookType, mediaId,
                                        chapter.chapterId, chapter.title, base, assessType, showSelectType,
                                        activeOrigin, selectListener, pageDataRequester, taskType, true);
                                subview.setListener(SelectLessonsDialogActivity.this);
                                subviews.add(subview);

                                setDialogTextButton(scrollView.createDialogButton(getActivity2(), null), chapter.title, subview);

                                // Selects the tab whose chapter matches the requested chapterId; a
                                // null or unmatched id keeps tab 0, and if ids repeat, the last
                                // match wins.
                                if (chapter.chapterId.equals(chapterId)) {
                                    selectIndex = i;
                                }
                            }

                            selectTab(selectIndex);

                        }
                    }
                });
    }

    private void onFinishNotify(int id, Object obj) {
        finish();
    }

    private void registerFinishListener() {
        // Same close notification as the course screen; it finishes without setting any result.
        putListener(139, this::onFinishNotify);
    }

    //region shwoSelectBtn
    private eShowSelectType showSelectType;

    //endregion

}
