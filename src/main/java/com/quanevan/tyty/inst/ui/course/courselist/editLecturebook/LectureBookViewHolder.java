/*
 * Holds the views of one lecture-book row, looked up once from the inflated layout so an adapter
 * can bind them directly. The two-argument constructor uses the default row layout. The
 * three-argument one accepts another layout, which must contain every id looked up here. Helper
 * methods swap the essential-lesson and student-readable icons and show the evaluation entry only
 * when it is allowed.
 */
package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import resutil.ResourceUtils2;

public class LectureBookViewHolder extends ViewHolderBase {

    public View containerView;
    public TextView indexView;
    public ImageView coverView, doneImage;
    public TextView titleView;
    public AutoRelativeLayout videoLayout;
    public ColorFilterTextView videoTextView;

    public View reviewView, controllerContainer, lockContainer, readableContainer, essentialView,addContainer;
    public ColorFiltButton checkButton;
    public ColorFiltButton doTaskButton;

    public ImageView readableFlag;
    public TextView contentFlag;

    public LectureBookViewHolder(ViewGroup viewGroup, int viewType) {
        this(R.layout.cell_lecture_book, viewGroup, viewType);
    }

    /**
     * Sets defaults as views are found: the done image gets its icon and the controller container
     * starts hidden, so binding code must show it explicitly where it is needed.
     */
    public LectureBookViewHolder(int layout, ViewGroup viewGroup, int viewType) {
        super(layout, viewGroup, viewType);

        containerView = findView(R.id.task_container_view);
        indexView = findView(R.id.task_index_tv);
        coverView = findView(R.id.task_cover_view);
        titleView = findView(R.id.task_title_view);

        doneImage = findView(R.id.task_done_finish);
        ResourceUtils2.setImage(doneImage, R.drawable.ls_icon_yet_accomplish);

        videoLayout= findView(R.id.task_task_vedio);
        videoTextView = findView(R.id.tv_task_task_vedio);
        reviewView = findView(R.id.lesson_read_can_review);


        controllerContainer =  findView(R.id.task_controller_container);
        controllerContainer.setVisibility(View.GONE);
        checkButton = findView(R.id.task_check_btn);
        doTaskButton = findView(R.id.do_task_btn);
        lockContainer = findView(R.id.lock_view_container);
        readableFlag = findView(R.id.task_stu_readable_flag);
        readableContainer = findView(R.id.task_stu_readable_container);
        essentialView =  findView(R.id.cfb_essential_course_view);

        addContainer = findView(R.id.task_add_iv_container);
        contentFlag = findView(R.id.content_flag);
    }

    /**
     * Chooses the locked or open essential-lesson background from the flag; call it on every bind,
     * because recycled rows keep their last background.
     */
    public void setEssentialLockState(boolean isLockState) {
        essentialView.setBackground(ResourceUtils2.getDrawable(isLockState ? R.drawable.btn_essential_lesson_right_lock : R.drawable.btn_essential_lesson_right_open));
    }

    /**
     * Replaces the readable flag's background; true selects the student-visible icon and false the
     * invisible one.
     */
    public void setReadableFlag(boolean isReadable) {
        readableFlag.setBackground(ResourceUtils2.getDrawable(isReadable ? R.drawable.btn_material_student_visible_phone: R.drawable.btn_material_student_invisible_phone));
    }

    /**
     * Shows the review view only when the session is valid, its config allows evaluation and the
     * paper's voice assessment is ok; if any check fails the view is set to GONE and takes no
     * space.
     */
    public void updateEvaluateVisibility(Paper paper){
        boolean visibility = AppContext.session.isValid() && AppContext.session.config.canEvaluate() && eVoiceAssessType.ok == paper.voiceAssess;
        this.reviewView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
