/*
 * Feeds a paged selection screen with books, lets the user pick several, and passes the picks on
 * to be added to a category. The host list calls loadData with skip and take to fetch pages. It
 * calls createCellView and bindCell to draw cells, and toggleSelection on each tap. Picks collect
 * in a map keyed by shareId, and bindCell reads that map to show check marks. Tapping a folder
 * opens the folder instead of selecting it. confirm posts every pick with categoryId over the
 * event bus and closes the activity, and SelectBookBundle builds an instance once an activity is
 * available.
 */
package com.quanevan.tyty.inst.ui.books.add;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eFolderType;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.BookSearchUtils;
import com.quanevan.tyty.inst.ui.select.SelectActivity;
import com.quanevan.tyty.inst.ui.select.iSelectCreatorListener;

import fj.FolderNavigator;
import selection.SelectListSource;

import gc.PaperViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tc.AddToBooksRequest;

import xp.ResourceUtils2;

import y8.ActionKeys;

public class SelectAddToCategory implements SelectListSource<SShare> {

    private BaseActivity activity;
    private String title;
    private boolean isSharedLib;
    /**
     * Keyed by shareId, so a second tap on a share removes it and the same share cannot be picked
     * twice. LinkedHashMap keeps pick order, which confirm passes on.
     */
    private LinkedHashMap<String, SShare> selectedShares = new LinkedHashMap<>();
    private String categoryId;
    public static final int buttonTitleRes = R.string.button_tbxjc;
    private String from;


    public String getCategoryId() {
        return categoryId;
    }

    /**
     * 发送已选书籍并关闭页面
     */
    @Override
    public void confirm(String addedReason) {
        // Copies the values in pick order, so the posted request holds its own list rather than a
        // view of the map.
        List<SShare> shares = new ArrayList<>();
        shares.addAll(selectedShares.values());
        AppContext.flags.eventBus.post(ActionKeys.ADD_TO_BOOKS, new AddToBooksRequest<>(categoryId, shares, addedReason));

        // The result is set before finish so that RESULT_OK with is_finish reaches the calling
        // activity.
        Intent intent = new Intent();
        intent.putExtra("is_finish", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public boolean toggleSelection(int position, SShare share) {
        // This runs before the folder check, so a folder whose voiceAssess is not ok is blocked
        // too, and nothing is picked or opened.
        if(isEvaluateLib && AppContext.subjectConfig.supportEvaluate()){
            //不支持评测的书籍不能选择
            if(eVoiceAssessType.ok != share.voiceAssess){
                ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_book_unsupport_evaluating),Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Folders are never selected. They open through the navigator when one was set, otherwise
        // in a new SelectActivity.
        if (share.isFolder()) {
            if(folderListener != null){
                folderListener.openFolder(share.toPaper());
            }else {
                openSelectActivity(share);
            }
            return false;
        } else {
            // Toggles by shareId. For example, tapping share "a" adds it, and tapping it again
            // removes it.
            if (selectedShares.containsKey(share.shareId)) {
                selectedShares.remove(share.shareId);
            } else {
                selectedShares.put(share.shareId,share);
            }
        }
        // Returns false in every case, whether a folder was opened, a share was picked or the tap
        // was refused. The check mark comes from bindCell reading selectedShares.
        return false;
    }

    @Override
    public void bindCell(int position, View contentView, SShare share) {
        // Views that were not made by createCellView carry no PaperViewHolder tag and are left as
        // they are.
        Object tag = contentView.getTag();
        if( tag instanceof PaperViewHolder){
            PaperViewHolder bookCoverViewHolder= (PaperViewHolder) tag;
            bookCoverViewHolder.bind(position, share, false);

            // INVISIBLE rather than GONE keeps the mark's space, so selected and unselected cells
            // share one layout.
            if(selectedShares != null && selectedShares.containsKey(share.shareId)){
                bookCoverViewHolder.checkMark.setVisibility(View.VISIBLE);
            }else {
                bookCoverViewHolder.checkMark.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public Class<?> getCellClass() {
        return PaperViewHolder.class;
    }

    @Override
    public View createCellView(ViewGroup viewGroup) {
        return PaperViewHolder.create(LayoutInflater.from(activity),viewGroup);
    }

    private FolderNavigator folderListener;
    public void setFolderListener(FolderNavigator folderListener) {
        this.folderListener = folderListener;
    }

    private void openSelectActivity(SShare share) {
        // Only my_dubbing_folder counts as the user's own folder. from and categoryId go along, so
        // picks made in the opened folder target the same category.
        boolean isMyBook = (share.folderType == eFolderType.my_dubbing_folder);
        SelectActivity.startWithFolder(activity, share.mediaId, share.title, from, categoryId, isMyBook);
    }

    /**
     * Null until setKeyword or clearKeyword is called. clearKeyword leaves an empty string, not
     * null, and either value goes as it is into every loadData request.
     */
    private String searchText;

    @Override
    public void clearKeyword() {
        searchText = "";
    }

    /**
     * Set only by the second constructor. With the first constructor these stay false and folderId
     * stays null.
     */
    private boolean isOwnLib;
    private boolean isPublicLib;
    private boolean isEvaluateLib;
    /**
     * Set only by the first constructor. When it marks a dubbing category, loadData lists dubbing
     * videos instead of searching books.
     */
    private LSCategory category;

    /**
     * Used by SelectBookBundle. It leaves isOwnLib, isPublicLib and folderId at their defaults, so
     * loadData takes the shared, dubbing or plain search branch.
     */
    public SelectAddToCategory(BaseActivity activity, String title, boolean isSharedLib, boolean isEvaluateLib, String categoryId, String from, LSCategory category) {
        this.title = title;
        this.activity = activity;
        this.isSharedLib = isSharedLib;
        this.isEvaluateLib=isEvaluateLib;
        this.categoryId = categoryId;
        this.from = from;
        this.category = category;
    }

    private String folderId;
    /**
     * Leaves isSharedLib, isEvaluateLib and category unset. loadData then lists the folder when
     * isPublicLib is true, otherwise it runs the plain search with isOwnLib and parentFolderId.
     */
    public SelectAddToCategory(BaseActivity activity, String categoryId, String title, String from, String parentFolderId,boolean isOwnLib , boolean isPublicLib) {
        this.title = title;
        this.activity = activity;
        this.folderId = parentFolderId;
        this.isOwnLib = isOwnLib;
        this.from = from;
        this.categoryId = categoryId;
        this.isPublicLib = isPublicLib;
    }

    @Override
    public void loadData(int skip, int take, final DataCallback<SShare> bookDataSourceListener) {
        // The branches are checked in this order, so isPublicLib wins over isSharedLib, and both
        // win over category. On failure every branch hands the callback null data with the error
        // wrapped in ResponseException.
        if (isPublicLib) {
            ServiceApi.shareService.getPapersByFolder(folderId, skip, take, searchText, eSearchType.book, new ResponseCallback<PapersResponse>() {
                @Override
                public void onResponse(PapersResponse data, Exception e) {
                    boolean success = ResponseChecker2.check(activity, data, e, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_get_book), false, true);
                    if (success) {
                        // Papers are turned into shares so that every branch hands the same type
                        // to the callback.
                        List<SShare> shares = new ArrayList<>();
                        for (Paper paper : data.papers) {
                            shares.add(paper.toShare());
                        }
                        bookDataSourceListener.onLoaded(shares, null);
                    } else {
                        bookDataSourceListener.onLoaded(null, new ResponseException(e));
                    }
                }
            });
        } else if (isSharedLib) {
            ServiceApi.shareService.fetchSchoolShares(searchText, skip, take, new ResponseCallback<SharesResponse>() {
                @Override
                public void onResponse(SharesResponse data, Exception e) {
                    boolean success = ResponseChecker2.check(activity,  data, e, ResourceUtils2.getString(R.string.description_hqjc));
                    if (success) {
                        bookDataSourceListener.onLoaded(data.shares, null);
                    } else {
                        bookDataSourceListener.onLoaded(null, new ResponseException(e));
                    }
                }
            });
        } else {
            if(category!=null && category.isDubbing){
                ServiceApi.shareService.getPapers(eBookType.dubbing_video,skip, take, searchText, eSearchType.book, new ResponseCallback<PapersResponse>() {
                    @Override
                    public void onResponse(PapersResponse data, Exception e) {
                        boolean success = ResponseChecker2.check(activity, data, e, ResourceUtils2.getString(R.string.message_tst_get_book), false, true);
                        if (success) {
                            List<SShare> shares = new ArrayList<>();
                            for (Paper paper : data.papers) {
                                shares.add(paper.toShare());
                            }
                            bookDataSourceListener.onLoaded(shares, null);
                        } else {
                            bookDataSourceListener.onLoaded(null, new ResponseException(e));
                        }
                    }
                });
            }else{
                BookSearchUtils.searchBooks(eSearchType.book, skip, take, searchText, isOwnLib, folderId, new ResponseCallback<PapersResponse>() {
                    @Override
                    public void onResponse(PapersResponse data, Exception e) {
                        boolean success = ResponseChecker2.check(activity,  data, e, ResourceUtils2.getString(R.string.description_hqjc));
                        if (success) {
                            ArrayList<SShare> shares = new ArrayList<>();

                            // A null or empty papers list yields an empty list of shares, reported
                            // as a success.
                            if (data.papers != null && data.papers.size() > 0) {
                                for (Paper paper : data.papers) {
                                    shares.add(paper.toShare());
                                }
                            }

                            bookDataSourceListener.onLoaded(shares, null);
                        } else {
                            bookDataSourceListener.onLoaded(null, new ResponseException(e));
                        }
                    }
                });
            }

        }

    }

    @Override
    public void setKeyword(String text) {
        this.searchText = text;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Does nothing, so a cell is left as it is when it is shown or hidden.
     */
    @Override
    public void setCellVisible(View contentView, boolean isVisible) {
    }

    /**
     * Holds the constructor arguments so the select screen can build the source later, once it has
     * an activity to pass to creator.
     */
    public static final class SelectBookBundle implements iSelectCreatorListener<SShare> {
        private String mTitle;
        private boolean mIsPublicLib;
        private String mCategoryid;
        private String mFrom;
        private LSCategory mCategory;
        public boolean mIsEvaluateLib;

        public SelectBookBundle(String title, boolean isPublicLib, boolean isEvaluateLib, String categoryId, String from, LSCategory category) {
            this.mTitle = title;
            this.mIsPublicLib = isPublicLib;
            this.mIsEvaluateLib=isEvaluateLib;
            this.mCategoryid = categoryId;
            this.mFrom = from;
            this.mCategory = category;
        }

        @Override
        public SelectListSource<SShare> creator(BaseActivity activity) {
            // mIsPublicLib goes into the isSharedLib parameter, so sources built this way load
            // through fetchSchoolShares, not the folder listing.
            return new SelectAddToCategory(activity, mTitle,mIsPublicLib, mIsEvaluateLib, mCategoryid, mFrom, mCategory);
        }
    }

}
