/*
 * Shows each lesson asset page of a ViewPager as a list of its point-read sentences, and plays a
 * sentence's audio when its play control is tapped. bindData builds a ViewPagerBinder that calls
 * onCreatePageView and onBindPageView for each page. Each bound page gets its own
 * RecyclerViewBinder, kept in map by page index so audio callbacks can refresh the right list. The
 * audio file at url is downloaded on the first play tap, and the resulting player is shared by all
 * pages. Row taps go to the outside choose listener, whose result sets the row's check mark.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.widget.Toast;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.SFloatRect;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.iPointReadChooseListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.iPhotoShowAudioPlayerListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread.PointReadPreviewAudioPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerAdapterBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerViewBinder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.ViewPagerBinder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iPageCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagesItemSelectCell implements iPageCell<LessonAssets> {
    String url;
    private ArrayList<SPagePointRead> pointReads;
    public boolean isBreakDownSentences;//是否分句
    List<LessonAssets> mLessonAssets;
    private BaseActivity activity;
    private ViewPager viewPager;
    private ViewPagerBinder<LessonAssets> binder;
    /**
     * Sentence list binder for each page index. onBindPageView fills it, and the audio callbacks
     * and the download flow read from it. Binding a page again replaces its entry.
     */
    public Map<Integer, RecyclerViewBinder> map = new HashMap<>();


    public PagesItemSelectCell(BaseActivity activity, ViewPager viewPager, String url, ArrayList<SPagePointRead> pointReads, boolean isBreakDownSentences) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.url = url;
        this.pointReads = pointReads;
        this.isBreakDownSentences = isBreakDownSentences;
    }

    /**
     * Each call replaces binder with a new one bound to the given list, so getBinder returns null
     * until this has run.
     */
    public void bindData(List<LessonAssets> mLessonAssets) {
        this.mLessonAssets = mLessonAssets;
        binder = new ViewPagerBinder<>(viewPager.getContext(), this, viewPager);
        binder.bind(mLessonAssets);
    }

    public ViewPagerBinder<LessonAssets> getBinder() {
        return binder;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreatePageView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(AppResources.layout.cell_page_preview_listview, viewGroup, false);
        return view;
    }

    /**
     * Receives row taps, not play taps, and its return value sets the tapped row's check mark.
     * While it is null, row taps do nothing.
     */
    private iPointReadChooseListener mChoosePointReadItemListener = null;

    public void setChoosePointReadItem(iPointReadChooseListener mChoosePointReadItemListener) {
        this.mChoosePointReadItemListener = mChoosePointReadItemListener;
    }

    /** 点读音频播放 */
    private PointReadPreviewAudioPlayer mPointReadPlayer;
    private boolean isDownloading; //是否正在从服务器同步下载音频文件
    /**
     * Item last started by handlePointReadItemClick. It is compared by reference to tell a tap on
     * another sentence from a tap on the one already playing.
     */
    private SPointReadItem pointReadItemOld;

    /**
     * Only affects a player made after this call, because pointReads is handed to the player when
     * the download finishes.
     */
    public void setPointReads(ArrayList<SPagePointRead> pointReads) {
        this.pointReads = pointReads;
    }

    /**
     * Does nothing when no player exists yet or nothing is playing.
     */
    public void stopPlayer() {
        if (this.mPointReadPlayer != null && mPointReadPlayer.isPlaying())
            mPointReadPlayer.stop();
    }

    @Override
    public void onBindPageView(int pageIndex, final View view, final LessonAssets lessonAssets) {
        AutoLinearLayout tvNoData = view.findViewById(AppResources.id.all_no_data);
        RecyclerView mPagesItemTextListRv = view.findViewById(AppResources.id.rv_pages_text_list);
        // A page with no point-read items shows the empty view and gets no list binder and no map
        // entry.
        if (lessonAssets.getPointRead() == null || lessonAssets.getPointRead().getItems() == null
                || lessonAssets.getPointRead().getItems().size() <= 0) {
            mPagesItemTextListRv.setVisibility(View.INVISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        mPagesItemTextListRv.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.INVISIBLE);
        RecyclerViewBinder sentenceBinder = new RecyclerViewBinder(activity, mPagesItemTextListRv, null, 2, 1);
        PagesItemTextItem textItem = new PagesItemTextItem(activity, lessonAssets);
        map.put(pageIndex, sentenceBinder);
        // Play taps from a row come back here with this page's index and binder, so playback
        // targets the page the row belongs to.
        textItem.setChoosePointReadItemListener(new iPointReadChooseListener() {
            @Override
            public boolean onClickItem(SPointReadItem readItem) {
                return togglePointReadItem(PagesItemSelectCell.this, readItem, pageIndex, sentenceBinder);
            }
        });
        sentenceBinder.bind(new iPageDataRequester<SPointReadItem>() {
            @Override
            public void onRequesterData(int startPos, int perPageItemCount, iArrayDataReceiver<SPointReadItem> receiver) {
                // In sentence mode every item is listed. Otherwise only items whose rect has
                // positive width and height are kept; a 0 by 40 rect, for example, is dropped. The
                // empty view reappears if no items remain.
                if (isBreakDownSentences) {
                    receiver.receiveArray(lessonAssets.getPointRead().getItems(), null);
                } else {
                    //只展示有有效区域的条目
                    ArrayList<SPointReadItem> showItems = new ArrayList<>();
                    for (SPointReadItem item : lessonAssets.getPointRead().getItems()) {
                        SFloatRect rect = item.rect;
                        if (rect != null && rect.width > 0 && rect.height > 0) {
                            showItems.add(item);
                        }
                    }
                    if (showItems.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.INVISIBLE);
                    }
                    receiver.receiveArray(showItems, null);
                }
            }
        }, textItem, -1);
        sentenceBinder.setOnItemClickListener(new RecyclerAdapterBase.OnItemClickListener<SPointReadItem, SelectTextViewHolder>() {
            @Override
            public void onItemClick(SelectTextViewHolder holder, int position, SPointReadItem item) {
                if (mChoosePointReadItemListener != null) {
                    holder.updateIvCheck(mChoosePointReadItemListener.onClickItem(item));
                }
            }
        });
        sentenceBinder.reset();
    }

    /**
     * Static entry used by the row play listener. It returns false only when a download is still
     * running.
     */
    public static boolean togglePointReadItem(PagesItemSelectCell pagesItemSelectCell, SPointReadItem readItem, int pageIndex, RecyclerViewBinder mPagesItemTextListRvBinder) {
        return pagesItemSelectCell.handlePointReadItemClick(pageIndex, mPagesItemTextListRvBinder, readItem);
    }

    //处理点读条目的点击播放
    private boolean handlePointReadItemClick(int pageIndex, RecyclerViewBinder mPagesItemTextListRvBinder, SPointReadItem pointReadItem) {
        // While the audio is still downloading, a tap only shows a toast.
        if (this.isDownloading) {
            Toast.makeText(activity, AppResources.string.description_zzxzz, Toast.LENGTH_SHORT).show();
            return false;
        }
        // A tap on a different sentence than the last one started stops current playback, so the
        // branch below finds the player idle and starts the new sentence. A second tap on the
        // playing sentence skips this step, and the branch below stops it.
        if (pointReadItemOld != pointReadItem && mPointReadPlayer != null && mPointReadPlayer.isPlaying()) {
            mPointReadPlayer.stop();
        }
        if (this.mPointReadPlayer != null) {
            if (mPointReadPlayer.isPlaying()) {
                mPointReadPlayer.stop();
            } else {
                // index is a one-based string; for example, "3" plays item 2 of the page.
                mPointReadPlayer.playPageItem(pageIndex, Integer.parseInt(pointReadItem.index) - 1);
                pointReadItemOld = pointReadItem;
            }
        } else {
            // First tap: mark the download as running, then reload the current page's list to show
            // the tapped row's loading icon, then fetch the audio file.
            this.isDownloading = true;
            pointReadItem.isLoading = true;
            map.get(viewPager.getCurrentItem()).reload();
            Global.downloadedFileManager.loadFile(url, false, eDownloadQuene.priority, null, null, new iLoadingFinishListener<LoadFileResult>() {
                @Override
                public void onFinish(boolean success, LoadFileResult result) {
                    // Both flags are cleared before success is checked, so after a failure the
                    // player stays null and the next tap downloads again.
                    isDownloading = false;
                    pointReadItem.isLoading = false;
                    if (success) {
                        mPointReadPlayer = (new PointReadPreviewAudioPlayer(result.targetFile, pointReads));
                        mPointReadPlayer.setPhotoShowAudioPlayerListener(new iPhotoShowAudioPlayerListener() {
                            @Override
                            public void onPlayerStop() {

                            }

                            @Override
                            public void onAudioPlayAtIndex(int index) {

                            }

                            @Override
                            public void onAudioStartAtIndex(int index) {
                                // The player reports item indexes within its current page. The
                                // matching item's isPlaying flag picks the animated icon when that
                                // page's row is reloaded.
                                SPointReadItem item = mPointReadPlayer.getPointReadItem(mPointReadPlayer.getCurrentPageIndex(), index);
                                item.isPlaying = true;
                                map.get(mPointReadPlayer.getCurrentPageIndex()).reload(index);
                            }

                            @Override
                            public void onAudioStopAtIndex(int index) {
                                SPointReadItem item = mPointReadPlayer.getPointReadItem(mPointReadPlayer.getCurrentPageIndex(), index);
                                item.isPlaying = false;
                                map.get(mPointReadPlayer.getCurrentPageIndex()).reload(index);
                            }

                            @Override
                            public void onAudioFinishAtIndex(int index) {

                            }

                            @Override
                            public void onAudioFinishAll() {

                            }
                        });
                        // The tap that started the download is played as soon as the player
                        // exists.
                        mPointReadPlayer.playPageItem(pageIndex, Integer.parseInt(pointReadItem.index) - 1);
                        pointReadItemOld = pointReadItem;
                        LSLogUtils.d("音频Url：", url);
                    } else if (pointReads != null) {
                        mPagesItemTextListRvBinder.reload();
                        Toast.makeText(activity, AppResources.string.description_networkbad_sentence, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Returned for every tap not blocked by a download, including one that starts a download
        // or stops playback.
        return true;
    }

    @Override
    public void onPageDestroy(int pageIndex, final View view) {

    }
}
