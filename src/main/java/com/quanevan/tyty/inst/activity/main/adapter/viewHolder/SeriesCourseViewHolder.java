/*
 * Shows a home-page card for the excellent-course binding, which either shows the bound course or
 * falls back to the module's own icon and name. The constructor, and later refresh, request the
 * binding from the share service; the answer goes through onBindResponse to updateView. bind and
 * updateView share bean and hasContent: bind draws the bean only while no course is shown, and an
 * empty answer redraws from the last bean kept. The tap targets change with the state: an empty
 * card opens the series list, while a course card opens its outline and its switch and button
 * areas open the series list.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.BindBookResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.beans.CourseParam;
import com.quanevan.tyty.inst.ui.opw.ui.CourseOutlineActivity;
import com.quanevan.tyty.inst.ui.opw.ui.activity.CourseSeriesActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;

import tracking.ClickTracker;

import skin.OnItemEventListener;

import utils.BeanUtils;

public class SeriesCourseViewHolder extends RedDotRecycleViewHolder {
    private BaseActivity activity;
    private final ImageView coverImage, arrowIcon;
    private final ImageView seriesIcon;
    private final TextView switchButton;
    private final TextView redDot;
    private final TextView nameText;
    private TextView descText;
    private AutoRelativeLayout buttonLayout;
    private boolean hasContent = false;
    private TextView divider;
    private OnItemEventListener callback;
    private SubassemblyBean bean;

    public SeriesCourseViewHolder(ViewGroup parent, BaseActivity activity, HashMap<eMainItemActionType, TextView> dotViews, OnItemEventListener callback) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_main_four_home_page_series_course, parent, false), dotViews);
        // The request goes out before activity and the views below are assigned; onBindResponse
        // reads them, so its callback must run after this constructor has finished.
        loadExcellentCourse();
        this.activity = activity;
        this.callback = callback;
        coverImage = (ImageView) itemView.findViewById(R.id.imageview);
        buttonLayout = (AutoRelativeLayout) itemView.findViewById(R.id.btn_rll);
        arrowIcon = (ImageView) itemView.findViewById(R.id.ic_right_arrow);
        seriesIcon = (ImageView) itemView.findViewById(R.id.iv_series_icon);
        switchButton = (TextView) itemView.findViewById(R.id.iv_switch_series_course);
        redDot = (TextView) itemView.findViewById(R.id.tv_red);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        descText = (TextView) itemView.findViewById(R.id.tv_scsy);
        divider = itemView.findViewById(R.id.line);

    }

    /**
     * A failed check is drawn like an empty binding, so the card falls back to the module icon and
     * name instead of keeping a stale course.
     */
    private void onBindResponse(BindBookResponse response, Exception exception) {
        if (ResponseChecker2.checkResponse(activity, response, exception, "", false, false)) {
            updateView(response);
        } else {
            updateView(null);
        }
    }

    /**
     * The switch, button and empty-card handlers do the same thing: record the click, then open
     * the series list with an empty argument.
     */
    private void onSwitchClick(View v) {
        ClickTracker.onClick(v);
        CourseSeriesActivity.Companion.start(activity, "");
    }

    private void onButtonClick(View v) {
        ClickTracker.onClick(v);
        CourseSeriesActivity.Companion.start(activity, "");
    }

    /**
     * The response is the one captured by the item listener in updateView, so a tap opens the
     * course that was drawn last.
     */
    private void onCourseClick(BindBookResponse response, View v) {
        ClickTracker.onClick(v);
        CourseOutlineActivity.start(activity, new CourseParam(response.contentId, response.snapshotUrl, null, null));
    }

    private void onEmptyClick(View v) {
        ClickTracker.onClick(v);
        CourseSeriesActivity.Companion.start(activity, "");
    }

    /**
     * Only draws the module icon and name while no course is shown, so the course title that
     * updateView put in nameText is kept.
     */
    @Override
    public void bind(SubassemblyBean bean) {
        this.bean = bean;
        if(!hasContent) {
            BitmapUtils2.loadIcon(bean, coverImage, activity);
            putRedDot(bean.getModuleActionType(), redDot);
            nameText.setText(BeanUtils.getDisplayName(bean));
        }
    }

    /**
     * A null response and one with an empty contentId both count as no course. Either way the
     * course widgets are hidden and their listeners are cleared, so hidden views cannot open the
     * previous course.
     */
    public void updateView(BindBookResponse response) {
        if (response == null || TextUtils.isEmpty(response.contentId)) {
            divider.setVisibility(View.VISIBLE);
            seriesIcon.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);

            switchButton.setVisibility(View.GONE);
            nameText.setShadowLayer(10, 1, 1, ContextCompat.getColor(itemView.getContext(), R.color.ls_color_half_alpha_black));
            buttonLayout.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            switchButton.setOnClickListener(null);
            buttonLayout.setOnClickListener(null);
            arrowIcon.setOnClickListener(null);

            hasContent = false;
            // In the empty state the whole item opens the series list.
            itemView.setOnClickListener(this::onEmptyClick);

            // bean is still null if bind has not run yet; bind will then draw the module icon and
            // name itself, because hasContent is now false.
            if (bean != null) {
                BitmapUtils2.loadIcon(bean, coverImage, activity);
                putRedDot(bean.getModuleActionType(), redDot);
                nameText.setText(BeanUtils.getDisplayName(bean));
            }


            return;
        }
        seriesIcon.setVisibility(View.VISIBLE);
        descText.setVisibility(View.VISIBLE);
        AppContext.imageLoader.display(response.snapshotUrl, seriesIcon, R.drawable.ls_excellent_courses_default);
        nameText.setText(response.title);
        // Reset to false by an empty response, so bind draws the bean only while no course is shown.
        hasContent = true;
        // With a skin callback the cover and texts are set through it; without one the same
        // resources are applied directly.
        if (callback != null) {
            callback.setImage(coverImage, R.drawable.ls_excellent_courses_bg_img_select);
            callback.setTextRes(switchButton, R.string.button_all_course);
            callback.setTextRes(descText, R.string.description_excellent_scsy);
        } else {
            switchButton.setText(R.string.button_all_course);
            descText.setText(R.string.description_excellent_scsy);
            coverImage.setImageResource(R.drawable.ls_excellent_courses_bg_img_select);
        }
        // The tag carries the shown course, so code that reads the item view's tag gets the
        // current binding.
        itemView.setTag(response);
        switchButton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);
        arrowIcon.setVisibility(View.VISIBLE);
        switchButton.setOnClickListener(this::onSwitchClick);
        buttonLayout.setOnClickListener(this::onButtonClick);
        // Replaces the empty-state listener, so a tap on the card opens this course's outline.
        itemView.setOnClickListener(view -> this.onCourseClick(response, view));
    }

    /**
     * Passes null as the first argument and asks for the Excellent_Course binding type; the
     * callback carries either a response or an exception to onBindResponse.
     */
    private void loadExcellentCourse() {
        ServiceApi.shareService.bindBookWithResult(null, eBindType.Excellent_Course, (response, exception) -> this.onBindResponse(response, exception));
    }

    /**
     * Only the cover image gets the outer listener; the item view's own listener is managed by
     * updateView.
     */
    @Override
    public void setClickListener(View.OnClickListener listener) {
        coverImage.setOnClickListener(listener);
    }

    /**
     * The card changes only when the new answer arrives; until then the previous state stays on
     * screen.
     */
    public void refresh() {
        loadExcellentCourse();
    }
}
