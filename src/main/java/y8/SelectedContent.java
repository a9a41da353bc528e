package y8;

import com.quanevan.service.common.model.eContentType;

/**
 * Sent with event 31 when a lesson's recording has been uploaded: the new story or show and the
 * local recording it was made from.
 */
public class SelectedContent {
    public final eContentType contentType;
    public final String contentId;
    public final String url;
    public final String record;
    public final String times;

    public SelectedContent(eContentType contentType, String contentId, String url, String record, String times) {
        this.contentType = contentType;
        this.contentId = contentId;
        this.url = url;
        this.record = record;
        this.times = times;
    }
}
