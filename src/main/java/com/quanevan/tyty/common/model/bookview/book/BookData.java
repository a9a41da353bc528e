package com.quanevan.tyty.common.model.bookview.book;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.StoryRow;
import com.quanevan.tyty.common.tools.IntentHelper;

/**
 * A recorded story as kept on the device: its audio file and the end time of each page.
 */
public class BookData {

    private final StoryRow row;

    public BookData(StoryRow row) {
        this.row = row;
    }

    public StoryRow getRow() {
        return row;
    }

    /** The local file of the story's audio. */
    public String getAudioPath() {
        return AppContext.fileStorage.getLocalPath(row.audio_url);
    }

    /** The end time of each page in milliseconds; empty when the row has none. */
    public int[] getPageTimes() {
        int[] times = IntentHelper.stringToIntArray(row.audio_times);
        return times != null ? times : new int[0];
    }
}
