/*
 * Wraps a Book as the book-view model that screens read through iBVBook. The constructor copies
 * the title, description, share user name and voice assessment type from the Book once. It then
 * builds one BVCategoryBook per category, and each of those wraps its lesson covers as stories. In
 * offline mode only downloaded lessons are kept, and categories left with none are dropped, so
 * category positions here can differ from the Book's own. The other getters read the wrapped Book
 * or its row on each call.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBookViewType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.iBVBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.iBVCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.BookRow;

import java.util.ArrayList;
import java.util.List;

public class BVBook
        implements iBVBook
{
    private Book mBook;

    private ServiceParam mServiceParam;
    private String mTitle;
    private String mDesc;
    private String mShareUserName;
    private eVoiceAssessType mVoiceAssessType;

    /**
     * Filled once in the constructor. getCategories hands out this same list, so changes made by
     * callers show up in getCategoryByIndex and getCategoryCount.
     */
    private ArrayList<BVCategoryBook> mCategories = new ArrayList<>();

    public BVBook(ServiceParam serviceParam, Book book) {
        mServiceParam = serviceParam;
        mBook = book;
        mTitle = book.getTitle();
        mDesc = book.getDesc();
        mShareUserName = book.getShareUserName();
        mVoiceAssessType = book.getVoiceAssessType();

        //online 不需要过滤，直接显示全部的 story
        if (Global.common.isOnlineMode()){
            createOnlineBook(book);
        }else {
            createOfflineBook(book);
        }
    }

    /**
     * Keeps a cover only when the lesson manager returns a Lesson for its server id and lesson id
     * and that Lesson reports itself downloaded. For example, a category with three covers of
     * which one is downloaded becomes a one-story category, and a category with none downloaded is
     * skipped.
     */
    private void createOfflineBook(Book book) {
        for (Category cover : book.getCactegories()) {
            ArrayList<LessonCover> lessons = new ArrayList<>();
            if (cover.lessonCovers != null && cover.lessonCovers.size() > 0) {
                for (LessonCover lessonCover : cover.lessonCovers) {
//                    判断某个lesson 是否已经下载
                    Lesson lesson = Global.lessonManager.getLesson(lessonCover.getRow().serverId, lessonCover.getLessonId());
                    if (lesson != null && lesson.isDownloaded()) {
                        lessons.add(lessonCover);
                    }
                }
            }

            if (!lessons.isEmpty()) {
                BVCategoryBook categoryBook = new BVCategoryBook(mServiceParam, cover.title, lessons);
                mCategories.add(categoryBook);
            }
        }
    }

    /**
     * Adds every category, empty ones included, with its full cover list. getCactegories may load
     * these from the database on first use.
     */
    private void createOnlineBook(Book book) {
        for (Category cover : book.getCactegories()) {
            BVCategoryBook book1 = new BVCategoryBook(mServiceParam, cover.title, cover.lessonCovers);
            mCategories.add(book1);
        }
    }


    @Override
    public eBookViewType getBookViewType() {
        return eBookViewType.book;
    }

    @Override
    public ServiceParam getServiceParam() {
        return mServiceParam;
    }

    public Book getBook() {
        return mBook;
    }

    public List<BVCategoryBook> getCategories() {
        return mCategories;
    }

    @Override
    public iBVCategory getCategoryByIndex(int index) {
        // Returns null instead of throwing for an index outside 0 to size minus 1, such as -1 or
        // getCategoryCount().
        if (index >= 0 && index < mCategories.size()) {
            return mCategories.get(index);
        }
        return null;
    }

    @Override
    public int getCategoryCount() {
        return mCategories.size();
    }

    public BookRow getRow() {
        return mBook.getRow();
    }


    @Override
    public String getShareUserName() {
        return mShareUserName;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public String getValidDate() {
        // Falls back to an empty string when the book has no row.
        return mBook.getRow() == null ? "" : mBook.getRow().validDate;
    }

    @Override
    public eBookType getBookType() {
        if (mBook != null)
            return mBook.getBookType();
        else
            return null;
    }

    @Override
    public eVoiceAssessType getVoiceAssessType() {
        return mVoiceAssessType;
    }

    @Override
    public boolean hasGate() {
        return mBook.hasGate();
    }

    @Override
    public boolean showCopyright() {
        return mBook.showCopyright();
    }

    /**
     * Does nothing, because the categories are fixed when this object is built. Picking up newly
     * downloaded lessons therefore takes a new BVBook.
     */
    @Override
    public void refreshBookStatus() {
    }

    @Override
    public String getPaidBookType(){
        return mBook.getPaidBookType();
    }
}
