/*
 * Shows a paged, three-column grid of class groups that can be searched, drag-sorted, picked
 * singly or toggled as a multi-selection, and reloaded by app messages. initView builds the
 * adapter and a SmartRefreshHelper over the shared sGroupInfos list, starts the first load and
 * then registers message handlers. Each load goes through onRequesterData: a page data requester
 * from the list config when one exists, otherwise one of the group service calls chosen by
 * one-to-one mode and class type, with pages appended to sGroupInfos. Selection state is kept in
 * three lists (selected groups, ids of groups the user already belongs to, and member groups
 * deselected), and a listener is told after each change whether they differ from the starting
 * membership. setSelectDisableCancel, setScreenGroupBtn and formCourseOne2One are read in initView
 * and only take full effect when called before it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.PageDateStatusHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.VibratorUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.param.SGetClassParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.FunctionPermissionConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.message.MessageID;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.SmartRefreshHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.IClassAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.Requseter.SelectClassPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.Requseter.SelectClassParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.adapter.ClassAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.OnCommonSelectGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.OnRemoveSelectGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.SelectMyClassActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.iHasSelectGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.iSelectGroupListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter comes from createPresenter and carries out the sort and course-link requests; this
 * class implements the view interface so the presenter can report back through sortClassComplete.
 */
public class ManagerClassListSubview_H extends UIResSubview<ManagerClassListViewInterface, ManagerClassListPresenter> implements ManagerClassListViewInterface {
    private SmartRefreshLayout mSmartRefresh;
    public ColorFiltButton mSearchBtn;        //搜索！
    public ColorFiltButton mFilterGroupBtn;   //筛选器
    private ColorFiltButton mCreateGroupBtn;  // 新增按钮

    /**
     * Set through setGetSelectGroupInfos; when it is non-null and batch select is on, item clicks
     * toggle the group and report it here instead of going to onRealClickItem.
     */
    private SelectMyClassActivity.iGetSelectGroupInfos iGetSelectGroupInfos;
    /**
     * False until a response arrives; while false, a first-page request shows the full loading
     * view, and the first response dismisses it and sets this true. resetData sets it back to
     * false so a reset shows loading again.
     */
    private boolean enableRefresh;
    /**
     * Adapter position captured at drag start and compared with the drop position to decide
     * whether a sort request is needed.
     */
    private int startDragPosition;
    /**
     * When true, every service response turns dragging on or off according to
     * mCanDragAndDropBeUsed.
     */
    private boolean openDragAndSwipe;
    /**
     * Set by formCourseOne2One; switches loading to the student class query for mUserFor121 and
     * makes a click return the group as the activity result.
     */
    private boolean formCourse121;
    /**
     * When true, a click on a group that ClassAddUserHelper reports as having no quota is refused
     * with a toast.
     */
    private boolean isAddStudentAddGroup;
    /**
     * Recomputed before each service request and read when its response arrives: true only when
     * the search key, course id and manager id are all empty, so sorting is only offered on the
     * unfiltered list.
     */
    private boolean mCanDragAndDropBeUsed;
    /**
     * When non-null, its id is sent as the course filter in both the requester and service paths.
     */
    private SCourseArgu mSCourseArgu;
    /**
     * When non-null, its userId is sent as the manager filter.
     */
    private SUser mSpecifyUserByFilter;
    //判断哪些列表需要群组选择  true允许 默认不允许
    private boolean mCanBatchSelect = false;

    // 用于选择单个班级
    private iSelectGroupListener mListener;
    //对班级列表操作
    private eClassType mClassType;//现在是新增的老师班级和所有班级
    /**
     * Groups currently selected; taken from onCommonSelectGroup when one is given, otherwise a new
     * empty list, and also passed to the adapter to mark selected cells.
     */
    private List<SGroupInfo> mAddSelects;
    /**
     * Groups the user belongs to that are recorded as deselected; a group listed here is not
     * selected again automatically when a page arrives.
     */
    private List<SGroupInfo> mRemoveSelects;
    /**
     * Ids of loaded groups whose sidInGroup flag is set, collected from each response; used as the
     * starting membership that exchangeSelectGroup compares against.
     */
    private List<String> mUserExistSelects;
    private SUser mUser = null;
    /**
     * Must be non-null: the constructor and initView read it without a check.
     */
    private ClassListConfig mClassListConfig;
    /**
     * Told after each selection toggle and each load whether exchangeSelectGroup finds a pending
     * change.
     */
    private iHasSelectGroup miHasSelectGroup;
    private OnCommonSelectGroup onCommonSelectGroup;
    /**
     * When present, initView takes the existing-membership ids and the removal list from it;
     * otherwise both start empty.
     */
    private OnRemoveSelectGroup onRemoveSelectGroup;
    private boolean mIsRedPoints;
    private AutoLinearLayout allNoDataTip;
    private TextView tvNoDataTip;
    /**
     * The user whose classes are loaded in one-to-one mode; its userId is read there, so it has to
     * be set whenever formCourse121 is true.
     */
    private SUser mUserFor121;

    /**
     * Created as a ClassAdapter and cast back to that type for the RecyclerView and the drag
     * callback.
     */
    private IClassAdapter adapter;
    private RecyclerView recycleView;
    /**
     * Read only in initView, where the selected list is handed to the adapter as groups whose
     * selection can't be cancelled by a click.
     */
    private boolean isSelectDisableCancel;
    // 默认不隐藏
    private boolean isHideManagerIv = false;
    /**
     * Holds the searching or sorting state and mSearchKey, the search text sent with every
     * request.
     */
    private PageDateStatusHelper dateStatusHelper = new PageDateStatusHelper();
    /**
     * One list shared by the adapter and the refresh helper: cleared on every request that starts
     * at position 0 and extended by each page received.
     */
    private List<SGroupInfo> sGroupInfos = new ArrayList<>();
    private SmartRefreshHelper smartRefreshHelper;
    /**
     * When the select config supplies it, loading uses this requester and the service calls below
     * are not made.
     */
    private SelectClassPageDataRequester<SGroupInfo> selectClassPageDataRequester;

    /**
     * The select listener is created only when the select config and its listener creator both
     * exist; batch select comes from hasMultSelect. A null searchBtn leaves mSearchBtn null, so no
     * search click is wired and onShowTab skips its reset.
     */
    public ManagerClassListSubview_H(BaseActivity activity, eClassType type, ClassListConfig classListConfig, ColorFiltButton searchBtn, boolean isRedPoints, iHasSelectGroup iHasSelectGroup, OnCommonSelectGroup onCommonSelectGroup) {
        super(activity, AppResources.layout.layout_class_list);
        this.mIsRedPoints = isRedPoints;
        this.mClassType = type;
        this.mClassListConfig = classListConfig;
        if (classListConfig.getmSelectClassConfig() != null && classListConfig.getmSelectClassConfig().getSelectGroupListenerCreator() != null) {
            mListener = classListConfig.getmSelectClassConfig().getSelectGroupListener(getActivity());
        }
        this.miHasSelectGroup = iHasSelectGroup;
        if (classListConfig.mSelectClassConfig != null) {
            this.mCanBatchSelect = classListConfig.hasMultSelect();
        }
        if (searchBtn != null) {
            this.mSearchBtn = searchBtn;
        }
        this.onCommonSelectGroup = onCommonSelectGroup;
    }

    /**
     * Posts a reload of the current range to the global message handler to run after 2000 ms, and
     * only if the host activity is active when the message arrives.
     */
    public void resetCurrentPageDataDelayed(int requestId, Object object) {
        if (mHostActivity != null && mHostActivity.isActive()) {
            Global.var.messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetCurrentPageData();
                    //刷新当前页
                }
            }, 2000);
        }
    }


    /**
     * Order matters here: the selection lists must exist before the adapter is built from
     * mAddSelects, the page requester must be fetched before the first onRequesterData, and
     * message handlers are registered only after the first load starts.
     */
    @Override
    public void initView() {
        super.initView();
        String noDataMessage = SkinResourcesUtils.getString(AppResources.string.description_not_class);
        // The selection holder shares its selected list; without one the selection starts empty.
        if (onCommonSelectGroup != null) {
            mAddSelects = onCommonSelectGroup.getSelectedData();
        } else {
            mAddSelects = new ArrayList<SGroupInfo>();
        }
        if (onRemoveSelectGroup != null) {
            mUserExistSelects = onRemoveSelectGroup.getUserExistSelectedData();
            mRemoveSelects = onRemoveSelectGroup.getRemoveSelectedData();
        } else {
            mRemoveSelects = new ArrayList<SGroupInfo>();
            mUserExistSelects = new ArrayList<String>();
        }
        // A custom no-data text from the select config replaces the default, except in one-to-one
        // mode where the default text is kept.
        if (mClassListConfig.mSelectClassConfig != null) {
            if (!TextUtils.isEmpty(mClassListConfig.mSelectClassConfig.getNoDataMessage()) && !formCourse121) {
                noDataMessage = mClassListConfig.mSelectClassConfig.getNoDataMessage();
            }
            selectClassPageDataRequester = mClassListConfig.getPageDataRequester(getActivity());
        }

        allNoDataTip = (AutoLinearLayout) findView(AppResources.id.all_no_data_tip); //默认显示暂无班级
        tvNoDataTip = (TextView) findView(AppResources.id.tv_default_content);
        tvNoDataTip.setText(noDataMessage);


        mSmartRefresh = (SmartRefreshLayout) findView(AppResources.id.srl_more);
        recycleView = (RecyclerView) findView(AppResources.id.recycleView);
        // Three cells per row; the divider spacing is 20 percent-based units in each direction.
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycleView.addItemDecoration(new CommonItemDivider(AutoUtils.getSizePercentWidthPx(20), AutoUtils.getSizePercentHeightPx(20)));

        //再条件筛选课程的时候用到！
        SCourseArgu courseArgu = null;
        if (mClassListConfig.mSelectClassConfig != null) {
            courseArgu = mClassListConfig.mSelectClassConfig.getCourseArgu();
        }
        adapter = new ClassAdapter(getActivity(), sGroupInfos, mIsRedPoints, mCanBatchSelect, mAddSelects, courseArgu);
        // The same mAddSelects list is given to the adapter as the set that can't be deselected,
        // which the click handler checks before any toggle.
        if (isSelectDisableCancel) {
            adapter.setSelectDisableCancelGroupList(mAddSelects);
        }
        adapter.init(mClassListConfig);
        adapter.setOnFastLikCallBack(new ClassAdapter.OnFastLikCallBack() {
            @Override
            public void onFastLikCallBack(SGroupInfo sGroupInfo, int position) {
            }
        });

        adapter.setOnRelatedCoursesCallBack(new ClassAdapter.OnRelatedCoursesCallBack() {
            @Override
            public void onRelatedCourses(SGroupInfo sGroupInfo, int position) {

            }

            @Override
            public void onToLink(SGroupInfo sGroupInfo, int position) {
                // Linking courses needs either the view-all-groups or the create-group permission;
                // without both the tap does nothing.
                boolean permission = FunctionPermissionConfig.hasViewAllGroupPermission() || FunctionPermissionConfig.canCreateGroup();
                if (!permission) {
                    return;
                }

                toLink(sGroupInfo, new ManagerClassListPresenter.OnRelatedCoursesCallBack() {
                    @Override
                    public void onRelatedCourses(ArrayList<SCourseArgu> couserList) {
                        // The list may have been cleared or reloaded while the link call ran, so
                        // the position is checked before the item's courses are replaced and its
                        // cell rebound.
                        if (sGroupInfos.size() > position) {
                            sGroupInfos.get(position).setCourses(couserList);
                            adapter.notifyItemChanged(position);
                        }

                    }
                });

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SGroupInfo sGroupInfo = null;
                // An out-of-range position leaves sGroupInfo null and the click is ignored.
                try {
                    sGroupInfo = sGroupInfos.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sGroupInfo != null) {
                    if (isAddStudentAddGroup && !ClassAddUserHelper.isHaveQuota(sGroupInfo)) {
                        toastShort(SkinResourcesUtils.getString(AppResources.string.description_classuserfull));
                        return;
                    }
                    //如果selectDisaleCancelGroupList存在
                    if (!ManagerClassListSubview_H.this.adapter.isSelectDisableCancel(sGroupInfo)) {
                        // With a batch collector set and batch select on, only groups marked
                        // isCanSelect are toggled; other taps on them do nothing. Without a
                        // collector the tap falls through to onRealClickItem.
                        if (iGetSelectGroupInfos != null && mCanBatchSelect) {
                            if (sGroupInfo.isCanSelect) {
                                selectGroup(position, sGroupInfo);
                                iGetSelectGroupInfos.onSelectGroup(sGroupInfo);
                            }
                        } else {
                            onRealClickItem(position, sGroupInfo);
                        }
                    }

                }
            }
        });

        recycleView.setAdapter((ClassAdapter) adapter);

        // Both pull-to-refresh and load-more call onRequesterData(), which takes the range from
        // the helper's startPos and endPos.
        smartRefreshHelper = new SmartRefreshHelper<SGroupInfo>(mSmartRefresh, sGroupInfos,
                true, false, 20, new SmartRefreshHelper.OnSmartRefreshLoadMoreListener() {
            @Override
            public void onLoaderMore(RefreshLayout refreshlayout) {
                onRequesterData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRequesterData();
            }
        });


        if (mSearchBtn != null) {
            mSearchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearch();
                }
            });
        }
        if (mFilterGroupBtn != null) {
            mFilterGroupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // The first load starts before message handlers exist, so messages sent before this point
        // are not handled here.
        onRequesterData();
        registMessage();
    }

    /**
     * Acts as the cancel half of the search toggle: if a search is active it clears it, re-enables
     * the create button, restores the search label and reloads from the start, returning true;
     * otherwise it returns false so startSearch opens the input dialog.
     */
    private boolean resetSeartchBtn() {
        if (dateStatusHelper.isSearching()) {
            dateStatusHelper.cancel();
            if (mCreateGroupBtn != null) {
                mCreateGroupBtn.setCanClickable(true);
            }
            mSearchBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_s_suo));
            resetData();
            return true;
        }
        return false;
    }

    /**
     * A sort in progress is cancelled and the cells rebound first. Then one tap cancels an active
     * search, or opens the input dialog, whose accept stores the text as the search key, relabels
     * the button as cancel and reloads from the start.
     */
    public void startSearch() {
        if (dateStatusHelper.isSorting()) {
            dateStatusHelper.cancel();
            reloadData();
        }
        if (!resetSeartchBtn()) {
            MInputDialog dialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", SkinResourcesUtils.getString(AppResources.string.description_qsrbjmc), new MInputDialog.MInputDialogListener() {
                @Override
                public void OnAcceptClick(final String inputText) {
                    dateStatusHelper.setSearchStatus(inputText);
                    mSearchBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
                    mSearchBtn.resetState();

                    resetData();
                }
            });
            dialog.show();
        }
    }

    /**
     * Should be called before initView, because the no-data text and the choice of query read
     * formCourse121, and mUserFor121 must be set before any one-to-one load.
     */
    public void formCourseOne2One(boolean formCourse121, SUser user) {
        this.formCourse121 = formCourse121;
        this.mUserFor121 = user;

    }

    @Override
    public ManagerClassListPresenter createPresenter() {
        return new ManagerClassListPresenter();
    }

    /**
     * Handlers are tried in a fixed order: batch toggle, one-to-one result, select listener,
     * ignore during sorting, then the config's onSelectGroup. Returns true only for the first
     * three; sorting mode and the config path both return false.
     */
    public boolean onRealClickItem(int position, SGroupInfo data) {
        if (mCanBatchSelect) {
            selectGroup(position, data);
            return true;
        } else if (formCourse121) {
            Intent intent = new Intent();
            // The group is packed into the result intent and the activity closes with RESULT_OK,
            // ending the picker.
            KidsUtils.resultToIntent(intent, data);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return true;
        } else if (mListener != null) {
            mListener.onSelectGroup(data);
            return true;
        } else if (dateStatusHelper.isSorting()) { //如果此时是排序状态，则点击列表无任何效果！
            return false;
        } else {
            mClassListConfig.onSelectGroup(data);
            return false;
        }
    }

    public void setGetSelectGroupInfos(SelectMyClassActivity.iGetSelectGroupInfos getSelectGroupInfos) {
        iGetSelectGroupInfos = getSelectGroupInfos;
    }

    /**
     * Toggles the group in mAddSelects by id. For a group the user belongs to, while the config
     * reports mine-in-class, the removal list is updated too. Example: member group G preselected
     * on load; the first tap removes G from mAddSelects and adds it to mRemoveSelects, and a
     * second tap adds G back and, finding it by id, removes it from mRemoveSelects.
     */
    private void selectGroup(int position, SGroupInfo data) {
        if (checkContains(data.id)) {
            removeSelects(data.id);
        } else {
            mAddSelects.add(data);
        }
        //记录取消的
        if (mClassListConfig.getMineInClassList() && data.sidInGroup) {
            if (mUserExistSelects.contains(data.id)) {
                if (checkListContainsGroupInfo(mRemoveSelects, data.id)) {
                    mRemoveSelects.remove(data);
                } else {
                    mRemoveSelects.add(data);
                }
            } else {
                // A member group whose id was never collected into mUserExistSelects is always
                // added here, with no toggle.
                mRemoveSelects.add(data);
            }
        }

        // The listener is refreshed after every toggle so a confirm control can follow whether
        // anything changed.
        if (miHasSelectGroup != null) {
            miHasSelectGroup.hasSelectGroup(exchangeSelectGroup());
        }


        // Only the clicked cell is rebound; other cells keep their state.
        adapter.notifyItemChanged(position);
    }


    //  检查当前选中的List
    public boolean checkContains(String groupId) {
        // Linear match on id, so a different object with the same id counts as selected.
        for (SGroupInfo studentInfo : mAddSelects) {
            if (studentInfo.id.equals(groupId)) {
                return true;
            }
        }
        return false;
    }

    public boolean checkListContainsGroupInfo(List<SGroupInfo> list, String groupId) {
        return getGroupInfoInList(list, groupId) != null;
    }

    /**
     * Returns the first entry whose id matches, or null for a null list or no match.
     */
    public SGroupInfo getGroupInfoInList(List<SGroupInfo> list, String groupId) {
        if (list != null) {
            for (SGroupInfo studentInfo : list) {
                if (studentInfo.id.equals(groupId)) {
                    return studentInfo;
                }
            }
        }

        return null;
    }

    public void removeSelects(String groupId) {
        int n = -1;
        // The scan runs to the end, so n ends at the last entry with this id, and only that one
        // entry is removed.
        for (int i = 0; i < mAddSelects.size(); i++) {
            if (mAddSelects.get(i).id.equals(groupId)) {
                n = i;
            }
        }
        if (n != -1) {
            mAddSelects.remove(n);
        }
    }


    @Override
    public void onDestoryView() {
        super.onDestoryView();
    }

    /**
     * When the tab becomes visible with a shared selection holder, all cells are rebound so they
     * reflect the shared selected list.
     */
    @Override
    public void onShowTab(boolean isShow) {
        super.onShowTab(isShow);

        if (isShow) {
            if (adapter != null && onCommonSelectGroup != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if(mSearchBtn ==null){
            return;
        }
        // Called on every visibility change, shown or hidden, whenever a search button exists.
        mSearchBtn.resetState();

    }

    @Override
    public void reloadSubviewData() {
        super.reloadSubviewData();
        // A full reload from the first page, with the loading view shown again.
        resetData();
    }

    public void setCreateGroupBtn(ColorFiltButton createGroupBtn) {
        this.mCreateGroupBtn = createGroupBtn;
    }

    public void setScreenGroupBtn(ColorFiltButton filterGroupBtn) {
        this.mFilterGroupBtn = filterGroupBtn;
    }

    /**
     * Reports whether the selection differs from the starting membership. With no existing
     * memberships it is true as soon as anything is selected. Otherwise it is true when a selected
     * id is not an existing membership or any removal is recorded; example: existing {A,B},
     * selected {A,B,C} gives true, selected {A,B} with no removals gives false. A null membership
     * list gives false.
     */
    public boolean exchangeSelectGroup() {
        if (mUserExistSelects != null && mUserExistSelects.size() == 0) {
            if (mAddSelects.size() > 0) {
                return true;
            }
            return false;
        } else if (mAddSelects != null && mUserExistSelects != null) {
            List<String> list = new ArrayList<>();
            for (SGroupInfo sGroupInfo : mAddSelects) {
                list.add(sGroupInfo.id);
            }
            for (String string : mUserExistSelects) {
                if (list.contains(string)) {
                    list.remove(string);
                }
            }
            if (list.size() > 0 || (mRemoveSelects != null && mRemoveSelects.size() > 0)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Both positions reach the presenter 1-based, the target as a string; a drag from cell 0 to
     * cell 2 sends (1, "3").
     */
    private void sortClass(int startDragPosition, int position) {
        mPresenter.sortClass(startDragPosition, String.valueOf(position));
    }

    private void toLink(SGroupInfo sGroupInfo, ManagerClassListPresenter.OnRelatedCoursesCallBack callBack) {
        mPresenter.toLink(getActivity(), sGroupInfo, callBack);
    }

    /**
     * Asks the course service to drop the course from the group; on success a toast is shown and
     * the callback gets true, and on any failed check it gets false.
     */
    private void unbindCourse(String groupId, SCourseArgu course, iAsyncCallListener callListener) {
        DCPService.courseService.deleteCourseInClass(groupId, course.id, new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse response, Exception error) {
                if (ServiceUtils.checkServiceResponse(response, error, SkinResourcesUtils.getString(AppResources.string.button_x_gai), false, true)) {
                    ToastUtils.toastShort(getActivity(), SkinResourcesUtils.getString(AppResources.string.description_unbundlingsuccess));
                    if (callListener != null) {
                        callListener.onFinish(true);
                    }
                } else {
                    if (callListener != null) {
                        callListener.onFinish(false);
                    }
                }
            }
        });
    }

    /**
     * Unbinding only happens if the user confirms; the cancel button just closes the dialog.
     */
    private void unbindCourseTip(String groupId, SCourseArgu course, iAsyncCallListener callListener) {
        MDialog dialog = new MDialog(getActivity());
        dialog.setTitle(SkinResourcesUtils.getString(AppResources.string.title_t_shi));
        dialog.setMessage(String.format(SkinResourcesUtils.getString(AppResources.string.description_unbudingclasscourse), course.title));
        dialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
        dialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), new MDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                unbindCourse(groupId, course, callListener);
            }
        });
        dialog.show();
    }

    @Override
    public void sortClassComplete(boolean complete) {
        if (complete) {
            // Success and failure each show a short toast from a string resource.
            ToastUtils.toastShort(getActivity(), AppResources.string.message_tst_sort_is_complete);
        } else {
            Toast.makeText(getActivity(), AppResources.string.message_tst_sort_fail_again, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Attaches an ItemTouchHelper and enables dragging on the adapter; onFinish calls this only
     * when the adapter is not yet draggable, so the helper is not attached twice.
     */
    public void itemDragAndSwipe() {
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback((ClassAdapter) adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recycleView);
        // 开启拖动
        adapter.enableDragItem(itemTouchHelper);
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
                // The lifted cell is enlarged, the device vibrates, and refresh and load-more are
                // turned off so a pull cannot start a reload mid-drag.
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setScaleY(1.1f);
                startDragPosition = position;
                VibratorUtils.vibrator(recycleView.getContext());
                smartRefreshHelper.enableRefreshAndLoadMoreAndNotResetting(false);

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
                // Refresh and load-more are turned back on and the cell returns to normal size
                // before the sort is sent.
                smartRefreshHelper.enableRefreshAndLoadMoreAndNotResetting(true);
                viewHolder.itemView.setScaleX(1f);
                viewHolder.itemView.setScaleY(1f);
                // A drop back at the start position sends nothing.
                if (startDragPosition != position) {
                    sortClass(startDragPosition + 1, position + 1);
                }

            }
        });
    }


    public void setOpenDragAndSwipe(boolean openDragAndSwipe) {
        this.openDragAndSwipe = openDragAndSwipe;
    }

    /**
     * Rebinds all cells from sGroupInfos without fetching; safe to call before initView because of
     * the null check.
     */
    public void reloadData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches from position 0 with the helper's current endPos as the count, so the list is
     * cleared and the range already paged in is fetched again in one request.
     */
    public void resetCurrentPageData() {
        onRequesterData(0, smartRefreshHelper.endPos);
    }

    /**
     * Does nothing before initView has created the refresh helper. Setting enableRefresh to false
     * makes the reload show the loading view, and the no-more flag and positions are reset so
     * paging restarts.
     */
    public void resetData() {
        if (smartRefreshHelper != null) {
            enableRefresh = false;
            mSmartRefresh.resetNoMoreData();
            smartRefreshHelper.resetPos();

            onRequesterData();
        }
    }

    public void onRequesterData() {

        // The range comes from the helper, so a refresh and a load-more differ only by where the
        // helper currently places startPos.
        onRequesterData(smartRefreshHelper.startPos, smartRefreshHelper.endPos);

    }

    public void onRequesterData(int startPos, int requestCount) {
        // A request from position 0 replaces the list: it is cleared at once and the loading view
        // shown only when enableRefresh is false, that is on the first load or after resetData.
        if (startPos == 0) {
            sGroupInfos.clear();
            adapter.notifyDataSetChanged();
            if (!enableRefresh) {
                showLoading();
            }
        }

        String courseId = null;
        if (mSCourseArgu != null) {
            courseId = mSCourseArgu.id;
        }
        String managerId = null;
        if (mSpecifyUserByFilter != null) {
            managerId = mSpecifyUserByFilter.userId;
        }
        // The requester path returns early, so none of the service calls below are made when a
        // requester is configured.
        if (selectClassPageDataRequester != null) {
            selectClassPageDataRequester.onRequesterData(startPos, requestCount, new SelectClassParam(mClassType, dateStatusHelper.mSearchKey, courseId, managerId), new iArrayDataReceiver<SGroupInfo>() {
                @Override
                public void receiveArray(final List<SGroupInfo> groups, LSError error) {
                    // Loading is dismissed on the first answer of either kind, including an error.
                    if (!enableRefresh) {
                        dismissLoading();
                        enableRefresh = true;
                    }
                    if (error != null) {
                        // On error the helper is told the load failed with no more data, and the
                        // items already shown stay in place.
                        smartRefreshHelper.updateLoadMoreAndRefresh(false, true, smartRefreshHelper.endPos);
                        return;
                    }

                    // On member pages each group the user belongs to is recorded as existing and
                    // selected, unless it is already selected or the user deselected it earlier.
                    // Example: member group G arrives while in mRemoveSelects, so it is recorded
                    // as existing but not reselected.
                    if (groups != null && mCanBatchSelect && mClassListConfig.getMineInClassList()) {
                        for (SGroupInfo sGroupInfo : groups) {
                            if (sGroupInfo.sidInGroup) {
                                if (!mUserExistSelects.contains(sGroupInfo.id)) {
                                    mUserExistSelects.add(sGroupInfo.id);
                                }
                                if (!checkContains(sGroupInfo.id)) {
                                    if (!checkListContainsGroupInfo(mRemoveSelects, sGroupInfo.id)) {
                                        mAddSelects.add(sGroupInfo);
                                    }
                                }
                            }
                        }

                    }
                    if (miHasSelectGroup != null) {
                        miHasSelectGroup.hasSelectGroup(exchangeSelectGroup());
                    }
                    // An empty first page shows the no-data tip and hides the list; the helper is
                    // not updated in that case.
                    if (startPos == 0 && (groups == null || groups.size() == 0)) {
                        allNoDataTip.setVisibility(View.VISIBLE);
                        mSmartRefresh.setVisibility(View.GONE);
                        return;
                    }
                    allNoDataTip.setVisibility(View.GONE);
                    mSmartRefresh.setVisibility(View.VISIBLE);
                    if (groups != null) {
                        sGroupInfos.addAll(groups);
                        adapter.notifyDataSetChanged();
                    }
                    // An empty page later in the list marks the end of paging.
                    smartRefreshHelper.updateLoadMoreAndRefresh(true, groups == null || groups.isEmpty(), smartRefreshHelper.endPos);
                }

            });
            return;
        }
        // Shared callback for all three service queries below; it captures startPos, so it knows
        // whether the page replaces or extends the list.
        onServiceListener<GroupsResponse> listener = new onServiceListener<GroupsResponse>() {
            @Override
            public void onFinish(GroupsResponse responses, Exception error) {
                // Dragging is switched on each response, since the filters that decide
                // mCanDragAndDropBeUsed can change between loads.
                if (openDragAndSwipe) {
                    if (mCanDragAndDropBeUsed) {
                        if (!adapter.isItemDraggable()) {//防止多次设置该额
                            itemDragAndSwipe();
                        }
                    } else {
                        adapter.disableDragItem();
                    }
                }
                if (!enableRefresh) {
                    dismissLoading();
                    enableRefresh = true;
                    // Refresh and load-more are turned on with the first response, after loading
                    // is dismissed.
                    smartRefreshHelper.enableRefreshAndLoadMoreAndNotResetting(true);//是否允许加载和下拉
                }


                // The selection state is reported before this response's memberships are merged in
                // below.
                if (miHasSelectGroup != null) {
                    miHasSelectGroup.hasSelectGroup(exchangeSelectGroup());
                }
                if (ServiceUtils.checkServiceResponse(getActivity(), responses, error, SkinResourcesUtils.getString(AppResources.string.message_tst_get_classes))) {
                    // As in the requester path, an empty first page shows the no-data tip and
                    // skips the helper update.
                    if (startPos == 0) {
                        if (responses.groups == null || responses.groups.size() == 0) {
                            allNoDataTip.setVisibility(View.VISIBLE);
                            mSmartRefresh.setVisibility(View.GONE);
                            return;
                        }
                    }
                    allNoDataTip.setVisibility(View.GONE);
                    mSmartRefresh.setVisibility(View.VISIBLE);
                    if (responses.groups != null) {
                        sGroupInfos.addAll(responses.groups);
                    }
                    // Unlike the requester path this walks the whole accumulated list, not only
                    // the new page; the contains checks keep ids from being added twice.
                    if (sGroupInfos != null && mCanBatchSelect && mClassListConfig.getMineInClassList()) {
                        for (SGroupInfo sGroupInfo : sGroupInfos) {
                            if (sGroupInfo.sidInGroup) {
                                if (!mUserExistSelects.contains(sGroupInfo.id)) {
                                    mUserExistSelects.add(sGroupInfo.id);
                                }
                                if (!checkContains(sGroupInfo.id)) {
                                    if (!checkListContainsGroupInfo(mRemoveSelects, sGroupInfo.id)) {
                                        mAddSelects.add(sGroupInfo);
                                    }
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    boolean isNoMore = false;
                    if (responses.groups == null || responses.groups.size() == 0) {
                        isNoMore = true;
                    }
                    // The page counts as the last one only when it came back empty.
                    smartRefreshHelper.updateLoadMoreAndRefresh(true, isNoMore, smartRefreshHelper.endPos);
                } else {
                    // A failed check is reported to the helper as a failed load with no more data.
                    smartRefreshHelper.updateLoadMoreAndRefresh(false, true, smartRefreshHelper.endPos);
                }
            }
        };

        String userId = null;
        if (mClassListConfig != null) {
            userId = mClassListConfig.getSid();
        }

        String courseId1 = null;
        // Computed here and read when the response arrives, so it always matches the filters of
        // the request in flight.
        mCanDragAndDropBeUsed = TextUtils.isEmpty(dateStatusHelper.mSearchKey) && TextUtils.isEmpty(courseId) && TextUtils.isEmpty(managerId);

        SGetClassParameter parameter = new SGetClassParameter(startPos, requestCount, dateStatusHelper.mSearchKey);
        parameter.userId = userId;
        parameter.courseId = courseId;
        parameter.managerId = managerId;

        // One-to-one mode queries the classes of mUserFor121 for one-to-one live lectures,
        // narrowed to the select config's course when there is one; the parameter object built
        // above is not used on this path.
        if (formCourse121) {
            if (mClassListConfig != null && mClassListConfig.mSelectClassConfig != null && mClassListConfig.mSelectClassConfig.getCourseArgu() != null) {
                courseId1 = mClassListConfig.mSelectClassConfig.getCourseArgu().id;
            }

            DCPService.groupService.getStudentClass(mUserFor121.userId, courseId1, startPos, requestCount, eLectureType.one_to_one_live, listener);
        } else {
            // The class type picks between the query for all groups and the one for the current
            // user's groups; both take the same parameter object.
            if (mClassType == eClassType.all) {
                DCPService.groupService.getAllGroupClass(parameter, listener);
            } else {
                //老师班级列表
                DCPService.groupService.GetMyGroupsV2(parameter, listener);
            }

        }

    }

    /**
     * Must be set before initView, the only place it is read.
     */
    public void setSelectDisableCancel(boolean selectDisableCancel) {
        isSelectDisableCancel = selectDisableCancel;
    }

    /**
     * Hands the selected, existing and removed lists to the select listener and reloads from the
     * start once it reports completion, successful or not. Without a listener it does nothing.
     */
    public void setSureBtn() {
        if (mListener != null) {
            mListener.onSelectGroupList(mAddSelects, mUserExistSelects, mRemoveSelects, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean isSuccess) {
                    resetData();
                }
            });
        }
    }

    public void setMuser(SUser muser) {
        this.mUser = muser;
    }

    public void setHideManagerIv(boolean isHide) {
        this.isHideManagerIv = isHide;
    }


    /**
     * Turns on the quota check in the click handler for groups with no free places.
     */
    public void setAddStudentAddGroup(boolean addStudentAddGroup) {
        isAddStudentAddGroup = addStudentAddGroup;
    }


    /**
     * 注册消息
     */
    private void registMessage() {

        // Copies the updated fields into every loaded entry with the same id and rebinds all
        // cells; entries not loaded are left alone.
        getActivity().registMessage(MessageID.NotifyUpdateGroup, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int requestId, Object object) {
                SGroupInfo groupInfo = (SGroupInfo) object;
                for (SGroupInfo sGroupInfo : sGroupInfos) {
                    if (sGroupInfo.id.equals(groupInfo.id)) {
                        sGroupInfo.photoUrl = groupInfo.photoUrl;
                        sGroupInfo.title = groupInfo.title;
                        sGroupInfo.manager = groupInfo.manager;
                        sGroupInfo.managerId = groupInfo.managerId;

                        sGroupInfo.setCourses(groupInfo.getCourses());
                        sGroupInfo.studentCount = groupInfo.studentCount;
                        sGroupInfo.studentMaxCount = groupInfo.studentMaxCount;
                    }
                }
                reloadData();
            }
        });
        // Removes the first loaded entry with the deleted id; the break is needed because removing
        // inside a for-each loop and then continuing would throw ConcurrentModificationException.
        getActivity().registMessage(MessageID.NotifyDeleteGroup, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int requestId, Object object) {
                SGroupInfo groupInfo = (SGroupInfo) object;
                for (SGroupInfo sGroupInfo : sGroupInfos) {
                    if (sGroupInfo.id.equals(groupInfo.id)) {
                        sGroupInfos.remove(sGroupInfo);
                        reloadData();
                        break;
                    }
                }
            }
        });

        // Messages with these ids schedule the delayed reload of the current range.
        getActivity().registMessage(new iMessageCallback() {
            @Override
            public void onNotifyMessage(int requestId, Object object) {
                resetCurrentPageDataDelayed(requestId, object);
            }
        }, 104, 37);

        // This message id is registered through registMultMessage and also leads to the delayed
        // reload.
        getActivity().registMultMessage(101, (requestId, object) -> resetCurrentPageDataDelayed(requestId, object));

        // When the payload is the same course as the select config's course, compared by id, the
        // stored course is replaced with the new object; the current range is reloaded in every
        // case.
        getActivity().registMessage(106, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int requestId, Object object) {
                if (object instanceof SCourseArgu && mClassListConfig.mSelectClassConfig != null && mClassListConfig.mSelectClassConfig.getCourseArgu() != null
                        && ((SCourseArgu) object).id.equals(mClassListConfig.mSelectClassConfig.getCourseArgu().id)) {
                    mClassListConfig.mSelectClassConfig.setCourseArgu((SCourseArgu) object);
                }
                resetCurrentPageData();
            }
        });

        // Reloads the current range straight away, skipped while the refresh helper does not exist
        // yet.
        getActivity().registMessage(new iMessageCallback() {
            @Override
            public void onNotifyMessage(int requestId, Object object) {
                if (smartRefreshHelper != null) {
                    resetCurrentPageData();
                }
            }
        }, 141, 40);
    }

}
