package com.quanevan.tyty.common.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview.OnViewTapListener;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.tyty.common.customView.DoodleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import audio.AudioControlView;
import github.chrisbanes.photoview.PhotoView;
import picture.CoverImage;

/**
 * The pages of a recorded work under review: each page its picture (zoomable), a doodle layer the
 * reviewer may draw on, and a mark telling that the page holds a review record. The pictures are
 * scaled as a whole in full screen.
 */
public class ReViewAdapter extends PagerAdapter {

    /** The review of one page: its recorded comment and its length, and whether a text comment is on it. */
    public static class PageRecord {
        public final int page;
        public String audioPath;
        public int duration;
        public boolean hasComment;

        public PageRecord(int page) {
            this.page = page;
        }

        public boolean hasRecord() {
            return audioPath != null;
        }
    }

    private final ArrayList<CoverImage> pictures;
    private List<PageRecord> records;
    private final SparseArray<RelativeLayout> pageViews = new SparseArray<>();
    private OnViewTapListener tapListener;
    private AudioControlView audioControlView;
    private List<SPagePointRead> unselectedPages;
    private boolean pointReadEnabled;
    private int penColor = DoodleView.DEFAULT_PAINT_COLOR;
    private boolean fullScreen;
    private float scale = 1f;
    private RelativeLayout currentPageView;
    private int touchPage = -1;
    private boolean touchEnabled;
    private int recordTime;
    private String recordPath;
    private boolean guideShown = true;

    public ReViewAdapter(ArrayList<CoverImage> pictures, List<PageRecord> records) {
        this.pictures = pictures != null ? pictures : new ArrayList<>();
        this.records = records != null ? records : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout page = new RelativeLayout(container.getContext());
        page.setTag(position);

        PhotoView photo = new PhotoView(container.getContext());
        Bitmap bitmap = pictures.get(position).getBitmap();
        if (bitmap != null) {
            photo.setImageBitmap(bitmap);
        }
        if (tapListener != null) {
            photo.setOnViewTapListener(tapListener);
        }
        page.addView(photo, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        DoodleView doodle = new DoodleView(container.getContext());
        doodle.setEnable(touchEnabled && touchPage == position);
        doodle.setPaintColor(penColor);
        doodle.setBackgroundView(photo);
        page.addView(doodle, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        TextView mark = new TextView(container.getContext());
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(0x99000000);
        mark.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        page.addView(mark, lp);

        page.setScaleX(scale);
        page.setScaleY(scale);
        container.addView(page);
        pageViews.put(position, page);
        refreshMark(position);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pageViews.remove(position);
        if (currentPageView == object) {
            currentPageView = null;
        }
    }

    private PhotoView photoOf(RelativeLayout page) {
        return page != null && page.getChildCount() > 0 ? (PhotoView) page.getChildAt(0) : null;
    }

    private DoodleView doodleOf(RelativeLayout page) {
        return page != null && page.getChildCount() > 1 ? (DoodleView) page.getChildAt(1) : null;
    }

    private TextView markOf(RelativeLayout page) {
        return page != null && page.getChildCount() > 2 ? (TextView) page.getChildAt(2) : null;
    }

    private PageRecord recordAt(int page) {
        for (PageRecord record : records) {
            if (record.page == page) {
                return record;
            }
        }
        return null;
    }

    /** Shows the page's mark when the page holds a recorded comment or a text comment. */
    private void refreshMark(int position) {
        TextView mark = markOf(pageViews.get(position));
        if (mark == null) {
            return;
        }
        PageRecord record = recordAt(position);
        boolean marked = record != null && (record.hasRecord() || record.hasComment);
        mark.setVisibility(marked ? View.VISIBLE : View.GONE);
        if (record != null && record.hasRecord()) {
            mark.setText(formatSeconds(record.duration));
        } else {
            mark.setText("");
        }
    }

    private static String formatSeconds(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        return String.format("%d\"", seconds);
    }

    public void bindPager(ViewPager pager) {
        pager.setAdapter(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.tapListener = listener;
        for (int i = 0; i < pageViews.size(); i++) {
            PhotoView photo = photoOf(pageViews.valueAt(i));
            if (photo != null) {
                photo.setOnViewTapListener(listener);
            }
        }
    }

    public void setPenColor(int color) {
        penColor = color;
        for (int i = 0; i < pageViews.size(); i++) {
            DoodleView doodle = doodleOf(pageViews.valueAt(i));
            if (doodle != null) {
                doodle.setPaintColor(color);
            }
        }
    }

    /** The pages whose point-read items the work did not select. */
    public void setUnselectedPages(List<SPagePointRead> pages) {
        this.unselectedPages = pages;
    }

    public void setPointReadEnabled(boolean enabled) {
        this.pointReadEnabled = enabled;
    }

    public boolean isPointReadEnabled() {
        return pointReadEnabled;
    }

    public void setAudioControlView(AudioControlView audioControlView) {
        this.audioControlView = audioControlView;
    }

    /** The point-read items the work selected on the current page. */
    public List<SPointReadItem> getPointReadItems() {
        if (!pointReadEnabled || unselectedPages == null || currentPageView == null) {
            return Collections.emptyList();
        }
        String index = String.valueOf(currentPageView.getTag());
        for (SPagePointRead page : unselectedPages) {
            if (index.equals(page.pageIndex)) {
                return page.getItems();
            }
        }
        return Collections.emptyList();
    }

    /** The reviewer is drawing: touch goes to the doodle of a page. */
    public boolean isDrawing() {
        return touchEnabled;
    }

    /** Lets the doodle of the page take the touches (enabled), or gives them back to the pager. */
    public void setTouchEnabled(boolean enabled, int page) {
        touchEnabled = enabled;
        touchPage = page;
        for (int i = 0; i < pageViews.size(); i++) {
            DoodleView doodle = doodleOf(pageViews.valueAt(i));
            if (doodle != null) {
                doodle.setEnable(enabled && pageViews.keyAt(i) == page);
            }
        }
    }

    public DoodleView getDoodleView() {
        RelativeLayout page = currentPageView != null ? currentPageView : pageViews.get(Math.max(touchPage, 0));
        return doodleOf(page);
    }

    public void setCurrentPageView(RelativeLayout view) {
        this.currentPageView = view;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Scales every page (the full-screen width against the half-screen one). */
    public void setScale(float scale) {
        this.scale = scale;
        for (int i = 0; i < pageViews.size(); i++) {
            RelativeLayout page = pageViews.valueAt(i);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    /** Clears what was drawn on the pages. */
    public void resetDoodle() {
        for (int i = 0; i < pageViews.size(); i++) {
            DoodleView doodle = doodleOf(pageViews.valueAt(i));
            if (doodle != null) {
                doodle.clear();
            }
        }
    }

    /** Recording moved to this page: its mark shows while it is recorded. */
    public void showRecordPage(int page) {
        TextView mark = markOf(pageViews.get(page));
        if (mark != null) {
            mark.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the marks of the recorded pages (or hides them all). */
    public void showRecorded(boolean hidden) {
        for (int i = 0; i < pageViews.size(); i++) {
            if (hidden) {
                TextView mark = markOf(pageViews.valueAt(i));
                if (mark != null) {
                    mark.setVisibility(View.GONE);
                }
            } else {
                refreshMark(pageViews.keyAt(i));
            }
        }
    }

    /** Shows the marks of the pages that hold a record, as when their records play. */
    public void showPlaying(boolean playing) {
        showRecorded(!playing);
    }

    public void setRecordTime(int ms) {
        recordTime = ms;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void hideRecordMark() {
        showRecorded(true);
    }

    /** The file of the last recording; with showNow its page marks show at once. */
    public void setRecordPath(String path, boolean showNow) {
        recordPath = path;
        if (showNow) {
            showRecorded(false);
        }
    }

    public String getRecordPath() {
        return recordPath;
    }

    /** Closes the recording guide. */
    public void cancelGuide() {
        guideShown = false;
    }

    public boolean isGuideShown() {
        return guideShown;
    }

    public void updateRecords(List<PageRecord> records) {
        this.records = records != null ? records : new ArrayList<>();
        for (int i = 0; i < pageViews.size(); i++) {
            refreshMark(pageViews.keyAt(i));
        }
    }
}
