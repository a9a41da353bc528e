package com.quanevan.tyty.inst.ui.homework.workcell;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.EnableLinearLayout;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.inst.activity.comment.CommentDoodleHelper;
import com.quanevan.tyty.inst.ui.homework.CustomTitleWorkButton;
import com.quanevan.tyty.inst.ui.homework.ReviewPageHost;

import java.util.ArrayList;
import java.util.List;

import i8.AudioPlayer;
import i8.PlayerCallback;
import i8.PlayerInfo;
import share.ReportDialogHelper;
import subview.ListItem;

/**
 * The student's answer on the review screen: its pictures page by page (or the question, the
 * source content's pictures, the lesson's pictures), its audio, and the teacher's comment text.
 * The buttons of the screen's title bar show which audio plays.
 */
public class StudentAnswerSubview extends ListItem {

    /** The answer's audio: the whole track, or the audio of the page shown. */
    public enum eAudioPlayType {
        allPageAudio,
        singlePageAudio
    }

    private final BaseActivity baseActivity;
    private final SAgcContent content;
    private final ReviewPageHost host;
    private eAgcType agcType;
    private String workBgm;
    private String workBgmTitle;
    private boolean pageVideoMode;
    private SShow show;
    private eAudioPlayType audioPlayType = eAudioPlayType.allPageAudio;

    private CommentDoodleHelper doodleHelper;
    private ColorFilterTextView shareButton;
    private CustomTitleWorkButton topicButton;
    private EnableLinearLayout menuContainer;
    private CustomTitleWorkButton answerButton;
    private CustomTitleWorkButton productButton;
    private View.OnClickListener contentClickListener;

    /** The id of the answer content, as the screen loaded it. */
    private String contentId;
    private boolean isStar;
    private boolean notCanUpdate;
    private boolean isFromTeacherShares;
    private boolean isCreate;
    private SUser user;
    private SElement element;
    private SShare share;
    private SOpus opus;
    private String assignmentId;
    private boolean isPractiseHomework;
    private SAgcContent sourceContent;
    private String questionId;
    private String comment;
    private boolean audioEnabled = true;

    private ViewPager pager;
    private ImageView questionImage;
    private TextView commentText;
    private final List<String> pictures = new ArrayList<>();
    private final PicturePagerAdapter pagerAdapter = new PicturePagerAdapter();

    private AudioPlayer player;
    private CustomTitleWorkButton playingButton;
    private int[] pageTimes;

    public StudentAnswerSubview(BaseActivity activity, SAgcContent content, ReviewPageHost host, eAgcType agcType,
                                String workBgm, String workBgmTitle, boolean pageVideoMode) {
        super(activity);
        this.baseActivity = activity;
        this.content = content;
        this.host = host;
        this.agcType = agcType;
        this.workBgm = workBgm;
        this.workBgmTitle = workBgmTitle;
        this.pageVideoMode = pageVideoMode;
    }

    public StudentAnswerSubview(BaseActivity activity, SAgcContent content, ReviewPageHost host, SShow show) {
        super(activity);
        this.baseActivity = activity;
        this.content = content;
        this.host = host;
        this.show = show;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout root = new FrameLayout(container.getContext());
        pager = new ViewPager(container.getContext());
        pager.setAdapter(pagerAdapter);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        questionImage = new ImageView(container.getContext());
        questionImage.setVisibility(View.GONE);
        questionImage.setOnClickListener(v -> onContentClick(v));
        root.addView(questionImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        commentText = new TextView(container.getContext());
        commentText.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
        commentText.setText(comment);
        root.addView(commentText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // In single-page mode the audio of the page left stops with the page.
                if (audioPlayType == eAudioPlayType.singlePageAudio && player != null && playingButton == answerButton) {
                    stopAnswer();
                }
            }
        });
        showPictures(content != null ? content.getPictures() : null);
        return root;
    }

    private void onContentClick(View v) {
        if (contentClickListener != null) {
            contentClickListener.onClick(v);
        }
    }

    // -- what the screen hands in --

    public void bindControls(CommentDoodleHelper doodleHelper, ColorFilterTextView shareButton, CustomTitleWorkButton topicButton) {
        this.doodleHelper = doodleHelper;
        this.shareButton = shareButton;
        this.topicButton = topicButton;
    }

    public void setData(String contentId, boolean isStar, boolean notCanUpdate, boolean isFromTeacherShares, boolean isCreate,
                        SUser user, SElement element, SShare share, SOpus opus, String assignmentId, boolean isPractiseHomework) {
        this.contentId = contentId;
        this.isStar = isStar;
        this.notCanUpdate = notCanUpdate;
        this.isFromTeacherShares = isFromTeacherShares;
        this.isCreate = isCreate;
        this.user = user;
        this.element = element;
        this.share = share;
        this.opus = opus;
        this.assignmentId = assignmentId;
        this.isPractiseHomework = isPractiseHomework;
    }

    public void setSourceContent(SAgcContent sourceContent) {
        this.sourceContent = sourceContent;
    }

    public void setMenuContainer(EnableLinearLayout menuContainer) {
        this.menuContainer = menuContainer;
    }

    public void setAnswerButton(CustomTitleWorkButton answerButton) {
        this.answerButton = answerButton;
    }

    public void setProductButton(CustomTitleWorkButton productButton) {
        this.productButton = productButton;
    }

    public void setOnContentClickListener(View.OnClickListener listener) {
        this.contentClickListener = listener;
    }

    public void setAudioPlayType(eAudioPlayType audioPlayType) {
        this.audioPlayType = audioPlayType;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /** Without audio controls the answer's audio stops and does not start. */
    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        if (!enabled) {
            stopAnswer();
        }
    }

    /** The teacher's comment on the answer shown (contentId names the answer). */
    public void updateComment(String contentId, String comment) {
        String shownId = this.contentId != null ? this.contentId : (content != null ? content.id : null);
        if (shownId != null && contentId != null && !contentId.equals(shownId)) {
            return;
        }
        this.comment = comment;
        if (commentText != null) {
            commentText.setText(comment);
            commentText.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
        }
    }

    // -- pages --

    private void showPictures(List<String> urls) {
        pictures.clear();
        if (urls != null) {
            pictures.addAll(urls);
        }
        pagerAdapter.notifyDataSetChanged();
        if (pager != null) {
            pager.setVisibility(View.VISIBLE);
            pager.setCurrentItem(0, false);
        }
        if (questionImage != null) {
            questionImage.setVisibility(View.GONE);
        }
    }

    /** The answer's own pages. */
    public void showAnswerPage() {
        showPictures(content != null ? content.getPictures() : null);
    }

    public void showAgcAnswer() {
        showAnswerPage();
    }

    public void showSolventAnswer() {
        showAnswerPage();
    }

    /** The source content's pictures (the original the answer was made to). */
    public void showOriginal(CustomTitleWorkButton button) {
        if (sourceContent != null && sourceContent.hasPicture()) {
            showPictures(sourceContent.getPictures());
        }
    }

    /** The question of the answer, as a picture over the pages. */
    public void showOriginalQuiz() {
        if (content == null || TextUtils.isEmpty(content.questionUrl) || questionImage == null) {
            return;
        }
        pager.setVisibility(View.GONE);
        questionImage.setVisibility(View.VISIBLE);
        AppContext.imageLoader.display(content.questionUrl, questionImage);
    }

    // -- audio --

    /** Starts (play) or stops the answer's audio: the whole track, or the page's audio in single-page mode. */
    public void playAnswer(boolean play) {
        if (!play || !audioEnabled) {
            stopAnswer();
            return;
        }
        String url = audioPlayType == eAudioPlayType.singlePageAudio ? pageAudio(pager != null ? pager.getCurrentItem() : 0) : answerAudio();
        startAudio(url, null, answerButton);
    }

    private String answerAudio() {
        if (content != null && content.agcAudio != null && !TextUtils.isEmpty(content.agcAudio.audioUrl)) {
            return content.agcAudio.audioUrl;
        }
        return pageAudio(0);
    }

    private String pageAudio(int page) {
        if (content == null || content.pages == null || page < 0 || page >= content.pages.size()) {
            return null;
        }
        SContentPage contentPage = content.pages.get(page);
        if (contentPage.items != null) {
            for (SPageItem item : contentPage.items) {
                if (item.fileType == eFileType.PageAudio) {
                    return item.contentUrl;
                }
            }
        }
        return null;
    }

    public void stopAnswer() {
        if (player != null) {
            player.release();
            player = null;
        }
        pageTimes = null;
        if (playingButton != null) {
            playingButton.setPlayStatus(false);
        }
        if (answerButton != null) {
            answerButton.setPlayStatus(false);
        }
        playingButton = null;
    }

    /**
     * Shows the lesson's pictures and plays the recording of its best score; the pages turn at the
     * times of scoreAudioInterval. Answers whether it plays.
     */
    public boolean playOriginal(List<String> lessonPictures, String highScoreResultUrl, int[] scoreAudioInterval) {
        showPictures(lessonPictures);
        if (TextUtils.isEmpty(highScoreResultUrl)) {
            stopAnswer();
            return false;
        }
        return startAudio(highScoreResultUrl, scoreAudioInterval, productButton);
    }

    /** Shows the source content and plays its audio; the button shows whether it plays. */
    public void playSourceContent(CustomTitleWorkButton button, SAgcContent source) {
        if (source == null) {
            return;
        }
        showPictures(source.getPictures());
        String url = source.agcAudio != null ? source.agcAudio.audioUrl : null;
        boolean playing = startAudio(url, source.agcAudio != null ? SAgcContent.timesStringToArray(source.agcAudio.breakpoint) : null, button);
        if (button != null) {
            button.setPlayStatus(playing);
        }
    }

    private boolean startAudio(String url, int[] times, CustomTitleWorkButton button) {
        stopAnswer();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        AppContext.audioPlayer.stop();
        pageTimes = times;
        playingButton = button;
        player = new AudioPlayer(url, new PlayerCallback() {
            @Override
            public void onProgress(int progressMs, ePlayerStatus playerStatus, PlayerInfo info) {
                followPage(progressMs);
            }

            @Override
            public String onComplete() {
                player = null;
                if (playingButton != null) {
                    playingButton.setPlayStatus(false);
                }
                playingButton = null;
                return null;
            }
        }, 200);
        player.playFrom(0);
        return true;
    }

    /** With page times, the page shown is the one whose time span holds the position. */
    private void followPage(int progressMs) {
        if (pageTimes == null || pager == null || pictures.isEmpty()) {
            return;
        }
        int page = 0;
        while (page < pageTimes.length - 1 && progressMs >= pageTimes[page]) {
            page++;
        }
        if (page < pictures.size() && page != pager.getCurrentItem()) {
            pager.setCurrentItem(page);
        }
    }

    // -- share --

    /** Shares the answer as a work of its source (the lesson or content it was made to). */
    public void share(String title, String sourceContentId, eContentType sourceContentType) {
        if (content == null) {
            return;
        }
        String shareTitle = !TextUtils.isEmpty(title) ? title : content.title;
        ReportDialogHelper.shareWork(baseActivity, content.id, sourceContentId, sourceContentType, shareTitle,
                content.snapshotUrl, user != null ? user.nickname : null, content.contentType, content.desc, isStar);
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void release() {
        stopAnswer();
        super.release();
    }

    private final class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> onContentClick(v));
            AppContext.imageLoader.display(pictures.get(position), image);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
