package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.SimpleLessonResponse;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import java.util.HashSet;
import java.util.Set;

import ba.ListController;
import ba.PagedDataSource;
import listener.ItemClickListener;
import listener.SelectLessonListener;
import resource.ResourceUtils2;
import selection.ShareSelectListener;
import subview.ListItem;
import toast.ToastUtils;

/**
 * One tab of the lesson picker: the lessons of a media's chapter (all of the media's lessons for the
 * "all" tab), or of one item of a page data requester, in a paged grid. A tapped lesson is first
 * checked by the select listener; then, when the listener needs a confirm, it is toggled and the
 * confirm button hands the picks over, otherwise it is picked at once and the screen closes with
 * the listener's result (a multi-select share listener keeps it open).
 */
public class LessonListTab extends ListItem implements ListDataSource<SSimpleLesson>, PagedDataSource<SSimpleLesson>,
        ItemClickListener<SSimpleLesson> {

    /** The screen holding the tabs. */
    public interface Callback {
        /** Whether any tab of the screen holds picked lessons. */
        boolean hasSelection();
    }

    private static final String ALL_CATEGORY_ID = "all_category_id";
    private static final int PAGE_SIZE = 20;

    private final String mediaId;
    private final String chapterId;
    private final String title;
    /** The position of this tab's first lesson among all the media's lessons. */
    private final int startIndex;
    private final eShowSelectType showSelectType;
    private final SelectLessonListener listener;
    private final ShareSelectListener pageListener;
    private final PageDataRequester<SSimpleLesson> requester;
    private final Set<String> selectedIds = new HashSet<>();
    private Callback callback;
    private ListController<SSimpleLesson, GridView> controller;

    public LessonListTab(Activity activity, String itemId, String title, SelectLessonListener listener,
                         ShareSelectListener pageListener, PageDataRequester<SSimpleLesson> requester, boolean isDialog) {
        super(activity);
        this.mediaId = null;
        this.chapterId = itemId;
        this.title = title;
        this.startIndex = 0;
        this.showSelectType = pageListener != null ? pageListener.getShowSelectType() : null;
        this.listener = listener;
        this.pageListener = pageListener;
        this.requester = requester;
    }

    public LessonListTab(Activity activity, eBookType bookType, String mediaId, String chapterId, String title, int startIndex,
                         eVoiceAssessType voiceAssessType, eShowSelectType showSelectType, eActiveOrigin activeOrigin,
                         SelectLessonListener listener, ShareSelectListener pageListener, eTaskType taskType, boolean isDialog) {
        super(activity);
        this.mediaId = mediaId;
        this.chapterId = chapterId;
        this.title = title;
        this.startIndex = startIndex;
        this.showSelectType = showSelectType;
        this.listener = listener;
        this.pageListener = pageListener;
        this.requester = null;
    }

    public void setListener(Callback callback) {
        this.callback = callback;
    }

    public boolean isSelected() {
        return !selectedIds.isEmpty();
    }

    /** Loads the first page again. */
    public void reload() {
        if (controller != null) {
            controller.refresh();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.subview_lesson_list_tab, container, false);
        GridView grid = root.findViewById(R.id.lesson_grid);
        controller = new ListController<>(activity, this, grid, PAGE_SIZE);
        controller.setDefaultEmptyView(requester != null ? requester.getPlaceholderRes() : 0, R.string.message_tst_not_selecte_lesson);
        View confirm = root.findViewById(R.id.lesson_confirm_btn);
        confirm.setVisibility(listener != null && listener.needConfirm() ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(v -> onConfirmClicked());
        controller.refresh();
        return root;
    }

    @Override
    public void loadData(int start, int count, DataCallback<SSimpleLesson> callback) {
        if (requester != null) {
            PageDataRequester.PageRequest request = new PageDataRequester.PageRequest();
            request.chapterId = chapterId;
            request.chapterName = title;
            request.pageSize = count;
            requester.loadPage(start, count, request, callback);
        } else if (ALL_CATEGORY_ID.equals(chapterId)) {
            ServiceApi.mediaService.getMediaSimpleLessons(mediaId, null, start, start + count - 1, (resp, e) -> onLessonsLoaded(callback, resp, e));
        } else {
            ServiceApi.mediaService.getSimpleLessons(chapterId, null, start, start + count - 1, (resp, e) -> onLessonsLoaded(callback, resp, e));
        }
    }

    private void onLessonsLoaded(DataCallback<SSimpleLesson> callback, SimpleLessonResponse resp, Exception e) {
        if (ResponseChecker2.check(activity, resp, e, ResourceUtils2.getString(R.string.message_tst_hqkwxx))) {
            callback.onLoaded(resp.simpleLessons, null);
        } else {
            callback.onLoaded(null, resp != null ? new ResponseException(resp) : new ResponseException(e));
        }
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_cell_select_lesson, parent, false);
    }

    @Override
    public void bindCell(int position, View cellView, SSimpleLesson item) {
        ((TextView) cellView.findViewById(R.id.base_title_bottom)).setText(item.title);
        BitmapUtils2.loadImage(item.snapshotUrl, (ImageView) cellView.findViewById(R.id.base_cover), activity);
        cellView.findViewById(R.id.grid_cell_action).setVisibility(selectedIds.contains(item.lessonId) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        cellView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Class<?> getCellClass() {
        return SSimpleLesson.class;
    }

    @Override
    public boolean onItemClick(int position, SSimpleLesson lesson) {
        if (listener == null) {
            return false;
        }
        int index = startIndex + position;
        listener.checkLesson(lesson, index, ok -> {
            if (!ok) {
                return;
            }
            if (listener.needConfirm()) {
                if (!selectedIds.remove(lesson.lessonId)) {
                    selectedIds.add(lesson.lessonId);
                }
                listener.toggleLesson(lesson, index);
                controller.notifyDataChanged();
            } else {
                SelectType selectType = showSelectType == eShowSelectType.eExam ? SelectType.Exam : SelectType.Def;
                listener.onLessonSelected(lesson, selectType, index, position, done -> {
                    if (done && (pageListener == null || !pageListener.isMultiSelect())) {
                        finishWithResult();
                    }
                });
            }
        });
        return true;
    }

    private void onConfirmClicked() {
        if (callback != null ? !callback.hasSelection() : !isSelected()) {
            ToastUtils.toastShort(activity, R.string.message_tst_not_selecte_lesson);
            return;
        }
        finishWithResult();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        listener.saveToIntent(data);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
