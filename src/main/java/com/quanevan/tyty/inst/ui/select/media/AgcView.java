package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CoursewareListResponse;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ba.ListController;
import ba.PagedDataSource;
import hj.CoursewareSelectListener;
import listener.ItemClickListener;
import xp.ResourceUtils2;

/**
 * The coursewares of one courseware collection in a picker, searchable by title. A single pick
 * ends the picker at once with result 1001; a multiple pick is toggled and ends on confirm.
 */
public class AgcView implements ListDataSource<SCoursewares>, PagedDataSource<SCoursewares>, ItemClickListener<SCoursewares> {
    public static final int RESULT_SELECTED = 1001;
    private static final int PAGE_SIZE = 20;

    private final BaseActivity activity;
    private final String groupId;
    private final boolean multiChoose;
    private final CoursewareSelectListener listener;
    private final Map<String, SCoursewares> selected = new LinkedHashMap<>();
    /** The screen's confirm button of a multiple pick: usable while something is picked. */
    private ColorFiltButton confirmButton;
    private ListController<SCoursewares, ListView> list;
    private String keyword;

    public AgcView(BaseActivity activity, String groupId, boolean multiChoose, eAgcType agcType,
                   CoursewareSelectListener listener, boolean dialogStyle) {
        this.activity = activity;
        this.groupId = groupId;
        this.multiChoose = multiChoose;
        this.listener = listener;
    }

    /** Puts the list into the container and loads its first page. */
    public void attachTo(ViewGroup container) {
        ListView listView = new ListView(activity);
        container.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list = new ListController<>(activity, this, listView, PAGE_SIZE);
        list.refresh();
    }

    /** The search button: asks for a title to look for; an empty one lists everything again. */
    public void onSearchClick(View searchButton) {
        new InputDialog(activity, ResourceUtils2.getString(R.string.button_s_suo), keyword, null, text -> {
            keyword = text == null || text.trim().isEmpty() ? null : text.trim();
            list.refresh();
        }).show();
    }

    public void setConfirmButton(ColorFiltButton confirmButton) {
        this.confirmButton = confirmButton;
    }

    /** The confirm button of a multiple pick: the picks go back to the caller. */
    public void onConfirmClick() {
        finishWithResult();
    }

    @Override
    public void loadData(int start, int count, DataCallback<SCoursewares> callback) {
        ServiceApi.coursewareService.getCoursewaresInCollection(groupId, keyword, start, count, (response, e) -> onCoursewares(callback, response, e));
    }

    private void onCoursewares(DataCallback<SCoursewares> callback, CoursewareListResponse response, Exception e) {
        boolean success = ResponseChecker2.check(activity, response, e);
        List<SCoursewares> coursewares = success ? response.coursewares : null;
        callback.onLoaded(coursewares, success ? null : new ResponseException(response, e));
    }

    @Override
    public boolean onItemClick(int position, SCoursewares item) {
        if (listener == null) {
            return false;
        }
        if (multiChoose) {
            if (selected.remove(item.contentId) == null) {
                selected.put(item.contentId, item);
            }
            listener.toggleCourseware(item);
            if (confirmButton != null) {
                confirmButton.setCanClickable(!selected.isEmpty());
            }
            list.notifyDataChanged();
            return true;
        }
        listener.confirmCourseware(item, ok -> {
            if (ok) {
                listener.addCourseware(item, added -> {
                    if (added) {
                        finishWithResult();
                    }
                });
            }
        });
        return true;
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        if (listener != null) {
            listener.writeToIntent(intent);
        }
        activity.setResult(RESULT_SELECTED, intent);
        activity.finish();
    }

    @Override
    public View createCellView(ViewGroup parent) {
        TextView cell = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setTextColor(Color.BLACK);
        return cell;
    }

    @Override
    public void bindCell(int position, View cellView, SCoursewares item) {
        TextView cell = (TextView) cellView;
        cell.setText(item.title);
        cell.setBackgroundColor(selected.containsKey(item.contentId) ? 0xFFFFE082 : Color.TRANSPARENT);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        cellView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Class<?> getCellClass() {
        return TextView.class;
    }
}
