package com.quanevan.tyty.inst.ui.homework.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.MediaItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.List;

import contract.HomeworkTextCommentStuView;

/**
 * The student's view of a teacher's text comment: the comment, the score and flowers, the
 * teacher's recorded comment with play, seek and time left, and the comment's pictures and videos.
 */
public class StudentCommentView implements HomeworkTextCommentStuView {

    private final BaseActivity activity;
    private final HomeworkTextCommentStuPresenter presenter;
    private final LinearLayout root;
    private final ImageButton playButton;
    private final SeekBar seekBar;
    private final TextView timeText;
    private final LinearLayout mediaList;

    public StudentCommentView(BaseActivity activity, HomeworkTextCommentActivity.CommentArgs args) {
        this.activity = activity;
        presenter = new HomeworkTextCommentStuPresenter(args.reviewId);
        presenter.attachView(this);

        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(activity);
        title.setText(args.homeworkTitle);
        root.addView(title);

        TextView comment = new TextView(activity);
        comment.setText(args.evaluateText);
        root.addView(comment);

        TextView score = new TextView(activity);
        score.setText(String.format(activity.getString(R.string.description_fen_enq_s), args.degree)
                + "  " + activity.getString(R.string.userinfo_flowers, args.flowerCount));
        root.addView(score);

        LinearLayout audioBar = new LinearLayout(activity);
        playButton = new ImageButton(activity);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> presenter.togglePlay());
        audioBar.addView(playButton);
        seekBar = new SeekBar(activity);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser)
                    presenter.seekAudio(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        audioBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        timeText = new TextView(activity);
        audioBar.addView(timeText);
        // The bar shows once the recorded comment is loaded.
        audioBar.setVisibility(View.GONE);
        root.addView(audioBar);

        mediaList = new LinearLayout(activity);
        mediaList.setVisibility(View.GONE);
        root.addView(mediaList);

        // The recording stops and the presenter lets go when the page leaves the screen.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                presenter.detachView();
            }
        });
    }

    public void attachTo(ViewGroup container) {
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        presenter.loadReview();
    }

    @Override
    public void setPlaying(boolean playing) {
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void updateProgress(String remainingTime, int progress) {
        ((View) timeText.getParent()).setVisibility(View.VISIBLE);
        timeText.setText(remainingTime);
        seekBar.setProgress(progress);
    }

    @Override
    public void showMediaList() {
        mediaList.removeAllViews();
        List<MediaItem> videos = presenter.getVideos();
        // Videos come first; a video opens the player, as the presenter plays the first one.
        for (MediaItem item : presenter.getMediaItems()) {
            ImageView thumb = new ImageView(activity);
            mediaList.addView(thumb, new LinearLayout.LayoutParams(200, 150));
            boolean isVideo = videos != null && videos.contains(item);
            AppContext.imageLoader.display(isVideo && item.thumbnailUrl != null ? item.thumbnailUrl : item.mediaUrl, thumb);
            if (isVideo)
                thumb.setOnClickListener(v -> presenter.openVideo(activity));
        }
        mediaList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        activity.showToastSafely(message);
    }

    @Override
    public void showLongToast(String message) {
        activity.showLongToastSafely(message);
    }

    @Override
    public void showLoading() {
        activity.showProgressOnUi();
    }

    @Override
    public void hideLoading() {
        activity.dismissLoading();
    }
}
