/*
 * Drives the subject-switch popup for one activity at a time. init picks the subject list for an
 * action type and stores the activity and anchor. bindTextView makes labels that show the current
 * course and open the popup when clicked. show displays a DubData popup and dims the window. A
 * selection changes the app's subject type, then either refreshes labels and calls the registered
 * callback, or restarts the activity. reset and release clear the shared state.
 */
package com.quanevan.tyty.common.tools;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.SCampus;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;
import resource.ResourceUtils2;
import util.LoginChecker;

public class SwitchSubjectControl {

    /**
     * A lazy singleton whose null check is not synchronized. release drops it, so the next
     * getInstance builds a fresh one and rereads config.
     */
    private static SwitchSubjectControl instance;
    private final List<TextView> textViews = new ArrayList<>();
    private final List<SCampus> campuses = new ArrayList<>();
    private SSubject selectedSubject;
    private BaseActivity activity;
    private View anchorView;
    /**
     * Captured once when the singleton is built; reset uses its subjectModel to return AppContext
     * to that subject type.
     */
    public SubjectModelConfig config = AppContext.subjectConfig;
    /**
     * True only while a callback-less selection restarts the activity; reset does nothing while it
     * is set.
     */
    private boolean pending = false;
    private eActionType actionType;
    private DubData.OnSelectListener callback;


    private SwitchSubjectControl() {
    }

    private void setWindowAlpha(float alpha) {
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }
    }

    public static SwitchSubjectControl getInstance() {
        if (instance == null) {
            instance = new SwitchSubjectControl();
        }
        return instance;
    }

    /**
     * Acts only when nothing is selected yet or the picked course has a different instId;
     * re-picking a course with the same instId is a no-op. The subject type is switched before
     * either branch, so both the callback and the restarted activity see the new type.
     */
    private void onSubjectSelected(DubData.Selection selection) {
        SSubject subject = selection.campus.courses.get(selection.index);
        if (selectedSubject == null || !selectedSubject.instId.equals(subject.instId)) {
            selectedSubject = subject;
            selectSubject(selectedSubject, actionType);
            if (callback != null) {//没有callback则要重启activity
                refreshAllTexts();
                callback.onSelect(selection);
            } else {
                pending = true;
                restartActivity();
            }
        }
    }

    private void onViewClicked(View v) {
        ClickTracker.onClick(v);
        // Clicks from logged-out users are tracked but open nothing.
        if (!LoginChecker.isLoggedIn()) {
            return;
        }

        show();
    }

    /**
     * Relaunches the same activity class with a new Intent, so extras of the old intent are not
     * carried over. The lists are then cleared, so the new activity's init and bindTextView start
     * empty.
     */
    private void restartActivity() {
        if (activity != null) {
            Intent intent = new Intent(activity, activity.getClass());
            activity.startActivity(intent);
            activity.finish();
        }
        textViews.clear();
        campuses.clear();
        pending = false;
    }

    private void refreshAllTexts() {
        for (TextView text : textViews) {
            updateText(text);
        }
    }

    /**
     * Must run before bindTextView and show, which use the activity, anchor and campuses set here.
     * RecordShow lists subjects without work show; every other type lists switchable for-sale
     * subjects. Each call appends a campus, so two calls without reset put two campuses in the
     * popup.
     */
    public SwitchSubjectControl init(BaseActivity activity, View anchorView, eActionType actionType) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.actionType = actionType;
        SCampus campus = null;
        if (actionType == eActionType.RecordShow) {
            selectedSubject = AppContext.session.subjectService.getCurrentSubjectWithoutWorkShow();
            campus = new SCampus(activity, AppContext.session.subjectService.getSubjectsWithoutWorkShow());

        } else {
            selectedSubject = AppContext.session.subjectService.getCurrentSubjectCanSwitch();
            campus = new SCampus(activity, AppContext.session.subjectService.getSubjectsCanSwitchForSale());
        }

        SubjectTracker.getInstance().setCurrentSubject(selectedSubject);
        campuses.add(campus);
        return instance;
    }

    /**
     * Each call builds a new popup over all campuses gathered so far and dims the window to half
     * opacity; dismissing the popup restores full opacity.
     */
    public void show() {
        DubData dubData = new DubData(activity, campuses);
        dubData.setOnSelectListener((selection) ->
                onSubjectSelected(selection)
        );
        dubData.showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
        dubData.setOnDismissListener(() -> restoreWindowAlpha());
        setWindowAlpha(0.5f);
    }

    public void release() {
        SubjectTracker.getInstance().release();
        instance = null;
    }

    public void bindTextView(TextView textView) {
        updateText(textView);

        textView.setOnClickListener((v) ->
                onViewClicked(v)
        );
        // Registered views are refreshed on a callback selection and dropped by reset or
        // restartActivity.
        textViews.add(textView);
    }

    /**
     * Returns AppContext to config's subject type and reloads the current subject. Views,
     * campuses, activity, anchor and callback are dropped, so init must run again before show.
     */
    public void reset(eActionType actionType) {
        if (!pending) {
            if (this.actionType == actionType) {//同一类型的Activity才要重置
                this.textViews.clear();
                this.campuses.clear();

                SubjectTracker.getInstance().clearSelection();
                AppContext.setSubjectType(config.subjectModel);
                this.selectedSubject = AppContext.session.subjectService.getCurrentSubject();
                this.anchorView = null;
                this.activity = null;
                this.callback = null;
            }
        }
    }

    /**
     * Ignored when the subject is null or its courseType maps to no eSubjectType; in that case
     * actionType, the tracker and the app subject type stay unchanged.
     */
    public void selectSubject(SSubject selectedSubject, eActionType actionType) {
        if (selectedSubject != null && eSubjectType.getSubjectTypeEnum(selectedSubject.courseType) != null) {
            this.actionType = actionType;
            SubjectTracker.getInstance().setCurrentSubject(selectedSubject);
            AppContext.setSubjectType(eSubjectType.getSubjectTypeEnum(selectedSubject.courseType));
        }
    }

    private void restoreWindowAlpha() {
        setWindowAlpha(1);
    }

    private void updateText(TextView textView) {
        // With no subject selected, the format receives an empty course name.
        textView.setText(String.format(ResourceUtils2.getString(R.string.button_current_subject),
                selectedSubject == null ? "" : selectedSubject.courseName));
    }

    /**
     * With a callback set, a new selection refreshes the bound labels and calls it instead of
     * restarting the activity; reset clears it.
     */
    public void setCallback(DubData.OnSelectListener callback) {
        this.callback = callback;
    }

    public enum eActionType {
        SchoolMoment,
        MessageCenter,
        RecordShow,
        UserInfo
    }
}
