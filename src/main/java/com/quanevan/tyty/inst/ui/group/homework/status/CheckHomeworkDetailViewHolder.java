/*
 * Binds one homework task to a row in a teacher's homework-check detail list. The row shows the
 * cover image, title, lock state, a coloured task-type label, optional tag and video badges, and
 * counts of submissions and reviews. The constructor inflates the row layout and then calls
 * bindViews, which stores each child view in a public field; bindData can only be called after
 * that. bindData reads a BookTaskItem and its element, and uses describeTaskType to pick the type
 * label's text. The holder keeps no state besides these view references, so each call to bindData
 * overwrites whatever the previous item set.
 */
package com.quanevan.tyty.inst.ui.group.homework.status;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.MathSubjectModel;
import com.quanevan.tyty.common.app.subjectmodel.ScienceSubjectModel;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.task.BookTaskItem;
import com.quanevan.tyty.common.model.bookview.task.TaskPhotoshowFactory;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import util.ResourceUtils2;

/**
 * The public view fields are filled once by bindViews and stay null until the constructor has run.
 */
public class CheckHomeworkDetailViewHolder extends ViewHolderBase {
    public TextView taskIndex;
    public TextView lessonTitle;
    public ImageView cover;
    public TextView taskTitle;
    public TextView taskType;
    public View lockView;
    public View bfkwyTag;
    public View essentialLayout;
    public TextView essentialText;
    public ImageView essentialCourseIcon;

    public View videoLayout;
    public View submitLayout;
    public TextView submitCount;
    public TextView submitCountTotal;

    public View reviewLayout;
    public TextView reviewCount;
    public TextView reviewCountTotal;
    public TextView reviewLabel;

    public AutoLinearLayout analysisLayout;
    public AutoLinearLayout reviewCheckLayout;

    public CheckHomeworkDetailViewHolder(ViewGroup container, int viewWidthType) {
        // The superclass inflates the item layout first, so bindViews can only look up children
        // after this call.
        super(R.layout.item_check_homework_detail, container, viewWidthType);
        bindViews();
    }

    /**
     * Custom tasks get their label from the current subject config. Every other type goes through
     * eTaskType.getTypeName(type).
     */
    private String describeTaskType(eTaskType type) {
        // Returns the label text shown in the task-type badge.
        String description;
        if (type == eTaskType.custom) {
            // The subject config is read on every call, so the label follows whichever subject is
            // current when the row is bound.
            SubjectModelConfig subjectModel = AppContext.subjectConfig;
            // For math and science, hasNewCustomTask alone picks the label. Other subjects also
            // need no examination paper: with hasNewCustomTask true and an exam paper present,
            // they get description_c_zuo_chuang.
            if (subjectModel instanceof MathSubjectModel
                || subjectModel instanceof ScienceSubjectModel){
                description = subjectModel.hasNewCustomTask ? ResourceUtils2.getString(R.string.description_zdy) : ResourceUtils2.getString(R.string.description_c_zuo_chuang);

            }else {
                description = subjectModel.hasNewCustomTask && !subjectModel.hasExaminationPaper() ? ResourceUtils2.getString(R.string.description_zdy)
                        : ResourceUtils2.getString(R.string.description_c_zuo_chuang);
            }
        } else {
            // Every non-custom type takes its name straight from the enum.
            description = eTaskType.getTypeName(type);
        }
        return description;
    }

    private void bindViews() {
        lessonTitle = (TextView) d(R.id.tv_task_lesson_title);
        taskIndex = (TextView) d(R.id.tv_task_index);
        cover = (ImageView) d(R.id.iv_cover);
        taskTitle = (TextView) d(R.id.tv_task_title);
        taskType = (TextView) d(R.id.tv_task_type);

        lockView = d(R.id.lock_view);

        bfkwyTag = d(R.id.tv_bfkwy_tag);
        essentialLayout = d(R.id.layout_essential);
        essentialText = (TextView) d(R.id.tv_essential);
        essentialCourseIcon = (ImageView) d(R.id.iv_essential_course);

        videoLayout = d(R.id.layout_video);

        submitLayout = d(R.id.layout_submit);
        submitCount = (TextView) d(R.id.tv_submit_count);
        submitCountTotal = (TextView) d(R.id.tv_submit_count_total);

        reviewLayout = d(R.id.layout_review);
        reviewCount = (TextView) d(R.id.tv_review_count);
        reviewCountTotal = (TextView) d(R.id.tv_review_count_total);
        reviewLabel = (TextView) d(R.id.tv_review_label);

        analysisLayout = (AutoLinearLayout) d(R.id.all_analysis);
        reviewCheckLayout = (AutoLinearLayout) d(R.id.all_review_check);


    }

    public void bindData(BookTaskItem item) {

        // TextUtils.isEmpty is true for both null and "". In that case the default image id for
        // the item's task type is used instead of a URL.
        if (TextUtils.isEmpty(item.getCoverUrl())) {
            AppContext.imageLoader.h(null, cover, false, eTaskType.getDefaultImageId(item.getTaskType()), null);
        } else {
            AppContext.imageLoader.y(item.getCoverUrl(), cover,false);
        }
        taskTitle.setText(item.getElement().task.title);
        // INVISIBLE hides the lock but keeps its space, so the rest of the row does not shift
        // between locked and unlocked items.
        lockView.setVisibility(item.isLocked() ? View.VISIBLE : View.INVISIBLE);
        // When the task type is null, the text, colour and background of the type badge are left
        // as they are.
        if (item.getTaskType() != null) {


            taskType.setText(describeTaskType(item.getTaskType()));
            taskType.setTextColor(ResourceUtils2.getColor(item.getTaskType().getColorResId()));
            taskType.setBackground(TaskPhotoshowFactory.getTypeBackground(item.getTaskType()));
        }

        bfkwyTag.setVisibility(item.hasSubLessonTag() ? View.VISIBLE : View.GONE);


        essentialLayout.setVisibility(item.hasRelated() ? View.VISIBLE : View.GONE);
        // The text and icon depend only on isRelatedLock. They are set even when the essential
        // layout is hidden.
        essentialText.setText(ResourceUtils2.getString(item.isRelatedLock() ? R.string.button_d_huan : R.string.description_ng_jjk));
        ResourceUtils2.setImage(essentialCourseIcon, item.isRelatedLock() ? R.drawable.ls_finelecture_close_icon : R.drawable.ls_finelecture_open_icon);

        // The badge appears only if the item has a video and its default show type is neither Exam
        // nor VideoDubbing. An Exam item with a video stays GONE.
        boolean showVideoLayout = !(item.defaultShowType() == eBVShowType.Exam
                || item.defaultShowType() == eBVShowType.VideoDubbing) && item.hasVideo();
        videoLayout.setVisibility(showVideoLayout ? View.VISIBLE : View.GONE);

        //提交情况
        submitCount.setText(item.getElement().answerNum + "");
        // The count and total sit in separate views. With answerNum 12 and answerTotal 30 they
        // show "12" and "/30".
        submitCountTotal.setText("/" + item.getElement().answerTotal);


        //点评情况
        if (item.getElement().onlyCheck()) {
            reviewCount.setText(item.getElement().checkNum + "");
            reviewCountTotal.setText("/" + item.getElement().checkTotal);
            reviewLabel.setText(ResourceUtils2.getString(R.string.button_j_cha));
        } else {
            reviewCount.setText(item.getElement().commentNum + "");
            reviewCountTotal.setText("/" + item.getElement().commentTotal);
            reviewLabel.setText(ResourceUtils2.getString(R.string.button_d_ping));
        }
    }

}
