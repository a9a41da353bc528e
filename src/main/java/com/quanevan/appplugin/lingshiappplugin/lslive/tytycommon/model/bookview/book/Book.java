/*
 * Holds one book's database row and media id, and lazily builds its categories and lesson covers
 * from stored lesson cover rows. Share and media results from the service update the row through
 * fromSShare and fromSMedia, and fromSMedia also flags whether a newer book version needs
 * downloading. getCactegories loads the categories on its first call and caches them. removeFav
 * clears that cache on success so the next call reloads. The offline checks walk every category
 * and cover and ask the global lesson manager about each lesson.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eFolderType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.BookRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonCoverRow;

import java.util.ArrayList;

public class Book {

    private BookRow mRow;
    private String mMediaId;
    private ArrayList<Category> mCategories;//章节 类别
    /**
     * Set only by fromSMedia. It is true when the media's bookVersion is higher than the row's
     * version.
     */
    public boolean needDownload;

    public Book(BookRow row, String mediaId) {
        mRow = row;
        mMediaId = mediaId;
    }

    /*
        @method: 根据service返回的share来初始化数据源
    */
    public void fromSShare(SShare sShare) {
        mRow.fromSShare(sShare);
        mMediaId = sShare.mediaId;
    }

    public void fromSMedia(SMedia sMedia) {
        mRow.fromSMedia(sMedia);
        mMediaId = sMedia.mediaId;
        // getVersion reads mRow after mRow.fromSMedia has run. For example, bookVersion 5 against
        // a row version of 4 sets needDownload, and equal versions clear it.
        if (sMedia.bookVersion > getVersion()) {
            needDownload = true;
        } else {
            needDownload = false;
        }
    }

    public String getCoverUrl() {
        return mRow.cover_url;
    }

    public String getTitle() {
        return mRow.title;
    }

    public eBookType getBookType() {
        return mRow.booktype;
    }
    public eContentType getContentType(){
        return mRow != null ? mRow.contentType : null;
    }
    public eFolderType getFolderType() {
        return mRow != null ? mRow.folderType : null;
    }

    public String getDesc() {
        return mRow != null ? mRow.desc : "";
    }

    public String getPaidBookType() {
        return mRow != null ? mRow.paidBookType : null;
    }
    public boolean hasGate() {
        return mRow != null && mRow.extraJson != null && mRow.extraJson.hasGate;
    }

    public boolean hasExam() {
        return mRow != null && mRow.extraJson != null && mRow.extraJson.hasExam;
    }

    public boolean showCopyright() {
        return mRow != null && mRow.showCopyright;
    }

    public eVoiceAssessType getVoiceAssessType() {
        return mRow != null ? mRow.getVoiceAssess() : null;
    }

    public String getParentId() {
        return mRow.mediaId;
    }

    public int getLessonCount() {
        return mRow.extraJson != null ? mRow.extraJson.lessonCount : 0;
    }

    /**
     * Groups rows by category_index through a CategoryList, so categories come out in ascending
     * index order and each category's covers in ascending lesson index order. A category takes its
     * title from the first row that gives a non-null one. With no rows the result is an empty
     * list.
     */
    private ArrayList<Category> loadBookCategory(String bookServerId, String parentId) {
        CategoryList categoryList = new CategoryList();
        ArrayList<LessonCoverRow> covers = LessonCoverRow.queryBookById(bookServerId, parentId);
        if (!covers.isEmpty()) {
            for (LessonCoverRow row : covers) {
                Category category = categoryList.getCategory(row.category_index);
                if (category.title == null)
                    category.title = row.category_title;
                category.addLesson(new LessonCover(row));
            }
        }
        return categoryList.categories;
    }

    public void setCactegory(ArrayList<Category> categories) {
        mCategories = categories;
    }

    /**
     * Loads from the database only while mCategories is null. After that, or after setCactegory,
     * the cached list is returned as it is.
     */
    public ArrayList<Category> getCactegories() {
        if (mCategories == null) {
            mCategories = loadBookCategory(mRow.serverId, mRow.mediaId);
        }

        return mCategories;
    }

    public boolean isAllCoverValid() {
        ArrayList<Category> categories = getCactegories();
        // Returns false when there are no categories or when any cover's URL is null or empty. A
        // category with no covers passes.
        if (categories.size() == 0) {
            return false;
        }

        for (Category category : categories) {
            for (LessonCover cover : category.lessonCovers) {
                String coverUrl = cover.getCoverUrl();
                if (TextUtils.isEmpty(coverUrl)) {
                    return false;
                }
            }
        }

        return true;
    }
    public boolean isDownloaded(){
        return isAllCoverValid();
    }
    /**
     * True as soon as one lesson can be opened offline. For video books that means a lesson whose
     * video is downloaded. For other books it means a downloaded lesson that has pictures or
     * audio. Lessons the manager doesn't know are skipped, and a book with no categories gives
     * false.
     */
    public boolean canOpenOffline() {
        ArrayList<Category> categories = getCactegories();
        if (categories.size() == 0) {
            return false;
        }

        boolean result = false;
        boolean isVideo = (getBookType() == eBookType.video);

        for (Category category : categories) {
            for (LessonCover cover : category.lessonCovers) {
                Lesson lesson = Global.lessonManager.getLesson(cover.getRow().serverId, cover.getLessonId());
                if (lesson != null) {
                    if (isVideo) {
                        if (lesson.isVideoDownload())
                            result = true;
                    } else if (lesson.hasPictures() || lesson.hasAudio()) {
                        if (lesson.isDownloaded())
                            result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Deletes the favourite under the default service parameters. On success it drops the cached
     * categories so getCactegories reloads them. The caller's listener, if there is one, gets the
     * outcome either way.
     */
    public void removeFav(final iLoadingFinishListener<ServiceResponse> loadingFinishListener) {
        ServiceParam currentServiceParam = BookUtils.getDefaultServiceParam();
        Global.bookManager.deleteFav(currentServiceParam, getMediaId(), true, true, new iLoadingFinishListener<ServiceResponse>() {
            @Override
            public void onFinish(boolean success, ServiceResponse item) {
                if (success) {
                    mCategories = null;
                }
                if (loadingFinishListener != null) {
                    loadingFinishListener.onFinish(success, item);
                }
            }
        });
    }

    public String getMediaId() {
        return mMediaId;
    }

    public int getVersion() {
        return mRow.book_version;
    }

    public String getAge() {
        return mRow.age;
    }

    /**
     * Starts a fresh row for the id. mMediaId stays null until fromSShare or fromSMedia runs.
     */
    public Book(String bookId) {
        mRow = new BookRow(bookId);
    }

    public BookRow getRow() {
        return mRow;
    }

    /**
     * Reads only the cached categories. It returns null until getCactegories or setCactegory has
     * filled them, and also when the first category has no covers.
     */
    public LessonCover getFirstLesson() {
        if (mCategories != null && mCategories.size() > 0) {
            Category category = mCategories.get(0);
            if (category.lessonCovers.size() > 0) {
                return category.lessonCovers.get(0);
            }
        }
        return null;
    }

    /**
     * Searches the cached categories in order and returns the first cover with that lesson id.
     * lessonId must not be null, and nothing is loaded when the cache is empty.
     */
    public LessonCover getLessonByLessonId(String lessonId) {
        if (mCategories != null && mCategories.size() > 0) {
            for (Category category : mCategories) {
                if (category.lessonCovers.size() > 0) {
                    for (LessonCover lessonCover : category.lessonCovers) {
                        if (lessonId.equals(lessonCover.getLessonId())) {
                            return lessonCover;
                        }
                    }
                }
            }
        }

        return null;
    }

    public String getShareUserName() {
        return mRow != null ? mRow.shareUser : "";
    }

    public String getPointRead(){
       return mRow.pointRead;
    }

    public eOpenType getOpenType(){
        return mRow != null ? mRow.openType : null;
    }
}
