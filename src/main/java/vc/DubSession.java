package vc;

import android.text.TextUtils;

import com.quanevan.service.media.model.SDubItem;
import com.quanevan.service.media.model.SUgcTimeline;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.task.BookTaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The content being dubbed with its sentences from the video's dubbing timeline. Each sentence's
 * start (timelineIn) and end (timelineOut) are seconds into the video.
 */
public class DubSession {
    private final BookContent content;
    private final List<SDubItem> items = new ArrayList<>();

    public DubSession(BookContent content) {
        this.content = content;
        SUgcTimeline timeline = content.getUgcTimeline();
        if (timeline != null && timeline.items != null) {
            items.addAll(timeline.items);
        }
    }

    public BookContent getContent() {
        return content;
    }

    public List<SDubItem> getItems() {
        return items;
    }

    public SDubItem getItem(int index) {
        return items.get(index);
    }

    public int getCount() {
        return items.size();
    }

    /** Start of sentence index in seconds (0 when the timeline gives none). */
    public double getOriginalSeconds(int index) {
        return seconds(items.get(index).timelineIn);
    }

    /** End of sentence index in seconds (0 when the timeline gives none). */
    public double getDubSeconds(int index) {
        return seconds(items.get(index).timelineOut);
    }

    private static double seconds(String value) {
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value.trim());
    }

    /** A task opened only to look at it (a teacher's preview), not to do it. */
    public boolean isPreview() {
        return content instanceof BookTaskItem && ((BookTaskItem) content).mIsPreviewMode;
    }

    /** The video that is dubbed (the file the screen downloads and plays). */
    public String getCoverUrl() {
        return content.getVideoUrl();
    }

    /** The ids of the dubbed sentences' sources: the content's own id. */
    public List<String> getSourceInfo() {
        List<String> ids = new ArrayList<>();
        if (content.getContentId() != null) {
            ids.add(content.getContentId());
        }
        return ids;
    }
}
