/*
 * Shows a paged, searchable list of groups in a RefreshRecyclerView that uses this subview as its
 * data source, cell binder and click handler. When the list asks for a page, onRequesterData
 * forwards it to the config's page requester if there is one, or else to GroupListPresenter with
 * the current search key. Search and sort state live in the shared PageDateStatusHelper: the
 * search key feeds every request, and sort mode turns clicks into a renumber dialog. That dialog's
 * result goes through the presenter and comes back in sortClassComplete. init has to run before
 * initView, which reads the search button and class type that init stores.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;


import android.view.View;
import android.view.ViewGroup;


import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.PageDateStatusHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.LSDefaultImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.message.MessageID;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.CheckUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iArraySubviewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.GroupCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.Requseter.SelectClassParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.SelectMyClassActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.iSelectGroupListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.IndexViewAttacher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;

public class GroupListSubview_H extends UIResSubview<GroupListViewInterface, GroupListPresenter> implements iArraySubviewListener<SGroupInfo>, GroupListViewInterface {

    /**
     * Null before initView and again after onDestoryView; during that time the handlers that test
     * it for null do nothing.
     */
    private RefreshRecyclerView<SGroupInfo> mGroupList;
    private ColorFiltButton mSearchBtn;
    private boolean isShowNumber = true;
    private boolean isShowCourse = true;
    /**
     * Holds the search key and the sorting flag, which requests, cell binding and click handling
     * all read.
     */
    private final PageDateStatusHelper dateStatusHelper = new PageDateStatusHelper();
    private IndexViewAttacher mIndexViewAttacher;
    private eClassType mClassType;
    private ClassListConfig mClassListConfig;
    private iSelectGroupListener mListener;
    /**
     * When true, clicks toggle selection through mGetSelectGroups instead of opening or sorting a
     * group.
     */
    private boolean mCanBatchSelect;
    private SelectMyClassActivity.iGetSelectGroupInfos mGetSelectGroups;

    public GroupListSubview_H(BaseActivity baseActivity) {
        super(baseActivity, R.layout.layout_search_class);
    }

    public GroupListSubview_H(BaseActivity baseActivity, boolean isShowNumber, boolean isShowCourse) {
        super(baseActivity, R.layout.layout_search_class);
        this.isShowNumber = isShowNumber;
        this.isShowCourse = isShowCourse;
    }

    /**
     * The mCanBatchSelect argument is only a default. When a config with a non-null
     * mSelectClassConfig is given, its hasMultSelect() result replaces the argument before it is
     * stored.
     */
    public void init(eClassType classType, ClassListConfig classListConfig, iSelectGroupListener listener, boolean hasFeiLiu, boolean mCanBatchSelect, ColorFiltButton mSearchBtn, SelectMyClassActivity.iGetSelectGroupInfos mGetSelectGroups) {
        mClassType = classType;
        mClassListConfig = classListConfig;
        mListener = listener;
        this.mSearchBtn = mSearchBtn;
        this.mGetSelectGroups = mGetSelectGroups;
        if (mClassListConfig != null) {
            if (mClassListConfig.mSelectClassConfig != null) {
                mCanBatchSelect = classListConfig.hasMultSelect();
            }
        }
        this.mCanBatchSelect = mCanBatchSelect;
    }

    /**
     * Calls resetData on the list whatever the event id or param.
     */
    void onListResetEvent(int eventId, Object param) {
        mGroupList.resetData();
    }

    /**
     * param must be an SGroupInfo, because it is cast without a check. Every loaded entry with the
     * same id takes the new photo URL and title, not only the first one, and reloadData then
     * redraws the cells.
     */
    void onGroupUpdateEvent(int eventId, Object param) {
        SGroupInfo group = (SGroupInfo) param;
        if (mGroupList != null) {
            for (SGroupInfo existGroup : mGroupList.getDataList()) {
                if (existGroup.id.equals(group.id)) {
                    existGroup.photoUrl = group.photoUrl;
                    existGroup.title = group.title;
                }
            }
            mGroupList.reloadData();
        }
    }

    /**
     * Removes only the first entry whose id matches. Breaking right after the removal stops the
     * for-each loop from stepping through a list it has just changed, which for java.util lists
     * throws ConcurrentModificationException.
     */
    void onGroupDeleteEvent(int eventId, Object param) {
        SGroupInfo group = (SGroupInfo) param;
        if (mGroupList != null) {
            for (SGroupInfo existGroup : mGroupList.getDataList()) {
                if (existGroup.id.equals(group.id)) {
                    mGroupList.getDataList().remove(existGroup);
                    break;
                }
            }
            mGroupList.reloadData();
        }
    }

    /**
     * The input is accepted only if, once trimmed, it passes CheckUtil.checkNum and parses to a
     * value above zero. For example "0" always fails the last test, and null fails the first. The
     * untrimmed input is what goes to the presenter, and position is the 1-based index the dialog
     * showed.
     */
    private void onSortInputEntered(int position, String input) {

        if (input == null || !CheckUtil.checkNum(input.trim()) || Integer.parseInt(input.trim()) <= 0) {
            showShortToast(SkinResourcesUtils.getString(R.string.message_tst_input_new_class_serialNum));
            return;
        } else {
            mPresenter.sortClass(position, input);
        }
    }

    /**
     * Switches the search button to its cancel look, using the icon variant inside
     * SelectBookActivity_H and the other variant elsewhere, then runs the search with the raw
     * input.
     */
    public void onSearchTextEntered(String input) {
        if (mSearchBtn != null) {
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnCancel(mSearchBtn);
            }
        }
        search(input);
    }

    /**
     * Subscribes to the update-group and delete-group messages, each with a
     * GroupListMessageDispatcher that holds this subview and its own tag, 0 or 1.
     */
    private void registMessage() {
        this.getActivity().registMessage(MessageID.NotifyUpdateGroup, new GroupListMessageDispatcher(this, 0));
        this.getActivity().registMessage(MessageID.NotifyDeleteGroup, new GroupListMessageDispatcher(this, 1));
    }

    /**
     * Always returns false. In batch mode only items with isCanSelect set are toggled, and the
     * reload redraws the send icons. Otherwise a set listener takes the click first, then the
     * config's selection when not sorting. In sort mode the 0-based position becomes the 1-based
     * number shown in the dialog, so the first row opens it with 1.
     */
    @Override
    public boolean onClickItem(int position, SGroupInfo item) {

        if (mCanBatchSelect) {
            if (item.isCanSelect) {
                mGetSelectGroups.onSelectGroup(item);
                reloadData();
            }
            return false;
        } else {
            if (mListener != null) {
                mListener.onSelectGroup(item);
                return false;
            } else if (!dateStatusHelper.isSorting()) {
                if (mClassListConfig != null) {
                    mClassListConfig.onSelectGroup(item);
                }
            } else {
                sortClass(position + 1);
            }
            return false;
        }
    }

    /**
     * Inside SelectBookActivity_H, cells use the item_group_select_book layout from the activity's
     * inflater; everywhere else they use GroupCell's default layout.
     */
    @Override
    public View createCellView(ViewGroup parent) {
        if (getActivity() instanceof SelectBookActivity_H) {
            return GroupCell.createView(getActivity().getLayoutInflater(), parent, R.layout.item_group_select_book);
        } else {
            return GroupCell.createView(getLayoutInflater(), parent);
        }
    }

    /**
     * Binds only views tagged with a GroupCell and leaves any other view untouched.
     */
    @Override
    public void updateCellView(int position, View coverView, SGroupInfo item) {
        if (coverView.getTag() instanceof GroupCell) {
            GroupCell groupCellHolder = (GroupCell) coverView.getTag();
            groupCellHolder.updateCellView(position, item, false);

            if (groupCellHolder.author != null) {
                groupCellHolder.author.setVisibility(View.GONE);
            }

            // These constructor defaults can be overridden further down by the config's
            // class-number and course settings.
            groupCellHolder.classNumberBottom.setVisibility(isShowNumber ? View.VISIBLE : View.GONE);
            groupCellHolder.courseTitle.setVisibility(isShowCourse ? View.VISIBLE : View.GONE);

            // In sort mode the badge shows indexOf(item) + 1, so the third loaded group shows 3,
            // which is the number onClickItem passes for that row.
            if (dateStatusHelper.isSorting()) {
                mIndexViewAttacher.addIndex2LT(coverView, mGroupList.getDataList().indexOf(item) + 1);
            } else {
                mIndexViewAttacher.setIndexHidden(coverView);
            }

            // The action button appears only in batch mode for selectable items; the icon below is
            // still set when the button is hidden.
            groupCellHolder.action.setVisibility((mCanBatchSelect && item.isCanSelect) ? View.VISIBLE : View.GONE);
            if (mCanBatchSelect) {
                // Mark the cell when the group is already among the selected groups
                boolean find = false;
                // Matches by id rather than by object identity, so a selected copy of the group
                // still counts; the scan stops at the first match.
                for (SGroupInfo group : mGetSelectGroups.getSelectGroupInfos()) {
                    if (group.id.equals(item.id)) {
                        find = true;
                        break;
                    }
                }
                SkinResourcesUtils.setImageResource(groupCellHolder.action, find ? R.drawable.ls_icon_send : R.drawable.ls_icon_send_n);
            }

            // Without a config, the in-class tag, the class-number override and the course text
            // are not touched here.
            if (mClassListConfig != null) {
                boolean isShow = mClassListConfig.getMineInClassList();
                // Shown only when the config asks for it and the item reports sidInGroup.
                groupCellHolder.inClassTag.setVisibility(isShow && item.sidInGroup ? View.VISIBLE : View.GONE);

                if (mClassListConfig.mSelectClassConfig!=null) {
                    boolean isGone = !mClassListConfig.hasClassNumber();
                    if (isGone) {
                        groupCellHolder.classNumberBottom.setVisibility(View.GONE);
                    }else{
                        groupCellHolder.classNumberBottom.setVisibility(View.VISIBLE);
                    }
                }


                // The course text is the first course's title. A null or empty course list shows
                // the description_wu string instead, and in that case fastLinkBtn is hidden when
                // the config has no fast link.
                if (item.getCourses() != null && !item.getCourses().isEmpty()) {
                    groupCellHolder.courseTitle.setText("" + item.getCourses().get(0).title);
                } else {
                    if (!mClassListConfig.hasFastLink()) {
                        groupCellHolder.fastLinkBtn.setVisibility(View.GONE);
                    }
                    groupCellHolder.courseTitle.setText("" + SkinResourcesUtils.getString(R.string.description_wu));
                }
            }
        }
    }

    @Override
    public void setCellVisible(View coverView, boolean isVisible) {
        if (coverView.getTag() instanceof iCell) {
            iCell groupCell = (iCell) coverView.getTag();
            groupCell.setCellVisiable(isVisible);
        }
    }

    /**
     * Ends the search state in the helper first, so whatever resetData sets off already sees the
     * search as cancelled.
     */
    private void cancelSearch() {
        dateStatusHelper.cancel();
        mGroupList.resetData();
    }

    /**
     * Puts the search button in its idle look, then binds the list with this subview as cell
     * source and click handler. It calls loadData once the binding is done and then adds the
     * message listeners.
     */
    @Override
    public void initView() {
        super.initView();

        if (mSearchBtn != null) {
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnText(mSearchBtn);
            }
        }
        mIndexViewAttacher = new IndexViewAttacher();

        mGroupList = findView(R.id.gridview_fbr);

        mGroupList.bind(this, new DefaultItemCreateAdapter(this))
                .setDividerHeight(UIUtils.getDimensonX(getActivity(), R.dimen.grid_cell_divider_height))
                .setOnClickItem(this)
                .loadData();

        registMessage();

        // Admins and group educators get one no-data text. For other users a different text is set
        // only on the mine list when they are not a head teacher; in every remaining case the list
        // keeps its default.
        if (!Global.user.amIAdmin() && !Global.user.amIGroupEducator()) {
            if (mClassType == eClassType.mine && !Global.user.amIGroupHeadTeacher()) {
                mGroupList.setNoDataMessage(LSDefaultImageUtils.getDefaultImage(101), SkinResourcesUtils.getString(R.string.nodata_message_header_have_not_joined_class_contact_admin), "");
            }
        } else {
            mGroupList.setNoDataMessage(LSDefaultImageUtils.getDefaultImage(101), SkinResourcesUtils.getString(R.string.nodata_message_header_you_have_not_joined_class_yet), "");
        }

        registerMessage(69, new GroupListMessageDispatcher(this, 2));
    }

    @Override
    public GroupListPresenter createPresenter() {
        return new GroupListPresenter();
    }

    /**
     * Only drops the list reference; the null checks in the event handlers and in
     * reloadSubviewData rely on this.
     */
    @Override
    public void onDestoryView() {
        super.onDestoryView();
        if (mGroupList != null) {
            mGroupList = null;
        }
    }

    /**
     * The key is stored before resetData, so any request that follows reads it from
     * dateStatusHelper.mSearchKey in onRequesterData.
     */
    private void search(String searchKey) {
        dateStatusHelper.setSearchStatus(searchKey);
        mGroupList.resetData();
    }

    /**
     * currentIndex is shown in the prompt and passed unchanged to onSortInputEntered as the
     * position to move.
     */
    private void sortClass(int currentIndex) {
        new MInputDialog(getActivity(), SkinResourcesUtils.getString(R.string.menu_text_p_xu), "",
                String.format(SkinResourcesUtils.getString(R.string.message_dia_show_current_num_input_new_class_num_enq_d), currentIndex),
                input -> onSortInputEntered(currentIndex, input)).show();
    }

    /**
     * Puts the search button back to its reset state whenever the tab's visibility changes, if a
     * button was given.
     */
    @Override
    public void onShowTab(boolean isShowing) {
        super.onShowTab(isShowing);
        if (mSearchBtn == null)
            return;
        mSearchBtn.resetState();
    }

    public void reloadData() {
        mGroupList.reloadData();
    }

    @Override
    public void reloadSubviewData() {
        super.reloadSubviewData();
        if (mGroupList != null) {
            mGroupList.resetData();
        }
    }

    /**
     * Restores the idle search button and cancels the search, but does nothing at all when no
     * button was given.
     */
    public void resetSearchBtn() {
        if (mSearchBtn != null) {
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnText(mSearchBtn);
            }
            cancelSearch();
        }
    }

    /**
     * On success only the current page is reloaded, so the new positions show. On failure the list
     * stays as it is and the sort-failed toast appears.
     */
    @Override
    public void sortClassComplete(boolean isSuccess) {
        if (isSuccess) {
            mGroupList.resetCurrentPageData();
        } else {
            showShortToast(SkinResourcesUtils.getString(R.string.message_tst_sort_fail_again));
        }
    }

    @Override
    public Class<?> getCellClass() {
        return GroupCell.class;
    }

    /**
     * Works as a toggle: while a search is active and a button exists, pressing again restores the
     * button and cancels the search. Otherwise an input dialog opens whose text goes to
     * onSearchTextEntered, so without a button the dialog always opens.
     */
    public void startSearch() {
        if (dateStatusHelper.isSearching() && mSearchBtn != null) {
            if (getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnText(mSearchBtn);
            }
            cancelSearch();
            return;
        }
        new MInputDialog(this.getActivity(), SkinResourcesUtils.getString(R.string.button_s_suo), "", SkinResourcesUtils.getString(R.string.description_qsrbjmc),
                input -> onSearchTextEntered(input)).show();
    }

    /**
     * If the config has a page requester, that requester serves the page with a SelectClassParam
     * built from the class type and search key, and the presenter is skipped. Otherwise the
     * presenter runs the query with the config's sid, or with a null sid when there is no config.
     */
    @Override
    public void onRequesterData(int start, int count, iArrayDataReceiver<SGroupInfo> receiver) {
        if (mClassListConfig != null) {
            if (mClassListConfig.getPageDataRequester(getActivity()) != null) {
                SelectClassParam param = new SelectClassParam(mClassType, dateStatusHelper.mSearchKey);
                mClassListConfig.getPageDataRequester(getActivity()).onRequesterData(start, count, param, receiver);
                return;
            }
        }
        String sid = null;
        if(mClassListConfig != null){
            sid = mClassListConfig.getSid();
        }
        mPresenter.onRequesterData(mClassType, dateStatusHelper.mSearchKey, sid, start, count, receiver);
    }

}
