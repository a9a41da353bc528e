/*
 * Builds and fills the cells of a grid of books, lessons and media. Static factories inflate a
 * layout, look up child views by id into a new BaseGridCell and, except createCell, store that
 * cell as the root view's tag so an adapter can fetch it back. The factories bind different sets
 * of views: createPortView and createView bind the gray overlay and the exercise and video badges,
 * while createViewCover builds on createCell and adds the age label, lesson count and paid sign.
 * The update and show methods then read SShare, SMedia or SSimpleLesson models and set text,
 * colors and visibility on the bound views, so they assume the matching views were bound. Label
 * text comes from SkinResourcesUtils, and the content flag is resized through the global scale
 * when AutoUtils reports adjustment.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;


import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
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
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;
import com.ruffian.library.widget.RTextView;

/**
 * Holds references to the child views of one grid item. Fields are public so adapters use them
 * directly, and a field stays null when its factory did not bind it or the layout lacks that id.
 */
public class BaseGridCell extends PhotoWithActionCell {

    /**
     * Bound only by createPortView and createView; createCell and createViewCover leave it null.
     */
    public View mGrayView;
    public TextView hasExercise;

    public TextView author;
    public TextView desc;
    public AutofitTextView mAgeTv;
    public TextView canTestView;

    /**
     * Lesson total label, bound by createPortView and createViewCover but not by createView.
     */
    public TextView tvLessonCount;

    /**
     * Typed as View because the video badge may not be a text view: the factories and
     * showVideoFlag set its label only when it is a TextView, while each showVideoFlag changes its
     * visibility for any view type.
     */
    public View hasVideo;
    public TextView bottomTitle;

    // 下面用来展示 圆点
    public TextView redDotBig;
    public TextView redDotOnly;

    /**
     * One creator shared by the whole class, built when the class loads and handed out by
     * creator().
     */
    private static iCellCreator<BaseGridCell> msCreator = new CellCreator<>(BaseGridCell.class);

    /**
     * Every factory creates its cell through this constructor, so each cell passes the default
     * book drawable to PhotoWithActionCell.
     */
    public BaseGridCell() {
        super(AppResources.drawable.ls_book_default);
    }

    public static iCellCreator<BaseGridCell> creator() {
        return msCreator;
    }

    // 付费标识
    public RTextView paidSign;

    /**
     * Bound by every factory, but no method in this class changes it, so callers must toggle the
     * lock views themselves.
     */
    public View mLockView;
    public View mRelatedLockContainer;
    public ColorFiltImageView mRelatedLockView;
    public View mMoreBtn;


    /**
     * Inflates resId without attaching it, so parent only supplies layout params, then binds the
     * views and tags the root. Unlike createView it binds tvLessonCount and does not apply the UI
     * typeface to bottomTitle.
     */
    static public View createPortView(LayoutInflater inflater, ViewGroup parent, int resId) {
        View v = inflater.inflate(resId, parent, false);

        BaseGridCell instance = new BaseGridCell();
        instance.photo = (ImageView) v.findViewById(AppResources.id.base_cover);
        instance.bottomTitle = (TextView) v.findViewById(AppResources.id.base_title_bottom);
        instance.tvLessonCount = (TextView) v.findViewById(AppResources.id.tv_lecture_total);
        instance.action = (ColorFiltImageView) v.findViewById(AppResources.id.grid_cell_action);
        // The action icon starts hidden but keeps its space; in this class only updateSelect shows
        // it. The layout must contain grid_cell_action, since the lookup result is used without a
        // null check.
        instance.action.setVisibility(View.INVISIBLE);

        instance.canTestView = (TextView) v.findViewById(AppResources.id.can_test_view);

        // 是否被灰掉
        instance.mGrayView = v.findViewById(AppResources.id.gray_view);

        // 这两个主要控制红色圆点
        instance.redDotBig = (TextView) v.findViewById(AppResources.id.grid_item_red_dot_big);
        instance.redDotOnly = (TextView) v.findViewById(AppResources.id.grid_item_red_dotonly);

        instance.flagViw = (RTextView) v.findViewById(AppResources.id.books_content_flag);
        instance.hasExercise = (TextView) v.findViewById(AppResources.id.book_base_has_exercise);
        instance.hasVideo = v.findViewById(AppResources.id.book_base_has_video);

        instance.mLockView = v.findViewById(AppResources.id.lock_view_container);

        instance.mRelatedLockContainer = v.findViewById(AppResources.id.related_video_lock_container);
        instance.mRelatedLockView = (ColorFiltImageView) v.findViewById(AppResources.id.iv_related_video_view);
        instance.mMoreBtn = v.findViewById(AppResources.id.more_icon);

        // Badge views are optional per layout, so the default labels are set only when the view
        // was found, and hasVideo gets text only if it is a TextView.
        if (null != instance.hasExercise) {
            SkinResourcesUtils.setText(instance.hasExercise, AppResources.string.description_yxt);
        }

        if (instance.hasVideo instanceof TextView) {
            SkinResourcesUtils.setText((TextView) instance.hasVideo, AppResources.string.description_ysp);
        }

        // Storing the cell as the tag lets a recycled row view give back its bound cell without
        // repeating the findViewById lookups.
        v.setTag(instance);
        return v;
    }

    /**
     * Binds an already inflated view and returns the cell without tagging the view. It binds desc,
     * which the other factories skip, but not mGrayView, hasExercise or hasVideo, so the show
     * methods that touch those need them bound afterwards, as createViewCover does.
     */
    static public BaseGridCell createCell(View v) {
        BaseGridCell instance = new BaseGridCell();
        instance.photo = (ImageView) v.findViewById(AppResources.id.base_cover);
        instance.action = (ColorFiltImageView) v.findViewById(AppResources.id.grid_cell_action);
        instance.bottomTitle = (TextView) v.findViewById(AppResources.id.base_title_bottom);
        instance.desc = (TextView) v.findViewById(AppResources.id.base_title_desc);
        instance.action.setVisibility(View.INVISIBLE);

        instance.canTestView = (TextView) v.findViewById(AppResources.id.can_test_view);

        // 这两个主要控制红色圆点
        instance.redDotBig = (TextView) v.findViewById(AppResources.id.grid_item_red_dot_big);
        instance.redDotOnly = (TextView) v.findViewById(AppResources.id.grid_item_red_dotonly);

        instance.flagViw = (RTextView) v.findViewById(AppResources.id.books_content_flag);

        instance.mLockView = v.findViewById(AppResources.id.lock_view_container);

        instance.mRelatedLockContainer = v.findViewById(AppResources.id.related_video_lock_container);
        instance.mRelatedLockView = (ColorFiltImageView) v.findViewById(AppResources.id.iv_related_video_view);
        instance.mMoreBtn = v.findViewById(AppResources.id.more_icon);

        return instance;
    }


    /**
     * Default entry point, using the grid_cell_media layout.
     */
    static public View createView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent, AppResources.layout.grid_cell_media);
    }

    /**
     * Lets the generic adapter create views through the instance; the returned view's tag is a new
     * cell, not this one.
     */
    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return BaseGridCell.createView(inflater, parent);
    }

    /**
     * Same binding as createPortView minus tvLessonCount, plus the UI typeface on bottomTitle
     * taken from the inflater's context.
     */
    static private View createView(LayoutInflater inflater, ViewGroup parent, int resId) {
        View v = inflater.inflate(resId, parent, false);

        BaseGridCell instance = new BaseGridCell();
        instance.photo = (ImageView) v.findViewById(AppResources.id.base_cover);
        instance.bottomTitle = (TextView) v.findViewById(AppResources.id.base_title_bottom);
        instance.action = (ColorFiltImageView) v.findViewById(AppResources.id.grid_cell_action);
        instance.action.setVisibility(View.INVISIBLE);

        instance.canTestView = (TextView) v.findViewById(AppResources.id.can_test_view);

        // 是否被灰掉
        instance.mGrayView = v.findViewById(AppResources.id.gray_view);

        // 这两个主要控制红色圆点
        instance.redDotBig = (TextView) v.findViewById(AppResources.id.grid_item_red_dot_big);
        instance.redDotOnly = (TextView) v.findViewById(AppResources.id.grid_item_red_dotonly);

        instance.flagViw = (RTextView) v.findViewById(AppResources.id.books_content_flag);
        instance.hasExercise = (TextView) v.findViewById(AppResources.id.book_base_has_exercise);
        instance.hasVideo = v.findViewById(AppResources.id.book_base_has_video);

        instance.mLockView = v.findViewById(AppResources.id.lock_view_container);

        instance.mRelatedLockContainer = v.findViewById(AppResources.id.related_video_lock_container);

        instance.mRelatedLockView = (ColorFiltImageView) v.findViewById(AppResources.id.iv_related_video_view);

        UIUtils.setUIFonTypeface(inflater.getContext(), instance.bottomTitle);
        instance.mMoreBtn = v.findViewById(AppResources.id.more_icon);

        if (null != instance.hasExercise) {
            SkinResourcesUtils.setText(instance.hasExercise, AppResources.string.description_yxt);
        }

        if (instance.hasVideo instanceof TextView) {
            SkinResourcesUtils.setText((TextView) instance.hasVideo, AppResources.string.description_ysp);
        }

        v.setTag(instance);
        return v;
    }


    /**
     * Cover variant on the grid_cell_media layout.
     */
    static public View createViewCover(LayoutInflater inflater, ViewGroup parent) {
        return createViewCover(inflater, parent, AppResources.layout.grid_cell_media);
    }

    /**
     * Starts from createCell, forces the cover visible, hides the content flag, binds the badge,
     * age, lesson count and paid sign views, and finally tags the root so adapters read this cell
     * back.
     */
    static public View createViewCover(LayoutInflater inflater, ViewGroup parent, int resId) {
        View view = inflater.inflate(resId, parent, false);

        BaseGridCell instance = createCell(view);

        // photo must exist in the layout, and it is made visible whatever its XML state.
        instance.photo.setVisibility(View.VISIBLE);

        // The flag starts out GONE here; updateContentFlag or checkContentFlag show it again when
        // a label applies.
        if (null != instance.flagViw) {
            instance.flagViw.setVisibility(View.GONE);
        }

        instance.canTestView = (TextView) view.findViewById(AppResources.id.can_test_view);
        instance.hasExercise = (TextView) view.findViewById(AppResources.id.book_base_has_exercise);
        instance.hasVideo = view.findViewById(AppResources.id.book_base_has_video);

        // Only this factory binds mAgeTv; cells from the other factories keep it null.
        instance.mAgeTv = (AutofitTextView) view.findViewById(AppResources.id.age_range_tv);

        // 这两个主要控制红色圆点
        instance.redDotBig = (TextView) view.findViewById(AppResources.id.grid_item_red_dot_big);
        instance.redDotOnly = (TextView) view.findViewById(AppResources.id.grid_item_red_dotonly);

        //课数量
        instance.tvLessonCount = (TextView) view.findViewById(AppResources.id.tv_lecture_total);

        instance.paidSign = (RTextView) view.findViewById(AppResources.id.book_base_paid_sign);
        // paidSign is optional. When present it gets a left-to-right gradient built from the two
        // opaque colors below.
        if (null != instance.paidSign) {
            // 创建2个色值
            int colorStart = Color.parseColor("#FFFF7E2E");
            int colorEnd = Color.parseColor("#FFFF4131");
            int[] colors = {colorStart, colorEnd};

            // 从左到右的渐变
            instance.paidSign.getHelper().setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            instance.paidSign.getHelper().setBackgroundColorNormalArray(colors);
            SkinResourcesUtils.setText(instance.paidSign, AppResources.string.description_pay);
        }

        if (null != instance.hasExercise) {
            SkinResourcesUtils.setText(instance.hasExercise, AppResources.string.description_yxt);
        }

        if (instance.hasVideo instanceof TextView) {
            SkinResourcesUtils.setText((TextView) instance.hasVideo, AppResources.string.description_ysp);
        }

        view.setTag(instance);
        return view;
    }


    /**
     * Shows a colored type label. BookUtils supplies the color id and text, and a folder overrides
     * both with the yellow folder label. The label is visible when isFolder is set or the color id
     * is non-zero; for example colorId 0 with isFolder false gives GONE. Does nothing when the
     * layout has no flag view.
     */
    @Override
    public void updateContentFlag(eContentType contentType, eBookType bookType, boolean isFolder) {

        if (null == flagViw)
            return;

        String desrc = null;
        int colorId = BookUtils.getContentFlag(contentType, bookType);
        desrc = BookUtils.getContentFlagString(contentType, bookType);
        if (isFolder) {
            colorId = AppResources.color.ls_color_book_label_yellow;
            desrc = SkinResourcesUtils.getString(AppResources.string.description_wjj);
        }

        // With auto-layout adjustment on, the flag gets new params sized 75 by 50 scaled units,
        // both scaled along X, and a left margin of 8 scaled units inside a SplitActivityBase or 5
        // elsewhere. These params replace any rules the XML gave the view inside its parent.
        if (AutoUtils.isAdjust()) {
            AutoRelativeLayout.LayoutParams lp = null;
            lp = new AutoRelativeLayout.LayoutParams(Global.var.scale.size().scaleX(75), Global.var.scale.size().scaleX(50));
            if (flagViw.getContext() instanceof SplitActivityBase) {
                lp.setMargins(Global.var.scale.margin().scaleX(8), 0, 0, 0);
            } else {
                lp.setMargins(Global.var.scale.margin().scaleX(5), 0, 0, 0);
            }
            flagViw.setLayoutParams(lp);
        }
        // Color and text are applied before visibility is decided, so a hidden flag still carries
        // the values from this call.
        flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(colorId));
        flagViw.setText(desrc);

        flagViw.setVisibility((isFolder || colorId != 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Always treats the item as an EduBook. A folder returns early with the yellow folder label
     * and skips the layout-param change; otherwise a color id of 0 hides the flag, and any other
     * id resizes the flag as in updateContentFlag, colors it and shows it.
     */
    public void checkContentFlag(eBookType bookType, boolean isFolder) {

        if (null == flagViw)
            return;

        if (isFolder) {
            flagViw.setVisibility(View.VISIBLE);
            flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(AppResources.color.ls_color_book_label_yellow));
            SkinResourcesUtils.setText(flagViw, AppResources.string.description_wjj);
            return;
        }

        int colorId = BookUtils.getContentFlag(eContentType.EduBook, bookType);
        String desrc = BookUtils.getContentFlagString(eContentType.EduBook, bookType);

        if (colorId == 0)
            flagViw.setVisibility(View.GONE);
        else {

            if (AutoUtils.isAdjust()) {
                AutoRelativeLayout.LayoutParams lp = null;
                lp = new AutoRelativeLayout.LayoutParams(Global.var.scale.size().scaleX(75), Global.var.scale.size().scaleX(50));
                if (flagViw.getContext() instanceof SplitActivityBase) {
                    lp.setMargins(Global.var.scale.margin().scaleX(8), 0, 0, 0);
                } else {
                    lp.setMargins(Global.var.scale.margin().scaleX(5), 0, 0, 0);
                }
                flagViw.setLayoutParams(lp);
            }
            flagViw.setVisibility(View.VISIBLE);
            flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(colorId));
            flagViw.setText(desrc);
        }
    }

    /**
     * Reads content type, book type and folder or group state from share, which must not be null.
     * A folder takes precedence over a courseware group: a folder gets the yellow label and a
     * group the red one, and either keeps the flag visible even when BookUtils returned 0.
     */
    public void updateContentFlag(SShare share) {

        if (null == flagViw)
            return;

        int colorId = BookUtils.getContentFlag(share.contentType, share.bookType);
        String desrc = BookUtils.getContentFlagString(share.contentType, share.bookType);
        if (share.isFolder()) {
            colorId = AppResources.color.ls_color_book_label_yellow;
            desrc = SkinResourcesUtils.getString(AppResources.string.description_wjj);
        } else if (share.isCoursewareGroup()) {
            colorId = AppResources.color.ls_color_book_label_red;
            desrc = SkinResourcesUtils.getString(AppResources.string.description_kjj);
        }

        if (AutoUtils.isAdjust()) {
            AutoRelativeLayout.LayoutParams lp = null;
            lp = new AutoRelativeLayout.LayoutParams(Global.var.scale.size().scaleX(75), Global.var.scale.size().scaleX(50));
            if (flagViw.getContext() instanceof SplitActivityBase) {
                lp.setMargins(Global.var.scale.margin().scaleX(8), 0, 0, 0);
            } else {
                lp.setMargins(Global.var.scale.margin().scaleX(5), 0, 0, 0);
            }
            flagViw.setLayoutParams(lp);
        }
        flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(colorId));
        flagViw.setText(desrc);

        flagViw.setVisibility((share.isFolder() || share.isCoursewareGroup() || colorId != 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * 实现泛型的方式，造就一个空的实现
     */
    @Override
    public void updateCellView(int position, Object contentObject, boolean isScrollStop) {

    }

    /**
     * Acts only in multiple-choice mode. When isSelectBook is false the action icon shows as a
     * checkbox for strPapaerId, selected if the selection activity already holds that id and
     * normal otherwise; when true the icon becomes GONE. Outside this mode the icon keeps its last
     * state. selectBookActivity is dereferenced, so it must be set while this mode is on.
     */
    public void updateSelect(boolean isSelectBook, String strPapaerId) {

        if (SelectBookHelper.getInstance().isMultipleChoiceBook()) {

            if (!isSelectBook) {
                action.setVisibility(View.VISIBLE);
                boolean hasId = SelectBookHelper.getInstance().selectBookActivity.hasContentIdByPaper(strPapaerId);

                if (hasId)
                    SkinResourcesUtils.setImageResource(action, AppResources.drawable.ls_cell_theme_new_selected);
                else
                    SkinResourcesUtils.setImageResource(action, AppResources.drawable.ls_cell_theme_new_normal);
            } else {
                action.setVisibility(View.GONE);
            }
        }
    }

    // 是否有习题
    public void showExerciseFlag(SSimpleLesson lecture) {
        // hasExercise serves both the exercise and the word badge, so whichever of
        // showExerciseFlag and showWordFlag runs last decides its text and visibility; the view
        // must be bound.
        SkinResourcesUtils.setText(hasExercise,
                AppResources.string.description_yxt);
        hasExercise.setVisibility(lecture.hasExam ? View.VISIBLE : View.GONE);
    }

    // 是否有视频
    public void showVideoFlag(SSimpleLesson lecture) {
        // The label is set only for a TextView badge, while visibility follows lecture.hasVideo
        // for any view type.
        if (hasVideo instanceof TextView) {
            SkinResourcesUtils.setText((TextView) hasVideo,
                    AppResources.string.description_ysp);
        }
        hasVideo.setVisibility(lecture.hasVideo ? View.VISIBLE : View.GONE);
    }

    /**
     * Reuses hasExercise for the word badge, swapping in the word text; visibility follows
     * hasGate.
     */
    public void showWordFlag(SSimpleLesson lecture) {
        hasExercise.setVisibility(lecture.hasGate ? View.VISIBLE : View.GONE);
        SkinResourcesUtils.setText(hasExercise,
                AppResources.string.description_ydc);
    }

    /**
     * Share version of the lesson method, reading hasExam from the share.
     */
    public void showExerciseFlag(SShare lecture) {
        SkinResourcesUtils.setText(hasExercise,
                AppResources.string.description_yxt);
        hasExercise.setVisibility(lecture.hasExam ? View.VISIBLE : View.GONE);
    }


    /**
     * Share version of showVideoFlag, reading hasVideo from the share.
     */
    public void showVideoFlag(SShare lecture) {
        if (hasVideo instanceof TextView) {
            SkinResourcesUtils.setText((TextView) hasVideo,
                    AppResources.string.description_ysp);
        }
        hasVideo.setVisibility(lecture.hasVideo ? View.VISIBLE : View.GONE);
    }

    /**
     * Share version of showWordFlag; it replaces whatever text showExerciseFlag left on the shared
     * view.
     */
    public void showWordFlag(SShare share) {
        hasExercise.setVisibility(share.hasGate ? View.VISIBLE : View.GONE);
        SkinResourcesUtils.setText(hasExercise,
                AppResources.string.description_ydc);
    }

    /**
     * The test badge shows only when the user can evaluate, the user's adInst can evaluate and the
     * share's voiceAssess is ok; if any of these fails it becomes GONE. A layout without
     * canTestView skips all of it.
     */
    public void showEvaluateFlag(SShare share) {
        if (canTestView != null) {
            SkinResourcesUtils.setText(canTestView,
                    AppResources.string.description_kcp);
            canTestView.setVisibility((Global.user.canEvaluate()
                    && Global.user.adInst.canEvaluate()
                    && eVoiceAssessType.ok == share.voiceAssess) ? View.VISIBLE
                    : View.GONE);
        }
    }

    /**
     * The media versions of the exercise, video and word badges behave like the share versions,
     * reading the same flags from SMedia.
     */
    public void showExerciseFlag(SMedia share) {
        SkinResourcesUtils.setText(hasExercise,
                AppResources.string.description_yxt);
        hasExercise.setVisibility(share.hasExam ? View.VISIBLE : View.GONE);
    }


    public void showVideoFlag(SMedia share) {
        if (hasVideo instanceof TextView) {
            SkinResourcesUtils.setText((TextView) hasVideo,
                    AppResources.string.description_ysp);
        }
        hasVideo.setVisibility(share.hasVideo ? View.VISIBLE : View.GONE);
    }

    public void showWordFlag(SMedia share) {
        hasExercise.setVisibility(share.hasGate ? View.VISIBLE : View.GONE);
        SkinResourcesUtils.setText(hasExercise,
                AppResources.string.description_ydc);
    }

    /**
     * Same three checks as the share version, with voiceAssess taken from the media item.
     */
    public void showEvaluateFlag(SMedia share) {
        if (canTestView != null) {
            SkinResourcesUtils.setText(canTestView,
                    AppResources.string.description_kcp);
            canTestView.setVisibility((Global.user.canEvaluate()
                    && Global.user.adInst.canEvaluate()
                    && eVoiceAssessType.ok == share.voiceAssess) ? View.VISIBLE
                    : View.GONE);
        }
    }

	/**
	 * Adds a fourth condition: the passed voiceAssessType must also be ok, so a lesson whose own
	 * voiceAssess is ok still hides the badge when the caller passes any other value.
	 */
	public void showEvaluateFlag(SSimpleLesson lesson,
			eVoiceAssessType voiceAssessType) {
		if (canTestView != null) {
			SkinResourcesUtils.setText(canTestView,
					AppResources.string.description_kcp);
			// The && chain stops at the first false, so when voiceAssessType is not ok the user
			// checks are never called.
			boolean canEvaluate = voiceAssessType == eVoiceAssessType.ok
					&& Global.user.canEvaluate()
					&& Global.user.adInst.canEvaluate()
					&& eVoiceAssessType.ok == lesson.voiceAssess;
			canTestView.setVisibility(canEvaluate ? View.VISIBLE : View.GONE);
		}
    }
}
