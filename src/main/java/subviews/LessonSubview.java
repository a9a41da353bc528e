package subviews;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.tyty.common.model.audio.AudioInfo;
import com.quanevan.tyty.common.tools.FullScreenType;
import com.quanevan.tyty.inst.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import board.BaseBoardFragment;
import content.ContentEntry;
import i8.AudioListener;
import il.ControlBar;
import lesson.ContentItem;
import li.AudioSwitch;
import page.PlaybackController;
import pen.PageContext;
import player.PlayState;
import player.TaskCallback;

/**
 * The lesson player of the phone's book screen, with its own pager: an office document as a web
 * page, a lesson's pictures with their audio steps (the steps play over the pager), or the lesson
 * cover while the lesson's audio plays. It reports to its host what plays, for how long and when
 * the lesson ends.
 */
public class LessonSubview extends BaseBoardFragment {

    /**
     * The screen the lesson plays in.
     */
    public interface Host {
        boolean supportsDynamicSentence();

        void onPlayerReady();

        void onBackClicked();

        void onTrackStart();

        void onLessonClosed();

        boolean isSpeedAndDragDisabled();

        void onPageChanged();

        FullScreenType getFullScreenType();

        void onPlayTime(long time);

        AudioSwitch getAudioSwitch();

        void onPausedChanged(boolean paused);

        TaskCallback getTaskCallback();

        PageContext getPageContext();

        AudioListener getAudioListener();

        void onPlayStateChanged(ContentItem info, PlayState playState);
    }

    /**
     * How the lesson is shown: showType is the style of its first page (1 for a single office or
     * audio page), 0 for pictures.
     */
    public static class ShowOptions {
        private int showType;

        public int getShowType() {
            return showType;
        }
    }

    /**
     * The player of the page in front: the lesson audio of an audio page, else the page's step.
     */
    public class Player {
        public void start() {
            ContentItem item = currentItem();
            PlaybackController step = item == null ? null : steps.get(item);
            if (step != null) {
                step.onResume();
            } else if (mediaPlayer != null && audioPaused) {
                mediaPlayer.start();
                audioPaused = false;
                playStart = System.currentTimeMillis();
                host.onPausedChanged(false);
            } else if (item instanceof ContentEntry && ((ContentEntry) item).getOpenType() != eCourseOpenType.office) {
                playAudio(((ContentEntry) item).getAudioInfo());
            }
        }
    }

    private final ControlBar controlBar;
    private final Host host;
    private final ShowOptions showOptions = new ShowOptions();
    private final Player player = new Player();
    private final List<ContentItem> contents = new ArrayList<>();
    private final Map<ContentItem, PlaybackController> steps = new HashMap<>();
    private ViewPager pager;
    private boolean explainMode;
    private MediaPlayer mediaPlayer;
    private long playStart = -1;
    private boolean audioPaused;

    public LessonSubview(BaseActivity activity, ControlBar controlBar, Host host) {
        super(activity, R.layout.subview_book_lesson_port);
        this.controlBar = controlBar;
        this.host = host;
    }

    @Override
    protected void initViews() {
        pager = (ViewPager) findView(R.id.lesson_pager);
        pager.setAdapter(new ContentAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                host.onPageChanged();
            }
        });
    }

    /**
     * The pager the picture steps play over; built on first use.
     */
    public ViewPager getStepHost() {
        getContentView();
        return pager;
    }

    public ShowOptions getShowOptions() {
        return showOptions;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Whether the lesson is shown as its pictures with their explanation; the pages show the same
     * either way.
     */
    public void setExplainMode(boolean explainMode) {
        this.explainMode = explainMode;
    }

    /**
     * A lesson with pages can go full screen.
     */
    public boolean supportsFullScreen() {
        return !contents.isEmpty();
    }

    /**
     * Shows the pages (an office document or the cover of an audio lesson) from the first, whose
     * audio starts at once. Such pages have no steps; stepMap and testToAudio (whether the lesson
     * was opened by a tap or by itself) change nothing here.
     */
    public void setContents(List<ContentItem> items, Map<String, PlaybackController> stepMap, boolean testToAudio) {
        replaceContents(items, null);
        if (!items.isEmpty()) {
            showPage(0);
            player.start();
        }
    }

    /**
     * Shows a lesson's pictures; every page plays through the lesson's one step.
     */
    public void setPictureContents(List<ContentItem> items, Map<?, PlaybackController> stepMap) {
        PlaybackController step = null;
        if (stepMap != null) {
            for (PlaybackController controller : stepMap.values()) {
                step = controller;
            }
        }
        replaceContents(items, step);
    }

    private void replaceContents(List<ContentItem> items, PlaybackController step) {
        stopAudio();
        for (PlaybackController old : steps.values()) {
            if (old != step) {
                old.release();
            }
        }
        steps.clear();
        contents.clear();
        contents.addAll(items);
        if (step != null) {
            for (ContentItem item : items) {
                steps.put(item, step);
            }
        }
        ContentEntry first = items.isEmpty() || !(items.get(0) instanceof ContentEntry) ? null : (ContentEntry) items.get(0);
        showOptions.showType = first == null ? 0 : first.getStyle();
        getStepHost().getAdapter().notifyDataSetChanged();
        if (controlBar != null) {
            controlBar.setVisible(true);
        }
        host.onPlayerReady();
    }

    public void showPage(int index) {
        if (index >= 0 && index < contents.size()) {
            getStepHost().setCurrentItem(index, false);
        }
    }

    private ContentItem currentItem() {
        if (pager == null || contents.isEmpty()) {
            return null;
        }
        return contents.get(Math.min(pager.getCurrentItem(), contents.size() - 1));
    }

    private void playAudio(AudioInfo audioInfo) {
        stopAudio();
        if (audioInfo == null || TextUtils.isEmpty(audioInfo.getAudioUrl())) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioInfo.getAudioUrl());
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            playStart = System.currentTimeMillis();
            host.onTrackStart();
            setPlaying(true);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            stopAudio();
            host.getTaskCallback().onPlayFinished(true);
        });
        mediaPlayer.prepareAsync();
    }

    private void setPlaying(boolean playing) {
        host.getAudioSwitch().setPlaying(playing);
        host.onPlayStateChanged(currentItem(), playing ? PlayState.Playing : PlayState.NotPlaying);
        if (playing) {
            host.getAudioListener().onAudioStart();
        } else {
            host.getAudioListener().onAudioStop();
        }
    }

    private void stopAudio() {
        if (mediaPlayer == null) {
            return;
        }
        if (playStart >= 0) {
            host.onPlayTime(System.currentTimeMillis() - playStart);
            playStart = -1;
        }
        mediaPlayer.release();
        mediaPlayer = null;
        audioPaused = false;
        setPlaying(false);
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            audioPaused = true;
            if (playStart >= 0) {
                host.onPlayTime(System.currentTimeMillis() - playStart);
                playStart = -1;
            }
            host.onPausedChanged(true);
        }
        for (PlaybackController step : steps.values()) {
            step.pausePlayback();
        }
    }

    @Override
    public void onHide() {
        stopAudio();
        for (PlaybackController step : steps.values()) {
            step.pausePlayback();
        }
        host.onLessonClosed();
    }

    private class ContentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ContentItem item = contents.get(position);
            View page;
            if (item.getOpenType() == eCourseOpenType.office && item instanceof ContentEntry) {
                WebView webView = new WebView(container.getContext());
                webView.getSettings().setJavaScriptEnabled(true);
                String url = ((ContentEntry) item).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
                page = webView;
            } else {
                page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_book_lesson_page_port, container, false);
                ImageView imageView = page.findViewById(R.id.page_image);
                TextView titleView = page.findViewById(R.id.page_title);
                String title = item instanceof ContentEntry ? ((ContentEntry) item).getTitle() : null;
                titleView.setText(title);
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(item.getCoverUrl())) {
                    Glide.with(container.getContext()).load(item.getCoverUrl()).into(imageView);
                }
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            if (object instanceof WebView) {
                ((WebView) object).destroy();
            }
        }
    }
}
