package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.PagePointReadItemArgus;
import com.quanevan.service.media.model.PagesResponse;
import com.quanevan.service.media.model.SLessonAssets;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ba.ListController;
import ba.PagedDataSource;
import resources.ResourceUtils2;
import subview.ListItem;

/**
 * One lesson on the page picker: the lesson's pages in a grid, a tap picks a page or drops it
 * again. Built from a task setting, the pages the setting already names start picked (with their
 * point-read items) and the confirm button hands the picked pages to the screen.
 */
public class LessonPageTab extends ListItem implements ListDataSource<LessonAssets>, PagedDataSource<LessonAssets> {

    /** The screen holding the lesson tabs. */
    public interface Callback {
        List<String> getPageTitles();

        Map<String, List<LessonAssets>> getLessonAssetsMap();

        /** The pages picked on a tab, when its confirm button is pressed. */
        void onLessonAssetsDone(List<LessonAssets> lessonAssets);
    }

    private static final int PAGE_SIZE = 20;

    /** The lesson this tab shows; the screen keys the picked pages by it. */
    public final String key;
    private final String title;
    private final boolean fromUpdate;
    private final eTaskType taskType;
    private final Callback callback;
    private final Set<String> initialIndexes = new HashSet<>();
    private final Map<String, List<SPointReadItem>> initialItems = new LinkedHashMap<>();
    /** Picked pages by content index, in the order they were picked. */
    private final LinkedHashMap<String, LessonAssets> picked = new LinkedHashMap<>();
    private ListController<LessonAssets, GridView> controller;

    public LessonPageTab(Activity activity, String lessonId, String lessonTitle, Integer[] contentIndexs,
                         List<PagePointReadItemArgus> workReadItems, boolean fromUpdate, Callback callback) {
        super(activity);
        this.key = lessonId;
        this.title = lessonTitle;
        this.fromUpdate = fromUpdate;
        this.taskType = null;
        this.callback = callback;
        if (contentIndexs != null) {
            for (Integer index : contentIndexs) {
                if (index != null) {
                    initialIndexes.add(String.valueOf(index));
                }
            }
        }
        if (workReadItems != null) {
            for (PagePointReadItemArgus item : workReadItems) {
                initialItems.put(item.contentIndex, item.items);
            }
        }
    }

    public LessonPageTab(Activity activity, SSimpleLesson lesson, eTaskType taskType, Callback callback) {
        super(activity);
        this.key = lesson.lessonId;
        this.title = lesson.title;
        this.fromUpdate = false;
        this.taskType = taskType;
        this.callback = callback;
    }

    public String getTitle() {
        return title;
    }

    /** The picked pages, in the order they were picked. */
    public List<LessonAssets> getAssets() {
        return new ArrayList<>(picked.values());
    }

    /** Whether the picked pages differ from those the tab started with. */
    public boolean isChanged() {
        return !picked.keySet().equals(initialIndexes);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (fromUpdate) {
            TextView confirm = new TextView(activity);
            confirm.setText(ResourceUtils2.getString(R.string.button_q_ding));
            confirm.setPadding(24, 16, 24, 16);
            confirm.setOnClickListener(v -> callback.onLessonAssetsDone(getAssets()));
            root.addView(confirm);
        }
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        controller = new ListController<>(activity, this, grid, PAGE_SIZE);
        controller.setOnItemClickListener((position, page) -> {
            if (picked.remove(page.getContentIndex()) == null) {
                picked.put(page.getContentIndex(), page);
            }
            controller.notifyDataChanged();
            return false;
        });
        controller.refresh();
        return root;
    }

    @Override
    public void loadData(int start, int count, DataCallback<LessonAssets> dataCallback) {
        ServiceApi.mediaService.getLessonPages(key, start, start + count - 1, (PagesResponse resp, Exception e) -> {
            if (ResponseChecker2.check(activity, resp, e, ResourceUtils2.getString(R.string.message_tst_hqkwxx))) {
                List<LessonAssets> pages = new ArrayList<>();
                if (resp.getLessonAssets() != null) {
                    for (SLessonAssets asset : resp.getLessonAssets()) {
                        pages.add(toPage(asset));
                    }
                }
                dataCallback.onLoaded(pages, null);
            } else {
                dataCallback.onLoaded(null, resp != null ? new ResponseException(resp) : new ResponseException(e));
            }
        });
    }

    /** A page the task setting already names comes back picked, with its point-read items. */
    private LessonAssets toPage(SLessonAssets asset) {
        String index = asset.getContentIndex();
        LessonAssets page = picked.get(index);
        if (page != null) {
            return page;
        }
        page = new LessonAssets(asset);
        if (initialIndexes.contains(index)) {
            if (initialItems.get(index) != null) {
                page.setSelectItems(initialItems.get(index));
            }
            picked.put(index, page);
        }
        return page;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_cell_select_lesson, parent, false);
    }

    @Override
    public void bindCell(int position, View cellView, LessonAssets page) {
        ((TextView) cellView.findViewById(R.id.base_title_bottom)).setText(page.getContentIndex());
        String photoUrl = page.getContentUtil() != null ? page.getContentUtil().getPhotoUrl() : null;
        BitmapUtils2.loadImage(photoUrl, (ImageView) cellView.findViewById(R.id.base_cover), activity);
        cellView.findViewById(R.id.grid_cell_action).setVisibility(picked.containsKey(page.getContentIndex()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        cellView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Class<?> getCellClass() {
        return LessonAssets.class;
    }

    @Override
    public void destroy() {
        if (controller != null) {
            controller.release();
        }
        super.destroy();
    }
}
