package com.quanevan.tyty.common.model.bookview;

import com.quanevan.service.common.model.eContentType;

/**
 * How uploading a lesson's recording ended: whether it worked and, for a new upload, the story
 * (or show) it made and the type the server saved it as.
 */
public class BVLessonResult {
    private final boolean success;
    private final eContentType requestedType;
    private final String contentId;
    private final eContentType contentType;

    /** The recording was uploaded before; nothing new was made. */
    public BVLessonResult(boolean success) {
        this(success, null, null, null);
    }

    public BVLessonResult(boolean success, eContentType requestedType, String contentId, eContentType contentType) {
        this.success = success;
        this.requestedType = requestedType;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getContentId() {
        return contentId;
    }

    /** The type the upload was saved as; the type asked for when the server named none. */
    public eContentType getContentType() {
        return contentType != null ? contentType : requestedType;
    }
}
