/*
 * Plays a lesson's video beside a scrolling list of its timed captions, highlighting and centering
 * the caption that matches the playback position. onCreate builds the phone or pad layout, loads
 * the lesson's UGC timeline from the intent parameter, downloads the video and registers itself as
 * the video view's listener. Progress and seek callbacks then feed updateCurrentIndex, which
 * rebinds the list and smooth-scrolls to the new caption, while tapping a caption seeks the video
 * to that caption's start. A shared scrolling flag is set while the user drags the list and
 * cleared five seconds after it settles, which keeps auto-scrolling from fighting the user. The
 * video view moves between its inline container and the window's content root to enter and leave
 * full screen.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import ScreenAdapter.DensityUtils;


import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.media.model.SDubItem;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.DubingVideoView;
import dialog.ConfirmDialog;
import com.zhy.autolayout.AutoFrameLayout;

import layout.DubData;

import callback.UploadCallback;

import dialog.ConfirmDialog2;

import resource.ResourceUtils2;

import util.FontUtils;

import download.DownloadResult;

import tracking.ClickTracker;

public class DubingActivity extends BaseActivity implements DubingVideoView.DubingVideoListener {

    private RecyclerView recyclerView;
    private DubingVideoView videoView;
    private Lesson lesson;
    private BVStoryBook storyBook;
    private TextView titleView;
    private LinearSmoothScroller smoothScroller;
    private RecyclerViewBinder<SDubItem, CaptionViewHolder> captionBinder;
    /**
     * Index of the highlighted caption; it stays -1 until the first progress or seek callback
     * picks one, so no row is highlighted at first.
     */
    private int currentIndex = -1;
    /**
     * Maps each bound list position to the row view showing it; bindItem drops any older position
     * a recycled view held, so one view never sits under two positions.
     */
    private SparseArray<View> itemViews = new SparseArray<>();
    /**
     * Per-position range objects, created once per position and updated in place on rebind; each
     * is also set as the bound row's tag.
     */
    private SparseArray<TimelineRange> itemRanges = new SparseArray<>();
    /**
     * True while the video view sits in the window's content root instead of videoContainer;
     * toggleFullScreen flips it after moving the view.
     */
    private boolean fullScreen;
    private ViewGroup videoContainer;
    private ViewGroup contentContainer;
    /**
     * Set when the user starts dragging the list and cleared by clearTouchTagRunnable or a caption
     * tap; while set, scrollToCurrentIndex does not move the list.
     */
    private boolean scrolling = false;
    /**
     * Stays true unless onCreate detects a pad; it picks layouts, padding, divider sizes and the
     * list layout throughout.
     */
    private boolean isPhone = true;
    private BVPhotoshowParameter photoshowParameter;
    private AutoFrameLayout goToDubLayout;
    private TextView goToDubTextView;
    private ConfirmDialog outTimeReviewDialog;


    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs five seconds after a drag settles: it lifts the scroll lock and, if the video is
     * playing, re-centers the list on the current caption, which may have moved on during the
     * drag.
     */
    private Runnable clearTouchTagRunnable = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            if (videoView.isPlaying()) {
                smoothScrollToIndex(currentIndex);
            }
        }
    };

    /**
     * Cancels a pending lock release, so an older timer cannot unlock in the middle of a later
     * drag or right after a tap.
     */
    private void clearTouchTagHandler() {
        handler.removeCallbacks(clearTouchTagRunnable);
        Log.d("DubingActivity", "clear set touch tag handler");
    }

    private void initViews() {
        // The stub is filled with the phone or the pad layout, and every view looked up below
        // lives in that inflated layout, so the inflate must come first.
        ViewStub stub = (ViewStub) findViewById(R.id.play_include);
        if (isPhone) {
            stub.setLayoutResource(R.layout.phone_dubbing_layout);
        } else {
            stub.setLayoutResource(R.layout.pad_dubbing_layout);
        }
        stub.inflate();

        titleView = (TextView) findViewTyped(R.id.tv_title);
        videoContainer = (ViewGroup) findViewTyped(R.id.dubbint_videoview_conatiner);
        videoView = (DubingVideoView) findViewTyped(R.id.dubbing_videoplayer);
        recyclerView = findViewTyped(R.id.activity_dubbing_rcv);

        if (isPhone) {
            applyVideoPadding();
        }
        if (isPhone) {
            recyclerView.setPadding(0, 0, 0, AppConfig.flags.screenAdapter.getLayoutScale().scaled(20));
        } else {
            // On pads the list gets equal side padding that centers a column: half the screen
            // width minus half of scaled(510) minus half of 30dp. For a 2000px screen with
            // scaled(510)=510 and 30dp=60px, each side is 1000-255-30=715px.
            recyclerView.setPadding(FontUtils.getScreenSize(getActivity2())[0] / 2 - AppConfig.flags.screenAdapter.getLayoutScale().scaled(510) / 2 -
                    DensityUtils.dpToPx(30) / 2, 0, FontUtils.getScreenSize(getActivity2())[0] / 2 - AppConfig.flags.screenAdapter.getLayoutScale().scaled(510) / 2 -
                    DensityUtils.dpToPx(30) / 2, 0);
        }

        // The window's content root; toggleFullScreen moves the video view here to fill the
        // screen.
        contentContainer = findViewTyped(android.R.id.content);

        findViewTyped(R.id.dubbing_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });

        goToDubLayout = findViewTyped(R.id.dubbing_go_dub);
        goToDubTextView = findViewTyped(R.id.tv_goto_dub);
        ResourceUtils2.setText(goToDubTextView,R.string.video_captions_button_dub);
        goToDubLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // photoshowParameter is read from the intent in onCreate; without it the button
                // does nothing.
                if (photoshowParameter != null) {
                    VideoDubbingActivity.start(DubingActivity.this, photoshowParameter);
                }
            }
        });

        recyclerView.addItemDecoration(new CommonItemDivider(isPhone ? DensityUtils.dpToPx(0) : DensityUtils.dpToPx(30), isPhone ? DensityUtils.scale(20) : DensityUtils.scale(0)));
    }

    /**
     * Maps a playback position to a caption index and, only when the index changes, rebinds the
     * list so the highlight moves and scrolls to the new row. Positions arrive in milliseconds and
     * are divided by 1000 to match the seconds in the timeline strings, which seekToItem
     * multiplies back by 1000; 12500 becomes 12.5.
     */
    private void updateCurrentIndex(long pos) {
        float ms = pos / 1000f;

        // An empty timeline has no index to select, so currentIndex is left unchanged.
        if (lesson.getUgcTimeline().items.size() == 0) {
            return;
        }
        SDubItem firstItem = lesson.getUgcTimeline().items.get(0);
        float firstMsIn = Float.valueOf(firstItem.timelineOut);

        SDubItem lastItem = lesson.getUgcTimeline().items.get(lesson.getUgcTimeline().items.size() - 1);

        // Anything up to the first item's timelineOut selects item 0, anything from the last
        // item's timelineIn onward selects the last item, and the loop handles positions in
        // between.
        if (ms <= firstMsIn) {
            if (this.currentIndex != 0) {
                this.currentIndex = 0;
                captionBinder.notifyDataChanged();
                scrollToCurrentIndex();
            }
        } else if (ms >= Float.valueOf(lastItem.timelineIn)) {
            if (this.currentIndex != lesson.getUgcTimeline().items.size() - 1) {
                this.currentIndex = lesson.getUgcTimeline().items.size() - 1;
                captionBinder.notifyDataChanged();
                scrollToCurrentIndex();
            }
        } else {
            // Picks the first item whose timelineIn is at or before the position and whose
            // successor's timelineIn is at or after it; with starts 0, 2.5 and 5.0 and a position
            // of 3.1, item 1 matches. Both bounds are inclusive, so a position exactly on a start
            // time matches the earlier item.
            for (int i = 0; i < lesson.getUgcTimeline().items.size(); i++) {
                float mstime = Float.valueOf(lesson.getUgcTimeline().items.get(i).timelineIn);
                float startMs = Float.valueOf(lesson.getUgcTimeline().items.get(i + 1).timelineIn);
                if (ms >= mstime && ms <= startMs) {
                    if (this.currentIndex != i) {
                        this.currentIndex = i;
                        captionBinder.notifyDataChanged();
                        scrollToCurrentIndex();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Skipped while the user is dragging, so playback does not pull the list out from under a
     * finger; any fling is stopped first so the smooth scroll starts from rest.
     */
    private void scrollToCurrentIndex() {
        if (currentIndex >= 0 && currentIndex <= lesson.getUgcTimeline().items.size() && !scrolling) {
            recyclerView.stopScroll();
            smoothScrollToIndex(currentIndex);
        }
    }

    /**
     * Reuses the one centering scroller built in initScroller, which must therefore exist before
     * any scroll is requested.
     */
    private void smoothScrollToIndex(int index) {
        smoothScroller.setTargetPosition(index);
        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    private void setLocalVideoPath(String path) {
        videoView.setLocalPath(path);
        videoView.play();
    }

    /**
     * When the last caption is already current, updateCurrentIndex will not change the index and
     * so will not scroll, so the scroll back to it is requested here.
     */
    private void seekVideo(long timelineInMs) {
        videoView.seekTo(timelineInMs);
        if (currentIndex == lesson.getUgcTimeline().items.size() - 1) {
            scrollToCurrentIndex();
        }
    }

    private void initCaptionList() {

        captionBinder = new RecyclerViewBinder<SDubItem, CaptionViewHolder>(this, recyclerView, null, isPhone ? 0 : 3, 1);
        captionBinder.setRequester(new ListDataSource<SDubItem>() {
            @Override
            public void loadData(int start, int count, DataCallback<SDubItem> callback) {
                if (lesson != null && lesson.getUgcTimeline() != null && lesson.getUgcTimeline().items != null) {
                    callback.onLoaded(lesson.getUgcTimeline().items, null);
                } else {
                    callback.onLoaded(null, null);
                }
            }
        }, new AdapterDataSource<SDubItem, CaptionViewHolder>() {
            @Override
            public CaptionViewHolder createItemHolder(ViewGroup parent, int type) {
                return new CaptionViewHolder((isPhone) ? R.layout.item_dub_subtitling : R.layout.item_dub_subtitling_pad, parent, type, isPhone);
            }

            @Override
            public void bindItem(CaptionViewHolder holder, int pos, SDubItem item) {
                // Rows are recycled, so a scrolled text area is reset to the top before it shows
                // another caption.
                if (holder.contentLayout instanceof NestedScrollView) {
                    holder.contentLayout.scrollTo(0,0);
                }
                if (holder.rootLayout != null) {
                    holder.rootLayout.setOnClickListener((v) -> {
                        onClickItem(item, v);
                    });
                }
                // One trailing newline is dropped so the row does not render an empty last line.
                String text = item.orgText;
                if (!TextUtils.isEmpty(text) && text.endsWith("\n")) {
                    text = text.substring(0, text.length() - 1);
                }
                holder.subtitleView.setText(text);

                holder.transView.setVisibility(TextUtils.isEmpty(item.transText) ? View.GONE : View.VISIBLE);
                holder.transView.setText(item.transText);

                // The row at currentIndex gets darker text on an orange rounded background and
                // every other row light text on a pale one, which is why updateCurrentIndex must
                // notify a data change whenever the index moves.
                holder.subtitleView.setTextColor(currentIndex == pos ? Color.parseColor("#984418") : ResourceUtils2.getColor(R.color.ls_color_light));
                holder.transView.setTextColor(currentIndex == pos ? Color.parseColor("#C18B66") : ResourceUtils2.getColor(R.color.ls_color_light));
                if (currentIndex == pos) {
                    FontUtils.setRoundBackground(holder.textLayout, Color.parseColor("#FFB043"), AppConfig.flags.screenAdapter.getTextScaler().scaled(20));
                } else {
                    FontUtils.setRoundBackground(holder.textLayout, Color.parseColor("#FFF6DA"), AppConfig.flags.screenAdapter.getTextScaler().scaled(20));
                }

                if (itemRanges.get(pos) == null) {
                    itemRanges.put(pos, new TimelineRange(item.timelineIn, item.timelineOut));
                } else {
                    TimelineRange range = itemRanges.get(pos);
                    range.timelineIn = item.timelineIn;
                    range.timelineOut = item.timelineOut;
                    itemRanges.put(pos, range);
                }
                holder.itemView.setTag(itemRanges.get(pos));

                // A recycled view may still be stored under the position it showed before; that
                // entry is removed before the view is stored under its new position.
                int index = itemViews.indexOfValue(holder.itemView);
                if (index != -1) {
                    itemViews.removeAt(index);
                }
                itemViews.put(pos, holder.itemView);
            }
        }, -1);

        // Besides the row listener set in bindItem, the binder's own item click also seeks to the
        // tapped caption.
        captionBinder.addItemClickListener(new RecyclerAdapterBase.ItemClickListener<SDubItem, CaptionViewHolder>() {
            @Override
            public void onItemClick(CaptionViewHolder vh, int position, SDubItem szImage) {
                seekToItem(szImage);
            }
        });
        captionBinder.reload();
        DubData.applyLayout(recyclerView, (!isPhone) ? 1 : 0);
    }

    private void onClickItem(SDubItem item, View view) {
        ClickTracker.onClick(view);
        seekToItem(item);
    }

    /**
     * timelineIn holds seconds as text: "1.5" becomes 1500 ms plus 1, so 1501. The extra
     * millisecond puts the target just past the previous caption's inclusive upper bound, so
     * updateCurrentIndex selects this caption when that position is reported. The lock is cleared
     * so the list follows the seek at once, a paused video is resumed, and an unparseable value is
     * only logged.
     */
    private void seekToItem(SDubItem item) {
        try {
            double dTimelineIn = Double.parseDouble(item.timelineIn);
            Log.d("DubingActivity", "parseDouble dTimelineIn = " + dTimelineIn);

            long lTimelineIn = (long) (dTimelineIn * 1000) + 1;
            Log.d("DubingActivity", "lTimelineIn = " + lTimelineIn);

            clearTouchTagHandler();
            scrolling = false;
            if (!videoView.isPlaying()) {
                videoView.onPlay();
            }
            seekVideo(lTimelineIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the dubbing flag is off an unsupported-function message is shown instead; otherwise the
     * parameter travels under the "kVideoDubbingParam" extra that onCreate reads back.
     */
    public static void start(BaseActivity activity, BVPhotoshowParameter params) {

        if (!AppConfig.flags.dubbingSupported) {
            ConfirmDialog2.showMessage(activity, "", ResourceUtils2.getString(R.string.message_unsupport_function), ResourceUtils2.getString(R.string.button_q_ding), null);
            return;
        }

        Intent intent = new Intent(activity, DubingActivity.class);
        intent.putExtra("kVideoDubbingParam", params);
        activity.startActivity(intent);
    }

    private void initScroller() {
        smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            // Centers the target item inside the list
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // With the box at 0..1000 and the item at 100..300, this gives 500-200=300, moving
                // the item 300px toward the middle.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + ((viewEnd - viewStart) / 2));
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // calculateSpeedPerPixel returns milliseconds per pixel, so multiplying it by 5
                // makes the scroll five times slower than the default.
                return super.calculateSpeedPerPixel(displayMetrics) * 5;
            }
        };
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag sets the lock and cancels any pending release; the five-second release is
                // scheduled only when the list comes to rest after a drag, so programmatic scrolls
                // alone never set or release it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = true;
                    clearTouchTagHandler();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                    postTouchTagReset();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void applyVideoPadding() {
        // Posting defers the margin to a later main-thread pass instead of applying it during
        // initViews.
        videoContainer.post(new Runnable() {
            @Override
            public void run() {
                FontUtils.setTopMargin(videoContainer, AppConfig.flags.screenAdapter.getOffsetScale().scaled(40));
            }
        });
    }

    private void postTouchTagReset() {
        handler.postDelayed(clearTouchTagRunnable, 5000);
    }

    @Override
    public void onSeekRequested(long seekToPosition) {
        updateCurrentIndex(seekToPosition);
    }

    @Override
    public void onProgressUpdate(long progress) {
        updateCurrentIndex(progress);
    }

    @Override
    public void onGestureFinished() {
        toggleFullScreen();
    }

    /**
     * A view can have only one parent and addView throws if it already has one, so it is detached
     * first.
     */
    private void reparentView(ViewGroup groupDST, View view) {
        if (view.getParent() != null) {
            ViewGroup group = (ViewGroup) view.getParent();
            group.removeView(view);
        }
        groupDST.addView(view);
    }

    /**
     * Besides moving the view, it swaps the screen-mode icon, shows the exit button only in full
     * screen and enlarges the controller there. The flag flips last, so it describes the state
     * just entered.
     */
    private void toggleFullScreen() {
        if (fullScreen) {
            contentContainer.removeView(videoView);
            reparentView(videoContainer, videoView);
            videoView.getIvScreenMode().setBackgroundResource(R.drawable.screen_mode_large);
            videoView.getIvExitFull().setVisibility(View.GONE);
            videoView.configureController(AppConfig.flags.screenAdapter.getTextScaler().scaled(72), AppConfig.flags.screenAdapter.getTextScaler().scaled(36), true);
        } else {
            videoContainer.removeView(videoView);
            reparentView(contentContainer, videoView);
            videoView.getIvScreenMode().setBackgroundResource(R.drawable.screen_mode_small);
            videoView.getIvExitFull().setVisibility(View.VISIBLE);
            videoView.configureController(AppConfig.flags.screenAdapter.getTextScaler().scaled(80), AppConfig.flags.screenAdapter.getTextScaler().scaled(48), false);
        }
        fullScreen = !fullScreen;
    }

    /**
     * onCreate ends by entering full screen, so once the video is ready this returns it to the
     * inline container.
     */
    @Override
    public void onVideoPrepared() {
        if (fullScreen) {
            toggleFullScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and closes the activity only when already inline.
        if (fullScreen) {
            toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the app's shared media player so nothing else plays alongside this video.
        AppConfig.mediaPlayer.stop();

        if (y9.FontUtils.isPad(getActivity2())) {
            isPhone = false;
        }
        setContentView(R.layout.activity_dubbing);
        photoshowParameter = (BVPhotoshowParameter) this.getIntent().getSerializableExtra("kVideoDubbingParam");
        initViews();

        // Only a story book yields the lesson used here; anything else, or a lesson without
        // timeline items, closes the activity before the list or download is set up.
        BookContent photoshow = photoshowParameter.createPhotoshow();
        if (photoshow != null && photoshow instanceof BVStoryBook) {
            storyBook = (BVStoryBook) photoshow;
            lesson = storyBook.getLesson();

            if (lesson.getUgcTimeline() == null || lesson.getUgcTimeline().items == null) {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }

        titleView.setText(lesson.getTitle());
        // The scroller must exist before the caption list can trigger any scroll.
        initScroller();
        initCaptionList();
        initScrollListener();
        if (storyBook != null) {
            // In outTime mode the dub button is hidden and, unless the user earlier ticked not to
            // see it again, a dialog is shown; confirming starts playback and, if the box is
            // ticked, saves that choice in the kids settings.
            if (storyBook.getOpenMode() == eOpenMode.outTime) {
                goToDubLayout.setVisibility(View.GONE);
                if (!AppConfig.kidsSetting.not_showAgain_outtime_review) {
                    outTimeReviewDialog = new ConfirmDialog(getActivity2());
                    outTimeReviewDialog.setMessage(ResourceUtils2.getString(R.string.message_exercise_out_time_only_review));
                    outTimeReviewDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_zdl));
                    outTimeReviewDialog.setOnConfirmListener(new ConfirmDialog.ConfirmClickListener() {
                        @Override
                        public void onClick() {
                            if (videoView != null) {
                                videoView.play();
                            }
                            if (outTimeReviewDialog.isChecked()) {
                                AppConfig.kidsSetting.not_showAgain_outtime_review = true;
                                AppConfig.kidsSetting.save();
                            }
                        }
                    });
                    outTimeReviewDialog.show();
                }
            } else if (storyBook.getOpenMode() == eOpenMode.lectureBook) {
                goToDubLayout.setVisibility(View.GONE);
            }
        }

        // On success the local path is posted to the main handler so the view is touched on the
        // main thread whichever thread reports the result; on failure the screen closes.
        AppConfig.downloader.download(lesson.getVideoUrl(), false, eDownloadQuene.priority,
                null, null, new UploadCallback<DownloadResult>() {
                    @Override
                    public void onResult(boolean isSuccess, DownloadResult result) {
                        if (isSuccess) {
                            AppConfig.flags.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setLocalVideoPath(result.path);
                                }
                            });
                        } else {
                            DubingActivity.this.finish();
                        }
                    }
                });
        // From here on progress, seek and gesture callbacks reach this activity; the final toggle
        // starts the video in full screen until onVideoPrepared brings it back.
        videoView.setListener(this);
        toggleFullScreen();

    }

    @Override
    protected void onDestroy() {
        // Releasing the player and removing the pending lock release keep the delayed runnable
        // from touching a released video view.
        if (videoView != null) {
            videoView.release();
        }
        if (handler != null) {
            handler.removeCallbacks(clearTouchTagRunnable);
        }
        super.onDestroy();
    }

    /**
     * Caption start and end strings kept per list position and attached to the row view as its
     * tag.
     */
    private static class TimelineRange {
        String timelineIn;
        String timelineOut;

        TimelineRange(String timelineIn, String timelineOut) {
            this.timelineIn = timelineIn;
            this.timelineOut = timelineOut;
        }
    }

    @Override
    protected void onPause() {
        // Playback pauses whenever the activity leaves the foreground; onResume does not restart
        // it.
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (videoView != null) {
            videoView.pause();
        }
        super.onStop();
    }
}
