package share;

import com.quanevan.tyty.common.R;

/**
 * The texts a shared work is titled with, by what the work holds.
 */
public class ShareType {
    /** A work with a video. */
    public static final int VIDEO_WORK_TITLE = R.string.share_video_work_title;
    /** Any other work. */
    public static final int WORK_TITLE = R.string.share_work_title;
    public static final int DEFAULT = R.string.share_type_work;
    public static final int AUDIO_IMAGE = R.string.share_type_audio_image;
    public static final int IMAGE = R.string.share_type_image;
}
