package com.quanevan.tyty.inst.ui.homework.custom.assets;

import android.app.Activity;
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
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ba.ListController;
import ba.PagedDataSource;
import listener.ItemClickListener;
import resource.ResourceUtils2;
import subview.ListItem;

/**
 * One tab of the assets lesson picker: the lessons of a chapter (all of the media's lessons for the
 * "all_category_id" tab) in a paged grid. A tap checks or unchecks a lesson in the set the screen
 * shares with all its tabs; the confirm button hands over to the screen.
 */
public class BoardPageManager extends ListItem implements ListDataSource<SSimpleLesson>, PagedDataSource<SSimpleLesson>,
        ItemClickListener<SSimpleLesson> {

    /** The screen holding the tabs. */
    public interface GestureListener2 {
        /** The confirm button of a tab was pressed. */
        void onConfirm();
    }

    private static final String ALL_CATEGORY_ID = "all_category_id";
    private static final int PAGE_SIZE = 20;

    private final String title;
    private final GestureListener2 listener;
    private final List<SAgcAttach> attaches;
    private final HashSet<String> selectedIds;
    private String mediaId;
    private String chapterId;
    public ListController<SSimpleLesson, GridView> listController;

    public BoardPageManager(Activity activity, String title, GestureListener2 listener, List<SAgcAttach> attaches, HashSet<String> selectedIds) {
        super(activity);
        this.title = title;
        this.listener = listener;
        this.attaches = attaches;
        this.selectedIds = selectedIds;
    }

    public BoardPageManager setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /** Loads the first page again. */
    public void refresh() {
        if (listController != null) {
            listController.refresh();
        }
    }

    /** The incoming attaches whose lessons are listed in this tab and still checked. */
    public List<SAgcAttach> getSelectedAttaches() {
        List<SAgcAttach> result = new ArrayList<>();
        if (listController == null || attaches == null) {
            return result;
        }
        HashSet<String> shown = new HashSet<>();
        for (SSimpleLesson lesson : listController.getData()) {
            shown.add(lesson.lessonId);
        }
        for (SAgcAttach attach : attaches) {
            if (attach.contentId != null && shown.contains(attach.contentId) && selectedIds.contains(attach.contentId)) {
                result.add(attach);
            }
        }
        return result;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.subview_lesson_list_tab, container, false);
        GridView grid = root.findViewById(R.id.lesson_grid);
        listController = new ListController<>(activity, this, grid, PAGE_SIZE);
        listController.setDefaultEmptyView(0, R.string.message_tst_not_selecte_lesson);
        root.findViewById(R.id.lesson_confirm_btn).setOnClickListener(v -> listener.onConfirm());
        listController.refresh();
        return root;
    }

    @Override
    public void loadData(int start, int count, DataCallback<SSimpleLesson> callback) {
        if (ALL_CATEGORY_ID.equals(chapterId)) {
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
        if (!selectedIds.remove(lesson.lessonId)) {
            selectedIds.add(lesson.lessonId);
        }
        listController.notifyDataChanged();
        return true;
    }
}
