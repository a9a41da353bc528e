/*
 * Previews how a sequence of page images turns in step with an audio track, where each break point
 * is the time at which playback moves from one page to the next. Callers launch it through start
 * with a song, an audio model whose breakpoint string is parsed into times, a JSON list of image
 * paths and a title. On save it returns the title in a result intent. The ViewPager, the seekbar
 * and the player are kept in step three ways: playback progress advances pages, a seekbar drop
 * picks the page for that time, and a page swipe restarts audio at that page's start. The shared
 * ignoreSeek flag marks page changes the code itself caused, so that onPageSelected does not move
 * the player again.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import pager.ItemPagerAdapter;
import pager.ItemBinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.HackyViewPager;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.PageTurningPointSeekbar;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import audio.AudioPlayerCallbacks;
import audio.PlayerEvent;
import i8.PlayerCallback;
import i8.PlayerInfo;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import oa.LayoutSelector;

import xp.ResourceUtils2;

import y9.DateFormatUtils;
import y9.FontUtils;

public class PageTurningPointPreviewActivity extends ViewBaseActivity implements View.OnClickListener, ItemBinder<String>, PlayerCallback {
    private ColorFiltImageView backButton;
    private PageTurningPointSeekbar pageTurningSeekbar;
    private HackyViewPager viewPager;
    private ColorFiltButton saveButton;
    private TextView pageNumText;
    private List<String> imagePaths = new ArrayList<>();
    private ItemPagerAdapter<String> imagePagerAdapter;
    /**
     * Times on the player's position scale where each page ends: page i runs from breakPoints[i-1]
     * (or 0 for page 0) to breakPoints[i], and the page after the last break point runs to the
     * end. Lookups scan it in order, so they rely on ascending values.
     */
    private int[] breakPoints;
    /**
     * Set just before the code itself changes the page, so that the next onPageSelected skips
     * repositioning the player.
     */
    private boolean ignoreSeek;
    private PhotoAudioPlayer audioPlayer;
    private SongModel songModel;
    private String breakPointJson;
    private String imagePathJson;
    private String pageTitle = "";
    private String formatHintStr;
    /**
     * When true, saving returns an empty title at once instead of asking for one.
     */
    private boolean finishImmediate;
    private SAgcAudio audio;

    // Returns the page whose break point lies after the given position; past the last break point it is the last page.
    private int findPageIndex(int pos) {
        // Example with breakPoints {5000, 12000}: pos 3000 gives 0 and 7000 gives 1. Pos 12000
        // gives 2 because the test is strict, and 15000 reaches the last element and also gives 2.
        // An empty array skips the loop and returns -1.
        int index = -1;
        for (int i = 0; i < breakPoints.length; i++) {
            if (pos < breakPoints[i]) {
                index = i;
                break;
            } else if (i == breakPoints.length - 1) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    private void initViews() {
        backButton = (ColorFiltImageView) findViewTyped(R.id.back);
        pageTurningSeekbar = (PageTurningPointSeekbar) findViewTyped(R.id.page_turning_seekbar);
        viewPager = (HackyViewPager) findViewTyped(R.id.view_pager);
        saveButton = (ColorFiltButton) findViewById(R.id.save_setting);
        pageNumText = (TextView) findViewTyped(R.id.show_num);

        // Either model may be absent; a null songModel skips all audio wiring below, and a null
        // audio yields no break points.
        songModel = IntentUtils.getModel(getIntent(), SongModel.class);
        audio = IntentUtils.getModel(getIntent(), SAgcAudio.class);
        breakPointJson = getIntent().getStringExtra("KBreakPoint");
        imagePathJson = getIntent().getStringExtra("KImagePathList");
        pageTitle = getIntent().getStringExtra("KTextTitle");
        formatHintStr = getIntent().getStringExtra("KFormatHintStr");
        finishImmediate = getIntent().getBooleanExtra("KFinishImmediate", false);

        breakPoints = parseBreakPoints(audio);

        // The extra is a JSON array of image paths, one per page. When it is empty, imagePaths
        // stays an empty list.
        if (!TextUtils.isEmpty(imagePathJson)) {
            imagePaths = new Gson().fromJson(imagePathJson, new TypeToken<List<String>>() {
            }.getType());
        }

        backButton.setOnClickListener(this);
        imagePagerAdapter = new ItemPagerAdapter<>(this, this, viewPager);
        imagePagerAdapter.setItems(imagePaths);
        // Shown as one-based current page over the total, e.g. 1/4 for four images.
        pageNumText.setText(viewPager.getCurrentItem() + 1 + "/" + imagePaths.size());
        if (songModel != null) {
            audioPlayer = new PhotoAudioPlayer(songModel.getFileUrl(), new int[]{songModel.getDuration()}, 0);
            audioPlayer.setCallback(this);
            pageTurningSeekbar.setTotalTime(DateFormatUtils.formatTime(songModel.getDuration()));
            pageTurningSeekbar.setSeekbar(0, songModel.getDuration());
            pageTurningSeekbar.getmPlayBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Toggles playback and swaps the icon: the play icon while paused, the
                    // suspended icon while playing.
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pausePlaying(false);
                        pageTurningSeekbar.getmPlayBtn().setImageResource(R.drawable.progress_bar_icon_play);
                    } else {
                        audioPlayer.play();
                        pageTurningSeekbar.getmPlayBtn().setImageResource(R.drawable.progress_bar_icon_suspended);
                    }
                }
            });
            pageTurningSeekbar.getSeekbar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    ClickTracker.onStopTrackingTouch(seekBar);
                    audioPlayer.seekToInCurrentPageTime(seekBar.getProgress());
                    pageTurningSeekbar.setStartTime(DateFormatUtils.formatTime(seekBar.getProgress()));
                    // Dropping at zero returns to the first page; the lookup below then also gives
                    // 0 whenever the first break point is above zero.
                    if (seekBar.getProgress() == 0) {
                        viewPager.setCurrentItem(0);
                    }
                    // Maps the dropped time to a page, e.g. with break points {5000, 12000} a drop
                    // at 8000 picks page 1.
                    int index = findPageIndex(seekBar.getProgress());
                    // The page change comes from the seekbar, so the page listener must not move the player again.
                    ignoreSeek = index != viewPager.getCurrentItem();
                    // The flag is set only when the page really changes, because ViewPager raises
                    // no onPageSelected for the item it already shows, and a flag left true would
                    // swallow the next user swipe.
                    viewPager.setCurrentItem(index);
                }
            });
            // Playback starts as soon as the screen opens.
            audioPlayer.play();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A user swipe restarts audio at the selected page's start: page 0 at 0, page n at
                // breakPoints[n-1], e.g. page 2 at 12000 with {5000, 12000}. Changes caused by the
                // seekbar or by playback skip this step.
                if (!ignoreSeek && audioPlayer != null) {
                    if (position == 0) {
                        pageTurningSeekbar.getSeekbar().setProgress(0);
                        audioPlayer.playFrom(0);
                    } else {
                        pageTurningSeekbar.getSeekbar().setProgress(breakPoints[position - 1]);
                        audioPlayer.playFrom(breakPoints[position - 1]);
                    }
                }
                // Cleared on every selection, so only the one change it was set for is skipped.
                ignoreSeek = false;
                updatePageNum();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        FontUtils.setBold(saveButton, true);
        saveButton.setOnClickListener(this);
    }

    /**
     * A blank title from the dialog is ignored and the screen stays open.
     */
    private void onTitleConfirmed(String title) {
        if (!TextUtils.isEmpty(title)) {
            finishWithTitle(title);
        }
    }

    /**
     * Hands the title back to the launcher under KTextTitle with RESULT_OK; finishImmediate sends
     * an empty string through here.
     */
    private void finishWithTitle(String title) {
        Intent intent = new Intent();
        intent.putExtra("KTextTitle", title);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Packs the inputs into the extras read by initViews. Models are added only when non-null, and
     * the result reaches callback through startActivityWithCallback.
     */
    public static void start(BaseActivity ctx, SongModel songUrl, String imagePaths,
                             SAgcAudio agcAudio, String title, String formatHintStr,
                             boolean finishImmediate, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(ctx, PageTurningPointPreviewActivity.class);
        if (songUrl != null) {
            IntentUtils.putModel(intent, songUrl);
        }
        if (agcAudio != null) {
            IntentUtils.putModel(intent, agcAudio);
        }
        intent.putExtra("KImagePathList", imagePaths);
        intent.putExtra("KTextTitle", title);
        intent.putExtra("KFormatHintStr", formatHintStr);
        intent.putExtra("KFinishImmediate", finishImmediate);
        ctx.startActivityWithCallback(intent, callback);

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.cell_page_turning_point, container, false);
    }

    @Override
    public void bindView(int position, View view, String data) {
        // Each page cell shows one image path, with default_image as the placeholder.
        ImageView imageView = (ImageView) view.findViewById(R.id.page_turning_iv);
        AppContext.imageLoader.display(data, imageView, R.drawable.default_image);
    }

    @Override
    public void releaseView(int position, View view) {

    }

    @Override
    public void onProgress(int currentPos, ePlayerStatus playerStatus, PlayerInfo playerInfo) {
        // While playing, mirrors the position on the seekbar and advances one page once it reaches
        // the current page's break point. For example, on page 0 with {5000, 12000}, position 5010
        // moves to page 1. The bound check leaves the last page, which has no break point, where
        // it is.
        if (playerStatus == ePlayerStatus.Playing) {
            pageTurningSeekbar.getSeekbar().setProgress(currentPos);
            pageTurningSeekbar.setStartTime(DateFormatUtils.formatTime(currentPos));
            int currentIndex = viewPager.getCurrentItem();
            if (currentIndex < breakPoints.length && currentPos >= breakPoints[currentIndex]) {
                // Marks the change as playback-driven so onPageSelected does not call playFrom for
                // the new page.
                ignoreSeek = true;
                viewPager.setCurrentItem(currentIndex + 1);
            }
            pageTurningSeekbar.getmPlayBtn().setImageResource(R.drawable.progress_bar_icon_suspended);
        } else if (playerStatus == ePlayerStatus.Stop) {
            pageTurningSeekbar.getmPlayBtn().setImageResource(R.drawable.progress_bar_icon_play);
        }
    }

    @Override
    public void onPlayStart() {
        // Start, error and event callbacks are passed on to AudioPlayerCallbacks with this
        // activity.
        AudioPlayerCallbacks.notifyStart(this);
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onError(int what, int extra) {
        AudioPlayerCallbacks.notifyError(this, what, extra);
    }

    @Override
    public void onPlayerEvent(PlayerEvent event) {
        AudioPlayerCallbacks.notifyEvent(this, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutSelector.select(R.layout.activity_page_turning_point_preview, R.layout.activity_page_turning_point_preview_port));
        initViews();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == backButton) {
            finish();
        } else if (v == saveButton) {
            if (!finishImmediate) {
                // Logged-in users see a prompt built from the hint, or a default word, and the
                // 50-character limit; others get a fixed prompt. The dialog enforces the same
                // 50-character cap.
                String toolName = AppContext.AppSession.isLoggedIn() ? String.format(ResourceUtils2.getString(R.string.description_pls_input_name), (formatHintStr != null ? formatHintStr : ResourceUtils2.getString(R.string.description_k_jian)), 50) : ResourceUtils2.getString(R.string.description_set_work_name_num_limit);
                new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.title_t_shi), pageTitle, toolName,
                        s -> onTitleConfirmed(s)).setMaxLength(50).setHint(ResourceUtils2.getString(R.string.description_zpmcgcqkzz)).show();
            } else {
                finishWithTitle("");
            }
        }
    }

    public String getTitleText() {
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen leaves the foreground; audioPlayer is null when no song
        // was passed.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    private int[] parseBreakPoints(SAgcAudio audio) {
        // Without audio the result is an empty array rather than null, so the length checks in
        // findPageIndex and onProgress still work.
        return audio != null ? IntentUtils.parseTimes(audio.breakpoint) : new int[0];
    }

    private void updatePageNum() {
        // Runs on every page selection, whatever caused it.
        pageNumText.setText(viewPager.getCurrentItem() + 1 + "/" + imagePaths.size());
    }
}
