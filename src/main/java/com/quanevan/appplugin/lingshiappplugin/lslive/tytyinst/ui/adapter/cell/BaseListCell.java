/*
 * Builds and binds list-row cells for media, lessons and shares. The static factories inflate a
 * layout and look up child views by id into a new BaseListCell. They then set that cell as the
 * root view's tag, so an adapter can get it back with getTag. After creation, callers use the
 * show* methods to toggle the evaluation and exercise badges, and updateContentFlag to label,
 * color and size the content-type tag. Badge visibility reads Global.user at call time, so that
 * user state must be set before binding.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import me.grantland.widget.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.CellCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCellCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SplitActivityBase;

public class BaseListCell extends PhotoWithActionCell {

    /**
     * One creator is built for the class and shared; creator() returns this same instance to every
     * caller.
     */
    private static iCellCreator<BaseListCell> msCreator = new CellCreator<>(BaseListCell.class);

    public TextView bottomTitle;
    public TextView desc;

    public TextView canTestView;//可以评测标识
    public View hasExercise;
    public AutofitTextView mAgeTv;

    public TextView redDotBig;
    public TextView redDotOnly;
    public View mGrayView;
    public View mLockView;
    public View mMoreBtn;

    public TextView tvLessonCount;/** 课件总数*/

    public View mRelatedLockContainer;  //关联视频的锁
    private ColorFiltImageView mRelatedLockView;

    public ImageView avatar;

    public BaseListCell() {
        // The parent constructor receives the default book cover drawable resource.
        super(R.drawable.ls_book_default);
    }

    /**
     * Fills only the views shared by the cover path. hasExercise, mAgeTv and tvLessonCount are
     * added by createViewCover, while avatar and mGrayView stay null on that path.
     */
    private static BaseListCell createCell(View v) {
        BaseListCell listCell = new BaseListCell();

        listCell.photo = v.findViewById(R.id.base_cover);
        listCell.bottomTitle = v.findViewById(R.id.base_title_bottom);
        listCell.desc = v.findViewById(R.id.base_title_desc);
        listCell.action = v.findViewById(R.id.grid_cell_action);
        // INVISIBLE rather than GONE, so the action button keeps its space in the row layout.
        listCell.action.setVisibility(View.INVISIBLE);

        listCell.canTestView = v.findViewById(R.id.can_test_view);
        listCell.redDotBig = v.findViewById(R.id.grid_item_red_dot_big);
        listCell.redDotOnly = v.findViewById(R.id.grid_item_red_dotonly);
        listCell.flagViw = v.findViewById(R.id.books_content_flag);
        listCell.mLockView = v.findViewById(R.id.lock_view_container);

        /** 关联视频用到的视图 */
        listCell.mRelatedLockContainer = v.findViewById(R.id.related_video_lock_container);
        listCell.mRelatedLockView = v.findViewById(R.id.iv_related_video_view);

        listCell.mMoreBtn = v.findViewById(R.id.more_icon);

        return listCell;
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        // Uses list_cell_media_port as the default row layout.
        return createView(inflater, parent, R.layout.list_cell_media_port);
    }

    public static View createViewCover(LayoutInflater inflater, ViewGroup parent, int layoutId) {

        // The layout must contain base_cover, grid_cell_action and books_content_flag, because
        // photo, action and flagViw are dereferenced right after lookup; a missing id throws
        // NullPointerException.
        View v = inflater.inflate(layoutId, parent, false);
        BaseListCell cell = createCell(v);

        cell.photo.setVisibility(View.VISIBLE);

        // The content flag starts hidden here and only appears if updateContentFlag later decides
        // to show it.
        cell.flagViw.setVisibility(View.GONE);
        cell.canTestView = v.findViewById(R.id.can_test_view);
        /** 显示习题标识*/
        cell.hasExercise = v.findViewById(R.id.book_base_has_exercise);
        cell.mAgeTv = v.findViewById(R.id.age_range_tv);

        cell.redDotBig = v.findViewById(R.id.grid_item_red_dot_big);
        cell.redDotOnly = v.findViewById(R.id.grid_item_red_dotonly);

        cell.tvLessonCount = v.findViewById(R.id.tv_lecture_total);

        // The tag is how an adapter recovers the cell from a recycled view; without it getTag
        // returns null.
        v.setTag(cell);

        return v;
    }

    public static iCellCreator<BaseListCell> creator() {
        return msCreator;
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    /**
     * Left empty; binding happens through the show* and updateContentFlag methods instead.
     */
    @Override
    public void updateCellView(int position, Object extra, boolean isSelected) {

    }

    /**
     * Same lookups as createCell plus avatar, mGrayView and hasExercise; mAgeTv and tvLessonCount
     * stay null on this path.
     */
    public static View createView(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        View v = inflater.inflate(layoutId, parent, false);

        BaseListCell cell = new BaseListCell();
        cell.photo = v.findViewById(R.id.base_cover);
        cell.avatar = v.findViewById(R.id.base_avatar);
        cell.bottomTitle = v.findViewById(R.id.base_title_bottom);
        cell.desc = v.findViewById(R.id.base_title_desc);
        cell.action = v.findViewById(R.id.grid_cell_action);
        cell.action.setVisibility(View.INVISIBLE);

        cell.canTestView = v.findViewById(R.id.can_test_view);
        cell.mGrayView = v.findViewById(R.id.gray_view);
        cell.redDotBig = v.findViewById(R.id.grid_item_red_dot_big);
        cell.redDotOnly = v.findViewById(R.id.grid_item_red_dotonly);
        cell.flagViw = v.findViewById(R.id.books_content_flag);
        cell.hasExercise = v.findViewById(R.id.book_base_has_exercise);
        cell.mLockView = v.findViewById(R.id.lock_view_container);

        /** 关联视频用到的视图 */
        cell.mRelatedLockContainer = v.findViewById(R.id.related_video_lock_container);
        cell.mRelatedLockView = v.findViewById(R.id.iv_related_video_view);


        // Applies the UI typeface to the title using the inflater's context.
        UIUtils.setUIFonTypeface(inflater.getContext(), cell.bottomTitle);
        cell.mMoreBtn = v.findViewById(R.id.more_icon);

        v.setTag(cell);

        return v;
    }


    /**
     * The badge is VISIBLE only when the user can evaluate, the user's adInst can evaluate, and
     * the share's voiceAssess is ok; any false check sets it GONE. The text is reset on every call
     * as well.
     */
    public void showEvaluateFlag(SShare dataShare) {
        SkinResourcesUtils.setText(canTestView, R.string.description_kcp);
        canTestView.setVisibility(Global.user.canEvaluate() && Global.user.adInst.canEvaluate() && eVoiceAssessType.ok == dataShare.voiceAssess ? View.VISIBLE : View.GONE);
    }

    public void showExerciseFlag(SSimpleLesson lesson) {
        // hasExercise is cast to TextView, so the layout's book_base_has_exercise view must be a
        // TextView or this throws ClassCastException.
        SkinResourcesUtils.setText((TextView) hasExercise, R.string.description_yxt);
        hasExercise.setVisibility(lesson.hasExam ? View.VISIBLE : View.GONE);
    }

    public void showEvaluateFlag(SMedia media) {
        SkinResourcesUtils.setText(canTestView, R.string.description_kcp);
        canTestView.setVisibility(Global.user.canEvaluate() && Global.user.adInst.canEvaluate() && eVoiceAssessType.ok == media.voiceAssess ? View.VISIBLE : View.GONE);
    }

    public void showExerciseFlag(SShare shareBase) {
        SkinResourcesUtils.setText((TextView) hasExercise, R.string.description_yxt);
        hasExercise.setVisibility(shareBase.hasExam ? View.VISIBLE : View.GONE);
    }

    public void showEvaluateFlag(SSimpleLesson body, eVoiceAssessType type) {
        SkinResourcesUtils.setText(canTestView, R.string.description_kcp);
        // Adds a fourth condition to the usual three. For example, with type ok, body.voiceAssess
        // ok and both user checks true, the badge shows; if type is any other value it is GONE.
        boolean show = type == eVoiceAssessType.ok && Global.user.canEvaluate() && Global.user.adInst.canEvaluate() && eVoiceAssessType.ok == body.voiceAssess;
        canTestView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showExerciseFlag(SMedia media) {
        // Shows the exercise badge when the media has an exam and hides it with GONE otherwise.
        SkinResourcesUtils.setText((TextView) hasExercise, R.string.description_yxt);
        hasExercise.setVisibility(media.hasExam ? View.VISIBLE : View.GONE);
    }


    @Override
    public void updateContentFlag( eContentType contentType, eBookType bookType, boolean isGroup) {
        // Cells from layouts without books_content_flag have a null flagViw and are skipped.
        if (flagViw == null)
            return;
        // BookUtils returns a color resource id; 0 means this content type has no flag.
        int color = BookUtils.getContentFlag(contentType, bookType);
        String text = BookUtils.getContentFlagString(contentType,bookType);
        // A group overrides the computed label with the folder string and yellow color, whatever
        // BookUtils returned.
        if (isGroup) {
            text = SkinResourcesUtils.getString(R.string.description_wjj);
            color = R.color.ls_color_book_label_yellow;
        }
        // In adjust mode, the flag gets new scaled layout params of 75 by 50 with a left margin of
        // 8 inside SplitActivityBase and 5 elsewhere. These params replace any rules the flag had
        // from its XML layout.
        if (AutoUtils.isAdjust()) {
            ViewGroup.MarginLayoutParams lp = new AutoRelativeLayout.LayoutParams(Global.var.scale.size().scaleX(75), Global.var.scale.size().scaleX(50));
            if (flagViw.getContext() instanceof SplitActivityBase) {
                lp.setMargins(Global.var.scale.margin().scaleX(8), 0, 0, 0);
            } else {
                lp.setMargins(Global.var.scale.margin().scaleX(5), 0, 0, 0);
            }
            flagViw.setLayoutParams(lp);
        }

        flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(color));
        flagViw.setText(text);
        // The flag shows for groups or any nonzero color resource. For example, a non-group type
        // for which BookUtils returns 0 is hidden.
        flagViw.setVisibility(isGroup || color != 0 ? View.VISIBLE : View.GONE);
    }


    public void updateContentFlag(SShare share) {
        if (flagViw == null)
            return;
        int color = BookUtils.getContentFlag(share.contentType,share.bookType);
        String text = BookUtils.getContentFlagString(share.contentType,share.bookType);
        // A folder wins over a courseware group. The else branch means a share reporting both gets
        // the yellow folder label, not the red one.
        if (share.isFolder()) {
            text = SkinResourcesUtils.getString(R.string.description_wjj);
            color = R.color.ls_color_book_label_yellow;
        } else if (share.isCoursewareGroup()) {
            text = SkinResourcesUtils.getString(R.string.description_kjj);
            color = R.color.ls_color_book_label_red;
        }
        if (AutoUtils.isAdjust()) {
            ViewGroup.MarginLayoutParams lp = new AutoRelativeLayout.LayoutParams(Global.var.scale.size().scaleX(75), Global.var.scale.size().scaleX(50));
            if (flagViw.getContext() instanceof SplitActivityBase) {
                lp.setMargins(Global.var.scale.margin().scaleX(8), 0, 0, 0);
            } else {
                lp.setMargins(Global.var.scale.margin().scaleX(5), 0, 0, 0);
            }
            flagViw.setLayoutParams(lp);
        }

        flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(color));
        flagViw.setText(text);
        // Visible for folders, courseware groups, or any content type with a nonzero flag color;
        // otherwise GONE.
        flagViw.setVisibility(share.isFolder() || share.isCoursewareGroup() || color != 0 ? View.VISIBLE : View.GONE);
    }

}
