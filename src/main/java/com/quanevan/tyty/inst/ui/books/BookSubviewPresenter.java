/*
 * Drives a book list screen. It loads pages of papers from one of two backends, routes each tap by
 * the current showType (open, collect, sort, or select for delete or share), and shares single
 * opus, media or share items. showType, selectedPapers, keyList and deleteSucceeded hold state
 * across these calls. Batch delete runs one paper at a time: deleteSelected hands an iterator to
 * deleteNext, and the chain only moves on when deleteNext is called again with that same iterator.
 * When the iterator is empty, deleteNext shows the result toast and resets the selection.
 */
package com.quanevan.tyty.inst.ui.books;

import android.text.TextUtils;

import bookhelper.BookUtils;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.ShareResponse;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.BoardPageManager;

import upload.FinishCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import resources.ResourceUtils2;

import share.ShareHelper;

public class BookSubviewPresenter extends BasePresenter<BookSubviewView> {

    /**
     * Chooses what onPaperClicked does and which batch action onBatchConfirm takes; resetSelection
     * puts it back to eNormal.
     */
    public	 eShowType					showType				= eShowType.eNormal;

    public	 eSearchType				searchType			 	= eSearchType.book;
    public	 boolean 					selectable; // 是否可选
    public	 boolean 					lessonMode;

    /**
     * Read once the delete chain is exhausted to choose between the success and the
     * partial-failure message; it starts true.
     */
    public	 boolean 					deleteSucceeded			= true;

    /**
     * Set back to -1 whenever page 0 is requested in loadPapers.
     */
    public int currentPosition = -1;
    /**
     * When true, loadPapers queries paperService.searchPapers; otherwise it goes through
     * BoardPageManager.queryPapers.
     */
    public	 boolean 					useNewPaperApi;

    public	 String 					searchKey;
    public	 String 					lastKeyword;
    public	 String 					filterKeyword;

    /**
     * Gains a shareId each time a collect succeeds in eCollect mode; duplicates are not checked.
     */
    public	 List<String> 				keyList 				= new ArrayList<>(); // 这些收藏的绘本，keyList放着他的每个key值（这里的key指:shareId）
    /**
     * Toggled in delete and share modes, and emptied one paper per step by deleteNext.
     */
    public	 List<Paper> selectedPapers 		= new ArrayList<>();




    /**
     * Shares the opus at position with product_category scope. The list and position are final so
     * the callback can still use them after the request returns. On success the view refreshes
     * with position - 1, so position 3 passes 2 and position 0 passes -1. On failure the item's
     * title fills the formatted message.
     */
    public void shareOpus(final List<SOpus> list, final int position) {

        SOpus selectedOpus=list.get(position);

        ServiceApi.socialService.shareContent(selectedOpus.id, "0", ShareOption.eShareType.product_category, null, selectedOpus.contentType, "0", new ResponseCallback<ShareResponse>() {

            @Override
            public void onResult(ShareResponse response, Exception exception) {

                // hidePopupWait
                AppContext.app.waitDialog.dismiss();

                // The view may detach while the request is in flight; in that case nothing else is
                // touched.
                if (getView() == null) {
                    return;
                }
                String successString = ResourceUtils2.getString(R.string.message_tst_add_content);
                if (ResponseChecker.checkWithMessage(getView(), response, exception, successString)) {
                    // 刷新列表
                    getView().refreshOpusList(list, position - 1);
                } else {
                    String failString = String.format(ResourceUtils2.getString(R.string.message_tst_add_contents_fail_enqs), list.get(position).title);
                    getView().showToast(failString);
                }
            }
        });
    }

    /**
     * Same flow as shareOpus, but keyed by mediaId with share type all, and it refreshes the media
     * list.
     */
    public void shareMedia(final List<SMedia> list, final int position) {

        SMedia selectedOpus= list.get(position);

        ServiceApi.socialService.shareContent(selectedOpus.mediaId, "0", ShareOption.eShareType.all, null, selectedOpus.contentType, "0", new ResponseCallback<ShareResponse>() {

            @Override
            public void onResult(ShareResponse response, Exception exception) {

                // hidePopupWait
                AppContext.app.waitDialog.dismiss();

                if (getView() == null) {
                    return;
                }
                String successString = ResourceUtils2.getString(R.string.message_tst_add_content);
                if (ResponseChecker.checkWithMessage(getView(), response, exception, successString)) {
                    // 刷新列表
                    getView().refreshMediaList(list,  position - 1);
                } else {
                    String failString = String.format(ResourceUtils2.getString(R.string.message_tst_add_contents_fail_enqs), list.get(position).title);
                    getView().showToast(failString);
                }
            }
        });
    }

    /**
     * Same flow as shareMedia, applied to an SShare and its share list.
     */
    public void shareShare(final List<SShare> list, final int position) {

        SShare selectedOpus=list.get(position);

        ServiceApi.socialService.shareContent(selectedOpus.mediaId, "0", ShareOption.eShareType.all, null, selectedOpus.contentType, "0", new ResponseCallback<ShareResponse>() {

            @Override
            public void onResult(ShareResponse response, Exception exception) {

                // hidePopupWait
                AppContext.app.waitDialog.dismiss();

                if (getView() == null) {
                    return;
                }
                String successString = ResourceUtils2.getString(R.string.message_tst_add_content);
                if (ResponseChecker.checkWithMessage(getView(), response, exception, successString)) {
                    // 刷新列表
                    getView().refreshShareList(list,  position - 1 );
                } else {
                    String failString = String.format(ResourceUtils2.getString(R.string.message_tst_add_contents_fail_enqs), list.get(position).title);
                    getView().showToast(failString);
                }
            }
        });

    }

    /**
     * Folders only react in eNormal mode, where they open. Every other mode returns early on a
     * folder. Non-folders are converted with toShare before they reach the view.
     */
    public void onPaperClicked( int position,final Paper paper) {
        switch (showType) {
            case eNormal:
                if (paper.isFolder()) {
                    getView().openFolder(paper);
                } else {
                    this.openShare(paper.toShare());
                }
                break;
            case eCollect:
                if (paper.isFolder()) {
                    return;
                }
                // 传送到收藏，add到收藏
                getView().collectShare(paper.toShare(), new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            keyList.add(paper.getShareId());
                            getView().refreshItems();
                        }
                    }
                });
                break;
            case eSort:
                if (paper.isFolder()) {
                    return;
                }
                getView().sortPaper(paper.shareId, position);
                break;
            // Delete and share modes both just toggle the paper in selectedPapers; the real action
            // waits for onBatchConfirm.
            case eDelete: // 勾选要删除的绘本（添加到selected）
            case eShare:
                if (paper.isFolder()) {
                    return;
                }
                this.toggleSelection(paper);
                break;
        }
    }

    /**
     * An empty selection only shows a prompt. A null list skips that check. Delete mode asks the
     * view to confirm first, while share mode passes the selection straight on. Other show types
     * do nothing.
     */
    public void onBatchConfirm() {
        if ((selectedPapers != null) && (selectedPapers.size() == 0)) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_please_choose_textbook_first));
            return;
        }

        if (eShowType.eDelete == showType) {
            getView().confirmDelete();
        } else if (eShowType.eShare == showType) {
            getView().shareSelected(selectedPapers);
        }

        return;
    }

    public void deleteSelected() {
        // Iterates the live selectedPapers list, so the papers are removed from the selection
        // itself as the chain runs.
        Iterator<Paper> iter = selectedPapers.iterator();
        deleteNext(iter);
    }
    public void deleteNext(Iterator<Paper> iter) {
        if (iter.hasNext()) {
            Paper paper = iter.next();

            // Removed before deleteShare is called. With three selected papers, three calls empty
            // the list and the fourth call reaches the else branch.
            iter.remove();
            getView().deleteShare(paper.toShare());
        } else {
            String msg = ResourceUtils2.getString(this.deleteSucceeded ? R.string.message_alt_delete_book_success : R.string.message_alt_delete_some_book_failed);
            getView().showToast(msg);

            // Resetting clears the selection and leaves selection mode before the reload, so the
            // reloaded list draws without checkmarks.
            this.resetSelection();
            getView().reloadData();
        }
    }

    /**
     * Passes a page of papers or a wrapped error to callback. Both backends handle the result the
     * same way: on success they hand over response.papers, then tell the view if it is still
     * attached.
     */
    public void loadPapers(int page, int pageSize, final DataCallback<Paper> callback) {
        if (page == 0) {
            this.currentPosition = -1;
        }

        if (useNewPaperApi) {
            ServiceApi.paperService.searchPapers(searchType, filterKeyword, searchKey, page, pageSize, new ResponseCallback<PapersResponse>() {
                @Override
                public void onResult(PapersResponse response, Exception exception) {
                    // ResponseChecker.check receives getView() even when it may be null; only the
                    // onPapersLoaded call is guarded.
                    if (ResponseChecker.check(getView(), response, exception)) {
                        callback.onResult(response.papers, null);
                        if (getView() != null) {
                            getView().onPapersLoaded();
                        }
                    } else {
                        callback.onResult(null, new ResponseException(exception));
                    }
                }
            });
        }else {
            // The legacy query takes an extra flag that is true only when filterKeyword is
            // non-empty, so an empty or null filter disables filtering.
            BoardPageManager.queryPapers(searchType, page, pageSize, searchKey, !TextUtils.isEmpty(filterKeyword), filterKeyword, new ResponseCallback<PapersResponse>() {
                @Override
                public void onResult(PapersResponse response, Exception exception) {
                    if (ResponseChecker.check(getView(), response, exception)) {
                        callback.onResult(response.papers, null);
                        if (getView() != null) {
                            getView().onPapersLoaded();
                        }
                    } else {
                        callback.onResult(null, new ResponseException(exception));
                    }
                }
            });
        }
    }
    /**
     * A share with lessonCount above 1 opens the detail page with false, and a single book opens
     * it with true. Otherwise a video always plays outside lesson mode. For other types, a book
     * that is downloaded but has no pictures does nothing, and anything else plays. In lesson
     * mode, a video goes through that same downloaded-without-pictures check.
     */
    public void openShare(SShare share) {
        BVStoryBook bvBook = BookUtils.toStoryBook(share);
        // Both lessonMode and a lesson search type must hold; either one alone falls through to
        // the general branch.
        if (lessonMode & searchType == eSearchType.lesson) {
            if (share.lessonCount > 1) {
                getView().openBookDetail(share, false);
            } else {
                if (share.bookType == eBookType.book) {
                    getView().openBookDetail(share, true);
                } else {
                    // A downloaded book without pictures has nothing to show here, so the tap is
                    // ignored.
                    if (bvBook.isDownloaded() && !bvBook.hasPictures()) {
                    } else {
                        getView().playShare(share, eBVShowType.Play, null);
                    }
                }
            }
        } else {
            if (share.lessonCount > 1) {
                getView().openBookDetail(share, false);
            } else {
                if (share.bookType == eBookType.book) {
                    getView().openBookDetail(share, true);
                } else if (share.bookType == eBookType.video) {
                    getView().playShare(share, eBVShowType.Play, null);
                } else {
                    if (bvBook.isDownloaded() && !bvBook.hasPictures()) {
                    } else {
                        getView().playShare(share, eBVShowType.Play, null);
                    }
                }
            }
        }
    }

    /**
     * Stores the key and reloads at once, so it needs an attached view.
     */
    public void setSearchKey( String searchKey) {
        this.searchKey = searchKey;

        getView().reloadData();
    }


    /**
     * Clears the selection and goes back to eNormal. It then tells the view in this order: exit
     * selection mode, clear the selection views, and report the new show type.
     */
    public void resetSelection() {
        if (selectedPapers != null) {
            this.selectedPapers.clear();
        }

        showType = eShowType.eNormal;
        getView().exitSelectionMode();

        getView().clearSelectionViews();
        getView().onShowTypeChanged(showType);
    }

    /**
     * contains and remove depend on Paper equality, so an equal but distinct Paper instance
     * toggles the same entry.
     */
    public void toggleSelection(Paper paper) {
        if (selectedPapers.contains(paper)) {
            selectedPapers.remove(paper);
        } else {
            selectedPapers.add(paper);
        }

        this.getView().refreshItems();
    }


    /**
     * Tells whether a share has at least one action to offer. Play and record both need
     * showPlayRecord, which depends on the user having speech enabled in config. A downloaded book
     * also needs pictures to play, or recording rights to record. For example, a downloaded book
     * with no pictures gets canPlay false. ShareHelper combines all the flags.
     */
    public boolean canShowActions(SShare share) {
        BVStoryBook book = BookUtils.toStoryBook(share);

        boolean showPlayRecord = share.showPlayRecord(AppContext.userInfo.isMeHasAgcSpeech() && (AppContext.config.isAgcSpeechEnabled()));
        boolean canPlay = showPlayRecord && (!book.isDownloaded() || book.hasPictures());
        boolean canRecord = showPlayRecord && (!book.isDownloaded() || book.canUserRecord());
        boolean canShowExam = share.showExam();
        boolean canShowAnalysis = BookUtils.isPlayShown(share, book);
        boolean canShowPractice = BookUtils.isRecordShown(share, book);
        boolean ableToShowPractice = AppContext.userInfo.hasPractice && !AppContext.config.isPracticeHidden();
        return ShareHelper.hasAnyAction(canPlay, canRecord, canShowAnalysis, canShowExam, canShowPractice, ableToShowPractice);
    }


    /**
     * Only sets the field; unlike resetSelection, the view is not notified here.
     */
    public void setShowType(eShowType showType) {
        this.showType = showType;
    }
}
