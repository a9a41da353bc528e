/*
 * Switches the whiteboard to the neighbouring entry of the manager's mSimpleLessons list.
 * onNextLesson and onPreLesson check the current and total lesson numbers and then request that
 * entry's OpenSource. openNextLessonSource, reached through onNextLessonSourceLoaded, opens a
 * delivered source and advances the counter. When the activity asks for records, it also fetches
 * the lesson so that addLessonProgress can upload book progress and store the source in the shared
 * data.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eOpType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ePageStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CourseBookRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCourseBookRecord;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.util.ArrayList;

class WhiteBoardManger$1 implements TEduBoardSubview.SwitchPageToLesson {
  final WhiteBoardManger this$0;

  public WhiteBoardManger$1(WhiteBoardManger this$0) {
    this.this$0 = this$0;
  }

  public static void onLessonLoaded(WhiteBoardManger$1 switcher, SSimpleLesson lesson, OpenSource source,
          LessonResponse response, Exception e) {
    switcher.addLessonProgress(lesson, source, response, e);
  }

  public static void ignoreRecordResponse(CourseBookRecordResponse response, Exception e) {
    onRecordResponse(response, e);
  }

  public static void onNextLessonSourceLoaded(WhiteBoardManger$1 switcher, boolean success, OpenSource source) {
    switcher.openNextLessonSource(success, source);
  }

  // Records the newly opened lesson as the current book progress
  private void addLessonProgress(SSimpleLesson lesson, OpenSource source, LessonResponse response, Exception e) {
    SCourseBookRecord record = new SCourseBookRecord(lesson.mediaId, lesson.chapterId, lesson.lessonId, "0");
    // An exception or a null response yields no list, so the record keeps lesson.chapterId;
    // otherwise the first returned lesson's chapterId replaces it, even when the list holds
    // several lessons.
    ArrayList<SLesson> lessons = (e == null && response != null) ? response.lessons : null;
    if (lessons != null && !lessons.isEmpty()) {
      record.chapterId = response.lessons.get(0).chapterId;
    }
    source.isShowLearningTag = true;
    source.setmCourseBookRecord(record);
    // The upload is sent before setOpenSource below, and its reply goes through
    // CourseBookRecordCallback with index 0. mActivity must be a SyroRoActivity, or the cast
    // throws.
    DCPService.courseService.arrangementManualBookProgressAdd(((SyroRoActivity) this$0.mActivity)
            .creatBookProgressArguBean(this$0.mShareData, source, null, ePageStatus.no_end.name(), 0,
                    eOpType.system.name()), new CourseBookRecordCallback(0));
    this$0.mShareData.setOpenSource(source);
  }

  /**
   * Does nothing when loading the source failed. The counter is read for the lookup before it is
   * incremented, so with current lesson 2 the lookup fetches entry 3, which is the lesson the
   * increment then makes current.
   */
  private void openNextLessonSource(boolean success, OpenSource source) {
    if (success) {
      if (((SyroRoActivity) this$0.mActivity).isNeedSaveRecord(this$0.mShareData)) {
        SSimpleLesson lesson = this$0.mSimpleLessons.get(this$0.mWhitebordPageAudioControl.getCurrentLessonNum() + 1);
        // Both ServiceParam arguments take the domain of the course-book record in the current
        // shared source, so that source and its record must be non-null here.
        DCPService.lessonService.getLesson(ServiceParam.getInstance(this$0.mShareData.getOpenSource()
                .getmCourseBookRecord().domain, this$0.mShareData.getOpenSource().getmCourseBookRecord().domain),
                lesson.lessonId, 0, null, new LessonLoadCallback(lesson, this, source));
      }
      this$0.openedLesson(source, new WhiteBoardManger$1$1(this));
      this$0.mWhitebordPageAudioControl.setCurrentLessonNum(this$0.mWhitebordPageAudioControl.getCurrentLessonNum() + 1);
    }
  }

  /**
   * 下一页课件
   */
  @Override
  public void onNextLesson() {

    // Guards the forward switch. For example, with 5 lessons, current lesson 3 passes (4 < 5) but
    // current lesson 4 does not, so nothing happens on the last lesson.
    if (this$0.getActivityOpenSource() != null
            && this$0.getActivityOpenSource().getContentType() == eContentType.EduLesson    // 0.  当前页面是EduLesson
            && this$0.mWhitebordPageAudioControl != null
            && this$0.mWhitebordPageAudioControl.getTotalLessonNum() > 0           //    1.  总页数>0
            && this$0.mWhitebordPageAudioControl.getCurrentLessonNum() + 1 < this$0.mWhitebordPageAudioControl.getTotalLessonNum()) {   //    2.  当前第N页,N+1 < 总页数. 最后一页不往下翻页
      LSLogUtils.d("TEduBoardSubview: 已是最后一页,执行换lesson翻页至" + (this$0.mWhitebordPageAudioControl.getCurrentLessonNum() + 1));

      // The source is requested with a WhiteboardAdapterItemListener of index 3 as its result
      // handler, and the counter is left unchanged here.
      this$0.getOpenSource(this$0.mSimpleLessons.get(this$0.mWhitebordPageAudioControl.getCurrentLessonNum() + 1), null, null, null,
              null, null, new WhiteboardAdapterItemListener(this, 3));
    }
  }

  /**
   * 上一页课件
   */
  @Override
  public void onPreLesson() {
    // Mirrors onNextLesson in the backward direction: current lesson 0 fails the check because -1
    // < 0, while current lesson 1 switches to entry 0.
    if (this$0.getActivityOpenSource() != null
            && this$0.getActivityOpenSource().getContentType() == eContentType.EduLesson
            && this$0.mWhitebordPageAudioControl != null
            && this$0.mWhitebordPageAudioControl.getTotalLessonNum() > 0
            && this$0.mWhitebordPageAudioControl.getCurrentLessonNum() - 1 >= 0) {
      LSLogUtils.d("TEduBoardSubview: 已经到第一页,执行换lesson翻页至" + (this$0.mWhitebordPageAudioControl.getCurrentLessonNum() - 1));

      // The counter is decremented later, in WhiteBoardManger$1$2, and only if the source loads
      // successfully.
      this$0.getOpenSource(this$0.mSimpleLessons.get(this$0.mWhitebordPageAudioControl.getCurrentLessonNum() - 1), null, null, null,
              null, null, new WhiteBoardManger$1$2(this));
    }
  }

  // The result of the progress upload is not used
  private static void onRecordResponse(CourseBookRecordResponse response, Exception e) {
  }
}
