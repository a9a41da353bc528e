package superplayer;

/**
 * What SuperPlayerView is asked to play: the video's address, its title and the app it belongs to.
 */
public class SuperPlayerModel {
    public String appId;
    public String videoURL = "";
    public String title = "";
}
