/*
 * Turns a recording screen into a paged drawing surface over a lesson's picture pages, with
 * previous and next buttons and an "n/N" page indicator, and opens the show editor once the
 * recorded video is uploaded. The constructor looks the lesson up locally. If it is missing, the
 * constructor downloads it behind a progress dialog and calls bindViews only on success, so
 * bindViews can run after the constructor returns. bindViews creates the adapter, so the paint,
 * clear and undo methods need it to have run first. Param builds the delegate from a
 * RecordingVideoActivity, using that activity's contentPage as the page manager.
 */
package com.quanevan.tyty.inst.ui.common.tools.solvent;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.agc.AgcShowController;
import com.quanevan.tyty.inst.ui.homework.custom.agc.iVideoRecordParam;

import delegate.ButtonContainer;

import callback.UploadCallback;

import resource.ResourceUtils2;

import tracking.ClickTracker;

public class VideoShowDelegate implements ButtonContainer {

    /**
     * Stays null while a download is pending; set either by the lookup in the constructor or by
     * the download callback.
     */
    private Lesson lesson;
    private BaseActivity activity;
    /**
     * Created only in bindViews; setPaintSize, setPaintColor, clear and undo dereference it, so
     * they rely on bindViews having run.
     */
    private RecordLessonAdapter adapter;
    private VideoShow videoShow;
    private BoardPageManager pageManager;


    public VideoShowDelegate(BaseActivity activity, BoardPageManager pageManager, VideoShow show) {
        this.activity = activity;
        this.videoShow = show;
        this.pageManager = pageManager;

        // The lookup is keyed by the show's source content id, the EduLesson type and the show's
        // lesson version, and that same id and version drive the download below.
        lesson = AppContext.lessonManager.getLesson(show.sourceContentId, eContentType.EduLesson, show.lessonVersion);
        if (lesson == null) {
            // The dialog's progress manager is handed to the download so progress appears in this
            // dialog, and the callback hides it on either outcome.
            ShowPercentProgress mShowPercentProgress = new ShowPercentProgress(activity);
            mShowPercentProgress.showDelayed();
            LSLogUtils.dAli("VideoShowException ：获取mLesson为null - lessonVersion" + videoShow.lessonVersion);
            // On success the callback stores the downloaded lesson and binds the views. On failure
            // the activity is finished, because without a lesson there are no pages to draw on.
            AppContext.lessonManager.downloadLesson(show.sourceContentId, show.lessonVersion, true, null,
                    mShowPercentProgress.getProgressManager(), new UploadCallback<Lesson>() {
                        @Override
                        public void onResult(boolean success, Lesson l) {
                            mShowPercentProgress.hideDialog();
                            if (success) {
                                lesson = l;
                                bindViews();
                            } else {
                                LSLogUtils.dAli("VideoShowException ：下载lesson失败");
                                activity.finish();
                            }
                        }
                    });
        } else {
            bindViews();
        }
    }

    /**
     *
     * 书页数量
     */
    private int pictureCount() {
        // Returns 0 when the lesson or its picture list is null, so the paging code treats that
        // case as having no further page.
        return lesson != null && lesson.getPicturesBitmap() != null ? lesson.getPicturesBitmap().size() : 0;
    }

    /**
     *
     * 点击下一页
     */
    private void nextPage() {
        // Example with 5 pages and the pager on index 3: the target is 4, which is below 5, so the
        // pager moves, the indicator reads "5/5", and because 4 >= 4 the next button is hidden.
        int currentItem = pageManager.pager.getCurrentItem() + 1;
        if (currentItem >= pictureCount()) {
            return;
        }
        pageManager.pager.setCurrentItem(currentItem);
        pageManager.pageIndicator.setText(String.format("%d/%d", currentItem + 1, pictureCount()));

        // After a forward move there is always an earlier page, so the previous button is shown
        // unconditionally.
        pageManager.prevButton.setVisibility(View.VISIBLE);
        if (currentItem >= pictureCount() - 1){
            pageManager.nextButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *
     * 点击上一页
     */
    private void previousPage() {
        // Example with 5 pages and the pager on index 1: the target is 0, the indicator reads
        // "1/5", and the previous button is hidden; the next button is shown because a later page
        // now exists.
        int currentItem = pageManager.pager.getCurrentItem() - 1;
        if (currentItem < 0) {
            return;
        }
        pageManager.pager.setCurrentItem(currentItem);
        pageManager.pageIndicator.setText(String.format("%d/%d", currentItem + 1, pictureCount()));

        pageManager.nextButton.setVisibility(View.VISIBLE);
        if (currentItem <= 0){
            pageManager.prevButton.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public boolean hasMultiplePages() {
        // Gives the same answer as pictureCount() > 1.
        return lesson != null && lesson.getPicturesBitmap() != null && lesson.getPicturesBitmap().size() > 1;
    }

    @Override
    public void setPaintSize(int size) {
        adapter.setPaintSize2(size);
    }

    @Override
    public void setPaintColor(int color) {
        adapter.setPaintColor2(color);
    }


    @Override
    public String getExitMessage(){
        return ResourceUtils2.getString(R.string.message_explain_not_done_yet);
    }

    @Override
    public void clear(){
        // Only the doodle on the page currently shown by the pager is affected; other pages keep
        // their strokes.
        adapter.getDoodleView(pageManager.pager.getCurrentItem()).clear();
    }


    @Override
    public void undo(){
        // Undo is skipped when the current page has no strokes.
        if (adapter.getDoodleView(pageManager.pager.getCurrentItem()).hasStrokes()) {
            adapter.getDoodleView(pageManager.pager.getCurrentItem()).undo();
        }
    }

    @Override
    public void onVideoUploaded(String fileName, String fileName2)
    {
        // Records the uploaded file names on the show and flags it as new before the editor is
        // opened.
        videoShow.videoPath = fileName;
        videoShow.thumbnailPath = fileName2;
        videoShow.isNew = true;
        SAgcContent content = SAgcContent.createVideoAgc(fileName, fileName2);
        // The show's content id is copied onto the content only when createVideoAgc returned one;
        // a null content is still passed to withAgcContent.
        if (content != null) {
            content.id = videoShow.agcShowContentId;
        }

        // The editor parameters come from the lesson's metadata plus the show's ids and content
        // type, so lesson must be non-null when this runs.
        AgcShowController BookParams = new AgcShowController(lesson.getTitle(), lesson.getCoverUrl(), lesson.getLessonId(), lesson.getContentType());
        AgcShowController agcShowParams = BookParams.withShow(videoShow.showId, videoShow.agcShowContentId, videoShow.showContentType)
                .withAgcContent(content);
        AgcShowController.openEditAgcView(activity, agcShowParams);
    }

    /**
     * Reached either directly from the constructor or from the download callback, and lesson is
     * non-null in both cases.
     */
    public void bindViews() {
        // 两页以上显示左右翻页按钮
        if (pictureCount() > 1) {
            pageManager.pageSwitcher.setVisibility(View.VISIBLE);
            // The view starts on the first page, so there is nothing to go back to and the
            // indicator reads "1/N".
            pageManager.prevButton.setVisibility(View.INVISIBLE);
            pageManager.nextButton.setVisibility(View.VISIBLE);
            pageManager.pageIndicator.setText(String.format("%d/%d", 1, pictureCount()));
        } else {
            pageManager.pageSwitcher.setVisibility(View.INVISIBLE);
        }
        // A new adapter over the lesson's page bitmaps; the doodle views used by clear and undo
        // come from it by page index.
        adapter = new RecordLessonAdapter(lesson.getPicturesBitmap());

        pageManager.pager.setConsumeTouch(true);
        pageManager.pager.setAdapter(adapter);
        pageManager.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                nextPage();
            }
        });
        pageManager.prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                previousPage();
            }
        });
    }

    public static final class Param implements iVideoRecordParam{

        /**
         * Left null when the no-argument constructor is used.
         */
        private VideoShow mVideoShow;

        public Param(VideoShow mVideoShow) {
            this.mVideoShow = mVideoShow;
        }

        public Param() {
        }

        @Override
        public ButtonContainer createDelegate(RecordingVideoActivity activity) {
            // The activity's contentPage supplies the pager, buttons and indicator that the
            // delegate drives.
            return new VideoShowDelegate(activity, activity.contentPage, mVideoShow);
        }
    }

}
