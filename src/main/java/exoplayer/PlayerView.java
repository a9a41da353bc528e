package exoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.quanevan.tyty.common.R;

/**
 * The video screen of the old player: ExoPlayer's own view with its playback controls, a top bar
 * with a back button and the title, and a button that switches between full screen and portrait.
 */
public class PlayerView extends FrameLayout {

    private final androidx.media3.ui.PlayerView videoView;
    private final ImageView backButton;
    private final TextView titleView;
    private final ImageView screenModeButton;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new androidx.media3.ui.PlayerView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.ls_new_back_icon);
        topBar.addView(backButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        screenModeButton = new ImageView(context);
        screenModeButton.setImageResource(R.drawable.screen_mode_small);
        addView(screenModeButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setPlayer(Player player) {
        videoView.setPlayer(player);
    }

    public Player getPlayer() {
        return videoView.getPlayer();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public View getScreenModeBtn() {
        return screenModeButton;
    }

    public void setOnClickBackListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /** Whether the spinner shows while the video waits for data. */
    public void setShowBufferPosition(boolean show) {
        videoView.setShowBuffering(show ? androidx.media3.ui.PlayerView.SHOW_BUFFERING_WHEN_PLAYING
                : androidx.media3.ui.PlayerView.SHOW_BUFFERING_NEVER);
    }
}
