package com.quanevan.tyty.inst.ui.course.remark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.RemarkListResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.tools.DateFormatter;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.HistoryCourseAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import paging.PageLoader;
import resource.ResourceUtils2;
import subview.ListItem;

/**
 * The lectures of one teacher with their remark progress, a page at a time, each with its remark
 * button: the after-class remark list. The filter button opens the remark filter (lecture type
 * and dates, the last month by default).
 */
public class RemarkListView extends ListItem implements RemarkListener {

    private final BaseActivity activity2;
    private final String teacherId;
    private final String groupId;
    private final String title;
    private final eRemarkFromType fromType;
    private final View filterButton;
    private final boolean autoLoad;

    private final List<SLecture> lectures = new ArrayList<>();
    private HistoryCourseAdapter adapter;
    private PageLoader<SLecture> pageLoader;
    private RemarkDialog remarkDialog;
    private Group noContentGroup;
    private TextView descContent;
    private eLectureType lectureType;
    private String startDate;
    private String endDate;

    /**
     * @param teacherId    whose lectures are listed
     * @param groupId      the class the list was opened from ("" for all)
     * @param filterButton the host's filter button, which opens the filter
     * @param autoLoad     whether the first page loads as soon as the list is shown
     */
    public RemarkListView(BaseActivity activity, String teacherId, String groupId, String title, eRemarkFromType fromType,
                          View filterButton, boolean autoLoad) {
        super(activity);
        this.activity2 = activity;
        this.teacherId = teacherId;
        this.groupId = groupId;
        this.title = title;
        this.fromType = fromType;
        this.filterButton = filterButton;
        this.autoLoad = autoLoad;
        startDate = DateUtils.dateFormat.formatDateWithPattern(DateUtils.getPreviousDate(DateUtils.dateType.oneMonth, new Date()), "yyyy-MM-dd");
        endDate = DateUtils.dateFormat.formatDateWithPattern(new Date(), "yyyy-MM-dd");
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.activity_course_history, container, false);
        descContent = root.findViewById(R.id.desc_content);
        noContentGroup = root.findViewById(R.id.group_no_content);
        ((ImageView) root.findViewById(R.id.img_no_content)).setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_default_collection_icon));
        ((TextView) root.findViewById(R.id.tv_no_content)).setText(ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
        RecyclerView recyclerView = root.findViewById(R.id.rv_course_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity2));
        adapter = new HistoryCourseAdapter(activity2);
        recyclerView.setAdapter(adapter);

        remarkDialog = new RemarkDialog(activity2, root, this);
        remarkDialog.setParams(currentParams());
        View.OnClickListener openFilter = v -> {
            remarkDialog.refreshParams(currentParams());
            remarkDialog.showPopup();
        };
        filterButton.setOnClickListener(openFilter);
        descContent.setOnClickListener(openFilter);
        root.findViewById(R.id.iv_more).setOnClickListener(openFilter);
        updateDescText();

        SmartRefreshLayout refreshLayout = root.findViewById(R.id.srl_course_history);
        pageLoader = new PageLoader<>(refreshLayout, lectures, true, autoLoad, 20, new PageLoader.PageLoaderCallback() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadNextPage();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadNextPage();
            }
        });
        return root;
    }

    private RemarkDialog.RemarkParams currentParams() {
        return new RemarkDialog.RemarkParams(groupId, lectureType, teacherId, "", "", "", "", "", "", "",
                startDate, endDate, eArrangeCourseSourseType.all);
    }

    private void updateDescText() {
        DateFormatter formatter = new DateFormatter(false);
        descContent.setText(title + "\t\t" + formatter.format(DateUtils.dateFormat, startDate) + "-" + formatter.format(DateUtils.dateFormat, endDate));
    }

    private void loadNextPage() {
        int start = pageLoader.startIndex;
        int end = pageLoader.endIndex;
        ServiceApi.socialService.getRemarkList(lectureType == null ? "" : lectureType.toString(), teacherId, "", "",
                startDate, endDate, start, end, (response, e) -> onLoaded(end, response, e));
    }

    private void onLoaded(int end, RemarkListResponse response, Exception e) {
        if (!isValid()) {
            return;
        }
        if (!ResponseChecker2.check(activity2, response, e)) {
            pageLoader.onLoaded(false, true, end);
            return;
        }
        if (response.lectures != null) {
            lectures.addAll(response.lectures);
        }
        adapter.setNewData(lectures);
        noContentGroup.setVisibility(lectures.isEmpty() ? View.VISIBLE : View.GONE);
        pageLoader.onLoaded(true, response.lectures == null || response.lectures.isEmpty(), end);
    }

    @Override
    public void onRemarkSaved(String classId, eLectureType lectureType, String teacherId, String subjectId, String gradeId,
                              String stageId, String semesterId, String bookId, String category, String tag,
                              String startDate, String endDate, eArrangeCourseSourseType sourseType) {
        this.lectureType = lectureType;
        this.startDate = startDate;
        this.endDate = endDate;
        updateDescText();
    }

    @Override
    public void onReload() {
        pageLoader.reset();
        loadNextPage();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            activity2.showProgressOnUi();
        } else {
            activity2.dismissLoading();
        }
    }
}
