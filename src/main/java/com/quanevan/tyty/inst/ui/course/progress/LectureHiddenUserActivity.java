/*
 * Shows a fixed list of students hidden from a lecture, passed in rather than fetched. start
 * stores a LectureUsersResponse under "hidden_users", and onCreate reads back its lecture title
 * and hideLectureUsers list before building the header and list. loadData hands the whole list to
 * the ListController once, guarded by dataLoaded, and every cell is built with the same lecture
 * title.
 */
package com.quanevan.tyty.inst.ui.course.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ba.ListController;
import ba.PagedCellProvider;

import com.quanevan.service.social.model.course.LectureUsersResponse;
import com.quanevan.service.social.model.course.SUserLecture;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import he.HiddenUserCell;

import java.util.List;

import density.DensityUtils;

import xp.ResourceUtils2;

public class LectureHiddenUserActivity extends ViewBaseActivity implements PagedCellProvider<SUserLecture> {

    private List<SUserLecture> hiddenUsers;
    private String lectureTitle;
    /**
     * Set on the first loadData call so that later refresh or load-more calls do not deliver the
     * list again.
     */
    private boolean dataLoaded;

    /**
     * 初始化隐藏学员列表视图
     */
    private void initHiddenUserViews() {
        // Three header columns of equal weight: student name, course name and hidden status.
        TitleBar titleBar2 = new TitleBar2(ResourceUtils2.getString(R.string.title_stu_bycdxy));
        setTitleBar(titleBar2);
        titleBar2.setBackIcon(R.drawable.ls_new_style_back_btn);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_comment_stu_name), 1.0f);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_kcmc), 1.0f);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_stu_ycqk), 1.0f);
        setupListHeader(90, 30, 30, 30);
        applyHeaderItemPadding();
        PullToRefreshListView listView = (PullToRefreshListView) inflatePullToRefreshListView();
        applyBackground(getRightListContainer(), R.drawable.bg_rec_half_circle_grey_bottom);
        getRightListContainer().setPadding(DensityUtils.dpToPx(11), 0, DensityUtils.dpToPx(11), DensityUtils.dpToPx(11));
        ListController<SUserLecture, ListView> pager = new ListController<>(this, this, this, listView, 20);
        // Load-more is enabled even though loadData delivers the list only once.
        pager.setLoadMoreEnabled(true);
        pager.refresh();
    }

    /**
     * The response travels as an extra through IntentUtils under "hidden_users"; onCreate reads it
     * back with the same key.
     */
    public static void start(Context context, LectureUsersResponse lectureUsersResponse) {
        Intent intent = new Intent(context, LectureHiddenUserActivity.class);
        IntentUtils.putExtra(intent, lectureUsersResponse, "hidden_users");
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LectureUsersResponse response = IntentUtils.getExtra(getIntent(), LectureUsersResponse.class, "hidden_users");
        // An empty title is used when the response carries no lecture.
        lectureTitle = response.lecture == null ? "" :response.lecture.title;
        hiddenUsers = response.hideLectureUsers;
        initHiddenUserViews();
    }

    @Override
    public void loadData(int pageIndex, int count, DataCallback<SUserLecture> callback) {
        if (!dataLoaded) {
            dataLoaded = true;
            callback.onLoaded(hiddenUsers, null);
        }
        // Runs on every call, including later ones that deliver nothing, so the loading indicator
        // never stays up.
        dismissLoading();
    }

    @Override
    public Class<?> getCellClass() {
        return HiddenUserCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return new HiddenUserCell(this, lectureTitle).createView(getLayoutInflater(), parent);
    }

    @Override
    public void setCellVisible(View v, boolean visible) {
    }

    @Override
    public boolean onItemClick(int cellIndex, SUserLecture lecture) {
        return false;
    }

    @Override
    public void bindCell(int index, View view, SUserLecture lecture) {
        if (view.getTag() instanceof HiddenUserCell) {
            HiddenUserCell hiddenUserCell = (HiddenUserCell) view.getTag();
            // The false argument is passed through to the cell as it stands.
            hiddenUserCell.bind(index, lecture,false);
        }
        // The pressed-state background is reapplied on each bind.
        ResourceUtils2.setBackground(view,R.drawable.bg_btn_press);
    }

}
