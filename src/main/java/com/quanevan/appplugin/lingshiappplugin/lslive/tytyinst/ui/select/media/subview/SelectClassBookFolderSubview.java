/*
 * Shows the books and folders of one class group in a paged pull-to-refresh grid and passes taps
 * on them to selection listeners. initView builds the headers and binds the grid, and the grid
 * then asks onRequesterData for each page. loadGroupBooks stores a group id, resets the grid and
 * hides the view until applyRequesterData handles the next response. Folder taps go to the folder
 * listener and book taps go to the share listener. In multi-select mode the chosen books collect
 * in mSelectList, and updateCellView marks them. setOnClickListener has to run before initView,
 * because that is when the back button reads it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iArraySubviewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookCreateHomework;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iSelectFolderListener;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class SelectClassBookFolderSubview extends RightBaseSubview implements iArraySubviewListener<SShare> {

    /**
     * Starts as normal and switches to share on the first book tap in multi-select mode; from then
     * on updateCellView draws the action mark on selected cells.
     */
    private eShowType mShowType = eShowType.eNormal;
    private boolean mIsHasOneClass;
    private iSelectShareListener mSelectListener;
    /**
     * Books chosen in multi-select mode; items are only ever added here, and contains, relying on
     * SShare equality, keeps duplicates out.
     */
    public List<SShare> mSelectList = new ArrayList<>();
    private RefreshRecyclerView<SShare> mSharesGrid;
    /**
     * Query type sent with every content request; it stays book unless initData changes it.
     */
    private eQueryMeidaType type = eQueryMeidaType.book;
    private String mGroupId;
    private View.OnClickListener onClickListener;
    /**
     * Null until initView runs, so updateTitle called earlier has no effect.
     */
    HeaderTitleBar otherHeaderBar;
    private iSelectFolderListener mOnlySelectShareListener;

    public SelectClassBookFolderSubview(BaseActivity mActivity, iSelectShareListener selectListener, boolean isHasOneClass, iActivityListenerCreator creator, boolean isDialog) {
        super(mActivity, AppResources.layout.subview_right_select_book, isDialog);
        initData(selectListener, isHasOneClass, creator);
    }

    private void initData(iSelectShareListener selectListener, boolean isHasOneClass, iActivityListenerCreator creator) {
        mSelectListener = selectListener;
        mIsHasOneClass = isHasOneClass;
        if (creator != null && creator instanceof SelectBookCreateHomework.Parameter) {
            SelectBookCreateHomework.Parameter parameter = (SelectBookCreateHomework.Parameter) creator;
            // Only a serial work cell combined with a dubbing task switches the query to
            // show_lesson_agc; any other parameter, or a creator of another type, keeps book.
            if (parameter.workCellType == eWorkcellType.serial && parameter.taskType == eTaskType.dubbing) {
                type = eQueryMeidaType.show_lesson_agc;
            }
        }
    }

    /**
     * 更新选择的对象
     */
    private void applyShareSelection(SShare share, boolean selected) {
        // A false result leaves both the list and the grid as they are, so deselecting never
        // removes an item.
        if (selected) {
            {
                if (!mSelectList.contains(share)) {
                    mSelectList.add(share);
                }
                // Reloading makes updateCellView redraw the cells, so the newly added item shows
                // its action mark.
                mSharesGrid.reloadData();
            }
        }
    }

    /**
     * grid回调
     */
    private void applyRequesterData(iArrayDataReceiver receiver,
                                    PapersResponse papersResponse, Exception exception) {
        // Success is judged from both the response and the exception, with the course-fetch
        // message string passed along for the failure case.
        if (ServiceUtils.checkServiceResponse(mHostActivity, papersResponse, exception,
                SkinResourcesUtils.getString(AppResources.string.message_tst_get_course))) {
            ArrayList<SShare> list = new ArrayList<>();
            List<Paper> papers = papersResponse.papers;
            // A null or empty papers list yields an empty array rather than an error.
            if (papers != null && !papers.isEmpty()) {
                for (Paper paper : papersResponse.papers) {
                    list.add(paper.toShare());
                }
            }
            receiver.receiveArray(list, null);
        } else {
            // On failure the receiver gets null data plus an LSError built from the response and
            // the exception.
            receiver.receiveArray(null, new LSError(papersResponse, exception));
        }
        // Runs on both outcomes, undoing the INVISIBLE set in loadGroupBooks.
        mView.setVisibility(View.VISIBLE);
    }


    /**
     * True only when the item is paid, the subview is not a dialog, and the host is a
     * SelectBookActivity_H whose isFromTask is true; e.g. a paid item in a non-dialog
     * SelectBookActivity_H opened from a task gives true, while the same item in any other
     * activity gives false.
     */
    private boolean showPaidSign(boolean sign) {
        if (!sign) {
            return false;
        }
        if (mIsDialog) {
            return false;
        }
        return !(getActivity() == null || !(getActivity() instanceof SelectBookActivity_H)) && (((SelectBookActivity_H) getActivity()).isFromTask());
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // If inflation throws, the error is logged under the class's simple name and null is
        // handed back to the adapter.
        try {
            return BaseGridCell.createViewCover(getActivity().getLayoutInflater(), parent, AppResources.layout.grid_cell_select_book);
        } catch (Exception e) {
            Log.e(SelectClassBookFolderSubview.this.getClass().getSimpleName(), e.toString());
        }
        return null;
    }

    @Override
    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }

    @Override
    public void initView() {
        super.initView();
        // Dialog mode gets no main header, only the select-book header below.
        if (!mIsDialog) {
            HeaderTitleBar header = new HeaderTitleBar("");
            setHeaderResView(header);
        }

        otherHeaderBar = new HeaderTitleBar(SkinResourcesUtils.getString(AppResources.string.title_xznr), AppResources.layout.header_title_select_book);
        setOtherHeaderResView(otherHeaderBar);
        otherHeaderBar.getBackButton().setVisibility(View.VISIBLE);
        // With a single class the back button is visible but gets no listener; otherwise it takes
        // whatever onClickListener holds at this moment.
        if (!mIsHasOneClass) {
            otherHeaderBar.getBackButton().setOnClickListener(onClickListener);
        }
        mSharesGrid = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mSharesGrid.bind(this, new DefaultItemCreateAdapter(this));
        UIUtils.setFontInView(getActivity(), mSharesGrid);
        mSharesGrid.setOnClickItem(this);
        // If no group id has been set yet, this first page request is answered by onRequesterData
        // with null data and no error.
        mSharesGrid.nextPage();
        mSharesGrid.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_book_list), "");
    }

    public void loadGroupBooks(String mGroupId) {
        this.mGroupId = mGroupId;
        // The view stays hidden until applyRequesterData handles the next page response and shows
        // it again.
        mSharesGrid.resetData();
        mView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRequesterData(int page, int size, iArrayDataReceiver<SShare> receiver) {
        // Without a group there is no network call; the receiver simply gets null data and a null
        // error.
        if (mGroupId == null) {
            receiver.receiveArray(null, null);
        } else {
            // Page and size come from the grid, and the reply is routed through applyRequesterData
            // back to the same receiver.
            DCPService.sFolderService.getClassContent(mGroupId, type, page, size, null,
                    (papersResponse, exception) -> applyRequesterData(receiver, papersResponse, exception));
        }
    }

    @Override
    public void setCellVisible(View view, boolean visible) {
        // Cells are found through the view tag, and views tagged with anything other than an iCell
        // are left alone.
        Object object = view.getTag();
        if (object instanceof iCell) {
            iCell cell = (iCell) object;
            cell.setCellVisiable(visible);
        }
    }

    /**
     * Unlike loadGroupBooks, this only stores the id, leaving the grid and view visibility
     * untouched.
     */
    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnlySelectShareListener(iSelectFolderListener onlySelectShareListener) {
        mOnlySelectShareListener = onlySelectShareListener;
    }

    public void updateTitle(String title) {
        if (otherHeaderBar != null) {
            otherHeaderBar.getTitleTv().setText(title);
        }
    }

    @Override
    public boolean onClickItem(int position, SShare sShare) {
        // A folder tap is handed to the folder listener and returns false; a folder with no such
        // listener falls through to the final false.
        if (sShare.isFolder()) {
            if (mOnlySelectShareListener != null) {
                mOnlySelectShareListener.onSelectFolderShare(sShare, null, resultOK -> {
                });
                return false;
            }
        } else {
            // In multi-select mode the tapped book is added through the selection callback only
            // when the listener reports it selected, and the tap returns false.
            if (mSelectListener != null && mSelectListener.canMultiSelect()) {
                mShowType = eShowType.eShare;
                mSelectListener.onSelectShare(sShare, selected -> applyShareSelection(sShare, selected));
                return false;
            }
            if (mSelectListener != null) {
                // In single-select mode the result is whatever the listener returns, with an empty
                // callback.
                if (mSelectListener.onSelectShare(sShare, resultOK -> {
                })) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void updateCellView(int position, View view, SShare item) {
        Object object = view.getTag();
        if (object instanceof BaseGridCell) {
            BaseGridCell cell = (BaseGridCell) object;
            if (cell.flagViw != null) {
                // The label shows only on folders; books hide it.
                cell.flagViw.setVisibility(item.isFolder() ? View.VISIBLE : View.GONE);
            }
            // Folders get a yellow label, the folder text and a folder-style cover, while books
            // load their snapshot as a normal photo.
            if (item.isFolder()) {
                //文件夹
                cell.flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(AppResources.color.ls_color_book_label_yellow));
                cell.flagViw.setText(SkinResourcesUtils.getString(AppResources.string.description_wjj));
                Global.imageLoader.displayFolderCove(item.snapshotUrl, cell.photo);
            } else {
                cell.updatePhoto(item.snapshotUrl);
            }
            if (!mIsDialog) {
                cell.showEvaluateFlag(item);
                if (mSelectListener != null) {
                    // The checks run in the order exam, video, word, and only the first match
                    // draws its flag, so an item that qualifies for exams never shows a video or
                    // word flag.
                    if (SelectBookActivity_H.checkShowHasExam(mSelectListener.showSelectType(), cell.canTestView)) {
                        cell.showExerciseFlag(item);
                    } else if (SelectBookActivity_H.checkShowHasVideo(mSelectListener.showSelectType(), cell.canTestView)) {
                        cell.showVideoFlag(item);
                    } else if (SelectBookActivity_H.checkShowHasWord(mSelectListener.showSelectType(), cell.canTestView)) {
                        cell.showWordFlag(item);
                    }
                }

                RTextView paidSign = cell.paidSign;
                if (paidSign != null) {
                    SkinResourcesUtils.setText(paidSign, AppResources.string.description_pay);
                    cell.paidSign.setVisibility(showPaidSign(item.paid) ? View.VISIBLE : View.GONE);
                }
            }

            cell.bottomTitle.setText(item.title);

            if (item.hasAgeDesc()) {
                // The age text is formatted with a leading space, e.g. ageDesc "3-6" is passed to
                // the format as " 3-6".
                cell.mAgeTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), " " + item.ageDesc));
                cell.mAgeTv.setVisibility(View.VISIBLE);
            } else {
                cell.mAgeTv.setVisibility(View.GONE);
            }

            // In normal mode the action view is not touched at all.
            if (mShowType == eShowType.eShare) {
                if (mSelectList.contains(item)) {
                    SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_plus_btn);
                    cell.action.setVisibility(View.VISIBLE);
                } else {
                    cell.action.setVisibility(View.INVISIBLE);
                }
            }
            // The selection state comes from the folder flag and the content id of the item's
            // paper form.
            cell.updateSelect(item.isFolder(), item.toPaper().getContentId());
        }
    }

}
