/*
 * Shows a paged list of applicant approvals under a five-column header, three of whose columns are
 * pull-down filters for group role, register origin and approval status. Picking a filter value
 * stores it in a field and refreshes the list controller, which then calls loadData; loadData
 * sends the current filter fields to the user service. Each response passes through
 * onApprovalsLoaded to the controller's callback, and the join_inst dot type is cleared
 * afterwards. Tapping a row or its detail button opens the details screen, and the list reloads
 * when that screen reports canceled as true.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ba.ListController;
import ba.PagedCellProvider;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.ApprovalListResponse;
import com.quanevan.service.user.model.SApproval;
import com.quanevan.service.user.model.eApprovalStatus;
import com.quanevan.service.user.model.eRegisterOrigin;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.FilterHelper;
import com.quanevan.tyty.inst.ui.course.FilterOptions;
import com.quanevan.tyty.inst.ui.homework.CustomPullDownButton;

import listview.ListViewTypes;

import titlebar.TitleBar2;

import approval.ApprovalCellHolder;

import upload.FinishCallback;
import tracker.ClickTracker;

import resource.ResourceUtils2;

public class ToExamineListActivity extends ViewBaseActivity implements PagedCellProvider<SApproval> {

    private ListController<SApproval, ListView> listPager;
    /**
     * Header column weights, taken in order by the index counter in onCreate: name title, role
     * filter, origin filter, register-time title, status filter.
     */
    private static final float[] columnWeights = new float[]{3.4f, 1.4f, 1.9f, 1.9f, 1.4f};
    /**
     * Status starts as all, while groupRole and registerOrigin start as null; all three are passed
     * unchanged to listApplicants and as the current selection when a filter popup opens.
     */
    private eApprovalStatus approvalStatus = eApprovalStatus.all;
    private eGroupRole groupRole;
    private FilterHelper filterHelper;
    private eRegisterOrigin registerOrigin;

    public static void start(BaseActivity activity) {
        Intent it = new Intent(activity, ToExamineListActivity.class);
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBar2 titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_apply_list));
        setTitleBar(titleBar);

        // getDimension returns pixels as a float, and the int cast drops the fractional part.
        int headerHeight = (int) (getActivity2().getResources().getDimension(R.dimen.list_header_h));

        int marginLeft = (int) (getActivity2().getResources().getDimension(R.dimen.full_screen_margin_left));
        int marginRight = (int) (getActivity2().getResources().getDimension(R.dimen.full_screen_margin_right));
        setupListHeader(headerHeight, marginLeft, marginRight, 0);

        filterHelper = new FilterHelper();


        // index is post-incremented by each header call, so the order of the header calls must
        // match columnWeights; a sixth column would run past the five-entry array.
        int index = 0;
        addHeaderTitle(ResourceUtils2.getString(R.string.button_c_yuan), columnWeights[index++]);

        // 类型
        final CustomPullDownButton btnGroupRole = addHeaderPullDownButton(ResourceUtils2.getString(R.string.description_l_xing), columnWeights[index++]);
        btnGroupRole.setButtonEnabled(true);
        btnGroupRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The button is marked active while the popup is open, and onSelected marks it
                // inactive again.
                btnGroupRole.setButtonStatus(true);
                filterHelper.show(getActivity2(), v, FilterOptions.roleNames, FilterOptions.roleValues, groupRole, new FilterHelper.SelectionCallback<eGroupRole>() {
                    @Override
                    public void onSelected(String selection, eGroupRole selectValue) {
                        btnGroupRole.setButtonStatus(false);
                        groupRole = selectValue;
                        // listPager is only assigned further down in onCreate, but a click can
                        // only arrive after onCreate has returned, so it is set by the time this
                        // runs.
                        listPager.refresh();

                    }
                });
            }
        });

        // 渠道
        final CustomPullDownButton btnRegisterOrigin = addHeaderPullDownButton(ResourceUtils2.getString(R.string.description_register_way_sub2), columnWeights[index++]);
        btnRegisterOrigin.setButtonEnabled(true);
        btnRegisterOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                btnRegisterOrigin.setButtonStatus(true);
                filterHelper.show(getActivity2(), v, FilterOptions.originNames, FilterOptions.originValues, registerOrigin, new FilterHelper.SelectionCallback<eRegisterOrigin>() {
                    @Override
                    public void onSelected(String selection, eRegisterOrigin selectValue) {
                        btnRegisterOrigin.setButtonStatus(false);
                        registerOrigin = selectValue;
                        listPager.refresh();

                    }
                });
            }
        });

        addHeaderTitle(ResourceUtils2.getString(R.string.description_register_time_sub2), columnWeights[index++]);

        // 状态
        final CustomPullDownButton btnApprovalStatus = addHeaderPullDownButton(ResourceUtils2.getString(R.string.button_z_tai), columnWeights[index++]);
        btnApprovalStatus.setButtonEnabled(true);
        btnApprovalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                btnApprovalStatus.setButtonStatus(true);
                filterHelper.show(getActivity2(), v, FilterOptions.statusNames, FilterOptions.statusValues, approvalStatus, new FilterHelper.SelectionCallback<eApprovalStatus>() {
                    @Override
                    public void onSelected(String selection, eApprovalStatus selectValue) {
                        btnApprovalStatus.setButtonStatus(false);
                        approvalStatus = selectValue;
                        listPager.refresh();

                    }
                });
            }
        });

        // The pull-to-refresh list is created before the controller, because the controller takes
        // it as a constructor argument.
        PullToRefreshListView refreshListView = inflatePullToRefreshListView();

        // The activity is passed in each of the controller's first three slots, including the one
        // for this PagedCellProvider, so loadData and the cell methods below are what the
        // controller calls.
        listPager = new ListController<>(this, this, this, refreshListView, 20);
        listPager.setEmptyView(ListViewTypes.forType(101), ResourceUtils2.getString(R.string.message_zwcysq), "");
        // Loads the first page with the default filters: status all, no role, no origin.
        listPager.refresh();

        // Routes row taps to onItemClick below.
        listPager.setOnItemClickListener(this);

    }

    /**
     * ResponseChecker2 decides success, using the request-failed text as its message. On failure
     * the callback gets a null list and e wrapped in a ResponseException; e may be null if the
     * response itself failed the check.
     */
    private void onApprovalsLoaded(DataCallback<SApproval> callback, ApprovalListResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_q_qiu), false)) {
            callback.onLoaded(response.list, null);
        } else {
            callback.onLoaded(null, new ResponseException(e));
        }

        // Runs on both the success and failure paths, so the join_inst dots are cleared after
        // every load attempt.
        AppContext.app.dots.typeDots.clear(eDotType.join_inst);
    }

    @Override
    public void loadData(final int startIndex, int requestCount, final DataCallback<SApproval> callback) {
        // The service takes an inclusive end index. A start of 0 with a count of 20 asks for 0 to
        // 19, and the next page asks for 20 to 39.
        ServiceApi.userService.listApplicants(startIndex, startIndex + requestCount - 1, approvalStatus, groupRole, registerOrigin, (response, e) -> onApprovalsLoaded(callback, response, e));
    }

    @Override
    public Class<?> getCellClass() {
        return ApprovalCellHolder.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // bindCell reads the holder back from the view's tag, so the view built here must carry
        // its ApprovalCellHolder as its tag.
        return new ApprovalCellHolder().createView(getLayoutInflater(), parent);
    }

    @Override
    public void bindCell(final int position, View hostView, final SApproval sApproval) {
        // A view whose tag is not an ApprovalCellHolder is left unbound.
        if (hostView.getTag() instanceof ApprovalCellHolder) {
            final ApprovalCellHolder holder = (ApprovalCellHolder) hostView.getTag();
            holder.bind(position, sApproval, false);
            // The listener is replaced on every bind, so a recycled row always reports its current
            // position and approval rather than stale ones.
            holder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    onItemClick(position, sApproval);
                }
            });
        }
    }

    @Override
    public boolean onItemClick(final int position, SApproval sApproval) {
        // The details screen is opened by auditId, and the list is refreshed only when it finishes
        // with canceled true.
        ToExamineDetailsActivity.launch(getActivity2(), sApproval.auditId, new FinishCallback() {
            @Override
            public void onFinish(boolean canceled) {
                if (canceled)
                    listPager.refresh();
            }
        });
        return false;
    }

    /**
     * Intentionally empty; visibility changes need no work for these cells.
     */
    @Override
    public void setCellVisible(View convertView, boolean visible) {
    }
}
