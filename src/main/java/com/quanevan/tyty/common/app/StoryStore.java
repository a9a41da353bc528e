package com.quanevan.tyty.common.app;

import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.media.model.SStoryFull;
import com.quanevan.tyty.common.provider.table.StoryRow;

import callback.UploadCallback;
import download.ProgressListener;

/**
 * Recorded stories kept on the device (the StoryRow table): the row of a story and the download
 * of its recording.
 */
public class StoryStore {

    /** The stored row of the story, or a new row from the story itself when none is stored. */
    public StoryRow getStoryRow(SStoryFull story) {
        StoryRow row = StoryRow.queryStory(story.mediaId);
        return row != null ? row : new StoryRow(story);
    }

    /** Downloads the story's recording, then stores its row. */
    public void downloadStory(SStoryFull story, ProgressListener progressListener, UploadCallback<StoryRow> callback) {
        StoryRow row = new StoryRow(story);
        AppContext.fileStorage.download(row.audio_url, eDownloadQuene.priority, null, progressListener, (success, result) -> {
            if (success) {
                row.saveToDB();
            }
            callback.onResult(success, row);
        });
    }
}
