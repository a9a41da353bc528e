/*
 * Shows warning lists for courses and course cards as two tabs that share one set of header
 * buttons: search (lock), filter, batch and batch-cancel. onCreate fires five independent
 * requests, and only the threshold response builds the tabs, creating a CoursePeriodList and a
 * CardPeriodList from the warning values and the shared buttons. Course arguments, course cards,
 * users and groups are collected into lists that feed the filter popup. currentStuListProvider and
 * mode follow the selected tab and decide which list search and filter address, while selectTab
 * decides which list the batch buttons toggle.
 */
package com.quanevan.tyty.inst.ui.warn;

import ak.CardPeriodList;
import ak.CoursePeriodList;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SIntendTracers;
import com.quanevan.service.social.model.SWarningFilter;
import com.quanevan.service.social.model.SWarningInfo;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.WarningThresholdResponse;
import com.quanevan.service.social.model.course.CourseCardResp;
import com.quanevan.service.social.model.course.CourseListResponse;
import com.quanevan.service.social.model.course.CourseTimeCard;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.manage.StuListProvider;

import java.util.ArrayList;
import java.util.List;


import n1.ClickTracker;

import xp.ResourceUtils2;

public class WarningListActivity extends HeaderTopMenuActivity {

    /**
     * Resolved once, when the class is initialized, not per instance.
     */
    private static final String TITLE = ResourceUtils2.getString(R.string.description_dfp);

    private CoursePeriodList coursePeriodList;
    private CardPeriodList cardPeriodList;
    /**
     * Target of the search and filter actions; starts as the course list and is swapped in
     * switchTab.
     */
    private StuListProvider<SWarningInfo> currentStuListProvider;

    private ColorFiltButton lockBtn, filterBtn;
    private View batchBtn;

    /**
     * Tab positions double as modes: position 0 is the course tab and position 1 is the card tab.
     */
    private final static int COURSE_MODE = 0;
    private final static int CARD_MODE = 1;

    private final ArrayList<SCourseArgu> courseArgus = new ArrayList<>();
    private final ArrayList<CourseTimeCard> courseCards = new ArrayList<>();
    private final ArrayList<SUser> users = new ArrayList<>();
    private final ArrayList<SGroupInfo> groups = new ArrayList<>();
    private List<SIntendTracers.SIntendTracer> intendTracers = new ArrayList<>();

    private ColorFiltButton batchCanelBtn;

    /**
     * Last tab position reported by onTabSelected; it stays 0 until a tab is clicked, which
     * matches the course tab selected in setUpView.
     */
    private int selectTab;

    private int mode = COURSE_MODE;

    private int pageIndex = 0;
    /**
     * The field page size; onCourseCardLoaded compares replies against pageCount + 1 to decide
     * whether another page is requested.
     */
    private int pageCount = 19;

    /**
     * Ends a search. It resets the lock button text, then clears and reloads whichever list the
     * provider is, but only when that provider reports search mode. A null provider only resets
     * the text.
     */
    private void refreshList(StuListProvider<SWarningInfo> stuListProvider) {
        ResourceUtils2.setText(lockBtn, R.string.button_s_suo);
        if (stuListProvider != null) {
            if (stuListProvider.isSearchMode()) {
                if (stuListProvider instanceof CoursePeriodList) {
                    coursePeriodList.clearSearch();
                    coursePeriodList.refresh();
                } else {
                    cardPeriodList.clearSearch();
                    cardPeriodList.refresh();
                }
            }
        }
    }


    private void setUpView(WarningThresholdResponse warningThresholdResponse) {
        // A null response returns before any header button is created, so the buttons and both
        // lists stay null.
        if (warningThresholdResponse == null) return;
        lockBtn = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        filterBtn = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_shai_xuan), R.dimen.spinner_2_length_w);
        batchBtn = getMenuModel().addImageButton(R.drawable.ls_new_style_batch_btn);
        batchCanelBtn = getMenuModel().addButton(ResourceUtils2.getString(R.string.description_q_xiao), R.dimen.spinner_2_length_w);
        batchCanelBtn.setVisibility(View.GONE);
        //场次
        coursePeriodList = new CoursePeriodList(getActivity2(), warningThresholdResponse.coursePeriodWarnValue, warningThresholdResponse.courseDayWarnValue, lockBtn, filterBtn, batchCanelBtn, batchBtn);
        addMenuItem(coursePeriodList);
        //课卡
        cardPeriodList = new CardPeriodList(getActivity2(), warningThresholdResponse.courseCardPeriodWarnValue, lockBtn, filterBtn, batchCanelBtn, batchBtn);
        addMenuItem(cardPeriodList);

        currentStuListProvider = coursePeriodList;
        mode = COURSE_MODE;

        lockBtn.setOnClickListener(v -> onLockClick(v));

        filterBtn.setOnClickListener(v -> onFilterClick(v));

        getMenuModel().getTabMenu().setOnItemClickListener((view, position) -> onTabSelected(view, position));

        // Batch and cancel run the same toggle, chosen by selectTab rather than by
        // currentStuListProvider.
        batchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (selectTab == COURSE_MODE) {
                    coursePeriodList.toggleCourseBatchMode();
                } else if (selectTab == CARD_MODE) {
                    cardPeriodList.toggleCardBatchMode();
                }
            }
        });

        batchCanelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (selectTab == COURSE_MODE) {
                    coursePeriodList.toggleCourseBatchMode();
                } else if (selectTab == CARD_MODE) {
                    cardPeriodList.toggleCardBatchMode();
                }
            }
        });

        // Selects the course tab so the initial menu matches the mode and currentStuListProvider
        // set above.
        selectMenuItem(0);
    }

    private void onGroupListLoaded(GroupsResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_hqszbj))) {
            groups.addAll(response.groups);
        }
    }

    /**
     * Example: onCreate requests (0, 19), and the reply arrives with pageSize 19 while the field
     * pageCount is 19. A reply of 20 or more cards sets pageIndex to 20 and requests (20, 39);
     * that reply arrives with pageSize 39 and leads to (40, 59). A reply of fewer than 20 cards
     * ends the chain. Each reply's cards are appended whether or not another page is requested.
     */
    private void onCourseCardLoaded(int pageSize,CourseCardResp response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_hqsj))) {

            if(!response.getCourseCards().isEmpty()){
                if(response.getCourseCards().size()>=pageCount+1){
                    // the next page starts right after the last requested position
                    pageIndex = pageSize + 1;
                    loadCourseCard(pageIndex,pageCount + pageIndex);
                }
            }

            courseCards.addAll(response.getCourseCards());
        }
    }

    private void onUserListLoaded(UserListResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_hqyh))) {
            users.addAll(response.users);
        }
    }

    private void onLockClick(View v) {
        ClickTracker.onClick(v);
        showLockDialog(currentStuListProvider);
    }

    private void onFilterClick(View v) {
        ClickTracker.onClick(v);
        showFilterPopup(currentStuListProvider);
    }

    /**
     * Header buttons follow the batch state of the tab being shown. The cancel button appears when
     * that tab's list is in batch mode, and the normal buttons appear when only the other list is.
     * When neither list is in batch mode, visibility is left as it was.
     */
    private void onTabSelected(View view, int position) {
        selectTab = position;
        switchTab(position);
        if (position == COURSE_MODE) {
            if (cardPeriodList.batchMode && coursePeriodList.batchMode) {
                showCancelBtn();
            } else if (coursePeriodList.batchMode) {
                showCancelBtn();
            } else if (cardPeriodList.batchMode) {
                showNormalBtn();
            }
        } else {
            if (coursePeriodList.batchMode && cardPeriodList.batchMode) {
                showCancelBtn();
            } else if (coursePeriodList.batchMode) {
                showNormalBtn();
            } else if (cardPeriodList.batchMode) {
                showCancelBtn();
            }
        }
    }

    private void applySearch(StuListProvider<SWarningInfo> listProvider, String keyword) {
        // An empty or null keyword does nothing. Otherwise the lock button switches to its cancel
        // text, and the keyword is lower-cased and trimmed, so "  Ann " searches for "ann".
        if (!TextUtils.isEmpty(keyword)) {
            ResourceUtils2.setText(lockBtn, R.string.button_q_xiao);
            if (listProvider instanceof CoursePeriodList) {
                coursePeriodList.search(keyword.toLowerCase().trim());
            } else {
                cardPeriodList.search(keyword.toLowerCase().trim());
            }
        }
    }


    private void switchTab(int position) {
        // Any position other than CARD_MODE maps to COURSE_MODE, while the provider is chosen by
        // position 0; both agree for positions 0 and 1.
        mode = position == CARD_MODE ? CARD_MODE : COURSE_MODE;
        currentStuListProvider = position == 0 ? coursePeriodList : cardPeriodList;
        selectMenuIndex(position);
        if (position == 0) {
            // The lock button text shows the new tab's own search state, read from searchActive
            // for courses and from searching for cards.
            ResourceUtils2.setText(lockBtn, coursePeriodList.searchActive ? R.string.button_q_xiao : R.string.button_s_suo);
        } else {
            ResourceUtils2.setText(lockBtn, cardPeriodList.searching ? R.string.button_q_xiao : R.string.button_s_suo);
        }
    }

    /**
     * The lock button acts as a toggle: with no active search it asks for a keyword, and with one
     * it clears the search through refreshList.
     */
    private void showLockDialog(StuListProvider<SWarningInfo> listProvider) {
        boolean isLock = (listProvider instanceof CoursePeriodList) ? coursePeriodList.searchActive : cardPeriodList.searching;
        if (!isLock) {
            InputDialog inputDialog = new InputDialog(this, ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsryhmhsjhjxss), content -> applySearch(listProvider, content));
            inputDialog.show();
        } else {
            refreshList(listProvider);
        }
    }

    private void showNormalBtn() {
        batchCanelBtn.setVisibility(View.GONE);
        lockBtn.setVisibility(View.VISIBLE);
        filterBtn.setVisibility(View.VISIBLE);
        batchBtn.setVisibility(View.VISIBLE);
    }

    private void showCancelBtn() {
        batchCanelBtn.setVisibility(View.VISIBLE);
        lockBtn.setVisibility(View.GONE);
        filterBtn.setVisibility(View.GONE);
        batchBtn.setVisibility(View.GONE);
    }

    /**
     * No popup is shown without an anchor view. The filter callback and the current filter come
     * from the provider's own list. The popup gets the shared data lists, whose contents depend on
     * which load requests have finished.
     */
    private void showFilterPopup(StuListProvider<SWarningInfo> listProvider) {
        View anchor = listProvider.getAnchorView();
        if (anchor == null) return;
        BoardPageManager.GestureListener gestureListener;
        if (listProvider instanceof CoursePeriodList) {
            gestureListener = coursePeriodList::applyCourseFilter;
        } else {
            gestureListener = cardPeriodList::applyCardFilter;
        }
        boolean isCoursePeriodList = listProvider instanceof CoursePeriodList;
        BoardPageManager adminBoardPopup = new BoardPageManager(this, anchor, mode, isCoursePeriodList, gestureListener);
        SWarningFilter filter = isCoursePeriodList ? coursePeriodList.getCourseFilter() : cardPeriodList.getCardFilter();
        adminBoardPopup.setData(courseArgus, courseCards, users, groups,intendTracers, filter);
        adminBoardPopup.showAtLocation(anchor, Gravity.END, 0, 0);
    }


    public static void start(BaseActivity sourceActivity) {
        Intent intent = new Intent(sourceActivity, WarningListActivity.class);
        sourceActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createSelectableMenu(ResourceUtils2.getString(R.string.button_title_kcyj), ResourceUtils2.getString(R.string.title_course_card_warn));
        loadThresholdValue();
        loadCourseArgus();
        loadCourseCard(pageIndex, pageCount);
        loadUsers();
        loadGroups();

    }

    private void loadGroups() {
        //加载组. 用于筛选
        ServiceApi.socialService.getAllGroupClass(0, 0, "", null, (groupListRsp, ex) -> onGroupListLoaded(groupListRsp, ex));
    }

    private void loadCourseCard(int pageIndex,int pageCount) {
        ServiceApi.courseService.getCourseCards("", pageIndex, pageCount, (response, e) -> onCourseCardLoaded(pageCount, response, e));
    }

    private void loadCourseArgus() {
        ServiceApi.courseService.getCourses(eLectureType.all, 0, 999, "", true, new ResponseCallback<CourseListResponse>() {
            @Override
            public void onResponse(CourseListResponse rsp, Exception e) {
                if (ResponseChecker2.check(getActivity2(), rsp, e, ResourceUtils2.getString(R.string.description_hqkc))) {
                    courseArgus.addAll(rsp.courses);
                }
            }
        });
    }

    private void loadUsers() {
        ServiceApi.groupService.queryUsers(AppContext.AppSession.institution.groupId, eGroupQueryType.all, 0, 1000, "", eQueryActiveType.all.toString(), null, null, (response, e) -> onUserListLoaded(response, e));
    }

    private void loadThresholdValue() {
        ServiceApi.socialService.getWarningThreshold(AppContext.Session.user.institutionCode, (response, e) -> onThresholdLoaded(response, e));
    }

    /**
     * The header and tabs are built only when the check passes; otherwise the lock, filter and
     * batch buttons are never created.
     */
    private void onThresholdLoaded(WarningThresholdResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_hqsj))) {
            setUpView(response);
        }
    }

    /**
     * True when either isAttainmentStyle or isWaterMelonStyle holds.
     */
    public static boolean hasCustomStyle() {
        return AppContext.appStyle.isAttainmentStyle() || AppContext.appStyle.isWaterMelonStyle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
