package com.quanevan.tyty.common.model.bookview;

import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BVUnit;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;

import java.util.ArrayList;
import java.util.List;

/**
 * A shelf book in the book view: its stored lesson covers grouped into units by category index,
 * in category and lesson order.
 */
public class BVBook implements BookViewModel {

    protected final BookHolder mHolder;
    private final List<BVUnit> mUnits = new ArrayList<>();

    public BVBook(BookHolder holder) {
        mHolder = holder;
        BVUnit unit = null;
        int unitIndex = 0;
        for (LessonCoverRow row : LessonCoverRow.queryBookById(holder.getRow().mediaId)) {
            if (!keepsLesson(row)) {
                continue;
            }
            if (unit == null || row.category_index != unitIndex) {
                unitIndex = row.category_index;
                unit = new BVUnit(row.category_title);
                mUnits.add(unit);
            }
            unit.getLessons().add(new BVStoryBook(new LessonCover(row), true));
        }
    }

    /** Every stored lesson is shown; a unit with no kept lesson is not made. */
    protected boolean keepsLesson(LessonCoverRow row) {
        return true;
    }

    public BookHolder getHolder() {
        return mHolder;
    }

    /** The live list of units. */
    public List<BVUnit> getUnits() {
        return mUnits;
    }

    @Override
    public eBookViewType getViewType() {
        return eBookViewType.book;
    }

    @Override
    public int getCategoryCount() {
        return mUnits.size();
    }

    @Override
    public BVCategory getCategory(int index) {
        return mUnits.get(index);
    }

    @Override
    public String getTitle() {
        return getRow().title;
    }

    /** The line under the book's title in its player: the book's description. */
    public String getSubTitle() {
        return mHolder.getDescription();
    }

    public String getCoverUrl() {
        return getRow().cover_url;
    }

    @Override
    public String getValidDate() {
        return getRow().validDate;
    }

    @Override
    public boolean hasCopyright() {
        return getRow().showCopyright;
    }

    @Override
    public eBookType getBookType() {
        return getRow().booktype;
    }

    @Override
    public String getPaidBookType() {
        return getRow().paidBookType;
    }

    @Override
    public eVoiceAssessType getVoiceAssessType() {
        return getRow().getVoiceAssess();
    }

    private BookRow getRow() {
        return mHolder.getRow();
    }
}
