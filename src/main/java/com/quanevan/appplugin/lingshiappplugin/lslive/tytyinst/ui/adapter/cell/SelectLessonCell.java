/*
 * Holds the views of one inflated lesson or book grid item and switches its badges from model
 * objects: video, exercise, word, can-evaluate, lock, related-video lock, and the multi-select
 * icon. Three builders fill in a cell. createCell binds a core set of views and returns the cell
 * without tagging the view. createSelectLessonView calls createCell, binds more badge views, sets
 * their skin texts and stores the cell as the view tag. createView, reached through createCellView
 * with grid_cell_media, binds its own set, including the gray view, and applies the UI typeface.
 * The show* methods set a label and then a visibility, so they need the matching view to have been
 * bound by the builder used.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import me.grantland.widget.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;
import com.ruffian.library.widget.RTextView;

/**
 * Grid cell for lessons and books. It passes ls_book_default to PhotoWithActionCell and keeps
 * public view references that adapters set directly.
 */
public class SelectLessonCell extends PhotoWithActionCell
{
    public TextView author;
    /**
     * hasExercise shows either the exercise label or the word label, depending on whether
     * showExerciseFlag or showWordFlag ran last.
     */
    public TextView hasExercise,canTestView;
    /**
     * hasVideo is a plain View, so its label is set only when the layout makes it a TextView.
     */
    public View hasVideo,mGrayView;

    public TextView bottomTitle;
    public RAutoConstraintLayout mLearningNow;
    public TextView tvLessonCount;
    public View mMoreBtn;

    public AutofitTextView mAgeTv;


    public RTextView examCount;

    public TextView desc;

    public TextView redDotOnly;

    public TextView redDotBig;



    /**
     * mLockView and mRelatedLockContainer are bound but never toggled here, except that
     * setRelatedVideoLock shows the related container.
     */
    public View mLockView,mRelatedLockContainer;
    public ColorFiltImageView mRelatedLockView;

    public SelectLessonCell()
    {
        super(AppResources.drawable.ls_book_default);
    }

    /**
     * Binds only the common views. hasExercise, hasVideo, mAgeTv and mGrayView stay null, and the
     * view is not tagged, so callers that need those go through createSelectLessonView.
     */
    public static SelectLessonCell createCell(View v){
        SelectLessonCell cell = new SelectLessonCell();
        // common
        cell.photo = (ImageView) v.findViewById(AppResources.id.base_cover);
        cell.action = (ColorFiltImageView) v.findViewById(AppResources.id.grid_cell_action);
        cell.bottomTitle = (TextView) v.findViewById(AppResources.id.base_title_bottom);
        cell.desc = (TextView) v.findViewById(AppResources.id.base_title_desc);


        // findViewById returns null for a missing id, and action is dereferenced here, so the
        // layout must contain grid_cell_action. INVISIBLE hides the icon but keeps its layout
        // space, unlike GONE.
        cell.action.setVisibility(View.INVISIBLE);
        cell.canTestView = (TextView) v.findViewById(AppResources.id.can_test_view);
        cell.redDotBig = (TextView) v.findViewById(AppResources.id.grid_item_red_dot_big);
        cell.redDotOnly = (TextView) v.findViewById(AppResources.id.grid_item_red_dotonly);
        cell.flagViw = (RTextView) v.findViewById(AppResources.id.books_content_flag);

        cell.mLockView =  v.findViewById(AppResources.id.lock_view_container);

        cell.mRelatedLockContainer =  v.findViewById(AppResources.id.related_video_lock_container);
        cell.mRelatedLockView =  v.findViewById(AppResources.id.iv_related_video_view);

        cell.mMoreBtn =  v.findViewById(AppResources.id.more_icon);

        return cell;
    }

    /**
     * Inflates layResId without attaching it to parent and builds the cell through createCell. It
     * then adds the badge, age, lesson-count, learning-now and exam-count views and returns the
     * inflated view with the cell as its tag.
     */
    public static View createSelectLessonView(LayoutInflater inflater, ViewGroup parent, int layResId){
        View v = inflater.inflate(layResId, parent, false);
        SelectLessonCell cell = SelectLessonCell.createCell(v);
        cell.photo.setVisibility(View.VISIBLE);
        // Not every layout has the content flag, so the view is hidden only when it is found.
        if (cell.flagViw != null) {
            cell.flagViw.setVisibility(View.GONE);
        }

        cell.canTestView = (TextView) v.findViewById(AppResources.id.can_test_view);

        cell.hasExercise = (TextView) v.findViewById(AppResources.id.book_base_has_exercise);
        cell.hasVideo = v.findViewById(AppResources.id.book_base_has_video);




        cell.mAgeTv =  v.findViewById(AppResources.id.age_range_tv);

        cell.redDotBig = (TextView) v.findViewById(AppResources.id.grid_item_red_dot_big);
        cell.redDotOnly = (TextView) v.findViewById(AppResources.id.grid_item_red_dotonly);


        cell.tvLessonCount =  v.findViewById(AppResources.id.tv_lecture_total);
        cell.mLearningNow =  v.findViewById(AppResources.id.cl_learning_now);
        TextView tvLearningNow = v.findViewById(AppResources.id.tv_learning_now);
        // The learning-now label is optional in the layout, so its skin text is applied only when
        // the view exists.
        if (tvLearningNow != null)
            SkinResourcesUtils.setText(tvLearningNow, AppResources.string.description_learning_now);

        cell.examCount = v.findViewById(AppResources.id.examCount);

        if (cell.hasExercise != null)
            SkinResourcesUtils.setText(cell.hasExercise, AppResources.string.description_yxt);

        // instanceof is false for null as well as for non-text views, so this single check covers
        // a missing hasVideo and an icon-only one.
        if (cell.hasVideo instanceof TextView)
            SkinResourcesUtils.setText((TextView) cell.hasVideo, AppResources.string.description_ysp);


        // The cell is stored as the tag so that a recycled view can give its cell back through
        // getTag without repeating the lookups.
        v.setTag(cell);

        return v;
    }

    /**
     * Builds a fresh cell for the given layout independently of createCell. It also binds
     * mGrayView, hasExercise and hasVideo and applies the typeface to the bottom title.
     */
    private static View createView(LayoutInflater inflater, ViewGroup parent, int layResId) {
        View v = inflater.inflate(layResId, parent, false);

        SelectLessonCell cell = new SelectLessonCell();
        // common
        cell.photo = (ImageView) v.findViewById(AppResources.id.base_cover);
        cell.bottomTitle = (TextView) v.findViewById(AppResources.id.base_title_bottom);
        cell.action = (ColorFiltImageView) v.findViewById(AppResources.id.grid_cell_action);

        cell.action.setVisibility(View.INVISIBLE);

        cell.canTestView = (TextView) v.findViewById(AppResources.id.can_test_view);
        // mGrayView is bound only on this path; createSelectLessonView leaves it null.
        cell.mGrayView = (View) v.findViewById(AppResources.id.gray_view);
        cell.redDotBig = (TextView) v.findViewById(AppResources.id.grid_item_red_dot_big);
        cell.redDotOnly = (TextView) v.findViewById(AppResources.id.grid_item_red_dotonly);
        cell.flagViw = (RTextView) v.findViewById(AppResources.id.books_content_flag);

        cell.hasExercise = (TextView) v.findViewById(AppResources.id.book_base_has_exercise);
        cell.hasVideo = v.findViewById(AppResources.id.book_base_has_video);

        cell.mLockView =  v.findViewById(AppResources.id.lock_view_container);

        cell.mRelatedLockContainer =  v.findViewById(AppResources.id.related_video_lock_container);
        cell.mRelatedLockView =  v.findViewById(AppResources.id.iv_related_video_view);

        UIUtils.setUIFonTypeface(inflater.getContext(), cell.bottomTitle);

        cell.mMoreBtn =  v.findViewById(AppResources.id.more_icon);

        if (cell.hasExercise != null)
            SkinResourcesUtils.setText(cell.hasExercise, AppResources.string.description_yxt);

        if (cell.hasVideo instanceof TextView)
            SkinResourcesUtils.setText((TextView) cell.hasVideo, AppResources.string.description_ysp);

        v.setTag(cell);

        return v;
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        // The default cell view always uses the grid_cell_media layout.
        return createView(inflater, parent, AppResources.layout.grid_cell_media);
    }

    @Override
    public void updateCellView(int position, Object t, boolean selected) {

    }

    /**
     * Always makes the related-video container visible, then shows the lock drawable when isLock
     * is true and the open drawable otherwise. It needs mRelatedLockContainer and mRelatedLockView
     * to be in the layout.
     */
    public void setRelatedVideoLock(boolean isLock){
        mRelatedLockContainer.setVisibility(View.VISIBLE);
        Drawable d = SkinResourcesUtils.getDrawable( isLock ? AppResources.drawable.btn_essential_lesson_lock : AppResources.drawable.btn_essential_lesson_open);
        mRelatedLockView.setImageDrawable(d);
    }



    public void showEvaluateFlag(SShare share)
    {
        if (null != canTestView)
        {
            SkinResourcesUtils.setText(canTestView, AppResources.string.description_kcp);
            // All three must hold: the user can evaluate, the user's institution can evaluate, and
            // share.voiceAssess is ok. For example, if the user and institution allow it but
            // voiceAssess is not ok, the badge is GONE.
            canTestView.setVisibility(Global.user.canEvaluate() && true == Global.user.adInst.canEvaluate() && eVoiceAssessType.ok == share.voiceAssess ? View.VISIBLE : View.GONE);
        }
    }

    public void showVideoFlag(SShare share)
    {
        if (hasVideo instanceof TextView)
            SkinResourcesUtils.setText((TextView) hasVideo, AppResources.string.description_ysp);

        // hasVideo is dereferenced without a null check, so the cell must come from
        // createSelectLessonView or createView, which bind it.
        hasVideo.setVisibility(share.hasVideo ? View.VISIBLE : View.GONE);
    }

    public void showExerciseFlag(SShare share)
    {
        // The label is set again on every call because showWordFlag may have put the word label on
        // this same view.
        SkinResourcesUtils.setText(hasExercise, AppResources.string.description_yxt);
        hasExercise.setVisibility(share.hasExam ? View.VISIBLE : View.GONE);
    }

    public void showExerciseFlag(SMedia media)
    {
        SkinResourcesUtils.setText(hasExercise, AppResources.string.description_yxt);
        hasExercise.setVisibility(media.hasExam ? View.VISIBLE : View.GONE);
    }

    public void showEvaluateFlag(SSimpleLesson lesson, eVoiceAssessType assessType)
    {
        if (null != canTestView)
        {
            SkinResourcesUtils.setText(canTestView, AppResources.string.description_kcp);
            // Same rule as the other evaluate overloads, with a fourth condition: the caller's
            // assessType must also be ok. Any one false value hides the badge.
            boolean canEvaluate = assessType == eVoiceAssessType.ok && Global.user.canEvaluate() && Global.user.adInst.canEvaluate() && eVoiceAssessType.ok == lesson.voiceAssess ;
            canTestView.setVisibility(canEvaluate ? View.VISIBLE : View.GONE);
        }
    }


    public void showVideoFlag(SMedia media)
    {
        if (hasVideo instanceof TextView)
            SkinResourcesUtils.setText((TextView) hasVideo, AppResources.string.description_ysp);

        hasVideo.setVisibility(media.hasVideo ? View.VISIBLE : View.GONE);
    }


    public void showEvaluateFlag(SMedia media)
    {
        if (null != canTestView)
        {
            SkinResourcesUtils.setText(canTestView, AppResources.string.description_kcp);
            canTestView.setVisibility(Global.user.canEvaluate() && true == Global.user.adInst.canEvaluate() && eVoiceAssessType.ok == media.voiceAssess ? View.VISIBLE : View.GONE);
        }
    }

    public void showVideoFlag(SSimpleLesson fitLessonInfo) {
        if (hasVideo instanceof TextView)
            SkinResourcesUtils.setText((TextView) hasVideo, AppResources.string.description_ysp);

        hasVideo.setVisibility(fitLessonInfo.hasVideo ? View.VISIBLE : View.GONE);
    }

    public void showWordFlag(SSimpleLesson fitLessonInfo) {
        // Reuses the exercise badge view: hasGate decides visibility and the label switches to
        // description_ydc.
        hasExercise.setVisibility(fitLessonInfo.hasGate ? View.VISIBLE : View.GONE);
        SkinResourcesUtils.setText(hasExercise, AppResources.string.description_ydc);
    }

    public void showExerciseFlag(SSimpleLesson fitLessonInfo) {
        SkinResourcesUtils.setText(hasExercise, AppResources.string.description_yxt);
        hasExercise.setVisibility(fitLessonInfo.hasExam ? View.VISIBLE : View.GONE);
    }


    /**
     * Acts only in multiple-choice lesson mode; otherwise the action icon keeps whatever
     * visibility it had. An item with content hides the icon. Without content, the icon shows as
     * selected when the select-book activity already holds uniqueId and as normal when it does
     * not.
     */
    public void updateSelect(boolean hasContent, String uniqueId)
    {
        if(SelectBookHelper.getInstance().isMultipleChoiceLesson()){
            if(!hasContent){
                action.setVisibility(View.VISIBLE);
                if(SelectBookHelper.getInstance().selectBookActivity.hasContentIdByPaper(uniqueId)){
                    SkinResourcesUtils.setImageResource(action, AppResources.drawable.ls_cell_theme_new_selected);
                }
                else {
                    SkinResourcesUtils.setImageResource(action, AppResources.drawable.ls_cell_theme_new_normal);
                }
            }
            else{
                action.setVisibility(View.GONE);
            }
        }
    }

}
