/*
 * Shows the current group's members in a five-column pull-to-refresh grid, with title-bar buttons
 * to add a student and to search by keyword. A grid tap, or a user returned by the add screen
 * under "K_USER", goes through pickUser, which uses the jumpCourseList extra set by start to
 * either open lesson card selection for that user or return the user as this activity's OK result.
 * PullRefreshHelper pulls pages through loadData, which passes pageStatus.searchKeyword to the
 * group query. pageStatus is the shared search state: the search dialog writes it, reloadList
 * clears it, and the search button's label flips between search and cancel to match.
 */
package com.quanevan.tyty.inst.ui.select.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.PageDateStatusHelper;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.cell.UserCell;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardActivity;
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardParam;
import com.quanevan.tyty.inst.ui.manage.AddStudentToInstActivity;

import refresh.PullRefreshHelper;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracking.ClickTracker;

import utils.ResourceUtils2;

public class SelectUser4BuyCourseActivity extends ViewBaseActivity implements ListDataSource<SUser> {
    private ColorFiltButton addButton, searchButton;
    /**
     * Read by loadData for the keyword and by showSearchDialog to tell whether a search is active.
     */
    private PageDateStatusHelper pageStatus = new PageDateStatusHelper();
    private PullRefreshHelper<SUser, GridView, UserCell> listHelper;

    public static void start(BaseActivity activity, boolean jumpCourseList, ActivityLauncher.ActivityResultCallback callback) {
        final Intent intent = new Intent(activity, SelectUser4BuyCourseActivity.class);
        intent.putExtra("jumpCourseList", jumpCourseList);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so without the extra a picked user is returned as a result instead of
        // opening lesson cards.
        boolean jumpCourseList = getIntent().getBooleanExtra("jumpCourseList", false);
        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_select_course_for_student));
        setTitleBar(titleBar);
        addButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_x_zeng), R.dimen.spinner_2_length_w);
        addButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // The add screen's callback ignores its request code; it acts only when the data holds
            // a non-null SUser under "K_USER", and then handles that user exactly like a grid
            // pick.
            AddStudentToInstActivity.Companion.launchForResult(getActivity2(), true, new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int requestCode, Intent data) {
                    if (data == null) {
                        return;
                    }

                    SUser user = (SUser) data.getSerializableExtra("K_USER");
                    if (user == null) {
                        return;
                    }

                    pickUser(jumpCourseList, user);
                }
            });
        });

        searchButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        searchButton.setOnClickListener((v) -> {
            ClickTracker.onClick(v);
            showSearchDialog();
        });

        PullToRefreshGridView userRefreshGrid = inflatePullToRefreshGridView();
        userRefreshGrid.getRefreshableView().setNumColumns(5);
        // This activity is both the host and the ListDataSource the helper calls through loadData,
        // with pages of 20 and cells built by UserCell::create.
        listHelper = new PullRefreshHelper<>(this, this, UserCell::create, userRefreshGrid, 20);
        listHelper.setup();
        listHelper.setOnItemClickListener((position, user) -> {
            pickUser(jumpCourseList, user);
            return false;
        });

        // Each cell is bound to its user along with the ls_teacher_logo drawable.
        listHelper.setItemBinder((position, user, cell) -> cell.bindUser(user, R.drawable.ls_teacher_logo));

    }

    /**
     * With jumpCourseList the user goes into a SelectLessonCardParam and the lesson card screen
     * starts without a callback, leaving this activity's result unset; otherwise the user is
     * returned under "K_USER" with RESULT_OK. Both branches finish, so one pick always closes this
     * screen.
     */
    private void pickUser(boolean jumpCourseList, SUser user) {
        if (jumpCourseList) {
            SelectLessonCardParam selectLessonCardParam = new SelectLessonCardParam();
            selectLessonCardParam.setJumSwitchStuBuyCourse(user);
            SelectLessonCardActivity.start(getActivity2().getResultHelper(), selectLessonCardParam, null);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("K_USER", user));
        }
        finish();
    }

    @Override
    public void loadData(int nPageNo, int pageSize, DataCallback<SUser> callback) {

        // Queries members of AppContext.AppSession.currentGroup, passing the helper's page number
        // and size straight through and null for the three arguments after the keyword.
        ServiceApi.groupService.queryUsers(AppContext.AppSession.currentGroup.groupId, eGroupQueryType.groupMember,
                nPageNo, pageSize, pageStatus.searchKeyword, null, null, null,
                (response, ex) -> onUsersLoaded(callback, response, ex));
    }

    /**
     * When ResponseChecker2.check accepts the response and exception, the helper gets
     * response.users with no error; otherwise it gets no list and a ResponseException wrapping ex.
     */
    private void onUsersLoaded(DataCallback callback, UserListResponse response, Exception ex) {
        if (ResponseChecker2.check(getActivity2(), response, ex, ResourceUtils2.getString(R.string.description_course_hqxyxx))) {
            callback.onLoaded(response.users, null);
        } else {
            callback.onLoaded(null, new ResponseException(ex));
        }
    }


    /**
     * Works as a toggle: while a search is active and the button exists, a tap restores the search
     * label and reloads through reloadList without opening the dialog. Otherwise the entered text
     * switches the button to the cancel label, is stored in pageStatus, and the list reloads with
     * it.
     */
    public void showSearchDialog() {
        if (pageStatus.isSearching() && searchButton!=null)
        {
            ResourceUtils2.setText(searchButton, R.string.button_s_suo);
            reloadList();
            return;
        }

        final InputDialog inputDialog = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.textinput_qsrxyxm), new InputDialog.SearchCallback() {

            @Override
            public void onInput(String input) {
                if (searchButton!=null) {
                    ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
                }
                pageStatus.search(input);
                listHelper.reload();
            }
        });
        inputDialog.show();
    }

    /**
     * The search state is cleared before reloading, so the next loadData call reads the cleared
     * keyword.
     */
    private void reloadList() {
        pageStatus.clear();
        listHelper.reload();
    }
}
