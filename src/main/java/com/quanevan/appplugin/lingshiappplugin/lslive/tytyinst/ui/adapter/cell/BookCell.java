/*
 * Binds share, media, paper and offline-course items to a book-style list cell and offers extra
 * flag setters for callers. createView inflates a layout, looks up child views that a given layout
 * may or may not contain, sets the fixed badge texts and the paid-sign gradient once, and stores
 * the new cell as the view's tag. updateCellView picks a binding by the runtime type of the data;
 * a Paper is turned into an SShare and bound through the share path. Each binding fills the cover,
 * title, lesson count and age range, then ends with updateContentFlag, which chooses between the
 * lesson count and a coloured content badge. showEvaluateFlag, showCompleteStatus and updateSelect
 * are separate calls that callers make after binding.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;


import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import me.grantland.widget.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SplitActivityBase;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;
import com.ruffian.library.widget.RTextView;

/**
 * The cover view photo and updatePhoto are inherited; the constructor hands ImageCell the default
 * book cover drawable.
 */
public class BookCell extends ImageCell
{
    public TextView mediaTypeTag;
    public TextView title;
    public TextView author;
    public TextView tvLessonCount;

    public TextView desc;
    public TextView canTest;
    public ColorFiltImageView delete;
    public ColorFiltImageView collect;

    public IndexView index;
    public AutofitTextView ageTv;

    public RTextView hasExerciseImgv;
    /**
     * Typed as View so a layout may use a non-text view here; its label is set only when it really
     * is a TextView, and instanceof is also false when the view is absent.
     */
    public View hasVideoImgv;

    public RTextView contentFlag;

    public View mContainer;
    public View mLockView;

    public ImageView mMoreIcon;

    public RAutoConstraintLayout mLearningNow;

    public View mCompleteStatusView;

    public RTextView examCount;

    public View contentLayout;
    public View actionLayout;

    public View delBtn;
    public View collectBtn;
    public View moveBtn;
    public RTextView paidSign;


    public BookCell()
    {
        super(AppResources.drawable.ls_book_default);
    }

    /**
     * Uses the standard book item layout; the overload below takes any layout that uses the same
     * ids.
     */
    public static View createView(LayoutInflater inflater, ViewGroup root){
        return createView(inflater, root, AppResources.layout.book_item_layout);
    }
    /**
     * findViewById returns null for ids a layout lacks, so optional views stay null and are
     * null-checked before they are used.
     */
    public static View createView(LayoutInflater inflater, ViewGroup root, int layoutId)
    {
        View view = inflater.inflate(layoutId, root, false);

        // Each inflated view gets its own cell, which holds that view's children.
        BookCell cell = new BookCell();
        cell.title = view.findViewById(AppResources.id.base_title_bottom);
        cell.desc = view.findViewById(AppResources.id.base_title_desc);
        cell.tvLessonCount = view.findViewById(AppResources.id.tv_lecture_total);
        cell.photo = view.findViewById(AppResources.id.base_cover);
        cell.canTest = view.findViewById(AppResources.id.can_test_view);

        cell.mCompleteStatusView = view.findViewById(AppResources.id.cell_complete_status);

        cell.delete = view.findViewById(AppResources.id.delete_btn);
        cell.collect = view.findViewById(AppResources.id.collect_btn);

        cell.index = view.findViewById(AppResources.id.index);

        cell.ageTv = view.findViewById(AppResources.id.age_range_tv);
        cell.contentFlag = view.findViewById(AppResources.id.books_content_flag);

        // The exercise, video, learning-now and paid badges get their labels once here from skin
        // strings, not on every bind.
        cell.hasExerciseImgv = view.findViewById(AppResources.id.book_base_has_exercise);
        if(cell.hasExerciseImgv!=null) {
            SkinResourcesUtils.setText(cell.hasExerciseImgv, AppResources.string.description_yxt);
        }

        cell.hasVideoImgv = view.findViewById(AppResources.id.book_base_has_video);
        if(cell.hasVideoImgv instanceof TextView){
            SkinResourcesUtils.setText(((TextView) cell.hasVideoImgv),AppResources.string.description_ysp);
        }
        cell.mContainer = view.findViewById(AppResources.id.child_layout);
        cell.mLockView = view.findViewById(AppResources.id.lock_view_container);
        cell.mMoreIcon = view.findViewById(AppResources.id.more_icon);
        cell.mLearningNow = view.findViewById(AppResources.id.cl_learning_now);

        TextView learningNowTV = view.findViewById(AppResources.id.tv_learning_now);

        if(null != learningNowTV) {
            SkinResourcesUtils.setText(learningNowTV, AppResources.string.description_learning_now);
        }

        cell.examCount = view.findViewById(AppResources.id.examCount);

        cell.paidSign = view.findViewById(AppResources.id.book_base_paid_sign);
        if(cell.paidSign != null){
            // low and high are the start and end colours of the paid badge's background, passed as
            // the normal-state colour array.
            int low = Color.parseColor("#FFFF7E2E");
            int high = Color.parseColor("#FFFF4131");
            // left-to-right gradient background
            cell.paidSign.getHelper().setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            cell.paidSign.getHelper().setBackgroundColorNormalArray(new int[]{low, high});
            SkinResourcesUtils.setText(cell.paidSign, AppResources.string.description_pay);
        }
        // Applies the app typeface to the title, author, description and index views.
        UIUtils.setUIFonTypeface(inflater.getContext(), cell.title, cell.author, cell.desc, cell.index);

        // The cell is kept as the view's tag, so it can be fetched from the view later for
        // binding.
        view.setTag(cell);
        return view;
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    @Override
    public void updateCellView(int position, Object data, boolean isSelected) {
        updateCell(position, data);
    }

    /**
     * The instanceof checks run in order; data of any other type matches none of them and leaves
     * whatever the cell last showed.
     */
    private void updateCell(int position, Object data)
    {
        if (data instanceof SShare)
        {
            updateView((SShare) data, position);

        }
        else if (data instanceof SMedia)
        {
            updateView((SMedia) data);
        }
        else if (data instanceof Paper)
        {
            // A Paper has no binding of its own; it is converted with toShare and shown exactly
            // like a share.
            updateView((Paper) data, position);
        } else if (data instanceof CourseResponse.Course) {
            updateView((CourseResponse.Course) data);
        }
    }

    /**
     * Only the cover, title and lesson count change for an offline course; the age text and
     * content badge keep their previous state.
     */
    private void updateView(CourseResponse.Course data) {
        updatePhoto(data.getSnapshotUrl());
        title.setText(data.getCourseTitle());

        if (tvLessonCount != null) {
            tvLessonCount.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_lecture_count), data.getLessonNumber()));
        }

    }
    private void updateView(SShare share, int position)
    {
        // Folders and courseware groups load their covers through dedicated loader calls; every
        // other share goes through updatePhoto.
        if (share.isFolder()) {
            Global.imageLoader.displayFolderCove(share.snapshotUrl, photo);
        } else if(share.isCoursewareGroup()) {
            Global.imageLoader.displayCoursewareGroupCover(share.snapshotUrl, photo);
        } else {
            updatePhoto(share.snapshotUrl);
        }

        this.title.setText(share.title);

        // The author line is the skin prefix string followed by the sharer's display name, and it
        // is hidden when the share has no sharer.
        if (author != null) {
            if (null != share.shareUser) {
                String bzr = SkinResourcesUtils.getString(AppResources.string.description_bzr_stx);
                String auther = bzr + ShowUtils.getShowName(share.shareUser);
                author.setText(auther);
                author.setVisibility(View.VISIBLE);
            } else {
                author.setVisibility(View.GONE);
            }
        }

        // The count is formatted into the skin's lecture-count string and hidden for folder
        // shares; updateContentFlag runs afterwards and can change this visibility again.
        if (tvLessonCount != null) {
            tvLessonCount.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_lecture_count), share.lessonCount));

            if (null != share.folderType) {
                tvLessonCount.setVisibility(View.GONE);
            } else {
                tvLessonCount.setVisibility(View.VISIBLE);
            }
        }

        // The age text comes from the skin format string, filled with ageDesc.
        if(share.hasAgeDesc()) {
            this.ageTv.setVisibility(View.VISIBLE);
            String ageDesc = String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), share.ageDesc);
            ageTv.setText(ageDesc);
        } else {
            this.ageTv.setVisibility(View.GONE);
        }

        // Called last so the badge decision, including lesson-count visibility, wins over what was
        // set above.
        updateContentFlag(share.contentType, share.bookType);
    }

    private void updateView(SMedia media)
    {
        updatePhoto(media.snapshotUrl);

        this.title.setText(media.title);

        // The description is shown only in a portrait app, and it is hidden when media.desc is
        // null or empty.
        if(desc!=null && Global.isPortraitApp()){
            if(TextUtils.isEmpty(media.desc)){
                desc.setVisibility(View.GONE);
            }else {
                desc.setText(media.desc);
                desc.setVisibility(View.VISIBLE);
            }
        }
        if(tvLessonCount != null){
            tvLessonCount.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_lecture_count),media.lessonCount));
        }

        if(media.hasAgeDesc()) {
            this.ageTv.setVisibility(View.VISIBLE);
            String ageDesc = String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), media.ageDesc);
            ageTv.setText(ageDesc);
        } else {
            this.ageTv.setVisibility(View.GONE);
        }

        updateContentFlag(media.contentType, media.bookType);
    }

    private void updateView(Paper paper, int position)
    {
        SShare share = paper.toShare();
        updateView(share, position);
    }

    /**
     * With no badge view the method does nothing, so lesson-count visibility stays as the caller
     * left it. When a count view exists, an EduBook shows the count and hides the badge. For any
     * other type the count is hidden and the badge follows BookUtils.
     */
    private void updateContentFlag(eContentType contentType, eBookType bookType){
        if(contentFlag == null) return;
        if(tvLessonCount != null){
            if(contentType == eContentType.EduBook){
                tvLessonCount.setVisibility(View.VISIBLE);
                contentFlag.setVisibility(View.GONE);
                return;
            }else {
                tvLessonCount.setVisibility(View.GONE);
            }
        }
        // A resId of 0 means no badge for this type pair, and the badge is then hidden.
        int resId = BookUtils.getContentFlag(contentType, bookType);
        String text = BookUtils.getContentFlagString(contentType, bookType);
        if(resId != 0){
            // Under auto-layout adjustment the badge is given a fixed 75 by 50 size from the
            // global scale helpers. Its left margin is 8 inside a SplitActivityBase and 5
            // elsewhere, both scaled.
            if(AutoUtils.isAdjust()){
                AutoRelativeLayout.LayoutParams lp = new AutoRelativeLayout.LayoutParams(Global.var.scale.size().scaleX(75),Global.var.scale.size().scaleX(50));
                if((contentFlag.getContext()) instanceof SplitActivityBase)
                    lp.setMargins(Global.var.scale.margin().scaleX(8),0,0,0);
                else
                    lp.setMargins(Global.var.scale.margin().scaleX(5),0,0,0);
                contentFlag.setLayoutParams(lp);
            }
            contentFlag.setVisibility(View.VISIBLE);
            contentFlag.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(resId));
            contentFlag.setText(text);
        }else {
            contentFlag.setVisibility(View.GONE);
        }
    }

    /**
     * The text is reset on every call. The label becomes visible only when the user can evaluate,
     * the user's institution can evaluate, and the paper's voiceAssess is ok.
     */
    public void showEvaluateFlag(Paper paper) {
        if (canTest != null) {
            SkinResourcesUtils.setText(canTest, AppResources.string.description_kcp);
            if (Global.user.canEvaluate() && Global.user.adInst.canEvaluate() && eVoiceAssessType.ok == paper.voiceAssess) {
                canTest.setVisibility(View.VISIBLE);
            } else {
                canTest.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rule as the Paper overload, applied to a share's voiceAssess.
     */
    public void showEvaluateFlag(SShare share) {
        if (canTest != null) {
            SkinResourcesUtils.setText(canTest, AppResources.string.description_kcp);
            if (Global.user.canEvaluate() && Global.user.adInst.canEvaluate() && eVoiceAssessType.ok == share.voiceAssess) {
                canTest.setVisibility(View.VISIBLE);
            } else {
                canTest.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visible only for an exam paper that has been done; any other content type hides it, even if
     * hasDoneExamPaper is set.
     */
    public void showCompleteStatus(SShare share) {
        mCompleteStatusView.setVisibility(share.hasDoneExamPaper && share.contentType == eContentType.ExaminationPaper ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only in multiple-choice selection mode and otherwise leaves collect alone. An offline
     * item hides the selector. An online item shows it, using the selected icon when contentId is
     * already chosen and the normal icon when it is not.
     */
    public void updateSelect(boolean isOffline, String contentId){
        if(SelectBookHelper.getInstance().isMultipleChoiceBook()){
            if(!isOffline) {
                collect.setVisibility(View.VISIBLE);
                if(SelectBookHelper.getInstance().selectBookActivity.hasContentIdByPaper(contentId)){
                    SkinResourcesUtils.setImageResource(collect, AppResources.drawable.ls_cell_theme_new_selected);
                }else {
                    SkinResourcesUtils.setImageResource(collect, AppResources.drawable.ls_cell_theme_new_normal);
                }
            }else {
                collect.setVisibility(View.GONE);
            }
        }
    }
}
