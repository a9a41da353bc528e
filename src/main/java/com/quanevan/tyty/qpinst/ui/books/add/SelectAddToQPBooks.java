/*
 * Selection source for picking papers to add to a category, used through PaperSelectionSource.
 * Tapping a folder cell opens it through the FolderNavigator when one is set; tapping any other
 * cell toggles the paper in selectedPapers, which is keyed by contentId. bindCell draws the send
 * icon from that map. confirm turns the chosen papers into shares and posts them on the global
 * event bus with the category id, then closes the activity. loadData pages through either one
 * folder or all papers, using the current keyword and search type.
 */
package com.quanevan.tyty.qpinst.ui.books.add;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.iSelectCreatorListener;

import fj.FolderNavigator;
import fj.PaperSelectionSource;

import gc.PaperViewHolder;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tc.AddToBooksRequest;

import xp.ResourceUtils2;

import y8.ActionKeys;

public class SelectAddToQPBooks implements PaperSelectionSource<Paper> {

    private eBookType bookType = eBookType.all;
    private String title;
    private BaseActivity activity;
    private String keyword;
    /**
     * A LinkedHashMap keeps the order of selection, so confirm posts shares in the order the user
     * picked them. Keying by contentId means picking the same paper again removes it.
     */
    private LinkedHashMap<String, Paper> selectedPapers = new LinkedHashMap<>();

    private String categoryId;
    private String folderId;
    private FinishCallback finishListener;
    private FolderNavigator folderListener;
    private eSearchType searchType;
    private String fromTag;

    public SelectAddToQPBooks(String title, BaseActivity activity, String folderId, String fromTag, String categoryId) {
        this.title = title;
        this.activity = activity;
        this.folderId = folderId;
        this.fromTag = fromTag;
        this.categoryId = categoryId;
    }

    @Override
    public void confirm(String memo) {

        // With nothing selected no event is posted, but the activity is still finished below.
        if (!selectedPapers.isEmpty()) {
            List<Paper> selectedPaperList = new ArrayList<>(selectedPapers.values());
            List<SShare> sshareList = new ArrayList<>();
            for (Paper paper : selectedPaperList) {
                sshareList.add(paper.toShare());
            }
            AppContext.global.eventBus.post(ActionKeys.ADD_SHARES_TO_CATEGORY, new AddToBooksRequest<>(categoryId, sshareList, memo));
        }

        activity.finish();
    }

    @Override
    public boolean toggleSelection(int position, Paper paper) {

        // Without a folder listener, a folder is not opened and is toggled into the selection like
        // any other paper.
        if (paper.isFolder() && folderListener != null) {
            //打开书本子目录
            folderListener.openFolder(paper);
            return false;
        }

        if (selectedPapers.containsKey(paper.contentId))
            selectedPapers.remove(paper.contentId);
        else
            selectedPapers.put(paper.contentId, paper);

        // False is returned on both paths, including after a selection change.
        return false;
    }

    @Override
    public void bindCell(int position, View cellView, Paper paper) {
        // The cell tag must be a PaperViewHolder, otherwise the cast throws ClassCastException.
        PaperViewHolder bookHolder = ((PaperViewHolder) cellView.getTag());

        bookHolder.bind(position, paper, false);

        // Folders get no send icon, and for other papers the icon image tracks whether contentId
        // is in the selection, so a rebind after a toggle shows the new state.
        bookHolder.actionIcon.setVisibility(paper.isFolder() ? View.GONE : View.VISIBLE);
        ResourceUtils2.setImage(bookHolder.actionIcon, selectedPapers.containsKey(paper.contentId) ? R.drawable.ls_icon_send_portrait : R.drawable.ls_icon_send_n);
    }

    @Override
    public void clearKeyword() {
        // Sets an empty string, not null; keyword starts out null until setKeyword or this is
        // called.
        keyword = "";
    }

    @Override
    public void loadData(int startIndex, final int count, final DataCallback<Paper> callback) {
        //加载子目录
        if (!TextUtils.isEmpty(folderId)) {
            // The folder query passes searchType exactly as stored, which may be null, while the
            // all-papers query below falls back to eSearchType.book.
            ServiceApi.shareService.getPapersByFolder(folderId, startIndex, count, keyword, searchType, new ResponseCallback<PapersResponse>() {
                @Override
                public void onResponse(PapersResponse r, Exception error) {
                    if (ResponseChecker2.check(activity, r, error, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_get_book), false, true)) {
                        // Results go to callback with a null error on success; on failure the list
                        // is null and the error is wrapped in a ResponseException.
                        callback.onLoaded(r.papers, null);
                    } else {
                        callback.onLoaded(null, new ResponseException(error));
                    }
                    // finishListener is told true after every response, whether the check passed
                    // or failed.
                    if (finishListener != null) {
                        finishListener.onFinish(true);
                    }
                }
            });
        } else {//全部绘本的
            // Used whenever folderId is empty, as it always is for instances built by the
            // three-argument constructor, and always asks for bookType all.
            ServiceApi.shareService.getPapers(bookType, startIndex, count, keyword, searchType == null ? eSearchType.book : searchType, new ResponseCallback<PapersResponse>() {
                @Override
                public void onResponse(PapersResponse r, Exception error) {
                    if (ResponseChecker2.check(activity, r, error, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_get_book), false, true)) {
                        callback.onLoaded(r.papers, null);
                    } else {
                        callback.onLoaded(null, new ResponseException(error));
                    }
                    if (finishListener != null) {
                        finishListener.onFinish(true);
                    }
                }
            });
        }
    }


    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Class<?> getCellClass() {
        return PaperViewHolder.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return PaperViewHolder.create(this.activity.getLayoutInflater(), parent);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {

    }

    /**
     * Factory handed to the book tab, so the add screen can create a SelectAddToQPBooks bound to a
     * category without a folder id or from-tag.
     */
    public static class SelectBookBundle implements iSelectCreatorListener<Paper> {

        private String title;
        private String mCategoryid;

        public SelectBookBundle(String title, String mCategoryid) {
            this.title = title;
            this.mCategoryid = mCategoryid;
        }

        @Override
        public PaperSelectionSource<Paper> creator(BaseActivity activity) {
            return new SelectAddToQPBooks(activity, title, mCategoryid);
        }
    }


    /**
     * Leaves folderId, fromTag and keyword null, so loadData lists all papers rather than one
     * folder.
     */
    public SelectAddToQPBooks(BaseActivity activity, String title, String categoryId) {
        this.activity = activity;
        this.title = title;
        this.categoryId = categoryId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setFinishListener(FinishCallback finishListener) {
        this.finishListener = finishListener;
    }

    public void setFolderListener(FolderNavigator folderListener) {
        this.folderListener = folderListener;
    }
}
