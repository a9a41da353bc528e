package skin;

import com.quanevan.tyty.common.R;

/**
 * The pictures the screens use for backgrounds, default images and title icons.
 */
public class BgResource {

    /** A home page item's icon when its type has none of its own. */
    public static final int homepageIcon = R.drawable.ls_homepage_default;
    /** The AI sparring partner's picture (its avatar, its screen, its history button). */
    public static final int defaultBackground = R.drawable.ls_ai_sparring_default;
    public static final int defaultImage = R.drawable.default_image;
    public static final int defaultBg = R.drawable.default_avatar;
    /** The audio player's icon while it plays. */
    public static final int DEFAULT = R.drawable.icon_agc_record_pause_portrait;
    public static final int menuIcon = R.drawable.icon_task_menu_portrait;
    public static final int headerMenuIcon = R.drawable.icon_header_menu_portrait;
    public static final int intensiveLecture = R.drawable.ls_intensive_lecture;
    public static final int scoreBackground = R.drawable.ls_score_bg;

    protected BgResource() {
    }
}
