/*
 * Builds a positioned popup of lesson-function choices (read, record, exam, play, dubbing,
 * practice) from an inflated layout and hands it to the caller. A get method inflates the layout
 * and wraps it in an OpenLessonFunctionDialog kept in mOpenLessonFunctionDialog. Then initView or
 * initMusicCourseView sets which rows show, their texts and icons, or their click handlers. The
 * five mHas flags, fixed at construction, together with global subject and user state, decide
 * visibility. The chained setSelect* methods use view fields that initView fills, so they must
 * come after getLessonFuncDialog, and show() only acts once a dialog exists.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group;

import android.view.View;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

public class OpenLessonFuncDialogUtil {
    /**
     * Holds the last dialog built by a get method; dismiss() and show() do nothing while it is
     * null.
     */
    public OpenLessonFunctionDialog mOpenLessonFunctionDialog;
    public ImageView selectPracticeIv;
    public ColorFiltButton mReadBtn;
    public ImageView mReadContainer;

    public ImageView mRecordContainer;
    public ColorFiltButton mRecordBtn;

    public ImageView mExamContainer;
    public ColorFiltButton mExamBtn;

    public ImageView mPlayContainer;
    public ColorFiltButton mPlayBtn;

    public ImageView mDubbingContainer;
    public ColorFiltButton mDubbingBtn;

    /**
     * Unlike the other views, this is the whole practice row with no separate button, so
     * setSelectPractiseListener puts its single click handler on the row itself.
     */
    public View mPractiseContainer;

    /**
     * All five flags default to true, so the no-argument constructor shows every row that global
     * state allows.
     */
    private boolean mHasRead = true;
    private boolean mHasRecord = true;
    private boolean mHasExam = true;
    private boolean mHasPlay = true;
    private boolean mHasDubbing = true;

    public OpenLessonFuncDialogUtil() {

    }

    public OpenLessonFuncDialogUtil(final boolean hasRead, final boolean hasRecord, final boolean hasExam, final boolean hasPlay, final boolean hasDubbing) {
        this.mHasRead = hasRead;
        this.mHasRecord = hasRecord;
        this.mHasExam = hasExam;
        this.mHasPlay = hasPlay;
        this.mHasDubbing = hasDubbing;
    }

    public void dismiss() {
        if (mOpenLessonFunctionDialog != null) {
            mOpenLessonFunctionDialog.dismiss();
        }
    }

    /**
     * layoutID must contain every id initView looks up, because initView calls setVisibility
     * directly on those findViewById results. Inflating with a null root leaves the view
     * unattached until the dialog's onCreate sets it as content.
     */
    public OpenLessonFunctionDialog getLessonFuncDialog(BaseActivity activity, int layoutID, int x, int y, int width, int height) {
        View view = activity.getLayoutInflater().inflate(layoutID, null);
        mOpenLessonFunctionDialog = new OpenLessonFunctionDialog(activity, view, x, y, width, height);
        initView(view);
        return mOpenLessonFunctionDialog;
    }

    /**
     * location must hold at least two entries, read as x then y. The fixed 227 by 308 size is
     * scaled per axis by Global's scale helpers before it is passed on.
     */
    public OpenLessonFunctionDialog getLessonFuncDialogs(BaseActivity activity, int[] location) {
        return getLessonFuncDialog(activity, R.layout.dialog_select_function, location[0], location[1], Global.var.scale.size().scaleX(227), Global.var.scale.size().scaleY(308));
    }

    /**
     * Unlike getLessonFuncDialog, this path does not run initView, so it never sets the read,
     * record, exam, play, dubbing or practice fields and the setSelect* methods cannot be used
     * with it. Clicks are wired here through the three listeners instead.
     */
    public OpenLessonFunctionDialog getMusicCourseFuncDialog(BaseActivity activity,
                                                             int layoutID, int x, int y, int width, int height, boolean hasExam, eAgcType courseType,
                                                             View.OnClickListener lookListener, View.OnClickListener explainListener, View.OnClickListener updateListener) {
        View view = activity.getLayoutInflater().inflate(layoutID, null);
        mOpenLessonFunctionDialog = new OpenLessonFunctionDialog(activity, view, x, y, width, height);

        initMusicCourseView(view, hasExam, courseType, lookListener, explainListener, updateListener);
        return mOpenLessonFunctionDialog;
    }

    public void initView(View parent) {
        selectPracticeIv = parent.findViewById(R.id.select_practice_iv);

        parent.findViewById(R.id.select_read_container).setVisibility(mHasRead ? View.VISIBLE : View.GONE);
        // Since && binds tighter than ||, the row shows when mHasRecord holds and one of three
        // cases applies: the user is a member with recording work enabled, the user is a teacher,
        // or the class is a speech class. For example, a teacher with mHasRecord true sees it even
        // when hasRecordingWork is false.
        parent.findViewById(R.id.select_record_container).setVisibility((mHasRecord && (Global.subjectConfig.hasRecordingWork && Global.user.amIMember()
                || Global.user.amITeacher() || Global.subjectConfig.isSpeechClass())) ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.select_exam_container).setVisibility(mHasExam ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.select_video_container).setVisibility(mHasPlay ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.select_dubbing_container).setVisibility(mHasDubbing ? View.VISIBLE : View.GONE);

        mPractiseContainer = parent.findViewById(R.id.select_practice_container);
        // Practice shows only for a non-teacher in a subject with practice enabled that is not
        // synced material, and never when mHasDubbing is true.
        mPractiseContainer.setVisibility(Global.subjectConfig.hasPractice && !Global.user.amITeacher() && !Global.subjectConfig.isSyncMaterial && !mHasDubbing ? View.VISIBLE : View.GONE);

        // In speech classes the practice icon is replaced by the record icon.
        if (Global.subjectConfig.isSpeechClass()) {
            SkinResourcesUtils.setImageResource(selectPracticeIv, R.drawable.card_window_icon_record);
        }

        mReadContainer = parent.findViewById(R.id.select_read_iv);
        mReadBtn = parent.findViewById(R.id.select_read_btn);
        // The default label is set first and then overwritten for members in science subjects, so
        // these two steps must keep this order.
        SkinResourcesUtils.setText(mReadBtn, R.string.enum_etasktype_read);

        if (Global.subjectConfig.isScienceClassify() && Global.user.amIMember()) {
            SkinResourcesUtils.setText(mReadBtn, R.string.cell_button_study);
        }

        mRecordContainer = parent.findViewById(R.id.select_record_iv);
        mRecordBtn = parent.findViewById(R.id.select_record_btn);
        // The record row's label switches between two strings depending on whether the user is a
        // teacher.
        SkinResourcesUtils.setText(mRecordBtn, Global.user.amITeacher() ? R.string.button_jiang_jie : R.string.description_l_yin);

        mPlayContainer = parent.findViewById(R.id.select_video_iv);
        mPlayBtn = parent.findViewById(R.id.select_video_btn);
        SkinResourcesUtils.setText(mPlayBtn, R.string.button_play);

        mDubbingContainer = parent.findViewById(R.id.select_dubbing_iv);
        mDubbingBtn = parent.findViewById(R.id.select_dubbing_btn);
        SkinResourcesUtils.setText(mDubbingBtn, R.string.description_dub);
        // The dubbing icon is only set when the row is visible; otherwise the layout's own image
        // stays.
        if (mHasDubbing) {
            SkinResourcesUtils.setImageResource(mDubbingContainer, R.drawable.work_icon_voice_dub);
        }

        mExamContainer = parent.findViewById(R.id.select_exam_iv);
        mExamBtn = parent.findViewById(R.id.select_exam_btn);
        SkinResourcesUtils.setText(mExamBtn, R.string.enum_etasktype_practice);
        if (Global.subjectConfig.isScienceClassify() && Global.user.amIMember()) {
            SkinResourcesUtils.setText(mExamBtn, R.string.cell_button_make_dowork);
        }
    }

    private void initMusicCourseView(View parent, boolean hasExam, eAgcType courseType, View.OnClickListener lookListener, View.OnClickListener explainListener, View.OnClickListener updateListener) {
        AutoLinearLayout lookLayout = parent.findViewById(R.id.select_look_container);
        AutoLinearLayout explainLayout = parent.findViewById(R.id.select_explain_container);
        AutoLinearLayout uploadLayout = parent.findViewById(R.id.select_update_container);

        // INVISIBLE keeps the explain row's space, but if explainListener is null the GONE below
        // overrides this and removes the space too.
        explainLayout.setVisibility(hasExam ? View.VISIBLE : View.INVISIBLE);

        if (null != lookListener) {
            // The look, explain and update rows reuse the read, record and exam button ids from
            // the layout, so each listener goes on both the button and its row.
            parent.findViewById(R.id.select_read_btn).setOnClickListener(lookListener);
            lookLayout.setOnClickListener(lookListener);
        } else {
            lookLayout.setVisibility(View.GONE);
        }

        if (null != explainListener) {
            parent.findViewById(R.id.select_record_btn).setOnClickListener(explainListener);
            explainLayout.setOnClickListener(explainListener);
        } else {
            explainLayout.setVisibility(View.GONE);
        }

        if (null != updateListener) {
            parent.findViewById(R.id.select_exam_btn).setOnClickListener(updateListener);
            uploadLayout.setOnClickListener(updateListener);
        } else {
            uploadLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the same listener on the icon and the button, and passing null clears both. Any dialog
     * already built is dismissed before this returns itself for chaining.
     */
    public OpenLessonFuncDialogUtil setSelectReadListener(final View.OnClickListener listener) {
        mReadContainer.setOnClickListener(listener);
        mReadBtn.setOnClickListener(listener);
        if (mOpenLessonFunctionDialog != null) {
            mOpenLessonFunctionDialog.dismiss();
        }
        return this;
    }

    public OpenLessonFuncDialogUtil setSelectRecordListener(final View.OnClickListener listener) {
        mRecordContainer.setOnClickListener(listener);
        mRecordBtn.setOnClickListener(listener);
        if (mOpenLessonFunctionDialog != null) {
            mOpenLessonFunctionDialog.dismiss();
        }
        return this;
    }

    public OpenLessonFuncDialogUtil setSelectDubbingListener(final View.OnClickListener listener) {
        mDubbingContainer.setOnClickListener(listener);
        mDubbingBtn.setOnClickListener(listener);
        if (mOpenLessonFunctionDialog != null) {
            mOpenLessonFunctionDialog.dismiss();
        }
        return this;
    }

    public OpenLessonFuncDialogUtil setSelectPlayVideoListener(final View.OnClickListener listener) {
        mPlayContainer.setOnClickListener(listener);
        mPlayBtn.setOnClickListener(listener);
        if (mOpenLessonFunctionDialog != null) {
            mOpenLessonFunctionDialog.dismiss();
        }
        return this;
    }

    public OpenLessonFuncDialogUtil setSelectExamListener(final View.OnClickListener listener) {
        mExamContainer.setOnClickListener(listener);
        mExamBtn.setOnClickListener(listener);
        if (mOpenLessonFunctionDialog != null) {
            mOpenLessonFunctionDialog.dismiss();
        }
        return this;
    }

    public OpenLessonFuncDialogUtil setSelectPractiseListener(final View.OnClickListener listener) {
        // The wrapper calls the listener only when it is non-null and then always dismisses, so
        // practice clicks close the popup even without a listener.
        mPractiseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        if (mOpenLessonFunctionDialog != null) {
            mOpenLessonFunctionDialog.dismiss();
        }
        return this;
    }

    /**
     * Does nothing until a get method has built the dialog.
     */
    public void show() {
        if (mOpenLessonFunctionDialog != null) {
            mOpenLessonFunctionDialog.show();
        }
    }
}
