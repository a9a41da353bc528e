/*
 * Shows one tab of selectable shares as a paged grid, backed by a
 * SelectTeacherSharesChildPresenter built from the media type, source and category. initView binds
 * a pull-to-refresh grid with this subview as both the page requester and the cell adapter, then
 * loads the first page. onRequesterData passes each page request on to the presenter. The parent
 * hands in search and confirm buttons, which get ChildSubviewClickListener instances that call
 * back into onSearchBtnClick and onSureBtnClick. The search key and selection state live in the
 * presenter, and each change to the key restarts the grid. onFinishSelect puts the lesson result
 * into an Intent and closes the host activity with RESULT_OK.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView.ISelectTeacherSharesChildView;

import java.util.ArrayList;
import java.util.List;

public class SelectTeacherSharesChildSubview_H extends RightBaseSubview<ISelectTeacherSharesChildView, SelectTeacherSharesChildPresenter>
        implements iPageDataRequester<SShare>, iAdapterItem<SShare>, ISelectTeacherSharesChildView {

    public List<SShare> mSelectList = new ArrayList<>();
    private ColorFiltButton mSearchBtn;
    private RefreshRecyclerView<SShare> mDataBinder;

    /**
     * Fixed at construction and handed to the presenter in createPresenter, so each tab queries
     * one media type.
     */
    private final eQueryMeidaType mQueryMeidaType;

    private final iSelectShareListener mSelectShareListener;

    /**
     * Only the seven-argument constructor sets this, together with eFrom and categoryId. With the
     * shorter constructors all three stay null.
     */
    private iSelectLessonListener mSelectLessonListener;
    private String eFrom;
    private String categoryId;

    /**
     * Used for the two-tab layout. It leaves the lesson listener, eFrom and categoryId null, so
     * the presenter gets null for source and category.
     */
    public SelectTeacherSharesChildSubview_H(BaseActivity context, eQueryMeidaType meidaType , iSelectShareListener iSelectShareListener) {
        super(context);
        mQueryMeidaType = meidaType;
        mSelectShareListener = iSelectShareListener;
    }

    public SelectTeacherSharesChildSubview_H(BaseActivity context, eQueryMeidaType meidaType , iSelectShareListener iSelectShareListener , boolean isDialog) {
        super(context , isDialog);
        mQueryMeidaType = meidaType;
        mSelectShareListener = iSelectShareListener;

    }

    /**
     * The only constructor that passes source and category, used for the single all-media tab.
     */
    public SelectTeacherSharesChildSubview_H(BaseActivity context, eQueryMeidaType meidaType , iSelectShareListener iSelectShareListener , iSelectLessonListener iSelectLessonListener ,String eFrom, String categoryId , boolean isDialog) {
        super(context , isDialog);
        mQueryMeidaType = meidaType;
        mSelectShareListener = iSelectShareListener;
        mSelectLessonListener = iSelectLessonListener;
        this.eFrom = eFrom;
        this.categoryId = categoryId;

    }


    /**
     * 取消搜索
     */
    private void cancelSearch() {
        // The key is changed before resetData, so any page the binder asks for next goes through
        // onRequesterData while the presenter is already back in its non-search state.
        mPresenter.setSearchKey(null);
        mDataBinder.resetData();

        // mSearchBtn stays null until setSearchBtn runs. Hosts of type SelectBookActivity_H get
        // the icon style, and all other hosts get the text style.
        if(mSearchBtn != null) {
            if(getActivity() instanceof SelectBookActivity_H) {
                LiveContentSubview.setSearchBtnIcon(mSearchBtn);
            } else {
                LiveContentSubview.setSearchBtnText(mSearchBtn);
            }
        }
    }

    /**
     * 开始搜索
     */

    private void doSearch() {

        // The dialog opens with empty initial text. Its button callback is a
        // TeacherSharesClickListener bound to this subview.
        final MInputDialog inputDialog = new MInputDialog(getActivity(),
                SkinResourcesUtils.getString(AppResources.string.button_s_suo),
                "",
                SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc), new TeacherSharesClickListener(this));
        inputDialog.show();
    }

    /**
     * A null key changes nothing. Any other key replaces the presenter's key, restarts the grid
     * and switches the button to its cancel look, so the next click on it calls cancelSearch.
     */
    void applySearchKey(String key) {

        if (key != null) {
            mPresenter.setSearchKey(key);
            mDataBinder.resetData();

            if(mSearchBtn != null) {
                if(getActivity() instanceof SelectBookActivity_H) {
                    LiveContentSubview.setSearchBtnCancelIcon(mSearchBtn);
                } else {
                    LiveContentSubview.setSearchBtnCancel(mSearchBtn);
                }
            }
        }
    }

    /**
     * 多选作品
     */
    void onShareMultiSelect(SShare share, boolean selected) {
        // Only a selection is acted on; a deselection is ignored. reloadData redraws the cells so
        // their action icons show the new selected state.
        if (selected) {
            mPresenter.finishMultiSelect(share);
            mDataBinder.reloadData();
        }
    }

    /**
     * Selection finishes only when it succeeded and a lesson listener exists.
     */
    void onLessonSelectChanged(boolean success) {
        // Only the seven-argument constructor sets the lesson listener, so subviews built with the
        // other constructors never finish from here.
        if (success && mSelectLessonListener != null) {
            finishSelect();
        }
    }

    /**
     * 选择单个条目
     */
    boolean selectShareItem(int index, SShare Object) {
        // With no share listener the method does nothing. The callback object depends on whether
        // the listener allows multi-select.
        if (mSelectShareListener != null) {
            if (mSelectShareListener.canMultiSelect()) {
                // In multi-select mode the presenter switches to the eShare show type before the
                // share goes out. The callback carries this subview, the share and kind 5.
                mPresenter.setShowType(eShowType.eShare);
                AsyncResultCallback settedCallback = new AsyncResultCallback(this, Object, 5);
                mSelectShareListener.onSelectShare(Object, settedCallback);
            } else {
                RightBaseBoolListener callback = new RightBaseBoolListener(this,6);

                mSelectShareListener.onSelectShare(Object, callback);
            }
        }
        // Returns false on every path, whichever listener branch ran.
        return false;
    }

    void onSearchBtnClick(View view) {
        // The presenter's search status makes the same button act as a toggle: start a search when
        // idle, cancel it while searching.
        if (!mPresenter.isSearchStatus()) {
            doSearch();
        } else {
            cancelSearch();
        }
    }

    void onSureBtnClick(View view) {
        finishSelect();
    }

    /**
     * @param isPaied 是否付费
     */
    private boolean showPaidSign(boolean isPaied) {
        // True only when all of these hold: the share is paid, the subview is not in dialog mode,
        // the host is a SelectBookActivity_H and that host reports isFromTask. For example, a paid
        // share in any other activity returns false.
        if(!isPaied) {
            return false;
        } else {
            if(mIsDialog) {
                return false;
            }
            if(getActivity() != null && getActivity() instanceof SelectBookActivity_H) {
                return ((SelectBookActivity_H)getActivity()).isFromTask();
            }
        }
        return false;
    }

    @Override
    public View createCellView(ViewGroup parent) {

        // Book hosts use the grid_cell_select_book cover layout with the activity's inflater. All
        // other hosts use the default cover.
        if(getActivity() instanceof SelectBookActivity_H) {
            return BaseGridCell.createViewCover(getActivity().getLayoutInflater(), parent , AppResources.layout.grid_cell_select_book);
        } else {
            return BaseGridCell.createViewCover(getLayoutInflater(), parent);
        }
    }

    /**
     * Does nothing, so cell visibility is left as the binder sets it.
     */
    @Override
    public void setCellVisible(View cellView, boolean visible) {

    }

    /**
     * Both the confirm button and a successful lesson selection end up here. Completion is left to
     * the presenter.
     */
    public void finishSelect() {
        mPresenter.finishSelect();

    }

    @Override
    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }

    @Override
    public void initView() {
        super.initView();

        // The grid must exist before bind, setOnClickItem and nextPage. Item taps go to a
        // TeacherSharesClickListener on this subview.
        mDataBinder = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mDataBinder.bind(this, new DefaultItemCreateAdapter(this));
        mDataBinder.setOnClickItem(new TeacherSharesClickListener(this));
        mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon,
                SkinResourcesUtils.getString(AppResources.string.nodata_message_book_list),
                "");

        // The first page is requested as soon as the view is built. The binder then pulls further
        // pages through onRequesterData.
        nextPage();
    }

    @Override
    public void nextPage() {
        // Relies on initView having already assigned mDataBinder.
        mDataBinder.nextPage();
    }

    @Override
    public void onFinishSelect() {
        // An Intent is returned even without a lesson listener. The caller then gets RESULT_OK
        // with no lesson data added.
        Intent result = new Intent();

        if (mSelectLessonListener != null) {
            mSelectLessonListener.resultToIntent(result);
        }
        // Needs a live host activity, since getActivity() is used without a null check.
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public void onRequesterData(int start, int count, iArrayDataReceiver<SShare> arrayReceiver) {
        // The receiver is wrapped in an ArrayReceiverCallback with kind 0 before going to the
        // presenter with the same start and count.
        mPresenter.getListData(start, count, new ArrayReceiverCallback(arrayReceiver, 0));
    }

    @Override
    public void reloadData() {
        mDataBinder.reloadData();
    }

    public void setSearchBtn(ColorFiltButton button) {
        // The button is kept so cancelSearch and applySearchKey can later switch its look. Kind 1
        // routes its clicks to onSearchBtnClick.
        mSearchBtn = button;
        mSearchBtn.setOnClickListener(new ChildSubviewClickListener(this , 1));
    }

    public void setSureBtn(ColorFiltButton button){
        // The confirm button is not stored, because nothing changes its look. Kind 0 routes it to
        // onSureBtnClick.
        button.setOnClickListener(new ChildSubviewClickListener(this , 0));
    }

    @Override
    public SelectTeacherSharesChildPresenter createPresenter() {
        // eFrom and categoryId are non-null only when the seven-argument constructor was used.
        return new SelectTeacherSharesChildPresenter(mQueryMeidaType, eFrom, categoryId);
    }

    @Override
    public void updateCellView(int position, View cellView, SShare Object) {
        // A cell whose tag is not a BaseGridCell is left unchanged.
        if (cellView.getTag() instanceof BaseGridCell) {

            final BaseGridCell viewHolder = (BaseGridCell) cellView.getTag();

            viewHolder.updatePhoto(Object.snapshotUrl);
            viewHolder.bottomTitle.setText(Object.title);

            // In dialog mode the cell shows only photo and title, plus the action icon and select
            // state further down. Content, evaluate, exercise, video, word and paid flags are
            // skipped.
            if(!mIsDialog) {
                viewHolder.updateContentFlag(Object.contentType , Object.bookType);

                viewHolder.checkContentFlag(Object.bookType , Object.isFolder());
                viewHolder.showEvaluateFlag(Object);
                // The three checks run in order: exam first, then video, then word. At most one of
                // these flags is shown per cell.
                if (SelectBookActivity_H.checkShowHasExam(mSelectShareListener.showSelectType(), ((BaseGridCell) cellView.getTag()).canTestView)) {
                    ((BaseGridCell) cellView.getTag()).showExerciseFlag(Object);
                } else if (SelectBookActivity_H.checkShowHasVideo(mSelectShareListener.showSelectType(), ((BaseGridCell) cellView.getTag()).canTestView)) {
                    ((BaseGridCell) cellView.getTag()).showVideoFlag(Object);
                }else if(SelectBookActivity_H.checkShowHasWord(mSelectShareListener.showSelectType(),viewHolder.canTestView)){
                    viewHolder.showWordFlag(Object);
                }

                // paidSign may be absent from the cell layout, so it is only set when present. Its
                // visibility follows showPaidSign.
                if(viewHolder.paidSign != null) {
                    SkinResourcesUtils.setText(viewHolder.paidSign, AppResources.string.description_pay);
                    viewHolder.paidSign.setVisibility(showPaidSign(Object.paid) ? View.VISIBLE : View.GONE);
                }
            }
            // The action icon is only set in the share show type. Otherwise it keeps whatever
            // state the recycled cell had.
            if (mPresenter.isShareShowType()) {
                // In batch mode the action is visible for every item, or only for items with audio
                // when the source is listen-music. The send icon then marks selected items and the
                // unsent icon marks the rest.
                if (mPresenter.isNeedBatchSelect()) {
                    if (mPresenter.fromListenMusic()) {
                        viewHolder.action.setVisibility(Object.hasAudio ? View.VISIBLE : View.GONE);
                    } else {
                        viewHolder.action.setVisibility(View.VISIBLE);
                    }
                    if (mPresenter.isSelect(Object)) {
                        SkinResourcesUtils.setImageResource(viewHolder.action, AppResources.drawable.ls_icon_send);
                    } else {
                        SkinResourcesUtils.setImageResource(viewHolder.action, AppResources.drawable.ls_icon_send_n);
                    }
                } else {
                    // Outside batch mode only selected items show the plus icon. Unselected items
                    // use INVISIBLE, so their layout space is kept.
                    if (mPresenter.isSelect(Object)) {
                        SkinResourcesUtils.setImageResource(viewHolder.action, AppResources.drawable.ls_plus_btn);
                        viewHolder.action.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.action.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Runs for every BaseGridCell in any mode, passing the folder flag and the share's
            // content id.
            viewHolder.updateSelect(Object.isFolder(), Object.toPaper().getContentId());
        }
    }
}
