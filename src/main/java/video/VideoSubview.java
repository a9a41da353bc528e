package video;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import board.BaseBoardFragment;

/**
 * Plays one lesson video in the book screen's player area, with its title and full-screen button
 * as the parameters ask. It tells its listener when the video ends.
 */
public class VideoSubview extends BaseBoardFragment {
    private final VideoParams params;
    private VideoView videoView;
    private Runnable onCompleteListener;
    private View.OnClickListener onFullScreenClickListener;
    private boolean playWhenReady;

    public VideoSubview(BaseActivity activity, VideoParams params) {
        super(activity, R.layout.subview_book_video_port);
        this.params = params;
        this.playWhenReady = params.autoPlay;
    }

    @Override
    protected void initViews() {
        videoView = (VideoView) findView(R.id.video_view);
        TextView titleView = (TextView) findView(R.id.video_title);
        ImageView fullScreenButton = (ImageView) findView(R.id.video_full_screen);
        titleView.setText(params.title);
        titleView.setVisibility(params.showTitle ? View.VISIBLE : View.GONE);
        fullScreenButton.setVisibility(params.showFullScreenButton ? View.VISIBLE : View.GONE);
        fullScreenButton.setImageResource(params.fullScreen ? R.drawable.ic_cancel_full_screen : R.drawable.ic_full_screen);
        fullScreenButton.setOnClickListener(v -> {
            if (onFullScreenClickListener != null) {
                onFullScreenClickListener.onClick(v);
            }
        });
        videoView.setOnPreparedListener(mp -> mp.setLooping(params.loop));
        videoView.setOnCompletionListener(mp -> {
            if (!params.loop && onCompleteListener != null) {
                onCompleteListener.run();
            }
        });
        if (!TextUtils.isEmpty(params.videoUrl)) {
            videoView.setVideoURI(Uri.parse(params.videoUrl));
        }
    }

    @Override
    protected void onShow() {
        if (playWhenReady && videoView != null) {
            videoView.start();
        }
    }

    public void setOnCompleteListener(Runnable listener) {
        this.onCompleteListener = listener;
    }

    public void setOnFullScreenClickListener(View.OnClickListener listener) {
        this.onFullScreenClickListener = listener;
    }

    /**
     * Starts the video now when it is shown, else as soon as it shows.
     */
    public void play(boolean start) {
        playWhenReady = start;
        if (start && videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void stop() {
        playWhenReady = false;
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
