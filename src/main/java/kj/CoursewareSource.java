package kj;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eCategoryType;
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
import hj.AgcSelectListener;
import listener.ItemClickListener;
import xp.ResourceUtils2;
import zc.LoadCallback;

/**
 * The courseware (AGC) list of a picker: the user's own or the school's coursewares and
 * collections of one kind, searchable by title. A tap hands the item to the picker's listener;
 * a single pick ends the picker at once with result 1003, a multiple pick is toggled and ends on
 * confirm. The host's title bar carries the search and confirm buttons.
 */
public class CoursewareSource implements ListDataSource<Paper>, PagedDataSource<Paper>, ItemClickListener<Paper> {
    public static final int RESULT_SELECTED = 1003;
    private static final int PAGE_SIZE = 20;

    private final BaseActivity activity;
    private final AgcSelectListener listener;
    private final boolean multiChoose;
    private final eAgcType agcType;
    private final boolean isMine;
    private final Map<String, Paper> selected = new LinkedHashMap<>();
    private ListController<Paper, ListView> list;
    private LoadCallback loadCallback;
    private String keyword;

    public CoursewareSource(BaseActivity activity, AgcSelectListener listener, boolean multiChoose, boolean fullScreen,
                            eAgcType agcType, boolean isMine, boolean canAddFolder) {
        this.activity = activity;
        this.listener = listener;
        this.multiChoose = multiChoose;
        this.agcType = agcType;
        this.isMine = isMine;
    }

    public void setOnDataLoadedListener(LoadCallback callback) {
        this.loadCallback = callback;
    }

    /** Puts the list into the container and loads its first page. */
    public void attachContainer(ViewGroup container) {
        ListView listView = new ListView(activity);
        container.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list = new ListController<>(activity, this, listView, PAGE_SIZE);
        list.refresh();
    }

    /** The search button: asks for a title to look for; an empty one lists everything again. */
    public void onActionClick(View actionButton) {
        new InputDialog(activity, ResourceUtils2.getString(R.string.button_s_suo), keyword, null, text -> {
            keyword = text == null || text.trim().isEmpty() ? null : text.trim();
            list.refresh();
        }).show();
    }

    /** The confirm button of a multiple pick: the picks go back to the caller. */
    public void onConfirmClick() {
        finishWithResult();
    }

    private eCategoryType categoryType() {
        return agcType == eAgcType.music_score ? eCategoryType.music_inst_all : eCategoryType.courseware_inst_all;
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (isMine) {
            ServiceApi.coursewareService.loadMyPapers(start, count, keyword, categoryType(), (response, e) -> onPapers(callback, response, e));
        } else {
            ServiceApi.coursewareService.loadPapers(start, count, keyword, categoryType(), (response, e) -> onPapers(callback, response, e));
        }
    }

    private void onPapers(DataCallback<Paper> callback, PapersResponse response, Exception e) {
        boolean success = ResponseChecker2.check(activity, response, e);
        List<Paper> papers = success ? response.papers : null;
        callback.onLoaded(papers, success ? null : new ResponseException(response, e));
        if (loadCallback != null) {
            loadCallback.onLoaded(success, papers);
        }
    }

    @Override
    public boolean onItemClick(int position, Paper item) {
        if (listener == null) {
            return false;
        }
        if (multiChoose && !item.isCoursewareGroup()) {
            if (selected.remove(item.contentId) == null) {
                selected.put(item.contentId, item);
            }
            listener.togglePaper(item);
            list.notifyDataChanged();
            return true;
        }
        // A collection is opened by the listener itself, which ends the picker with its own result.
        listener.onPaperSelected(item, ok -> {
            if (ok) {
                listener.addPaper(item, added -> {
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
    public void bindCell(int position, View cellView, Paper item) {
        TextView cell = (TextView) cellView;
        cell.setText(item.isCoursewareGroup() ? item.title + " >" : item.title);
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
