/*
 * Wraps a StoryRow, resolving its audio URL to a local downloaded path and turning its audio_times
 * string into an int array.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.StoryRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

public class Story {
    private int[] times;

    public Story(StoryRow r) {
        row = r;
    }

    public StoryRow getRow() {
        return row;
    }

    public String getRecord() {
        return Global.downloadedFileManager.getLocalFilePath(row.audio_url);
    }

    public int[] getTimes() {
        // Parsed on the first call and cached; later changes to row.audio_times are not picked up.
        if (times == null) {
            times = KidsUtils.timesStringToArray(row.audio_times);
        }
        return times;
    }

    private StoryRow row;
}
