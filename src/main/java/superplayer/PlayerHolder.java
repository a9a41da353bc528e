package superplayer;

import com.tencent.rtmp.TXLiveConstants;

/**
 * The player settings that every SuperPlayerView reads when it starts.
 */
public class PlayerHolder {
    private static final PlayerHolder INSTANCE = new PlayerHolder();

    /** Whether the player may leave the app as a floating window. */
    public boolean floatEnabled = true;
    /** How many videos the play cache keeps. */
    public int maxCacheItems = 5;
    public int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    public boolean hwDecodeEnabled = true;

    public static PlayerHolder getInstance() {
        return INSTANCE;
    }
}
