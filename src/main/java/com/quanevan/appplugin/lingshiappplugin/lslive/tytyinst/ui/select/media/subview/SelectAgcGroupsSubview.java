/*
 * Shows a paged grid of Paper items (courseware, courseware groups and folders) that the user
 * picks from. Results go back either through a selection listener into an Intent, or, when no
 * listener is set, as a NotifySelectedList message. On each page request, onRequesterData picks a
 * courseware service call from mAgcType and isMine, and passes the current search key. Item clicks
 * go through the paper listener, then the lesson listener, and otherwise through this class's own
 * batch flag. Picked items go into mSelectList, keyed by contentId, which drives the cell icons
 * and the done button. initView must run first, since it creates mDataBinder, which search,
 * selection and refresh all use.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iSubviewStock;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCategoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SOpus;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.message.MessageID;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.NoDataMsgUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.CoursewareCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.MusicCoursewareCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.add.SelectedForCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.listener.iSelectedItemsListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderBaseBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.HeaderBtnBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectContentActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectMyAgcSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectPaperListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the page source and as the cell factory for the same RefreshRecyclerView. The
 * view calls onRequesterData for each page, and createCellView, getCellClass and updateCellView
 * for each cell.
 */
public class SelectAgcGroupsSubview extends RightBaseSubview implements iPageDataRequester<Paper>, iAdapterItem<Paper> {
    private iSubviewStock mSubviewStock;
    private RefreshRecyclerView<Paper> mDataBinder;
    /**
     * Batch mode used when no listener decides. It picks multi or single selection on click, sets
     * the done button's visibility, and is ORed into the listeners' flags when deciding whether
     * checkboxes show.
     */
    private final boolean batchSubmit;
    private final boolean isFullScreen;
    /**
     * Passed unchanged to every page request. The header buttons clear it to null, while the
     * public searchAction overloads clear it to an empty string.
     */
    private String mSearchKey;
    private iSelectPaperListener mSelectPaperListener;
    private String mTitle = "";

    /**
     * Set and cleared only by the public searchAction overloads and their dialog callbacks. The
     * header button handlers test whether mSearchKey is empty instead.
     */
    private boolean isSearching;
    /**
     * When null, the generic courseware path is used everywhere: page request, cell layout, cell
     * class and empty message. When non-null, music-style cells are used and the request switches
     * on music_score or tutorial.
     */
    private eAgcType mAgcType;
    private boolean isMine;
    private boolean canAddFolder;

    private iSelectLessonListener mSelectLessonListener;
    private iSelectShareListener mSelectShareListener;
    private ColorFiltButton searchBtn = null;
    private ColorFiltButton doneBtn;
    /**
     * Insertion-ordered and keyed by contentId. Clicking the same item again removes it, so no
     * duplicates build up. Example: selecting A, then B, then A leaves only B.
     */
    private final Map<String, Paper> mSelectList = new LinkedHashMap<>();
    private iSelectedItemsListener<Paper> mSelectedItemsListener;

    /**
     * Lesson and share flow without a title. mTitle stays "", so the book-host header falls back
     * to the default title string. mAgcType stays null, so the generic courseware path is used.
     * The layout depends on whether the host is SelectBookActivity_H.
     */
    public SelectAgcGroupsSubview(BaseActivity baseActivity, boolean batchSubmit, boolean isFullScreen,
                                  iSelectShareListener selectShareListener,
                                  iSelectLessonListener selectLessonListener,
                                  iSubviewStock subviewStock) {
        super(baseActivity, baseActivity instanceof SelectBookActivity_H ? R.layout.subview_right_select_book
                : R.layout.fragment_right_base);
        mSelectLessonListener = selectLessonListener;
        mSelectShareListener = selectShareListener;
        mSubviewStock = subviewStock;
        this.batchSubmit = batchSubmit;
        this.isFullScreen = isFullScreen;
    }

    /**
     * Same flow as the first constructor, but with a custom header title and the isDialog flag
     * handed to the base constructor. The mIsDialog checks below skip the done-button row and the
     * cell badges.
     */
    public SelectAgcGroupsSubview(BaseActivity baseActivity, String title, boolean batchSubmit,
                                  boolean isFullScreen,
                                  iSelectShareListener selectShareListener,
                                  iSelectLessonListener selectLessonListener,
                                  iSubviewStock subviewStock,
                                  boolean isDialog) {
        super(baseActivity, baseActivity instanceof SelectBookActivity_H ? R.layout.subview_right_select_book
                : R.layout.fragment_right_base, isDialog);
        mTitle = title;
        mSelectLessonListener = selectLessonListener;
        mSelectShareListener = selectShareListener;
        mSubviewStock = subviewStock;
        this.batchSubmit = batchSubmit;
        this.isFullScreen = isFullScreen;
    }

    /**
     * Paper-listener flow with a music type. The lesson listener, share listener and subview stock
     * stay null. Clicks are routed to the paper listener before the group-opening branch, so the
     * nested group view is not pushed from here.
     */
    public SelectAgcGroupsSubview(BaseActivity baseActivity, iSelectPaperListener selectPaperListener,
                                  boolean batchSubmit, boolean isFullScreen, eAgcType agcType, boolean isMine, boolean canAddFolder) {
        super(baseActivity, baseActivity instanceof SelectBookActivity_H ? R.layout.subview_right_select_book
                : R.layout.fragment_right_base);
        mSelectPaperListener = selectPaperListener;
        this.batchSubmit = batchSubmit;
        this.isFullScreen = isFullScreen;
        mAgcType = agcType;
        this.isMine = isMine;
        this.canAddFolder = canAddFolder;
    }


    /**
     * Builds the header bars unless the view is full screen, then creates and binds the list. The
     * empty-data message is set from mAgcType, item clicks are hooked up, and nextPage fires the
     * first onRequesterData call.
     */
    @Override
    public void initView() {
        super.initView();

        // In full-screen mode no header is built, so doneBtn and searchBtn stay null.
        // setDoneBtnStatus returns early on a null button.
        if (!isFullScreen) {
            if (getActivity() instanceof SelectBookActivity_H) {
                // In dialog mode the book host gets only the title and search bar, without the
                // confirm button row.
                if (!mIsDialog) {
                    HeaderBaseBar bar0 = new HeaderTitleBar("");
                    setHeaderResView(bar0);
                    doneBtn = bar0.addLongerBtn(SkinResourcesUtils.getString(R.string.button_sure_add), R.drawable.bg_button_common,
                            R.color.ls_color_white);
                    doneBtn.setOnClickListener(this::onDoneClick);
                    // Visibility follows the active batch flag. The enabled state follows whether
                    // mSelectList is non-empty, which is false at this point, so the button starts
                    // disabled.
                    showOrHideDoneBtn(doneBtn);
                    setDoneBtnStatus();
                }

                HeaderBaseBar bar1 = new HeaderTitleBar(mTitle.isEmpty() ? SkinResourcesUtils.getString(R.string.title_xznr) : mTitle, R.layout.header_title_select_book);
                setOtherHeaderResView(bar1);

                searchBtn = bar1.addImageBtn(R.drawable.ls_new_style_search_btn,
                        52, 52,
                        0, 0, 16, 0);
                // In the book host, searching is shown by swapping the button background. In the
                // other hosts, onSearchClearClick swaps the button text instead.
                searchBtn.setOnClickListener(this::onSearchButtonClick);
            } else {
                HeaderBtnBar bar = new HeaderBtnBar(getActivity(), SkinResourcesUtils.getString(R.string.title_xznr));
                if (!mIsDialog) {
                    setHeaderResView(bar);

                    doneBtn = bar.addLongButton(R.string.button_w_cheng);
                    searchBtn = bar.addLongButton(R.string.button_s_suo);

                    // Guarded so that a missing button from the bar skips wiring rather than
                    // failing.
                    if (doneBtn != null) {
                        doneBtn.setOnClickListener(this::onSelectDoneClick);
                        showOrHideDoneBtn(doneBtn);
                    }

                    if (searchBtn != null) {
                        searchBtn.setOnClickListener(this::onSearchClearClick);
                    }
                }
            }
        }

        mDataBinder = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid, 4);
        mDataBinder.bind(this, new DefaultItemCreateAdapter(this));
        // Only music_score and tutorial set a message here. Both use the same header string and
        // differ only in the tips text.
        if (null != mAgcType) {
            switch (mAgcType) {
                case music_score:
                    mDataBinder.setNoDataMessage(R.drawable.ls_default_works_icon, SkinResourcesUtils.getString(R.string.nodata_message_header_no_music_score), SkinResourcesUtils.getString(R.string.nodata_message_content_no_music_score_tips));
                    break;
                case tutorial:
                    mDataBinder.setNoDataMessage(R.drawable.ls_default_works_icon, SkinResourcesUtils.getString(R.string.nodata_message_header_no_music_score), SkinResourcesUtils.getString(R.string.nodata_message_content_no_music_course_tips));
                    break;
            }
        } else {
            mDataBinder.setNoDataMessage(R.drawable.ls_default_works_icon, NoDataMsgUtil.getNoCustomHeaderMsg(), "");
        }
        // onPaperItemClick always returns false after handling the click.
        mDataBinder.setOnClickItem(this::onPaperItemClick);
        mDataBinder.nextPage();
    }

    /**
     * Lets the active listener write its result into a new Intent. The paper flow sets result code
     * 1003 and the lesson flow sets RESULT_OK. With neither listener no result is set here. The
     * intent is then passed to SelectContentActivity_H.finishResult, together with the
     * from_live_type and from_activity_name extras of the launching intent.
     */
    private void finishSelect() {
        Intent intent = new Intent();
        if (null != mSelectPaperListener) {
            mSelectPaperListener.resultToIntent(intent);
            getActivity().setResult(1003, intent);
        } else if (null != mSelectLessonListener) {
            mSelectLessonListener.resultToIntent(intent);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        if (getActivity() != null) {
            String fromActivity = getActivity().getIntent().getStringExtra("from_activity_name");
            String fromType = getActivity().getIntent().getStringExtra("from_live_type");
            SelectContentActivity_H.finishResult(getActivity(), fromType, fromActivity, intent);
        }
    }

    /**
     * Path used when there is no listener. The selection is converted to SOpus objects, sent as a
     * NotifySelectedList message wrapped in SelectedForCategory, and the activity is finished.
     */
    private void finishSelect(Map<String, Paper> selectLessonList) {
        Global.var.messageHandler.sendMessage(MessageID.NotifySelectedList, new SelectedForCategory("0", formatMapToList(selectLessonList)));
        getActivity().finish();


    }

    /**
     * Null values are skipped and the map's insertion order is kept, so the list follows the order
     * in which items were selected.
     */
    private List<SOpus> formatMapToList(Map<String, Paper> selectList) {
        List<SOpus> sOpusList = new ArrayList<>();
        for (Map.Entry<String, Paper> entry : selectList.entrySet()) {
            Paper data = entry.getValue();
            if (data != null) {
                sOpusList.add(data.tOpus());
            }
        }
        return sOpusList;
    }

    /**
     * 搜索点击
     *
     * @param allSearchButton   全部搜索按钮
     * @param cancelSearchButton 取消按钮
     * @param searchKey         搜索关键字
     */
    private void searchAndSwitchButtons(ColorFiltButton allSearchButton, ColorFiltButton cancelSearchButton, String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils.toastShort(getActivity(), SkinResourcesUtils.getString(R.string.description_qsrkbmc));
            return;
        }

        isSearching = true;
        mSearchKey = searchKey;

        allSearchButton.setVisibility(View.GONE);  //全部搜索按钮隐藏掉，显示成 取消按钮
        cancelSearchButton.setVisibility(View.VISIBLE);

        mDataBinder.resetData();

    }

    /**
     * Single-button form of the dialog callback. The same empty-key toast applies. On a non-empty
     * key the one button is switched to its cancel look by LiveContentSubview before reloading.
     */
    private void onSearchKeyInput(ColorFiltButton searchButton, String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            BaseActivity activity = getActivity();
            Toast.makeText(activity, R.string.description_qsrkbmc, Toast.LENGTH_SHORT).show();
            return;
        }

        isSearching = true;
        mSearchKey = searchKey;
        LiveContentSubview.setSearchBtnCancel(searchButton);
        mDataBinder.resetData();
    }

    /**
     * Toggles between searching and not searching on one button. A null button does nothing. While
     * searching, the button is restored, the key is cleared and the list reloads. Otherwise an
     * input dialog opens, and onSearchKeyInput receives the typed key.
     */
    public void searchAction(ColorFiltButton searchButton) {
        if (searchButton == null) {
            return;
        }

        if (isSearching) {  //取消搜索
            LiveContentSubview.setSearchBtnText(searchButton);

            mSearchKey = "";
            isSearching = false;
            mDataBinder.resetData();
        } else {   //搜索
            MInputDialog dialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(R.string.button_s_suo), "",
                    SkinResourcesUtils.getString(R.string.description_qsrkbmc), searchKey -> onSearchKeyInput(searchButton, searchKey));

            dialog.show();
        }
    }

    /**
     * Two-button form of searchAction. The visibility of the search and cancel buttons is swapped
     * instead of restyling one button. Both buttons must be non-null, or nothing happens.
     */
    public void searchAction(ColorFiltButton allSearchButton, ColorFiltButton cancelSearchButton) {
        if (allSearchButton == null || cancelSearchButton == null) {
            return;
        }
        if (isSearching) { //判断是否是搜索,如果是则要首先取消搜索
            //取消搜索
            allSearchButton.setVisibility(View.VISIBLE);  //全部搜索按钮显示出来，隐藏取消按钮
            cancelSearchButton.setVisibility(View.GONE);

            mSearchKey = "";
            isSearching = false;
            mDataBinder.resetData();

        } else {   //搜索 则去弹出窗口输入搜索内容
            MInputDialog dialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(R.string.button_s_suo), "",
                    SkinResourcesUtils.getString(R.string.description_qsrkbmc),
                    searchKey -> searchAndSwitchButtons(allSearchButton, cancelSearchButton, searchKey));

            dialog.show();
        }
    }


    /**
     * Result handler for the generic path, used when mAgcType is null. A failed check passes an
     * LSError built from both the response and the exception. In both cases the no-data view is
     * enabled only while isSearching is true.
     */
    private void receiveSearchResult(iArrayDataReceiver<Paper> receiver, PapersResponse ret, Exception ex) {
        if (ServiceUtils.checkServiceResponse(getActivity(), ret, ex, SkinResourcesUtils.getString(R.string.message_tst_get_create_product))) {
            receiver.receiveArray(ret.papers, null);
        } else {
            receiver.receiveArray(null, new LSError(ret, ex));
        }

        if (isSearching) {   //请求结束后
            mDataBinder.setShowNoDataView(true);
        }
    }

    @Override
    public void onRequesterData(int pageIndex, int pageSize, iArrayDataReceiver<Paper> receiver) {
        if (null != mAgcType) {
            switch (mAgcType) {
                case tutorial:
                    if (isMine) {
                        DCPService.coursewareService.getSelfCourseware(pageIndex, pageSize, mSearchKey, eCategoryType.courseware_inst_all,
                                (ret, ex) -> onCoursewareResponse(receiver, ret, ex));
                    } else {
                        DCPService.coursewareService.getSchoolCoursewares(pageIndex, pageSize, mSearchKey, eCategoryType.courseware_inst_all, (ret, ex) -> onGroupDataResponse(receiver, ret, ex));
                    }
                    break;
                case music_score:
                    if (isMine) {
                        DCPService.coursewareService.getSelfCourseware(pageIndex, pageSize, mSearchKey, eCategoryType.music_inst_all, (ret, ex) -> onMyCoursewareResponse(receiver, ret, ex));
                    } else {
                        DCPService.coursewareService.getSchoolCoursewares(pageIndex, pageSize, mSearchKey, eCategoryType.music_inst_all, (ret, ex) -> onFolderDataResponse(receiver, ret, ex));
                    }
                    break;
            }
        } else {
            // getCategoryType may return null, and null is passed through as the category.
            DCPService.coursewareService.getSelfCourseware(pageIndex, pageSize, mSearchKey, getCategoryType(), (ret, ex) -> receiveSearchResult(receiver, ret, ex));
        }

    }

    /**
     * The subject-courseware config is checked before the general one. Members get
     * creative_area_all under either config. Non-members get courseware_all only when subject
     * courseware is absent and general courseware is present, and null otherwise. Example: a
     * non-member with both configs gets null, because the subject check returns first.
     */
    public static eCategoryType getCategoryType() {
        if (Global.subjectConfig.hasSubjectCourseWare()) {
            if (Global.user.amIMember()) {
                return eCategoryType.creative_area_all;
            } else {
                return null;
            }
        } else if (Global.subjectConfig.hasGeneralCourseWare()) {
            if (Global.user.amIMember()) {
                return eCategoryType.creative_area_all;
            } else {
                return eCategoryType.courseware_all;
            }
        }
        return null;
    }

    /**
     * Must stay consistent with getCellClass. A null mAgcType gives a CoursewareCell, whose layout
     * depends on the book host and full-screen mode. Any set type gives a MusicCoursewareCell with
     * a default book drawable.
     */
    @Override
    public View createCellView(ViewGroup parent) {
        if (null == mAgcType) {
            if (getActivity() instanceof SelectBookActivity_H) {
                return CoursewareCell.createView(getLayoutInflater(), parent, R.layout.courseware_item_layout_select_book);
            } else {
                if (isFullScreen) {
                    return CoursewareCell.createView(getLayoutInflater(), parent, R.layout.me_works_item_layout);
                } else {
                    return CoursewareCell.createView(getLayoutInflater(), parent);
                }
            }
        } else {
            return new MusicCoursewareCell(R.drawable.ls_book_default).createCellView(getLayoutInflater(), parent);
        }

    }

    @Override
    public Class<?> getCellClass() {
        return null == mAgcType ? CoursewareCell.class : MusicCoursewareCell.class;
    }

    /**
     * Picks the binding branch from the type of the view's tag, so a cell created by
     * createCellView gets the matching update code.
     */
    @Override
    public void updateCellView(int position, View convertView, Paper itemData) {
        if (convertView.getTag() instanceof CoursewareCell) {
            CoursewareCell cell = (CoursewareCell) convertView.getTag();
            cell.title.setText(itemData.title);
            // Plain items show a folder-style cover and a relative date. Courseware groups show
            // the group cover and hide the date.
            if (!itemData.isCoursewareGroup()) {
                Global.imageLoader.displayFolderCove(itemData.snapshotUrl, cell.photo, R.drawable.ls_img_cover_folder_icon);
                //自动适配时间格式
                cell.time.setText(DateUtils.dateTime.getDateMDHMBefore(itemData.date));
                cell.time.setVisibility(View.VISIBLE);
            } else {
                //封面
                Global.imageLoader.displayCoursewareGroupCover(itemData.snapshotUrl, cell.photo);
                cell.time.setVisibility(View.GONE);
            }


            // In dialog mode the review flag and the type badge are left unchanged.
            if (!mIsDialog) {
                if (null != cell.contentFlag) {
                    cell.contentFlag.setVisibility(itemData.hasReview() ? View.VISIBLE : View.GONE);
                    SkinResourcesUtils.setText(cell.contentFlag, R.string.description_ydp);
                }

                if (itemData.isCoursewareGroup()) {
                    cell.flagIv.setVisibility(View.VISIBLE);
                    cell.flagIv.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(BookUtils.getContentFlag(itemData.contentType, itemData.bookType)));
                    cell.flagIv.setText(BookUtils.getContentFlagString(itemData.contentType, itemData.bookType));
                } else {
                    cell.flagIv.setVisibility(View.GONE);
                }
            }

            // The icon reflects whether this contentId is currently in mSelectList.
            SkinResourcesUtils.setImageResource(cell.collect, mSelectList.containsKey(itemData.contentId) ?
                    R.drawable.ls_cell_theme_new_selected : R.drawable.ls_cell_theme_new_normal);

            boolean isShow = false;
            boolean isBatchChoose = false;
            if (null != mSelectLessonListener) {
                isBatchChoose = mSelectLessonListener.batchSubmit();
            } else if (null != mSelectPaperListener) {
                isShow = mSelectPaperListener.batchSubmit();
            }
            // The checkbox shows only for plain items, not groups or folders, and only when some
            // batch flag is true. Example: a plain item whose paper listener reports false, with
            // the field batchSubmit true, is shown.
            isShow = !itemData.isCoursewareGroup() && !itemData.isFolder() && (isShow || isBatchChoose || batchSubmit);
            cell.collect.setVisibility(isShow ? View.VISIBLE : View.GONE);

            // When the share listener allows multi-select, the result above is overridden.
            // Selected items show the plus icon, and all others hide the checkbox.
            if (null != mSelectShareListener && mSelectShareListener.canMultiSelect()) {  // 课件集也可以多选
                if (mSelectList.containsKey(itemData.contentId)) {
                    SkinResourcesUtils.setImageResource(cell.collect, R.drawable.ls_plus_btn);
                    cell.collect.setVisibility(View.VISIBLE);
                } else {
                    cell.collect.setVisibility(View.GONE);
                }
            }
            if (null != cell.author) {
                if (itemData.shareUser != null) {
                    String authorName = SkinResourcesUtils.getString(R.string.description_bzr_stx) + ShowUtils.getShowName(itemData.shareUser);
                    cell.author.setText(authorName);
                    cell.author.setVisibility(View.VISIBLE);
                } else {
                    cell.author.setVisibility(View.GONE);
                }
            }
            cell.updateSelect(itemData.isCoursewareGroup(), itemData.getContentId());
        } else if (convertView.getTag() instanceof MusicCoursewareCell) {
            MusicCoursewareCell cell = (MusicCoursewareCell) convertView.getTag();
            cell.titleDesc.setText(itemData.title);
            // Groups get a taller scaled cover (194 against 166 for items), a bottom margin and a
            // centred title. Items get no margin, a left-aligned title and an uploader line.
            if (itemData.isCoursewareGroup()) {
                AutoRelativeLayout.LayoutParams arlCoverBgLP = new AutoRelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        Global.var.scale.size().scaleY(194));
                arlCoverBgLP.bottomMargin = Global.var.scale.padding().scaleY(10);
                cell.arlCoverBg.setLayoutParams(arlCoverBgLP);
                cell.titleDesc.setGravity(Gravity.CENTER);
                Global.imageLoader.displayFolderCove(itemData.snapshotUrl, cell.coverImage, R.drawable.ls_img_cover_folder_icon);
                if (null != mAgcType) {
                    switch (mAgcType) {
                        case music_score:
                            cell.labelTv.setBackgroundColor(SkinResourcesUtils.getColor(R.color.ls_color_book_label_red));
                            cell.labelTv.setText(SkinResourcesUtils.getString(R.string.description_yyj));
                            break;
                        case tutorial:
                            cell.labelTv.setBackgroundColor(SkinResourcesUtils.getColor(R.color.ls_color_book_label_pink));
                            cell.labelTv.setText(SkinResourcesUtils.getString(R.string.description_jcj));
                            break;
                    }
                }
                setViewVisible(cell.labelTv, false);

            } else {
                AutoRelativeLayout.LayoutParams arlCoverBgLP = new AutoRelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        Global.var.scale.size().scaleY(166));
                arlCoverBgLP.bottomMargin = 0;
                cell.arlCoverBg.setLayoutParams(arlCoverBgLP);
                cell.titleDesc.setGravity(Gravity.LEFT);
                setViewVisible(cell.labelTv, false);
                Global.imageLoader.displayBookCover(itemData.snapshotUrl, cell.coverImage, false);
                cell.bottomDesc.setText(String.format(SkinResourcesUtils.getString(R.string.description_upload_music_or_course), itemData.user.nickname));
            }
            // The flag view is visible only for items whose contentType is AgcShow.
            setViewVisible(cell.flag, itemData.contentType == eContentType.AgcShow);

            SkinResourcesUtils.setImageResource(cell.selectedIv, mSelectList.containsKey(itemData.contentId) ?
                    R.drawable.ls_cell_theme_new_selected : R.drawable.ls_cell_theme_new_normal);

            boolean isShow = false;
            boolean isBatchChoose = false;
            if (null != mSelectLessonListener) {
                isBatchChoose = mSelectLessonListener.batchSubmit();
            } else if (null != mSelectPaperListener) {
                isShow = mSelectPaperListener.batchSubmit();
            }
            // canAddFolder lifts the exclusion of groups and folders. Example: a folder with
            // canAddFolder false stays hidden even in batch mode, and with canAddFolder true it
            // shows whenever a batch flag is set.
            isShow = (!itemData.isCoursewareGroup() || canAddFolder) && (!itemData.isFolder() || canAddFolder) && (isShow || isBatchChoose || batchSubmit);
            cell.selectedIv.setVisibility(isShow ? View.VISIBLE : View.GONE);

            // The same multi-select override as in the courseware branch, but with the normal
            // selected drawable.
            if (null != mSelectShareListener && mSelectShareListener.canMultiSelect()) {  // 课件集也可以多选
                if (mSelectList.containsKey(itemData.contentId)) {
                    SkinResourcesUtils.setImageResource(cell.selectedIv, R.drawable.ls_cell_theme_new_selected);
                    cell.selectedIv.setVisibility(View.VISIBLE);
                } else {
                    cell.selectedIv.setVisibility(View.GONE);
                }
            }
            cell.updateSelect(itemData.isCoursewareGroup(), itemData.getContentId());
        }
    }

    @Override
    public void setCellVisible(View cell, boolean visible) {

    }

    /**
     * The paper listener is asked before the lesson listener. Either one confirms through a
     * callback, and only a true result leads to finishSelect.
     */
    public void singleSelect(Paper item) {
        if (null != mSelectPaperListener) {
            mSelectPaperListener.onSelectPaper(item, this::onSingleSelectConfirm);
        } else if (null != mSelectLessonListener) {
            mSelectLessonListener.onSelectLesson(item.toAgcSimpleLesson(), SelectType.Def, 0, 1,
                    this::onSingleSelectDone);
        }
    }


    /**
     * Toggles the item in mSelectList, then informs whichever listeners exist. They are called on
     * both add and remove, so they must toggle too. All cells are redrawn, and the items listener
     * is told whether anything is still selected.
     */
    private void multiSelect(Paper item) {
        if (mSelectList.containsKey(item.contentId)) {
            mSelectList.remove(item.contentId);
        } else {
            mSelectList.put(item.contentId, item);
        }

        if (null != mSelectPaperListener) {
            mSelectPaperListener.selectPaper(item);
        }

        if (null != mSelectLessonListener) {
            mSelectLessonListener.selectLessons(item.toAgcSimpleLesson(), 0);
        }

        mDataBinder.notifyDataSetChanged(); //手动触发

        if (null != mSelectedItemsListener) {
            mSelectedItemsListener.getItems(!mSelectList.isEmpty(), null);
        }
    }

    /**
     * Same toggle and notification as multiSelect, without listener callbacks. Used by the
     * no-listener batch flow, whose result leaves through finishSelect(Map).
     */
    private void multiSelectForAllMetrials(Paper item) {
        if (mSelectList.containsKey(item.contentId)) {
            mSelectList.remove(item.contentId);
        } else {
            mSelectList.put(item.contentId, item);
        }

        mDataBinder.notifyDataSetChanged(); //手动触发
        if (null != mSelectedItemsListener) {
            mSelectedItemsListener.getItems(!mSelectList.isEmpty(), null);
        }
    }


    /**
     * With no listener, the collected map is broadcast and the activity is closed. Otherwise the
     * listener builds the result intent.
     */
    public void selectDone() {
        if (null == mSelectPaperListener && null == mSelectLessonListener) {
            finishSelect(mSelectList);
        } else {
            finishSelect();
        }
    }

    public void setSelectItemsListener(iSelectedItemsListener<Paper> listener) {
        mSelectedItemsListener = listener;
    }

    /**
     * Pushes a nested SelectMyAgcSubview for the group onto mSubviewStock. Batch mode is on when
     * there is no lesson listener or when the lesson listener reports batch. Needs mSubviewStock,
     * which only the first two constructors set.
     */
    private void openCoursewateGroup(Paper coursewareGroup) {
        SelectMyAgcSubview subview = new SelectMyAgcSubview(getActivity(), coursewareGroup.contentId, coursewareGroup.title,
                null == mSelectLessonListener || mSelectLessonListener.batchSubmit(), mIsDialog,
                mSelectShareListener, mSelectLessonListener, mSubviewStock);
        mSubviewStock.push(subview);

    }


    /**
     * Enables the confirm button only when something is selected. Returns early in layouts that
     * have no done button.
     */
    private void setDoneBtnStatus() {
        if (doneBtn == null) {
            return;
        }
        doneBtn.setCanClickable(!mSelectList.isEmpty());
    }

    private void onSingleSelectConfirm(boolean result) {
        if (result) {
            finishSelect();
        }
    }

    private void onSingleSelectDone(boolean result) {
        if (result) {
            finishSelect();
        }
    }

    /**
     * Runs after the paper listener allows the item. In batch mode the item is toggled. Otherwise
     * singleSelect asks the listener again before finishing.
     */
    private void onPaperSelectable(Paper item, boolean result) {
        if (result) {
            if (mSelectPaperListener.batchSubmit()) {
                multiSelect(item);
                return;
            }
            singleSelect(item);
        }
    }

    /**
     * Lesson counterpart of onPaperSelectable, using the lesson listener's batch flag.
     */
    private void onLessonSelectable(Paper item, boolean result) {
        if (result) {
            if (mSelectLessonListener.batchSubmit()) {
                multiSelect(item);
                return;
            }
            singleSelect(item);
        }
    }

    /**
     * Uses the same order as item clicks: the paper listener's flag, then the lesson listener's
     * flag, then the field batchSubmit.
     */
    private void showOrHideDoneBtn(ColorFiltButton doneBtn) {
        if (null != mSelectPaperListener) {
            setViewVisible(doneBtn, mSelectPaperListener.batchSubmit());
        } else if (null != mSelectLessonListener) {
            setViewVisible(doneBtn, mSelectLessonListener.batchSubmit());
        } else {
            setViewVisible(doneBtn, batchSubmit);
        }
    }

    /**
     * With a paper listener, every item, groups included, goes through canSelectPaper. In the
     * lesson and no-listener flows, groups open a nested view and return without touching the done
     * button. Plain items follow the share multi-select, lesson batch or lesson single path, or
     * the local batch or single path.
     */
    public boolean onPaperItemClick(int position, Paper item) {
        if (null != mSelectPaperListener) {
            mSelectPaperListener.canSelectPaper(item, result -> onPaperSelectable(item, result));
        } else if (null != mSelectLessonListener) {
            if (item.isCoursewareGroup()) {
                openCoursewateGroup(item);   //打开课件集合
                return false;
            }
            // With share multi-select, an approved item is passed to onSelectLesson and then added
            // through onPaperChecked, which only adds and never toggles.
            if (null != mSelectShareListener && mSelectShareListener.canMultiSelect()) {
                mSelectLessonListener.canSelectLesson(item.toAgcSimpleLesson(), position, result -> onLessonSelected(item, result));
            } else {
                mSelectLessonListener.canSelectLesson(item.toAgcSimpleLesson(), position, result -> onLessonSelectable(item, result));
            }
        } else {
            if (item.isCoursewareGroup()) {
                openCoursewateGroup(item);
                return false;
            }
            if (batchSubmit) {
                multiSelectForAllMetrials(item);
            } else {
                singleSelectForAllMetrials(item);
            }
        }
        // Recomputes the confirm button's enabled state from mSelectList as it stands after the
        // dispatch above.
        setDoneBtnStatus();
        return false;
    }

    /**
     * In the no-listener, non-batch flow nothing else fills mSelectList, so the broadcast list
     * holds just this item.
     */
    private void singleSelectForAllMetrials(Paper item) {
        mSelectList.put(item.contentId, item);
        finishSelect(mSelectList);
    }

    /**
     * Used by the non-book header. Search state is judged by whether mSearchKey is empty.
     * Cancelling sets the key to null, restores the button label and reloads.
     */
    private void onSearchClearClick(View view) {
        if (TextUtils.isEmpty(mSearchKey)) {   //搜索
            new MInputDialog(getActivity(), SkinResourcesUtils.getString(R.string.button_s_suo), "",
                    SkinResourcesUtils.getString(R.string.description_qsrkbmc), this::onSearchKeyTextChanged).show();
        } else {  //取消搜索
            mSearchKey = null;
            searchBtn.setText(SkinResourcesUtils.getString(R.string.button_s_suo));

            mDataBinder.resetData();
        }
    }


    /**
     * Book-host counterpart of onSearchClearClick. It swaps the button background between the
     * search icon and the cancel icon instead of changing the text.
     */
    private void onSearchButtonClick(View view) {
        if (TextUtils.isEmpty(mSearchKey)) {   //搜索
            new MInputDialog(getActivity(), SkinResourcesUtils.getString(R.string.button_s_suo), "",
                    SkinResourcesUtils.getString(R.string.description_qsrkbmc), this::onSearchKeyChanged).show();
        } else {  //取消搜索
            mSearchKey = null;
            searchBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.ls_new_style_search_btn));

            mDataBinder.resetData();
        }
    }


    private void onDoneClick(View view) {
        selectDone();
    }


    /**
     * Adds the item only if it is missing, so repeated approvals never remove it. The list is then
     * reloaded rather than just redrawn.
     */
    private void onPaperChecked(Paper item, boolean result) {
        if (result) {
            if (!mSelectList.containsKey(item.contentId)) {
                mSelectList.put(item.contentId, item);
            }
            mDataBinder.reloadData();
        }
    }

    /**
     * Handler for the own tutorial courseware request. It checks against the activity and builds
     * LSError from both the response and the exception.
     */
    private void onCoursewareResponse(iArrayDataReceiver<Paper> receiver, PapersResponse ret, Exception ex) {
        if (ServiceUtils.checkServiceResponse(getActivity(), ret, ex, SkinResourcesUtils.getString(R.string.message_tst_get_create_product))) {
            receiver.receiveArray(ret.papers, null);
        } else {
            receiver.receiveArray(null, new LSError(ret, ex));
        }
    }

    /**
     * Handler for the own music courseware request. Its checks and errors match
     * onCoursewareResponse.
     */
    private void onMyCoursewareResponse(iArrayDataReceiver<Paper> receiver, PapersResponse ret, Exception ex) {
        if (ServiceUtils.checkServiceResponse(getActivity(), ret, ex, SkinResourcesUtils.getString(R.string.message_tst_get_create_product))) {
            receiver.receiveArray(ret.papers, null);
        } else {
            receiver.receiveArray(null, new LSError(ret, ex));
        }
    }

    /**
     * Static handler for school courseware requests. The check runs without an activity, and on
     * failure LSError carries only the exception.
     */
    static void onGroupDataResponse(iArrayDataReceiver<Paper> receiver, PapersResponse ret, Exception ex) {
        if (ServiceUtils.checkServiceResponse(ret, ex, SkinResourcesUtils.getString(R.string.description_hqkj))) {
            receiver.receiveArray(ret.papers, null);
        } else {
            receiver.receiveArray(null, new LSError(null, ex));
        }
    }


    /**
     * Static handler for school music requests, which behaves like onGroupDataResponse.
     */
    static void onFolderDataResponse(iArrayDataReceiver<Paper> receiver, PapersResponse ret, Exception ex) {
        if (ServiceUtils.checkServiceResponse(ret, ex, SkinResourcesUtils.getString(R.string.description_hqkj))) {
            receiver.receiveArray(ret.papers, null);
        } else {
            receiver.receiveArray(null, new LSError(null, ex));
        }
    }

    /**
     * Dialog callback for the non-book header. It stores the key, relabels the button as cancel
     * and reloads from the first page.
     */
    public void onSearchKeyTextChanged(String searchKey) {
        mSearchKey = searchKey;

        searchBtn.setText(SkinResourcesUtils.getString(R.string.button_q_xiao));

        mDataBinder.resetData();
    }

    /**
     * Dialog callback for the book header. It stores the key, shows the cancel-style search icon
     * and reloads.
     */
    public void onSearchKeyChanged(String searchKey) {
        mSearchKey = searchKey;

        searchBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.ls_new_style_search_cancel_btn));

        mDataBinder.resetData();
    }

    /**
     * Runs after canSelectLesson approves the item in share multi-select mode. The confirmed
     * lesson is then added through onPaperChecked.
     */
    private void onLessonSelected(Paper item, boolean result) {
        if (result) {
            mSelectLessonListener.onSelectLesson(item.toAgcSimpleLesson(), SelectType.Def, 0, 1,
                    checked -> onPaperChecked(item, checked));
        }
    }

    private void onSelectDoneClick(View view) {
        selectDone();
    }
}
