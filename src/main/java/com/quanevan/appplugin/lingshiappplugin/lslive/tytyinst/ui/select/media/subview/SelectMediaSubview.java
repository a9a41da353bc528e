/*
 * Shows a paged grid of the current user's media (their own UGC, their favorites, or all media)
 * for picking in a selection screen. The constructor fixes the query type and builds the matching
 * page requester. initDataHelper then binds the RefreshRecyclerView, and onRequesterData simply
 * forwards each page request to that requester. Tapping a cell hands the item to the select
 * listener. Once multi-select is allowed, the view switches to share mode, and media passed to
 * onMediaSelected with a true flag collect in mSelectList, which updateCellView reads to mark
 * chosen cells.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMyMediaQueryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.datarequester.MyMediaRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iArraySubviewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.NoDataMsgUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择当前用户的绘本页面view
 */

public class SelectMediaSubview extends SelectSubview implements iArraySubviewListener<SMedia> {

    /**
     * Ignores its argument; ignoreSelection is its only caller here.
     */
    private static void noOpSelection(boolean paramBoolean) {
    }

    /**
     * The paid badge shows only when all three hold: the item is paid, this view is not in a
     * dialog, and the host is a SelectBookActivity_H whose isFromTask is true. Any other host, or
     * a null activity, gives false.
     */
    private boolean showPaidSign(boolean paramBoolean) {
        if (!paramBoolean)
            return false;
        if (this.mIsDialog)
            return false;
        if ((this.getActivity() != null) && (this.getActivity() instanceof SelectBookActivity_H))
            return ((SelectBookActivity_H) this.getActivity()).isFromTask();
        return false;
    }
    /**
     * Receives each tapped item with a completion callback; onClickItem returns whatever it
     * returns.
     */
    private final iSelectMediaListener mSelectListener;
    /**
     * May be null; when present it decides multi-select and which of the exam, video or word flags
     * cells show.
     */
    private final iSelectShareListener mCheckShowListener;
    /**
     * Set in initDataHelper; reset and addSelectedMedia use it, so they must not run before
     * binding.
     */
    private RefreshRecyclerView<SMedia> mMedias;
    /**
     * True only for the ugc query; it picks getHasData over initNormalHeader and suppresses the
     * content-type flag on cells.
     */
    private boolean isSelfContent = false;
    /**
     * Built by the constructor for ugc, favorites or all; every page request goes through it.
     */
    private iPageDataRequester<SMedia> mDataRequester;
    /**
     * Starts normal and becomes eShare on the first tap while multi-select is allowed; nothing in
     * this class sets it back.
     */
    private eShowType mShowType = eShowType.eNormal;
    /**
     * Media picked in share mode, in order of addition and without duplicates; contains relies on
     * SMedia's equality.
     */
    public List<SMedia> mSelectList = new ArrayList<>();
    /**
     * Kept so searchAction can route favorites searches differently.
     */
    private final eMyMediaQueryType queryType;

    /**
     * Same as the full constructor with isDialog false.
     */
    public SelectMediaSubview(BaseActivity parentActivity, eMyMediaQueryType mediaQueryType, boolean ableSearch, int type, iSelectMediaListener selectListener, iSelectShareListener showListener) {
        this(parentActivity, mediaQueryType, ableSearch, type, selectListener, showListener, false);
    }

    public SelectMediaSubview(BaseActivity parentActivity, eMyMediaQueryType mediaQueryType, boolean ableSearch, int type, iSelectMediaListener selectListener, iSelectShareListener showListener, boolean isDialog) {
        // Title for the base view is the UGC title for ugc, the favorites title for favorites, and
        // null for any other type.
        super(parentActivity, mediaQueryType == eMyMediaQueryType.ugc ? SkinResourcesUtils.getString(R.string.title_jczzxtlynr) : mediaQueryType == eMyMediaQueryType.favorites ? SkinResourcesUtils.getString(R.string.button_scnr_shou) : null, isDialog);
        // Each query type gets its own requester, all given mSearchKeyListener; for example ugc
        // with type 2 loads dubbing videos, while any other type value loads books.
        switch (mediaQueryType) {
            case ugc:
                //我的UGC内容
                eBookType mediaType = type == 2 ? eBookType.dubbing_video : eBookType.book;
                this.mDataRequester = MyMediaRequester.createUgc(parentActivity, mediaType, mSearchKeyListener);
                this.isSelfContent = true;
                break;
            case favorites:
                //我的收藏
                this.mDataRequester = MyMediaRequester.createFavorites(parentActivity, eBookType.all, mSearchKeyListener);
                this.isSelfContent = false;
                break;
            case all:
                this.mDataRequester = MyMediaRequester.createAll(parentActivity, eBookType.all, mSearchKeyListener);
                this.isSelfContent = false;
                break;
        }
        mSelectListener = selectListener;
        mAbleSearch = ableSearch;
        mCheckShowListener = showListener;
        queryType = mediaQueryType;
        tabType = type;
    }

    /**
     * Static entry point that adds a media to the given view's selection; a false flag leaves the
     * selection unchanged.
     */
    public static void onMediaSelected(SelectMediaSubview paramSelectMediaSubview, SMedia paramSMedia, boolean paramBoolean) {
        paramSelectMediaSubview.addSelectedMedia(paramSMedia, paramBoolean);
    }

    /**
     * Adds only when the flag is true and the media is not yet listed, then reloads so cells
     * redraw their marks; adding the same media twice keeps one entry but still reloads.
     */
    private void addSelectedMedia(SMedia paramSMedia, boolean paramBoolean) {
        if (paramBoolean) {
            if (!this.mSelectList.contains(paramSMedia))
                this.mSelectList.add(paramSMedia);
            this.mMedias.reloadData();
        }
    }

    /**
     * Static counterpart that takes a flag and does nothing with it.
     */
    public static void ignoreSelection(boolean paramBoolean) {
        noOpSelection(paramBoolean);
    }

    /**
     * Uses the grid_cell_select_book layout when hosted by SelectBookActivity_H and the default
     * cover layout otherwise. Any exception, such as from a null activity reaching the else
     * branch, is logged and null is returned.
     */
    public View createCellView(ViewGroup paramViewGroup) {
        try {
            if((getActivity() instanceof SelectBookActivity_H)){
                return BaseGridCell.createViewCover(this.getActivity().getLayoutInflater(), paramViewGroup, R.layout.grid_cell_select_book);
            }else{
                return BaseGridCell.createViewCover(this.getActivity().getLayoutInflater(), paramViewGroup);
            }
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), e.toString());
            return null;
        }
    }

    /**
     * Both layouts from createCellView are paired with BaseGridCell as their holder type.
     */
    public Class<?> getCellClass() {
        return BaseGridCell.class;
    }

    @Override
    public void initDataHelper(RefreshRecyclerView mMedias) {
        // Own content first checks whether any exists; the other sources set up the normal header
        // instead.
        if(this.isSelfContent) {
            getHasData();
        } else {
            initNormalHeader();
        }

        // Stored for reset and addSelectedMedia; bind receives this object both directly and
        // wrapped in DefaultItemCreateAdapter.
        this.mMedias =mMedias;
        mMedias.bind(this, new DefaultItemCreateAdapter(this));
        this.mMedias.setOnClickItem(this);

        // The empty state uses the favorites icon and wording whatever the query type, plus two
        // span strings.
        String message = NoDataMsgUtil.getNoCollectionContentMsg();
        this.mMedias.setNoDataMessage(R.drawable.ls_default_collection_icon,
                SkinResourcesUtils.getString(R.string.nodata_message_header_no_favorite_content_yet),
                message,
                new String[]{NoDataMsgUtil.getNoCollectionContentSpanMsg_1(), SkinResourcesUtils.getString(R.string.nodata_message_content_favorite_stx)});
        // Loads the first page as soon as binding is done.
        this.mMedias.nextPage();
    }

    /**
     * Paging is handled entirely by the requester chosen in the constructor; page and pageSize
     * pass through unchanged.
     */
    @Override
    public void onRequesterData(int page, int pageSize, iArrayDataReceiver<SMedia> receiver) {
          this.mDataRequester.onRequesterData(page,pageSize,receiver);
    }

    /**
     * Clears loaded items and starts again from the first page; needs initDataHelper to have run.
     */
    public void reset() {
        this.mMedias.resetData();
        this.mMedias.nextPage();
    }


    /**
     * Only a MyMediaRequester gets the new book type; no reload happens here.
     */
    public void resetBookType(eBookType type) {
        if (this.mDataRequester instanceof MyMediaRequester) {
            ((MyMediaRequester) this.mDataRequester).setBookType(type);
        }
    }

    @Override
    public void searchAction() {
        // Favorites search goes through searchOriginaAction; the other types use the base search.
        if(this.queryType == eMyMediaQueryType.favorites) {
            super.searchOriginaAction();
        } else {
            super.searchAction();
        }
    }

    /**
     * Forwards visibility to an iCell tag; views with any other tag are ignored.
     */
    public void setCellVisible(View convertView, boolean visible) {
        Object tag = convertView.getTag();
        if (tag instanceof iCell)
            ((iCell) tag).setCellVisiable(visible);
    }

    /**
     * With multi-select allowed, the view enters share mode and the listener gets an
     * AsyncResultCallback tied to this view and item; otherwise it gets a FinishBoolRouter. The
     * listener's result is returned unchanged.
     */
    public boolean onClickItem(int position, SMedia data) {
        if (this.mCheckShowListener != null && this.mCheckShowListener.canMultiSelect()) {
            this.mShowType = eShowType.eShare;
            return this.mSelectListener.onSelectMedia(data, new AsyncResultCallback(this, data, 3));
        }else{

            return this.mSelectListener.onSelectMedia(data, new FinishBoolRouter(9));
        }
    }

    public void updateCellView(int position, View convertView, SMedia data) {
        Object tag = convertView.getTag();
        // Only views tagged with a BaseGridCell are filled; others are left untouched.
        if (tag instanceof BaseGridCell) {
            BaseGridCell cell = (BaseGridCell) tag;
            cell.updatePhoto(data.snapshotUrl);
            // In dialog mode a cell shows just photo, title, age and selection state, skipping
            // every flag and the paid badge.
            if (!this.mIsDialog) {
                cell.showEvaluateFlag(data);
                if(this.mCheckShowListener != null) {
                    // At most one of the exam, video and word flags is shown, checked in that
                    // order; if the select type passes both the exam and video checks, only the
                    // exercise flag appears.
                    if(SelectBookActivity_H.checkShowHasExam(this.mCheckShowListener.showSelectType(), cell.canTestView)){
                        cell.showExerciseFlag(data);
                    }else if(SelectBookActivity_H.checkShowHasVideo(this.mCheckShowListener.showSelectType(), cell.canTestView)){
                        cell.showVideoFlag(data);
                    }else if(SelectBookActivity_H.checkShowHasWord(this.mCheckShowListener.showSelectType(), cell.canTestView)){
                        cell.showWordFlag(data);
                    }
                }
                cell.checkContentFlag(data.bookType, data.isFolder());
                if(!this.isSelfContent) {
                    cell.updateContentFlag(data.contentType, data.bookType);
                }
                RTextView mRTextView = cell.paidSign;
                if (mRTextView != null) {
                    SkinResourcesUtils.setText(mRTextView,
                            R.string.description_pay);
                    // A hidden paid sign takes no space.
                    cell.paidSign.setVisibility(this.showPaidSign(data.paid) ? View.VISIBLE : View.GONE);
                }
            }
            cell.bottomTitle.setText(data.title);
            // The age text is formatted with a space before ageDesc; without age data the view is
            // hidden entirely.
            if (data.hasAgeDesc()) {
                cell.mAgeTv.setText(String.format(SkinResourcesUtils.getString(R.string.description_sui_enq_s), " " + data.ageDesc));
                cell.mAgeTv.setVisibility(View.VISIBLE);
            }else{
                cell.mAgeTv.setVisibility(View.GONE);
            }
            // Outside share mode the action icon is not touched. In share mode selected media show
            // the plus icon, and others go INVISIBLE so the cell keeps its layout.
            if (this.mShowType == eShowType.eShare) {
                if (this.mSelectList.contains(data)) {
                    SkinResourcesUtils.setImageResource(cell.action,
                            R.drawable.ls_plus_btn);
                    cell.action.setVisibility(View.VISIBLE);
                } else {
                    cell.action.setVisibility(View.INVISIBLE);
                }
            }
            // Selection state comes from the folder flag and the content id of the media's paper
            // form.
            cell.updateSelect(data.isFolder(), data.toPaper().getContentId());
        }
    }
}
