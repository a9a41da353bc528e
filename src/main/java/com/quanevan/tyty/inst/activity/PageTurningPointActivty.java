/*
 * Lets the user mark, while a song plays, the playback positions at which a sequence of images
 * turns from one page to the next. Callers open it through one of the static start methods with
 * the song, a JSON list of image paths and optional extras; a passed SAgcAudio reloads earlier
 * points. Each press of the set button records the seekbar position in breakpoints, draws a time
 * label above the seekbar and advances a pager the user cannot swipe, and undo reverses the newest
 * point. Player progress callbacks move the seekbar and turn pages when playback passes the
 * current page's breakpoint. Once there is one point fewer than pages, preview opens a preview
 * screen whose OK result is returned to the caller with the song duration appended as a final
 * point.
 */
package com.quanevan.tyty.inst.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.HackyViewPager;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.PageTurningPointSeekbar;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.custom.PageTurningPointPreviewActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import i8.PlayerCallback;
import i8.PlayerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tracking.ClickTracker;

import dialog.ConfirmDialog2;

import resources.ResourceUtils2;

import y9.DateFormatUtils;
import y9.FontUtils;
import toast.ToastUtils;

import layout.LayoutSelector;

/**
 * The activity is also the click listener, the pager item binder and the player callback, so the
 * views, adapter and player all call back into this one instance and share its breakpoints and
 * label state.
 */
public class PageTurningPointActivty extends ViewBaseActivity implements View.OnClickListener, ItemBinder<String>, PlayerCallback {
    private SongModel songModel;
    //设置分段点
    private ColorFiltButton setPointButton, resetLastPointButton;
    private ColorFiltButton previewButton;
    private ColorFiltImageView backButton;
    private List<String> imagePaths;
    private String imagePathListJson;
    private ItemPagerAdapter<String> pageAdapter;
    private HackyViewPager viewPager;
    private TextView pageNumberText;
    private PhotoAudioPlayer audioPlayer;
    private PageTurningPointSeekbar turningPointSeekbar;
    // 存储Label
    private HashMap<Integer, TextView> pointLabels;
    //分段点
    private List<Integer> breakpoints;
    //点的最大位置
    private int lastPointedPage;
    //页数
    private int pageCount;
    //标签的父容器
    private AutoRelativeLayout labelContainer;
    //传进来的音频
    private SAgcAudio savedAudio;
    /**
     * True only while saved points are re-added after layout, so setPoint records them without
     * moving the pager one page per point.
     */
    private boolean replayingSavedPoints;

    /**
     * Only this starter passes the format hint; with the other two, onCreate reads it as null.
     */
    public static void start(BaseActivity activity, SongModel songModel, String imagePathList, String formatHint, String title, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, PageTurningPointActivty.class);
        if (songModel != null) {
            IntentHelper.putModel(intent, songModel);
        }
        intent.putExtra("KImagePathList", imagePathList);
        intent.putExtra("KFormatHintStr", formatHint);
        intent.putExtra("KTitle", title);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Read in onCreate and only forwarded to the preview screen, as are title and immediate.
     */
    private String formatHint;
    private String title = "";

    public static void startImmediate(BaseActivity activity, SongModel songModel, String imagePathList, boolean immediately, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, PageTurningPointActivty.class);
        if (songModel != null) {
            IntentHelper.putModel(intent, songModel);
        }
        intent.putExtra("KImagePathList", imagePathList);
        intent.putExtra("KImmediate", immediately);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Read with a default of false when the starter did not set it.
     */
    private boolean immediate;

    /**
     * The audio model, when given, makes initViews reload its breakpoints and lets exitWithConfirm
     * close without asking if the points are unchanged.
     */
    public static void startWithAudio(BaseActivity activity, SongModel songModel, String imagePathList, boolean immediately, SAgcAudio audio, String title, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, PageTurningPointActivty.class);
        if (songModel != null) {
            IntentHelper.putModel(intent, songModel);
        }
        intent.putExtra("KImagePathList", imagePathList);
        intent.putExtra("KTitle", title);
        intent.putExtra("KImmediate", immediately);
        if (audio != null) {
            IntentHelper.putModel(intent, audio);
        }
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Keeps at most pageCount minus one leading values, dropping the trailing total that
     * finishWithResult appends. Example: three pages and saved [4000, 9000, 15000] give a limit of
     * 3, so 4000 and 9000 are added; a saved array of only two values adds just the first.
     */
    private void loadBreakpoints(int[] breakpoints, int pageCount) {
        //去总的播放时长
        if (breakpoints != null) {
            int pointPageCount = Math.min(breakpoints.length, pageCount);
            for (int i = 0; i < pointPageCount - 1; i++) {
                this.breakpoints.add(breakpoints[i]);
            }
        }
    }

    private void exitWithConfirm() {
        // The saved string is compared with the current points serialized the same way
        // finishWithResult builds them, so leaving with unchanged points skips the dialog.
        if (savedAudio != null && savedAudio.breakpoint.equals(IntentHelper.intArrayToString(appendDurationToArray(breakpoints, songModel.getDuration())))) {
            finish();
        } else {
            if (breakpoints.size() > 0) { //退出提示
                ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
                dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
                dialog.setMessage(ResourceUtils2.getString(R.string.description_the_setting_not_save_confirm_exit));
                dialog.setCancelable(true);
                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.show();
            } else {
                // With no points set there is nothing to lose, so the screen closes directly.
                finish();
            }
        }


    }

    /**
     * Converts the points without the song duration; previewPages and onProgress use this form.
     */
    private int[] toIntArray(List<Integer> data) {
        int[] temp = new int[data.size()];
        for (int i = 0; i < data.size(); i++) {
            temp[i] = data.get(i);
        }
        return temp;
    }

    private int[] appendDurationToArray(List<Integer> data, int duration) {
        // work on a copy so the stored breakpoints are left untouched
        List<Integer> points = new ArrayList<>(data);
        points.add(duration);
        int[] temp = new int[points.size()];
        for (int i = 0; i < points.size(); i++) {
            temp[i] = points.get(i);
        }
        return temp;
    }

    /**
     * Returns the index of the first breakpoint later than position, or the list size when
     * position is at or past the last one, meaning the last page. Example with [5000, 12000]: 3000
     * gives 0, 8000 gives 1, 12000 gives 2. An empty list returns -1, which the caller treats as
     * keep the current page.
     */
    private int findPageIndex(int position) {
        for (int i = 0; i < breakpoints.size(); i++) {
            if (position < breakpoints.get(i)) {
                return i;
            }
            if (i == breakpoints.size() - 1) {
                return ++i;
            }
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutSelector.select(R.layout.activity_page_turning_point_content, R.layout.activity_page_turning_point_content_port));
        songModel = IntentHelper.getModel(getIntent(), SongModel.class);
        savedAudio = IntentHelper.getModel(getIntent(), SAgcAudio.class);
        imagePathListJson = getIntent().getStringExtra("KImagePathList");
        formatHint = getIntent().getStringExtra("KFormatHintStr");
        title = getIntent().getStringExtra("KTitle");
        immediate = getIntent().getBooleanExtra("KImmediate", false);
        // Only a non-empty list is parsed; initViews reads imagePaths.size(), so the image list
        // extra must be present.
        if (!TextUtils.isEmpty(imagePathListJson)) {
            Gson gson = new Gson();
            imagePaths = gson.fromJson(imagePathListJson, new TypeToken<List<String>>() {
            }.getType());
        }
        // Runs last because it depends on the models and image list read above.
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here keeps the song from playing on after the screen leaves the foreground.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    private void initViews() {
        labelContainer = findViewTyped(R.id.container);
        setPointButton = (ColorFiltButton) findViewById(R.id.set_point);
        resetLastPointButton = (ColorFiltButton) findViewById(R.id.reset_last_point);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        turningPointSeekbar = (PageTurningPointSeekbar) findViewById(R.id.page_turning_seekbar);
        previewButton = (ColorFiltButton) findViewById(R.id.preview);
        backButton = (ColorFiltImageView) findViewById(R.id.back);
        pageNumberText = findViewTyped(R.id.show_num);

        pointLabels = new HashMap<>();
        pageCount = imagePaths.size();
        breakpoints = new ArrayList<>();

        pageAdapter = new ItemPagerAdapter<>(this, this, viewPager);

        // With swiping off, pages change only through setPoint, undo, seeking and playback
        // progress, which keeps the visible page in step with the breakpoints.
        viewPager.setCanScroll(false);
        pageAdapter.setItems(imagePaths);


        backButton.setOnClickListener(this);
        setPointButton.setOnClickListener(this);
        resetLastPointButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);


        // The player, the seekbar setup and their listeners exist only with a song model; without
        // one, audioPlayer stays null.
        if (songModel != null) {
            audioPlayer = new PhotoAudioPlayer(songModel.getFileUrl(), new int[]{songModel.getDuration()}, 0);
            audioPlayer.setCallback(this);
            turningPointSeekbar.setTotalTime(DateFormatUtils.formatTime(songModel.getDuration()));
            turningPointSeekbar.setSeekbar(0, songModel.getDuration());

            turningPointSeekbar.getmPlayBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pausePlaying(false);
                        turningPointSeekbar.getmPlayBtn().setImageResource(R.drawable.progress_bar_icon_play);
                    } else {
                        audioPlayer.play();
                        turningPointSeekbar.getmPlayBtn().setImageResource(R.drawable.progress_bar_icon_suspended);
                    }
                }
            });

            //音频控制
            if (turningPointSeekbar.getCurrentProgress() == 0) {//当进度条为0的时候将设置分界点的按钮失活，以及左右滑动的时候也应该失活
                FontUtils.setEnabled(setPointButton, false);
            }
            turningPointSeekbar.getSeekbar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // This also fires for setProgress calls made from onProgress, so the set
                    // button is re-evaluated on every playback tick: off at position 0 or when all
                    // points exist, on otherwise.
                    if (turningPointSeekbar.getCurrentProgress() == 0) {
                        FontUtils.setEnabled(setPointButton, false);
                    } else if (allPagesPointed())//所有的页面都有分界点了，则设置分界点按钮不能快亮
                    {
                        FontUtils.setEnabled(setPointButton, false);
                    } else {
                        FontUtils.setEnabled(setPointButton, true);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    ClickTracker.onStopTrackingTouch(seekBar);
                    // Releasing the thumb seeks and resumes playback, then moves the pager to the
                    // page that owns the new position.
                    audioPlayer.seekToInCurrentPageTime(seekBar.getProgress());
                    audioPlayer.play();
                    turningPointSeekbar.setStartTime(DateFormatUtils.formatTime(seekBar.getProgress()));
                    // findPageIndex returns -1 when no points exist, so position 0 is handled here
                    // to go back to the first page.
                    if (seekBar.getProgress() == 0) {
                        viewPager.setCurrentItem(0);
                    }
                    int index = findPageIndex(seekBar.getProgress());
                    if (index != -1) {
                        viewPager.setCurrentItem(index);
                    }
                }

            });

            // This null-valued entry counts toward pointLabels.size(), which setPoint compares
            // with pageCount; undo looks entries up by lastPointedPage, so it only finds labels
            // for set points.
            pointLabels.put(songModel.getDuration(), null);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                updatePageNumberText();

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        updatePageNumberText();

        if (savedAudio != null) {
            //已经设置过 加载点
            turningPointSeekbar.getSeekbar().post(new Runnable() {
                @Override
                public void run() {
                    loadBreakpoints(IntentHelper.stringToIntArray(savedAudio.breakpoint), imagePaths.size());
                    // Set only around the replay so the pager stays put; when the replay completes
                    // every page, setPoint itself enables preview.
                    replayingSavedPoints = true;
                    addPoints(breakpoints);
                    replayingSavedPoints = false;
                }
            });
        } else {
            // Without saved points preview starts disabled; setPoint enables it once every point
            // is set.
            previewButton.post(new Runnable() {
                @Override
                public void run() {
                    FontUtils.setEnabled(previewButton, false);
                }
            });

        }


        // Playback starts on its own once the posted task runs.
        previewButton.post(new Runnable() {
            @Override
            public void run() {
                if (audioPlayer != null) {
                    audioPlayer.play();
                }
            }
        });
    }


    /**
     * Each value goes through setPoint, so reloaded points meet the same ordering and count limits
     * as tapped ones.
     */
    private void addPoints(List<Integer> points) {
        for (int i = 0; i < points.size(); i++) {
            setPoint(points.get(i));
        }
    }


    /**
     * The preview receives breakpoints without the trailing duration, unlike finishWithResult; its
     * OK result carries an optional title text that is passed on to the caller.
     */
    private void previewPages() {
        // Playback stops before handing over to the preview screen.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        //最后一位置不用再次设计
        if (allPagesPointed()) {
            SAgcAudio agcAudio = new SAgcAudio();
            agcAudio.breakpoint = IntentHelper.intArrayToString(toIntArray(breakpoints));
            agcAudio.audioUrl = songModel.getFileUrl();
            PageTurningPointPreviewActivity.start(this, songModel, imagePathListJson, agcAudio, title, formatHint, immediate, new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int code, Intent intent) {
                    if (code == Activity.RESULT_OK) {
                        String text = intent.getStringExtra("KTextTitle");
                        finishWithResult(text);
                    }
                }
            });
        } else if (imagePaths.size() - 1 == 0) {
            SAgcAudio agcAudio = new SAgcAudio();
            agcAudio.breakpoint = IntentHelper.intArrayToString(new int[]{songModel.getDuration()});
            agcAudio.audioUrl = songModel.getFileUrl();
            PageTurningPointPreviewActivity.start(this, songModel, imagePathListJson, agcAudio, title, formatHint, immediate, new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int code, Intent intent) {
                    if (code == Activity.RESULT_OK) {
                        String text = intent.getStringExtra("KTextTitle");
                        finishWithResult(text);
                    }
                }
            });
        } else {
            // The message is filled with the number of points required, one fewer than the image
            // count.
            ToastUtils.show(this, String.format(ResourceUtils2.getString(R.string.message_alt_pls_set_page_point_first_enq_s), imagePaths.size() - 1));
        }
    }

    private void updatePageNumberText() {
        // Shown one-based, so item 0 of 4 reads "1/4".
        pageNumberText.setText((viewPager.getCurrentItem() + 1) + "/" + imagePaths.size());
    }


    /**
     * Finds the newest label by its time key in lastPointedPage; with no points that key is 0, get
     * returns null and nothing changes. The label is only hidden, so it stays in labelContainer as
     * a gone view.
     */
    private void undoLastPoint() {
        if (pointLabels.size() > 0) {
            TextView lastLabel = pointLabels.get(lastPointedPage);
            if (lastLabel != null) {
                hideView(lastLabel);
                pointLabels.remove(lastPointedPage);
                breakpoints.remove(breakpoints.size() - 1);
                FontUtils.setEnabled(setPointButton, true);
                FontUtils.setEnabled(previewButton, false);
                //如果占位标签全部删除并且右边界为0，则设置分段的按钮失活
                if (breakpoints.size() == 0 && turningPointSeekbar.getCurrentProgress() == 0) {
                    FontUtils.setEnabled(setPointButton, false);
                }

                // Steps back one page, matching the page setPoint advanced.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                // Restores lastPointedPage so the next setPoint is compared with the new newest
                // point.
                if (breakpoints.size() > 0) {
                    lastPointedPage = breakpoints.get(breakpoints.size() - 1);
                } else {
                    lastPointedPage = 0;
                }
            }
        }
    }

    /**
     * Returns the points with the song duration appended, e.g. points [5000, 12000] and duration
     * 20000 give [5000, 12000, 20000], the form loadBreakpoints reads back.
     */
    private void finishWithResult(String text) {
        if (allPagesPointed()) {
            Intent intent = new Intent();
            SAgcAudio agcAudio = new SAgcAudio();
            agcAudio.breakpoint = IntentHelper.intArrayToString(appendDurationToArray(breakpoints, songModel.getDuration()));
            agcAudio.audioUrl = songModel.getFileUrl();
            IntentHelper.putModel(intent, agcAudio);
            if (text != null) {
                intent.putExtra("KTextTitle", text);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.show(this, String.format(ResourceUtils2.getString(R.string.message_alt_pls_set_page_point_first_enq_s), imagePaths.size() - 1));
        }

    }

    /**
     * With N images the set is complete at N minus 1 points; a single image counts as complete
     * with none.
     */
    private boolean allPagesPointed() {
        //点不能大于等于总的页面数
        if (breakpoints.size() == imagePaths.size() - 1) {
            return true;
        }
        return false;
    }





    @Override
    public void onClick(View v) {
        // Buttons are matched by identity; the play button has its own listener set in initViews.
        ClickTracker.onClick(v);
        if (v == setPointButton) {
            setPoint(turningPointSeekbar.getCurrentProgress());
        } else if (v == resetLastPointButton) {
            undoLastPoint();
        } else if (v == previewButton) {
            //音频和Page有对应关系
            previewPages();
        } else if (v == backButton) {
            exitWithConfirm();
        }
    }

    /**
     * Accepts a point only if it is later than the newest one and while pointLabels, seeded entry
     * included, holds fewer than pageCount entries. Example with three pages: the seed makes size
     * 1, the first point 2, the second 3, after which points are dropped silently; a point at or
     * before the newest one shows a toast instead.
     */
    private void setPoint(int point) {
        int currentDurantion = point;
        if (currentDurantion > lastPointedPage && pointLabels.size() < pageCount) {
            lastPointedPage = currentDurantion;
            if (!breakpoints.contains(lastPointedPage)) {
                breakpoints.add(lastPointedPage);
            }
            TextView label = createPointLabel(pointLabels.size(), point);
            pointLabels.put(currentDurantion, label);

            if (!replayingSavedPoints) {
                // For tapped points the pager moves on to the page that begins at this point.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            if (allPagesPointed()) {
                FontUtils.setEnabled(setPointButton, false);
                FontUtils.setEnabled(previewButton, true);
            }
        } else if (currentDurantion <= lastPointedPage) {
            ToastUtils.show(this, ResourceUtils2.getString(R.string.message_alt_current_page_pointed));
        }
    }

    /**
     * Places the label so it is centred horizontally over the thumb position for the given time
     * and adds it to labelContainer.
     */
    public TextView createPointLabel(int index, int startDurantion) {
        TextView label = new TextView(this);
        int[] seekbarLocation = new int[2];
        int[] containerPosition = new int[2];
        turningPointSeekbar.getSeekbar().getLocationOnScreen(seekbarLocation);
        turningPointSeekbar.getLocationOnScreen(containerPosition);

        label.setBackground(ResourceUtils2.getDrawable(R.drawable.label_music_page_phone));
        label.setText(DateFormatUtils.formatTime(startDurantion));
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppConfig.AppFlags.ratio.textRatio().scale(getResources().getDimensionPixelOffset(R.dimen.font_text_t4)));
        label.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));

        // Time and seekbar maximum are each divided by 1000 in integer arithmetic before the ratio
        // is taken. Example: 30500 on a maximum of 120000 and a width of 600 gives 30 / 120 * 600
        // = 150 pixels.
        float point = (((float) (startDurantion / 1000)) / ((float) (turningPointSeekbar.getSeekbar().getMax() / 1000))) * turningPointSeekbar.getSeekbar().getWidth();

        // Measuring with unspecified specs gives the label's size before layout, so half its width
        // can be subtracted to centre it.
        label.measure(0, 0);
        int left = (int) (seekbarLocation[0] + point - (label.getMeasuredWidth() / 2));
        // The top value is only logged; vertical placement comes from the bottom alignment and
        // margin below.
        int top = containerPosition[1] - label.getMeasuredHeight();
        Log.d("zxPage", "left  " + left + "  top" + top);
        RelativeLayout.LayoutParams lps = new AutoRelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.bottomMargin = AppConfig.AppFlags.ratio.marginRatio().scale(170);
        lps.leftMargin = left;

        label.setPadding(0, AppConfig.AppFlags.ratio.paddingRatio().scale(6), 0, 0);
        labelContainer.addView(label, lps);
        return label;
    }

    public void hideView(TextView view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.cell_page_turning_point, parent, false);
    }

    public void onItemClick(int position, View view) {

    }

    @Override
    public void bindView(int position, View view, String item) {
        ImageView imageView = view.findViewById(R.id.page_turning_iv);

        AppConfig.imageLoader.displayImage(item, imageView, R.drawable.default_image);
    }

    @Override
    public void onProgress(int playTime, ePlayerStatus playerStatus, PlayerInfo playerInfo) {
        if (playerStatus == ePlayerStatus.Playing) {//改变播放按钮状态
            turningPointSeekbar.getSeekbar().setProgress(playTime);
            turningPointSeekbar.setStartTime(DateFormatUtils.formatTime(playTime));
            turningPointSeekbar.getmPlayBtn().setImageResource(R.drawable.progress_bar_icon_suspended);
            int currentItem = viewPager.getCurrentItem();
            int[] breaks = toIntArray(breakpoints);
            // Only pages that own a breakpoint can advance; the last page has none. Example with
            // [5000, 12000]: on page 0 a tick at 5100 moves to page 1.
            if (currentItem <= breaks.length - 1) {
                int nextBreakpoint = breaks[currentItem];//最后一页没有break
                if (nextBreakpoint != 0 && playTime >= nextBreakpoint) {
                    viewPager.setCurrentItem(currentItem + 1);
                }
            }
        } else if (playerStatus == ePlayerStatus.Pause || playerStatus == ePlayerStatus.Stop) {
            turningPointSeekbar.getmPlayBtn().setImageResource(R.drawable.progress_bar_icon_play);
        }
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void onPrepared() {

    }

}
