/*
 * Hosts the lecture-book editing screens and chooses its behaviour from the eShowType stored in
 * the launch intent. onCreate picks one ActivityHandler per type (show all, show in lecture,
 * create via ButtonContainer, update via DataLoader) and calls its onCreate. Back presses are
 * later routed to that handler. launchActivity fills the intent with the type, the optional
 * action, parameter and lecture objects, and the preview and hide-top flags.
 */
package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.tyty.common.tools.IntentUtils;

public class EditLectureBooksActivity extends BaseActivity {

    public enum eShowType{
        eCreate,
        eUpdate,
        eShowAll,
        eShowInLecture
    }

    public static String isPreKey = "is_pre";
    public static String hideTopViewKey = "hide_top_view";

    /**
     * Strategy object that owns a mode's setup and back behaviour; once one is set, the activity
     * does not call super.onBackPressed, so the handler decides whether the screen closes.
     */
    public interface ActivityHandler {
        void onCreate();

        void handleBackPress();
    }

    private ActivityHandler activityHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eShowType type = IntentUtils.getObject(this.getIntent(), eShowType.class);
        // Without a show type there is nothing to display, so the screen closes before any
        // callbacks are registered.
        if (type == null) {
            finish();
            return;
        } else {
            switch (type){
                case eShowAll:
                    activityHandler = new ShowAllHandler(this);
                    break;
                case eShowInLecture:
                    activityHandler = new ShowInLectureHandler(this);
                    break;
                case eCreate:
                    activityHandler = new ButtonContainer(this);
                    break;
                case eUpdate:
                    activityHandler = new DataLoader(this);
                    break;
                default:
                    finish();
                    break;
            }

            if (null != activityHandler) {
                activityHandler.onCreate();
            }
        }
        registerCallbacks();
    }

    private void registerCallbacks() {
        // Listens on request code 139; whenever it fires, the screen closes unless it was opened
        // as a preview.
        putListener(139, (requestCode, resultCode) -> finishUnlessPreview(requestCode, resultCode));
    }

    private void finishUnlessPreview(int requestCode, Object resultCode) {
        boolean isPre = getIntent().getBooleanExtra(isPreKey, false);
        if (!isPre)
            this.finish();
    }

    public static void startEditor(BaseActivity activity, eShowType type, SLecture lecture, ActionParam actionParam, iParameter parameter) {
        launchActivity(activity, type, lecture, actionParam, parameter, false, false);
    }

    public static void startEditorWithHideTop(BaseActivity activity, eShowType type, SLecture lecture, ActionParam actionParam, iParameter parameter, boolean hideTopView) {
        launchActivity(activity, type, lecture, actionParam, parameter, false, hideTopView);
    }

    /**
     * Optional objects are only added when non-null, so readers such as onCreate get null for
     * absent ones; the preview and hide-top booleans are always written.
     */
    public static void launchActivity(BaseActivity activity, eShowType type, SLecture lecture, ActionParam actionParam, iParameter parameter, boolean isPre, boolean hideTopView) {
        Intent intent = new Intent(activity, EditLectureBooksActivity.class);
        IntentUtils.putObject(intent, type);
        if (null != actionParam) {
            IntentUtils.putObject(intent, actionParam);
        }
        if (null != parameter) {
            IntentUtils.putObject(intent, parameter);
        }
        if (null != lecture) {
            IntentUtils.putObject(intent, lecture);
        }
        intent.putExtra(isPreKey, isPre);
        intent.putExtra(hideTopViewKey, hideTopView);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (activityHandler != null) {
            activityHandler.handleBackPress();
        } else {
            super.onBackPressed();
        }
    }
}
