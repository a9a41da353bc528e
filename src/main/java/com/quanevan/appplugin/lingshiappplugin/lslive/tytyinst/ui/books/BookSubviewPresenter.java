/*
 * Drives the logic of a book-list screen for an iBookSubviewView. It pages Paper items from one of
 * two services, routes taps according to the current eShowType mode, and keeps the selection that
 * the delete and share actions work on. mShowType, mSelectList and the search fields are shared
 * state: clickItem and clickSure read the mode, selctShareList fills the selection, and
 * deleteBooks drains it one item per call before revert returns to normal mode. Each add method
 * shares one list entry and then hands the view the next lower index, so a list is walked from the
 * end toward index 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceMVPUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareOption;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SBaseContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SOpus;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.APIDistinguish;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookSubviewPresenter extends BasePresenter<iBookSubviewView> {
    /**
     * Folder to list. When isSingleCategory is true it is the category id; otherwise it goes to
     * the school query together with a flag that is true only when it is non-empty.
     */
    public String mFolderId;
    /**
     * Chooses the data source in onRequesterData: true uses the folder's category service, false
     * uses the school-wide query.
     */
    public boolean isSingleCategory;
    public String mCurrentCategoryTitle;
    /**
     * Current interaction mode; clickItem and clickSure branch on it, and revert sets it back to
     * eNormal.
     */
    public eShowType mShowType = eShowType.eNormal;
    public eSearchType mESearchType = eSearchType.book;
    public boolean mIsSearching;
    public String mSearchKey;
    /**
     * Picks the message deleteBooks shows once the selection is used up: true gives the
     * full-success text, false the partial-failure text. It is reset to true after each run, so
     * one failed pass does not change the next pass's message.
     */
    public boolean mAllDeleteStatus = true;
    /**
     * Share ids added by successful collect actions in clickItem; they are appended without a
     * duplicate check.
     */
    public List<String> mCollected = new ArrayList<>();
    /**
     * Papers selected in delete or share mode. selctShareList toggles membership by equals,
     * deleteBooks removes entries as it processes them, and revert clears the list.
     */
    public List<Paper> mSelectList = new ArrayList<>();
    /**
     * Reset to -1 whenever a load starts from skip 0, that is, on the first page.
     */
    public int mPostion = -1;
    // 只限搜索书库
    public boolean isOnlySearchBook;

    public BookSubviewPresenter() {

    }

    public void deleteBooks() {
        Iterator<Paper> iterator = mSelectList.iterator();
        deleteBooks(iterator);
    }

    /**
     * Handles one item per call: it takes the next Paper, removes it from the underlying list and
     * asks the view to delete its share. Further items are processed only when this method is
     * called again. With an iterator over mSelectList, the removal means a fresh iterator from
     * deleteBooks() also resumes at the next unprocessed item. When nothing is left, it shows the
     * summary toast, leaves the mode through revert and asks the view to reset. With an empty
     * selection, the first call goes straight to the summary.
     */
    public void deleteBooks(Iterator<Paper> iterator) {
        if (iterator.hasNext()) {
            Paper paper = iterator.next();
            iterator.remove();
            getView().deleteBooks(paper.toShare());
        } else {
            String message = null;
            if (mAllDeleteStatus) {
                message = SkinResourcesUtils.getString(AppResources.string.message_alt_delete_book_success);
            } else {
                message = SkinResourcesUtils.getString(AppResources.string.message_alt_delete_some_book_failed);
            }
            getView().showShortToast(message);
            mAllDeleteStatus = true;
            revert();
            getView().resetData();
        }
    }

    /**
     * Shares the entry at position with share type all and, on success, hands the view position -
     * 1. A caller that starts at the last index therefore walks the list downward; for a list of
     * three, the view gets 1 after index 2 succeeds. Stopping below 0 is left to the view. On
     * failure it shows a toast naming that entry's title and passes no index on.
     */
    public void addPublicLib(final List<SShare> selectList, final int position) {
        SShare bookShare = selectList.get(position);
        DCPService.shareService.shareMedia(bookShare.mediaId, "0", ShareOption.eShareType.all, null, bookShare.contentType, "0", new onServiceListener<ShareResponse>() {
            @Override
            public void onFinish(ShareResponse response, Exception e) {
                // The dialog is dismissed before the detached-view check, so it is not left
                // showing when the screen is gone.
                Global.common.loadingDialog.dismiss();
                if (getView() == null) return;


                if (ServiceMVPUtils.checkServiceResponse(getView(), response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_add_content))) {
                    getView().addPublicLib(selectList, position - 1);
                } else {
                    getView().showShortToast(String.format(SkinResourcesUtils.getString(AppResources.string.message_tst_add_contents_fail_enqs), selectList.get(position).title));
                }
            }
        });
    }

    /**
     * Same flow as addPublicLib for SMedia entries, ending in the view's addBooks.
     */
    public void addBooks(final List<SMedia> selectList, final int position) {
        SMedia SMedia = selectList.get(position);
        DCPService.shareService.shareMedia(SMedia.mediaId, "0", ShareOption.eShareType.all, null, SMedia.contentType, "0", new onServiceListener<ShareResponse>() {
            @Override
            public void onFinish(ShareResponse response, Exception e) {
                Global.common.loadingDialog.dismiss();
                if (getView() == null) return;


                if (ServiceMVPUtils.checkServiceResponse(getView(), response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_add_content))) {
                    getView().addBooks(selectList, position - 1);
                } else {
                    getView().showShortToast(String.format(SkinResourcesUtils.getString(AppResources.string.message_tst_add_contents_fail_enqs), selectList.get(position).title));
                }
            }
        });
    }

    /**
     * Same downward walk as addPublicLib, but it shares the content's id rather than a media id,
     * uses share type product_category and ends in the view's addAgc.
     */
    public void addAgc(final List<SOpus> selectList, final int position) {
        SBaseContent shareContent = selectList.get(position);
        DCPService.shareService.shareMedia(shareContent.id, "0", ShareOption.eShareType.product_category, null, shareContent.contentType, "0", new onServiceListener<ShareResponse>() {
            @Override
            public void onFinish(ShareResponse response, Exception e) {
                Global.common.loadingDialog.dismiss();
                if (getView() == null) return;


                if (ServiceMVPUtils.checkServiceResponse(getView(), response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_add_content))) {
                    getView().addAgc(selectList, position - 1);
                } else {
                    getView().showShortToast(String.format(SkinResourcesUtils.getString(AppResources.string.message_tst_add_contents_fail_enqs), selectList.get(position).title));
                }
            }
        });
    }

    /**
     * Loads one page of take items starting at skip and delivers it through callback. On success
     * the callback gets the response's papers and no error; otherwise it gets null with an LSError
     * wrapping the exception. The view's initPostion runs only after a successful page, and only
     * if the view is still attached.
     */
    public void onRequesterData(final int skip, final int take, final iArrayDataReceiver<Paper> callback) {
        if (skip == 0) {
            mPostion = -1;
        }
        if (isSingleCategory) {
            DCPService.sFolderService.getBooksInCategory(mESearchType, mFolderId, mSearchKey, skip, take, new onServiceListener<PapersResponse>() {
                @Override
                public void onFinish(PapersResponse response, Exception e) {
                    if (ServiceMVPUtils.checkServiceResponse(getView(), response, e)) {
                        callback.receiveArray(response.papers, null);
                        if (null != getView()) {
                            getView().initPostion();
                        }
                    } else {
                        callback.receiveArray(null, new LSError(null, e));
                    }
                }
            });
        } else {
            // The boolean tells the school query whether to filter by mFolderId; an empty or null
            // id gives false.
            APIDistinguish.getBooksInSchool(mESearchType, skip, take, mSearchKey, !TextUtils.isEmpty(mFolderId), mFolderId, new onServiceListener<PapersResponse>() {
                @Override
                public void onFinish(PapersResponse response, Exception e) {
                    if (ServiceMVPUtils.checkServiceResponse(getView(), response, e)) {
                        callback.receiveArray(response.papers, null);
                        if (null != getView()) {
                            getView().initPostion();
                        }
                    } else {
                        callback.receiveArray(null, new LSError(null, e));
                    }
                }
            });
        }
    }

    public void setShowType(eShowType showType) {
        this.mShowType = showType;
    }

    /**
     * Stores the new key first, so the reload requested from the view queries with it.
     */
    public void resetSearchData(String searchKey) {
        this.mSearchKey = searchKey;
        getView().resetData();
    }

    /**
     * Leaves any selection mode: it clears the selection, returns to eNormal, resets the spinner,
     * cancels search and reloads. mShowType is set before reloadData so that the reload receives
     * eNormal.
     */
    public void revert() {
        if (mSelectList != null) {
            mSelectList.clear();
        }
        mShowType = eShowType.eNormal;
        getView().resetSpinner();
        getView().cancelSearch();
        getView().reloadData(mShowType);
    }

    /**
     * Chooses how to open a share. More than one lesson opens it with false, and a single-lesson
     * item of type book opens with true. Any other item plays only if its BVStoryBook is not
     * downloaded or has pictures, so a downloaded item without pictures does nothing. Outside a
     * lesson search, video items always play without that check.
     */
    public void openBook(final SShare share) {
        BVStoryBook book = BookManager.getBVStoryBook(share);
        // A non-short-circuit & on two booleans: both sides are evaluated, and the result is the
        // same as with &&.
        if (mIsSearching & mESearchType == eSearchType.lesson) {
            if (share.lessonCount > 1) {
                getView().openBook(share, false);
            } else {
                if (share.bookType == eBookType.book) {
                    getView().openBook(share, true);
                } else {
                    if (!book.isDownloaded() || book.hasPictures()) {
                        getView().openBook(share, eBVShowType.Play, null);
                    }
                }
            }
        } else {
            if (share.lessonCount > 1) {
                getView().openBook(share, false);
            } else {
                if (share.bookType == eBookType.book) {
                    getView().openBook(share, true);
                } else {
                    if (share.bookType == eBookType.video) {
                        getView().openBook(share, eBVShowType.Play, null);
                    } else {
                        if (!book.isDownloaded() || book.hasPictures()) {
                            getView().openBook(share, eBVShowType.Play, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides whether an item gets a more icon by collecting each action flag and letting
     * BookViewUtils.canSelect combine them. The two play-related flags need showPlayRecord to pass
     * for the current speech and membership settings. They also need a book that is not downloaded
     * or, for each flag in turn, has pictures or allows user recording. Practice depends only on
     * the subject config and on the user not being a teacher.
     */
    public boolean showMoreIcon(SShare bookItem) {
        BVStoryBook bvStoryBook = BookManager.getBVStoryBook(bookItem);
        boolean canPlay = bookItem.showPlayRecord(Global.subjectConfig.isMeHasAgcSpeech() && Global.user.amIMember());
        boolean canAction = canPlay && (!bvStoryBook.isDownloaded() || bvStoryBook.hasPictures());
        boolean canPlayed = canPlay && (!bvStoryBook.isDownloaded() || bvStoryBook.canUserRecord());
        boolean canExam = bookItem.showExam();
        boolean isBook = BookManager.showPlay(bookItem, bvStoryBook);
        boolean canDubbing = BookManager.showDubbing(bookItem, bvStoryBook);
        boolean canPractice = Global.subjectConfig.hasPractice && !Global.user.amITeacher();
        return BookViewUtils.canSelect(canAction, canPlayed, isBook, canExam, canDubbing, canPractice);
    }

    /**
     * Routes a tap by mode. Folders are ignored in every mode except eNormal, where they open. In
     * eDelete and eShare items toggle selection, and in eSort the view sorts by share id and
     * position. In eCollect the share id is recorded and the list reloaded once the view reports
     * success.
     */
    public void clickItem(int position, Paper data) {
        switch (mShowType) {
            case eDelete:
            case eShare:
                if (!data.isFolder()) {
                    selctShareList(data);
                }
                break;
            case eSort:
                if (!data.isFolder()) {
                    getView().sortBook(data.shareId, position);
                }
                break;
            case eNormal:
                if (data.isFolder()) {
                    getView().openFolder(data);
                } else {
                    openBook(data.toShare());
                }
                break;
            case eCollect:
                if (!data.isFolder()) {
                    getView().collectBook(data.toShare(), new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                mCollected.add(data.getShareId());
                                getView().reloadData();
                            }
                        }
                    });
                }
                break;

            default:
                break;
        }
    }


    /**
     * Toggles the paper in the selection: a paper already present (by equals) is removed, an
     * absent one is appended. The view reloads either way so the selection marks are redrawn.
     */
    public void selctShareList(Paper share) {
        int index = mSelectList.indexOf(share);
        if (index > -1) {
            mSelectList.remove(share);
        } else {
            mSelectList.add(share);
        }
        getView().reloadData();
    }

    /**
     * Confirms the current mode's action. An empty selection only shows a hint toast. Otherwise
     * eDelete asks the view to start deleting and eShare passes the selection list to the view;
     * other modes do nothing.
     */
    public void clickSure() {
        if (mSelectList != null && mSelectList.size() == 0) {
            getView().showShortToast(SkinResourcesUtils.getString(AppResources.string.message_tst_please_choose_textbook_first));
            return;
        } else {
            if (eShowType.eDelete == mShowType) {
                getView().deleteAction();
            } else if (eShowType.eShare == mShowType) {
                ((iBookSubviewView) getView()).shareAction(mSelectList);
            }
        }
    }
}
