package com.quanevan.tyty.common.model.bookview.book;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVBook;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;

/**
 * A shelf book filtered for the current mode: online every lesson, offline only the downloaded
 * ones (a unit left with none is dropped, so unit indexes can differ from the stored ones).
 */
public class BVBookFilter extends BVBook {

    public BVBookFilter(BookHolder holder) {
        super(holder);
    }

    @Override
    protected boolean keepsLesson(LessonCoverRow row) {
        return AppContext.flags.isOnlineMode() || row.isDownloaded;
    }
}
