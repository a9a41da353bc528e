/*
 * Drives a lesson document shown on the whiteboard: it loads a lesson's page list, or restores it
 * from a per-source cache, creates one board image per page through BoardHelper, and then shows
 * pages one at a time. A fresh load goes open → loadLectureInfo → onLectureLoaded → loadBoardList,
 * and BoardHelper's images-added callback then calls applyBoardIds, which assigns board ids by
 * page position and shows currentPageIndex. switchPage picks the behaviour by page type: image and
 * audio pages reuse their board and start or resume narration, exam and word pages load an H5
 * page, and video, ppt and live-content pages add their file the first time they are shown.
 * currentPageIndex, mPageDataList and the audio slice map are shared by the navigation, paging-UI
 * and cache methods. closeOpw stores the position, so a later open or resumeOPW of the same source
 * returns to it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ParamUtils.TextJoiner;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.ExamUrlUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.BoardHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.CourseLessonInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.StepInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.iPageData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.items.LectureDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements the page-audio exchange listener so it can pass itself to play in
 * switchPageResumeAudio; the callback itself takes no action.
 */
public class OpwDocumentManager implements WhitebordPageAudioControl.AudioPlayerPageExChangeListener {
    private CourseLessonInfo courseLessonInfo;
    /**
     * Pages of the open lesson in display order, replaced from getTotalPageData on each load or
     * restore; currentPageIndex, the audio slice map and the board ids from BoardHelper all index
     * into it by position.
     */
    private List<iPageData> mPageDataList = new ArrayList<>();
    /**
     * Position in mPageDataList of the page on screen; switchPage clamps it into range, and
     * saveDoc caches it per source.
     */
    private int currentPageIndex = 0;
    /**
     * Shown for every non-video page by updatePageIndex, and hidden together with the navigation
     * panel by setNavigationBtnVisibility(false).
     */
    private TextView navigationBtn;
    // 页面播放音频
    private final SparseArray<PageAudio> mPageAudioSparseArray = new SparseArray<>();
    // 保存paggeDara对应的起始高清图片index
    private final Map<iPageData,Integer> mPageDataStartIndexInStep = new LinkedHashMap<iPageData, Integer>();

    // 已打开的OPW文档缓存
    private final LinkedHashMap<OpenSource, DocInfo> saveDocInfoMap = new LinkedHashMap<>();
    // 表示当前或即将展示的OPW文档的openSource
    private OpenSource openSource;
    private final BaseActivity activity;

    private final ShareData mShareData;
    /**
     * Told true once a lesson is ready, either from the cache in open or after a fresh load in
     * onLectureLoaded; checked for null before each call.
     */
    private final iAsyncCallListener mOpenFinishCallback;
    // 白板操作控制，主要操控点和画笔
    private final WhiteboardFunctionListener listener;
    /**
     * Owns the seek bar, narration and background music, and the previous and next page buttons
     * whose clickability updatePageIndex sets.
     */
    private WhitebordPageAudioControl mWhitebordPageControl;
    /**
     * Navigation panel looked up in initView; this class only ever hides it, when the navigation
     * button is hidden or the document closes.
     */
    private ViewGroup opwNavigation;
    BoardHelper mBoardHelper;

    /**
     * One page's slice of a narration shared by consecutive pages: indexInLesson is the slice
     * number, and startTimes and endTimes come from the audio's times array or its total time, as
     * built in initPageAudios.
     */
    public static class PageAudio {
        int startTimes;
        int endTimes;
        int indexInLesson;
        AudioInfo mAudioInfo;

        /**
         * Only this class creates instances, in initPageAudios.
         */
        private PageAudio() {}
    }

    public OpwDocumentManager(OpenSource openSource, BaseActivity activity, ShareData shareData, BoardHelper boardHelper, WhitebordPageAudioControl pageControl, iAsyncCallListener callback, WhiteboardFunctionListener functionListener) {
        this.openSource = openSource;
        mShareData = shareData;
        mBoardHelper = boardHelper;
        mWhitebordPageControl = pageControl;
        this.activity = activity;
        listener = functionListener;
        mOpenFinishCallback = callback;

        // Looks up and skins the navigation views straight away, so the activity's layout must
        // already contain them.
        initView();

        // Registers applyBoardIds as BoardHelper's images-added callback, which moves a freshly
        // loaded lesson from board creation to its first shown page.
        mBoardHelper.setOpwImagesAddFinishCallBackListener((isImageBoards, boardIds) -> applyBoardIds(isImageBoards, boardIds));
    }

    /**
     * Picks the placeholder image for pages without a picture of their own: the 16:9 variant when
     * the share data reports isO2More, otherwise the default one; a null share data also gives the
     * default.
     */
    private String getAudioBg() {
        if (mShareData!=null && mShareData.isO2More()) {
            return "https://static.example/res/whiteboard/default_live_audio_16_9.png";
        } else {
            return "https://static.example/res/whiteboard/default_live_audio.png";
        }
    }

    /**
     * Board ids are matched to pages by position, so boardIds must follow mPageDataList order, as
     * loadBoardList builds it. Video, ppt and live-content pages keep their slot but skip it, because their
     * board id is set when their file is added in switchPage. A missing or non-String entry is
     * logged and that page keeps its old id.
     */
    void applyBoardIds(Boolean isImageBoards, LinkedList boardIds) {
        for (int i = 0; i < mPageDataList.size(); i++) {
            iPageData pageData = mPageDataList.get(i);

            if (pageData.getCourseOpenType() == eCourseOpenType.video || pageData.getCourseOpenType() == eCourseOpenType.ppt
                    || pageData.getCourseOpenType() == eCourseOpenType.lectureLiveContent) {
                continue;
            }

            try {
                // Index i matches in both lists because loadBoardList added exactly one image per
                // page, in this same order.
                pageData.setBoardId((String) boardIds.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 刷新页面跳转
        iPageData pageData = switchPage(currentPageIndex, false, -1);
        setNavigationBtnVisibility(true);
        // The page now on screen goes to the listener from setOpwToTeduListener, which is called
        // without a null check, so it must be set before board ids arrive.
        opwToTeduBoardSubviewCallBack.opwToTeduBoardSubviewCallBack(pageData);
    }

    /**
     * Walks the pages once and records two things: where each page's procedure run begins, and
     * which slice of the narration each narrated page plays. Consecutive pages holding the same
     * AudioInfo object take successive slices. With times {0, 5000, 12000} and total 20000, three
     * such pages get 0–5000, 5000–12000 and 12000–20000 at indexInLesson 0, 1 and 2.
     */
    private void initPageAudios() {
        // Only the step-start map is cleared here; open clears the audio map before calling this.
        mPageDataStartIndexInStep.clear();
        int sampleAudioIdx = 0, allImageIdx = 0, stepStartIdx = 0;
        iPageData
                sameProcedurePageData = null;
        AudioInfo sameAudioInfo = null;
        for (iPageData pageData : mPageDataList){
            // 统计所有的高清图
            // 统一流程内的高清图
            // ppt占一页
            if (sameProcedurePageData == null
                    || !pageData.getProcedureInfo().getProcedureId().equals(sameProcedurePageData.getProcedureInfo().getProcedureId())){
                // A new procedure id starts a run, and every page in the run maps to the position
                // of the run's first page; the id is compared only with the current run's id.
                sameProcedurePageData = pageData;
                stepStartIdx = allImageIdx;
            }
            mPageDataStartIndexInStep.put(pageData,stepStartIdx);
            // 收集所有的语音
            // 给对应页面添加
            if (pageData.getPageAudioInfo() != null) {
                PageAudio pageAudio = new PageAudio();
                pageAudio.mAudioInfo = pageData.getPageAudioInfo();
                // Compared by reference, so the slice counter restarts whenever the narration
                // object differs from the one on the previous narrated page.
                if (sameAudioInfo==null || sameAudioInfo!=pageData.getPageAudioInfo()){
                    sampleAudioIdx = 0;
                    sameAudioInfo = pageData.getPageAudioInfo();
                }
                int[] times = pageData.getPageAudioInfo().getTimes();
                pageAudio.indexInLesson = sampleAudioIdx;
                pageAudio.startTimes = times[sampleAudioIdx];
                sampleAudioIdx ++;
                // When the times array has no next entry, the slice ends at getTotalTime.
                pageAudio.endTimes = sampleAudioIdx >= times.length ? pageData.getPageAudioInfo().getTotalTime() : times[sampleAudioIdx];
                // Keyed by position in mPageDataList, the same key switchPageResumeAudio reads
                // with currentPageIndex.
                mPageAudioSparseArray.put(allImageIdx, pageAudio);
            }else{
                // A page without narration breaks the chain, so the next narrated page starts at
                // slice 0 even if it holds the earlier object.
                sampleAudioIdx = 0;
                sameAudioInfo = null;
            }
            // Counts every page, narrated or not, so the keys stay equal to mPageDataList indices.
            allImageIdx ++;
        }
    }

    private void initView() {
        opwNavigation = activity.findView(AppResources.id.layout_opw_navigation);
        AutoConstraintLayout head = opwNavigation.findViewById(AppResources.id.lesson_flow_header);
        View context = opwNavigation.findViewById(AppResources.id.lesson_flow_context);

        View leftCornerView = opwNavigation.findViewById(AppResources.id.recycler_left);
        View rightCornerView = opwNavigation.findViewById(AppResources.id.recycler_right);

        navigationBtn = activity.findView(AppResources.id.opw_navigation_btn);

        // Applies the live skin colours to the header, the body and both corner views.
        LiveSkinResourceUtils.setBackground(head, AppResources.color.ls_live_head);
        LiveSkinResourceUtils.setBackground(context, AppResources.color.ls_live_context);
        LiveSkinResourceUtils.setBackground(leftCornerView, AppResources.color.ls_live_context);
        LiveSkinResourceUtils.setBackground(rightCornerView, AppResources.color.ls_live_context);
    }

    /**
     * Toggled per page type: image and audio pages show the tools with eraser and no mouse button,
     * web pages show the mouse button without eraser, and video pages hide the tools.
     */
    public interface WhiteboardFunctionListener {
        void showWhitebordFunction(boolean bool);

        void isShowMouseBtn(boolean bool);

        void isShowErasureAndRubber(boolean bool);
    }

    private OpwToTeduBoardSubview opwToTeduBoardSubviewCallBack;

    /**
     * Receives the page shown right after board ids are applied.
     */
    public interface OpwToTeduBoardSubview {
        void opwToTeduBoardSubviewCallBack(iPageData pageData);
    }

    public void setOpwToTeduListener(OpwToTeduBoardSubview opwToTeduBoardSubviewCallBack1) {
        opwToTeduBoardSubviewCallBack = opwToTeduBoardSubviewCallBack1;
    }

    /**
     * Runs when lecture data arrives for an uncached source. The loading view is dismissed first,
     * so it is gone even when the data is null or empty and the method returns early without
     * opening anything.
     */
    public void onLectureLoaded(OpenSource openSource, CourseLessonInfo info) {
        courseLessonInfo = info;

        activity.dismissLoadingView();

        if (courseLessonInfo == null) {
            LSLogUtils.smartClassroom("服务器数据异常", "下载书籍资源失败" + openSource.getId() + "eContentType:" + openSource.getContentType());
            return;
        }
        // Assigned before the empty check, so an empty result still replaces the previous page
        // list.
        mPageDataList = courseLessonInfo.getTotalPageData();

        if (mPageDataList == null || mPageDataList.size() == 0) {
            LSLogUtils.smartClassroom("服务器数据异常", "数据为空");
            return;
        }

        // Only starts board creation; the first page is shown later, from applyBoardIds, once
        // BoardHelper reports the images added.
        loadBoardList(bool -> doNothing(bool));
        // Builds the audio slices from the same page list the boards are created from.
        initPageAudios();

        // 显示书籍播放按钮
        setNavigationBtnVisibility(true);

        // OPW开启的回调方法
        if (mOpenFinishCallback != null) {
            mOpenFinishCallback.onFinish(true);
        }
    }

    /**
     * Finishes showing a radio page after its board is reached. It refreshes the page counter,
     * shows the tools with the eraser and plays the narration from its start on every visit; the
     * seek bar is shown only when narration exists.
     */
    public void switchPageWithAudio(iPageData pageData, String boardId, String fileId) {
        // 更新页面上的分页按钮
        updatePageIndex(false, -1);

        listener.showWhitebordFunction(true);
        listener.isShowMouseBtn(false);
        listener.isShowErasureAndRubber(true);

        // 只有添加了语音，才会自动播放
        if (pageData.getPageAudioInfo() != null) {
            // 显示播放条
            mWhitebordPageControl.isShowWhiteBoardSeekBar(true);
            mWhitebordPageControl.play(pageData.getPageAudioInfo(),null, null);
        } else {
            // 隐藏播放条
            mWhitebordPageControl.isShowWhiteBoardSeekBar(false);
        }

        // 在开始允许语音的时候停止背景音乐的播放
        mWhitebordPageControl.pauseBGM();
    }

    /**
     * Finishes showing a picture page after its board is reached. Narration plays only when the
     * page has both an AudioInfo and hasAudio. If the page's slice has a non-zero indexInLesson,
     * playback starts at that slice; otherwise it starts from the beginning, with this object as
     * the exchange listener.
     */
    public void switchPageResumeAudio(iPageData pageData,String boardId,String fileId){
        // 更新页面上的分页按钮
        updatePageIndex(false, -1);

        listener.showWhitebordFunction(true);
        listener.isShowMouseBtn(false);
        listener.isShowErasureAndRubber(true);

        // 只有添加了语音，才会自动播放
        if (pageData.getPageAudioInfo() != null && pageData.hasAudio()) {
            // 显示播放条
            mWhitebordPageControl.isShowWhiteBoardSeekBar(true);
            // Looked up by currentPageIndex, which switchPage has already set to this page's
            // position.
            if ( mPageAudioSparseArray.get(currentPageIndex)!=null
                    &&  mPageAudioSparseArray.get(currentPageIndex).indexInLesson != 0) {
                // 表示资源存在，不是第一次翻页
                mWhitebordPageControl.play(pageData.getPageAudioInfo(), mPageAudioSparseArray.get(currentPageIndex).indexInLesson);
            } else {
                mWhitebordPageControl.play(pageData.getPageAudioInfo(), null,this);
            }
        } else {
            // 隐藏播放条
            mWhitebordPageControl.isShowWhiteBoardSeekBar(false);
        }

        // 在开始允许语音的时候停止背景音乐的播放
        mWhitebordPageControl.pauseBGM();
    }

    /**
     * Empty boolean listener passed to loadBoardList in onLectureLoaded.
     */
    public static void doNothing(boolean bool) {
    }

    /**
     * Completes a video page's first visit: the board id produced by switching to the new video
     * file is stored on the page, so later visits take the gotoBoard branch in switchPage.
     */
    public void switchPageSetBoardId(iPageData pageData, String boardId, String fileId) {
        pageData.setBoardId(boardId);
        // 更新页面上的分页按钮
        updatePageIndex(false, -1);
    }

    /**
     * Ignores the board and file ids and refreshes the counter with no sub-step offset.
     */
    private void refreshPageIndex(String boardId, String fileId) {
        // 更新页面上的分页按钮
        updatePageIndex(false, -1);
    }

    /**
     * Ignores the ids and forwards the direction and sub-step to updatePageIndex.
     */
    private void updatePageIndexWith(boolean isBack, int smallStep, String boardId, String fileId) {
        // 更新页面上的分页按钮
        updatePageIndex(isBack, smallStep);
    }

    /**
     * Shows an exam or word page. It stops the seek bar and background music and goes to the
     * page's own board. The H5 page is added there only when the page has no file id yet, so later
     * visits reuse the file already added.
     */
    private void switchWebPage(iPageData pageData, String url) {
        mWhitebordPageControl.isShowWhiteBoardSeekBar(false);
        mWhitebordPageControl.pauseBGM();

        mBoardHelper.gotoBoard(pageData.getBoardId(), (boardId, fileId) -> {
            if (pageData.getFileID() == null) {
                pageData.setFileID(mBoardHelper.addH5(url, null));
            }
        });

        // Web pages show the mouse button and hide the eraser, the reverse of audio pages.
        listener.showWhitebordFunction(true);
        listener.isShowMouseBtn(true);
        listener.isShowErasureAndRubber(false);
        // 更新页面上的分页按钮
        updatePageIndex(false, -1);
    }

    /**
     * Builds one image URL per page in page order, so the board ids BoardHelper returns can be
     * matched by position in applyBoardIds. Only photosAndRadio pages supply their own picture;
     * every other type, radio included, gets the audio placeholder.
     */
    private void loadBoardList(iAsyncCallListener callback) {
        ArrayList<String> pageUrls = new ArrayList<>();
        for (int i = 0; i < mPageDataList.size(); i++) {
            iPageData pageData = mPageDataList.get(i);
            if (pageData.getCourseOpenType() == eCourseOpenType.photosAndRadio) {
                pageUrls.add(pageData.getPagePictuUrl());
            } else if (pageData.getCourseOpenType() == eCourseOpenType.radio) {
                pageUrls.add(getAudioBg());
            }else{
                pageUrls.add(getAudioBg());
            }
        }
        mBoardHelper.addNewBoardImages(pageUrls, 0);
    }

    /**
     * Course-type sources load with their service parameter and content type, and other sources
     * load by id alone; both report through the given callback.
     */
    private void loadLectureInfo(OpenSource opensource, iAsyncCallP1Listener<CourseLessonInfo> callback) {
        if (opensource.isCourseOpwType()) {
            LectureDataManager.getInstance().loadLectureInfo(activity, opensource.getServiceParam(), opensource.getId(), opensource.getContentType(), false, false, callback);
        } else {
            LectureDataManager.getInstance().loadLectureInfo(activity, opensource.getId(), false, callback);
        }

    }

    /**
     * Hides the navigation and stores the position before clearing the lesson, because saveDoc
     * stores nothing once courseLessonInfo is null. The page list itself is left in place.
     */
    public void closeOpw() {
        this.setNavigationBtnVisibility(false);
        opwNavigation.setVisibility(View.GONE);
        // 保存执行的OPW文档
        this.saveDoc();
        // 重置当前文档信息
        this.courseLessonInfo = null;
        // Reset after saving, so the next open of an uncached source begins at page 0.
        this.currentPageIndex = 0;
    }

    public CourseLessonInfo getCourseLessonInfo() {
        return courseLessonInfo;
    }

    /**
     * Returns the position of the first page in the current page's procedure run, from the map
     * built by initPageAudios, or 0 when the page has no entry.
     */
    public int getCurPageDataStepStartIndex(){
        Integer indexi = mPageDataStartIndexInStep.get(mPageDataList.get(currentPageIndex));
        return indexi==null?0:indexi;
    }

    /**
     * Reads through currentPageIndex, so it needs a loaded, non-empty page list.
     */
    public iPageData getCurrentPageDate() {
        return mPageDataList.get(currentPageIndex);
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    /**
     * 获知当前Opw书籍在指定所有书籍范围内的位置总数，以显示上部流程条中的页码数量
     */
    public int getOPWPageCountAll(int allPageCount) {
        // 只有打开了一个opw文档，这个方法才有效，否则返回0不影响流程条显示
        if (allPageCount < 0) {
            return 0;
        }
        // 累加当前步骤之前所有步骤的页数
        int tempTotalStart = 0;
        // The argument is used as a position in mPageDataList. The result counts only the pages of
        // earlier steps, not the page's place within its own step.
        iPageData currentPageData = mPageDataList.get(allPageCount);
        int stepIndex = currentPageData.getStepInfo().getStepIndex();
        // 只有step不为零才具备累计页码数
        if (stepIndex > 0) {
            for (int s = 0; s < stepIndex; s++) {
                // Summed from the lesson's step list: with earlier steps of 4 and 3 pages and the
                // page in step 2, the result is 7.
                tempTotalStart += courseLessonInfo.getStepList().get(s).getTotalPageCount();
            }
        }
        return tempTotalStart;
    }

    /**
     * 获知当前页是全部所有书籍范围内的位置
     */
    public int getPageCountAll(int allPageCount) {
        // A negative position or an absent or empty page list gives 0.
        if (allPageCount < 0 || mPageDataList == null || mPageDataList.isEmpty()) {
            return 0;
        }

        iPageData currentPageData = mPageDataList.get(allPageCount);
        // Pages in step 0 need no offset, so their step-local index is returned directly.
        if (currentPageData.getStepInfo().getStepIndex() == 0) {
            return currentPageData.getStepInfo().getIndex();
        }

        // Each step's total is taken from the first page seen with that step index; later pages of
        // the same step are not read.
        HashMap<Integer, Integer> stepIndexAndCountMap = new HashMap<>();
        for (int i = 0; i < mPageDataList.size(); i++) {
            StepInfo stepInfo = mPageDataList.get(i).getStepInfo();
            if (!stepIndexAndCountMap.containsKey(stepInfo.getStepIndex())) {
                stepIndexAndCountMap.put(stepInfo.getStepIndex(), stepInfo.getTotalCount());
            }
        }

        int result = 0;
        // Steps missing from the map add nothing. Example: step 0 total 4, step 1 total 3, and the
        // current page at index 1 of step 2 gives 4 + 3 + 1 = 8.
        for (int index = 0; index < currentPageData.getStepInfo().getStepIndex(); index++) {
            if (stepIndexAndCountMap.containsKey(index) && stepIndexAndCountMap.get(index) != null) {
                result += stepIndexAndCountMap.get(index);
            }
        }

        return currentPageData.getStepInfo().getIndex() + result;
    }

    public int getPageCountAllBeforeCurrentPage() {
        // The current page's index within its step, which updatePageIndex uses as the base when
        // moving backward.
        int ret = getCurrentPageDate().getStepInfo().getIndex();

        return ret == 0 ? 0 : ret;
    }

    /**
     * Does nothing on the last page; otherwise it advances and shows the next page from its first
     * board.
     */
    public void nextPage() {
        if (currentPageIndex < mPageDataList.size() - 1) {
            currentPageIndex++;
            switchPage(currentPageIndex, false, -1);
        }
    }

    /**
     * A cached source restores its lesson, rebuilds the audio slices and shows the saved page at
     * once, reporting that page through the callback. An uncached source shows the loading view
     * and loads lecture data, and the callback is not called on that path.
     */
    public void open(OpenSource d, iAsyncCallP1Listener<iPageData> callback) {
        openSource = d;

        // Cleared on both paths, so slices from the previous document never land on the new
        // document's positions.
        mPageAudioSparseArray.clear();

        DocInfo docInfo = saveDocInfoMap.get(d);
        if (docInfo != null){
            courseLessonInfo = docInfo.courseLessonInfo;
            mPageDataList = courseLessonInfo.getTotalPageData();
            initPageAudios();
            // Sets currentPageIndex to the saved position inside the call, so switchPage finds it
            // already at its target.
            iPageData pageData = switchPage(currentPageIndex = docInfo.currentPageIndex, false, -1);
            callback.onFinish(pageData);
            setNavigationBtnVisibility(true);
            // OPW开启的回调方法
            if (mOpenFinishCallback != null) {
                mOpenFinishCallback.onFinish(true);
            }
        } else{
            activity.showLoadingView();
            loadLectureInfo(d, info -> onLectureLoaded(d, info));
        }
    }

    /**
     * Going back from page 0 shows page 0 again with isBack set, so a multi-board page lands on
     * its last board instead of moving.
     */
    public void prePage() {
        if (currentPageIndex > 0) {
            currentPageIndex--;
            switchPage(currentPageIndex, true, -1);
        } else {
            currentPageIndex = 0;
            switchPage(0, true, -1);
        }
    }

    /**
     * Unlike open, this restores from the cache without rebuilding the audio slices or notifying
     * the open callback. It returns false when there is no current source or no cached entry for
     * it.
     */
    public boolean resumeOPW() {
        if (openSource != null) {
            DocInfo docInfo = saveDocInfoMap.get(openSource);
            if (docInfo != null){
                courseLessonInfo = docInfo.courseLessonInfo;
                mPageDataList = courseLessonInfo.getTotalPageData();
                switchPage(currentPageIndex = docInfo.currentPageIndex, false, -1);
                setNavigationBtnVisibility(true);
                return true;
            } else {
                LSLogUtils.d("不能恢复OPW模式，因为对应的docInfo为空");
                return false;
            }
        } else {
            LSLogUtils.d("不能恢复OPW模式，因为openSource为空");
            return false;
        }
    }

    /**
     * Stores a new DocInfo for the current source when none exists, when the lesson object differs
     * by reference or when the page has moved; nothing is stored while courseLessonInfo is null.
     */
    public void saveDoc() {
        DocInfo docInfo = saveDocInfoMap.get(openSource);
        if (docInfo == null //没有存储数据
                || docInfo.courseLessonInfo != courseLessonInfo //或者数据已变更
                || docInfo.currentPageIndex != currentPageIndex //页码已改变
        ) {
            if (courseLessonInfo != null) {
                // 执行保存操作
                DocInfo data = new DocInfo(courseLessonInfo, currentPageIndex);
                // Replaces any previous entry for the same source, keeping one position per
                // document.
                saveDocInfoMap.put(openSource, data);
            }
        }
    }

    /**
     * Showing affects only the button; hiding also hides the navigation panel.
     */
    public void setNavigationBtnVisibility(boolean bool) {
        navigationBtn.setVisibility(bool ? View.VISIBLE : View.GONE);
        if (!bool) opwNavigation.setVisibility(View.GONE);
    }

    /**
     * Clamps the index into the page list, stores it in currentPageIndex and shows the page by
     * type; index 9 on a 5-page list shows page 4. Most branches finish later, in gotoBoard
     * callbacks that refresh the page counter. isBack selects a multi-board page's last board, and
     * a positive smallStep selects one board directly. The page is returned at once, before those
     * callbacks run.
     */
    public iPageData switchPage(int pageDataIndex, boolean isBack, int smallStep) {
        if (pageDataIndex >= mPageDataList.size()) {
            pageDataIndex = currentPageIndex = mPageDataList.size() - 1;
        } else if (pageDataIndex < 0) {
            pageDataIndex = currentPageIndex = 0;
        } else {
            if (pageDataIndex != currentPageIndex) currentPageIndex = pageDataIndex;
        }
        iPageData pageData = mPageDataList.get(pageDataIndex);

        LSLogUtils.e("pageData.getCourseOpenType() = " + pageData.getCourseOpenType() + "\n" + "pageData.getBoardId() = " + pageData.getBoardId());
        switch (pageData.getCourseOpenType()) {
            case photosAndRadio:
                // Picture pages resume their narration slice, while radio pages replay theirs from
                // the start.
                mBoardHelper.gotoBoard(pageData.getBoardId(), (boardId, fileId) -> switchPageResumeAudio(pageData, boardId, fileId));
                break;
            case radio:
                mBoardHelper.gotoBoard(pageData.getBoardId(), (boardId, fileId) -> switchPageWithAudio(pageData, boardId, fileId));

                break;
            // Exam, word-game and word-pass URLs are wrapped for teacher preview and tagged with
            // the live-room open type and the room's cloud id before loading.
            case exam:

                switchWebPage(pageData, ExamUrlUtils.addOpenType(ExamUrlUtils.teacherPreview(pageData.getPageExamUrl(), true), ExamUrlUtils.eOpenType.liveRoom, mShareData.getRoomInfo().cloudRoomId));
                break;
            case wordGame:

                switchWebPage(pageData, ExamUrlUtils.addOpenType(ExamUrlUtils.teacherPreview(pageData.getPageWordGameUrl(), true), ExamUrlUtils.eOpenType.liveRoom, mShareData.getRoomInfo().cloudRoomId));
                break;
            case wordPass:

                switchWebPage(pageData, ExamUrlUtils.addOpenType(ExamUrlUtils.teacherPreview(pageData.getPageWordPassUrl(), true), ExamUrlUtils.eOpenType.liveRoom, mShareData.getRoomInfo().cloudRoomId));
                break;
            case video:
                mWhitebordPageControl.isShowWhiteBoardSeekBar(false);
                mWhitebordPageControl.pauseBGM();

                // A null board id marks the first visit: the video file is added, and its board id
                // is recorded in switchPageSetBoardId once the switch completes.
                if (pageData.getBoardId() == null) {
                    String fileID = mBoardHelper.addVideoFile(pageData.getPageVideoUrl());
                    pageData.setFileID(fileID);
                    mBoardHelper.switchFile(fileID, (boardId, fileId) -> switchPageSetBoardId(pageData, boardId, fileId));
                } else {
                    mBoardHelper.gotoBoard(pageData.getBoardId(), (boardId, fileId) -> refreshPageIndex(boardId, fileId));
                }
                // Tools are hidden for video pages, and updatePageIndex also hides the navigation
                // button for them.
                listener.showWhitebordFunction(false);
                break;
            case ppt:
            case lectureLiveContent:
                mWhitebordPageControl.isShowWhiteBoardSeekBar(false);
                mWhitebordPageControl.pauseBGM();
                // On a first visit the transcoded file is added and its board ids arrive in
                // onTEBAddBoardToFile; later visits navigate within the stored id list.
                if (pageData.getBoardId() == null) {
                    mBoardHelper.addFile(pageData.getTranscodeFileResult(), new BoardHelper.iAddFileCallback() {
                        @Override
                        public void onOpen(String fileId) {
                            // Navigates by the file id, then refreshes the counter with no
                            // sub-step.
                            mBoardHelper.gotoBoard(fileId, (openedBoardId, openedFileId) -> refreshPageIndexAfterOpen(openedBoardId, openedFileId));
                        }

                        @Override
                        public void onTEBAddBoardToFile(List<String> boardIds, String fileId) {
                            // The whole id list goes to BoardHelper first, and the first id is
                            // stored as the page's board id, so the next visit takes the else
                            // branch.
                            mBoardHelper.prepareGotoStep(boardIds);
                            String boardId = boardIds.get(0);
                            pageData.setBoardId(boardId);
                            pageData.setBoardIdList(boardIds);
                            String bId = null;
                            if (isBack) {
                                // Going backward picks the last board through getFromEnd(1, ...),
                                // and a smallStep from 1 to size-1 overrides either choice; four
                                // boards with smallStep 2 open the third board.
                                bId = (String) TextJoiner.getFromEnd(1, boardIds);
                            } else {
                                bId = boardId;
                            }

                            if (smallStep>0 && smallStep<boardIds.size()){
                                bId = boardIds.get(smallStep);
                            }
                            mBoardHelper.gotoBoard(bId, (openedBoardId, openedFileId) -> updatePageIndexWithAdd(isBack, smallStep, openedBoardId, openedFileId));
                        }

                        @Override
                        public void onTEBAddTranscodeFile(String fileId) {
                            LSLogUtils.d(">>>fileId = " + fileId);
                        }

                        private void refreshPageIndexAfterOpen(String boardId, String fileId) {
                            // 更新页面上的分页按钮
                            updatePageIndex(false, -1);
                        }

                        private void updatePageIndexWithAdd(boolean isBack, int smallStep, String boardId, String fileId) {
                            // 更新页面上的分页按钮
                            updatePageIndex(isBack, smallStep);
                        }
                    });
                } else {
                    // Same board choice as on a first visit, applied to the stored list; with no
                    // list, the page's own board id is used.
                    String bId = pageData.getBoardId();
                    List<String> idList = pageData.getBoardIdList();
                    if (idList != null && !idList.isEmpty()) {
                        if (isBack) {
                            bId = (String) TextJoiner.getFromEnd(1, idList);
                        }
                        if (smallStep>0 && smallStep<idList.size()){
                            bId = idList.get(smallStep);
                        }
                    }

                    mBoardHelper.gotoBoard(bId, (boardId, fileId) -> updatePageIndexWith(isBack, smallStep, boardId, fileId));
                }
                break;
        }
        return pageData;
    }

    // isBack为true时表示向前翻页，页码定位到该页面的最后一块白板
    public void updatePageIndex(boolean isBack, int smallStep) {
        // Refreshes the page counter for the current page. A backward move reports the page's last
        // board: step index 3 with 4 boards shows position 3 + 4 - 1 = 6. A forward move shows the
        // step index plus smallStep, where -1 means no offset.
        iPageData pageData = mPageDataList.get(currentPageIndex);
        StepInfo stepInfo = pageData.getStepInfo();
        if (isBack) {
            int boardSize = 0;
            if (pageData.getBoardIdList() != null) {
                boardSize = pageData.getBoardIdList().size();
            }
            mWhitebordPageControl.updatePageBtnStatus(TEduBoardSubview.eBoardMode.Doc,
                    pageData.getStepInfo().getTotalCount(),
                    getPageCountAllBeforeCurrentPage() + boardSize - 1,
                    true,
                    true,
                    true);
        } else {
            int addition = smallStep == -1 ? 0:smallStep;
            mWhitebordPageControl.updatePagesUI(TEduBoardSubview.eBoardMode.Doc, stepInfo.getTotalCount(), stepInfo.getIndex()+ addition, true, false);
        }
        LSLogUtils.d("totalCount: %d, index: %d", stepInfo.getTotalCount(), stepInfo.getIndex());
        // Hidden on video pages and shown on all others, whatever setNavigationBtnVisibility set
        // earlier.
        navigationBtn.setVisibility(pageData.getCourseOpenType() != eCourseOpenType.video ? View.VISIBLE : View.GONE);
        // 判断当前页码，确认是否需要启用上下页按钮
        if (currentPageIndex == 0) {
            // On the first page, previous is enabled only after a backward move. Even then it
            // stays off when both the last-board position and the step's total count are 1; for
            // example, two boards give 0 + 2 - 1 = 1, and with a total of 1 the button stays off.
            boolean hasPreviousPage;
            if (isBack) {
                int pageCountAll = getPageCountAllBeforeCurrentPage();
                int endOfLastPage = pageCountAll + (pageData.getBoardIdList() == null ? 0 : pageData.getBoardIdList().size()) - 1;
                int totalCount = pageData.getStepInfo().getTotalCount();

                hasPreviousPage = endOfLastPage != 1 || totalCount != 1;
            } else {
                hasPreviousPage = false;
            }
            mWhitebordPageControl.previousPage.setClickable(hasPreviousPage);
            mWhitebordPageControl.nextPage.setClickable(true);
        } else if (currentPageIndex >= mPageDataList.size() - 1) {
            mWhitebordPageControl.previousPage.setClickable(true);
            mWhitebordPageControl.nextPage.setClickable(false);
        } else {
            mWhitebordPageControl.previousPage.setClickable(true);
            mWhitebordPageControl.nextPage.setClickable(true);
        }
    }

    /**
     * Part of the audio exchange listener; a played page needs no action here.
     */
    @Override
    public void onPlayedPage(int pageIndex) {
    }

}
