package w9;

import com.quanevan.tyty.inst.R;

/** The texts a share of a recording or work opens with, by kind of work. */
public class ShareType {
    public static final int STORY_TITLE_RES = R.string.share_type_story_title;
    public static final int RECORD_SHARE_TEXT = R.string.share_type_record_text;
    public static final int SOUND_RECORDING = R.string.share_type_sound_recording;
    public static final int VIDEO_WORKS = R.string.share_type_video_works;
    public static final int CREATIVE_WORKS = R.string.share_type_creative_works;
}
