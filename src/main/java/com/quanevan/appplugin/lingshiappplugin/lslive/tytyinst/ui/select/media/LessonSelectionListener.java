/*
 * Implements three callback interfaces over two untyped slots, target and argument, so one class
 * can bind a screen to a lesson pick, a service response or a search dialog. Service responses are
 * dispatched by classId to five screens, each casting target, argument and response to its own
 * types. The lesson pick and the dialog accept ignore classId and always cast target to
 * SelectBookCreateHomework and SelectMyAgcSubview respectively. The constructor does no checking,
 * so each pairing of classId and objects must match what the receiving branch casts to.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.PagesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructCategoryResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabButtonSimple;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class LessonSelectionListener implements SelectShareHelper.iGetLessonListener, onServiceListener, MInputDialog.MInputDialogListener {
    // Selects which callback this instance forwards to
    public final int classId;
    public final Object target;
    public final Object argument;

    @Override
    public void onFinish(Object obj, Exception exc) {
        switch (this.classId) {
            case 1:
                SelectBookActivity_H.dispatchOpwCategoriesLoaded((SelectBookActivity_H) this.target, (TabButtonSimple) this.argument, (SeriesResponse) obj, exc);
                return;
            case 2:
                ((SelectLessonPagesSubview) this.target).handlePagesResponse((iArrayDataReceiver) this.argument, (PagesResponse) obj, exc);
                return;
            case 3:
                ((SelectLessonsActivity) this.target).handleExerciseStructCategoryResponse((Boolean) this.argument, (ExerciseStructCategoryResponse) obj, exc);
                return;
            case 4:
                SelectMusicCourseActivity_H.handleOpwCategoriesResult((SelectMusicCourseActivity_H) this.target, (TabButtonSimple) this.argument, (SeriesResponse) obj, exc);
                return;
            // Any classId outside 1 to 4, including 0, treats target as SelectMyAgcSubview and the
            // response as CoursewareListResponse.
            default:
                ((SelectMyAgcSubview) this.target).handleRequesterResult((iArrayDataReceiver) this.argument, (CoursewareListResponse) obj, exc);
                return;
        }
    }

    public LessonSelectionListener(Object obj, Object obj2, int i) {
        this.classId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public void OnAcceptClick(String input) {
        ((SelectMyAgcSubview) this.target).confirmSearch((ColorFiltButton) this.argument, input);
    }

    @Override
    public void getLesson(SMedia model, SSimpleLesson lesson) {
        ((SelectBookCreateHomework) this.target).selectClassLesson(model, lesson, (iAsyncCallListener) this.argument);
    }
}
