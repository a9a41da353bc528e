package com.quanevan.tyty.common.model.bookview.book;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.tyty.common.model.bookview.BVCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * One unit (category) of a book: its title and lessons in lesson order. In the book outline it is
 * the expandable parent row (item type 0) over its lessons.
 */
public class BVUnit extends AbstractExpandableItem<BVStoryBook> implements BVCategory, MultiItemEntity {

    private final String mTitle;
    private final List<BVStoryBook> mLessons = new ArrayList<>();

    public BVUnit(String title) {
        mTitle = title;
        mSubItems = mLessons;
    }

    /** The live list, in lesson order. */
    public List<BVStoryBook> getLessons() {
        return mLessons;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public int getLessonCount() {
        return mLessons.size();
    }

    @Override
    public BVStoryBook getLesson(int index) {
        return mLessons.get(index);
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
