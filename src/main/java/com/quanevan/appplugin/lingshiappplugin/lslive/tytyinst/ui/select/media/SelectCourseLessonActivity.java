/*
 * Shows a course's lessons grouped by unit on a split screen, with tabs down the left and one
 * lesson subview per tab, led by a combined tab holding every unit's lessons. start packs the
 * course id and a listener creator into the intent. onCreate rebuilds the
 * iSelectCourseLessonListener from that creator and loads the lesson list, and every subview gets
 * that listener. getCourseLessons uses mSubviewMap to create a tab and subview for each new unit
 * id and to refresh existing ones. Showing a tab reloads its subview.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AbstractTabButton;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScrollButtonsView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SubviewSplitActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.Oxford.helper.OpwCourseDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectCourseLessonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectCourseLessonActivity extends SubviewSplitActivity {

    /**
     * Extra key for the course id; the creator goes under its own literal key, which onCreate
     * reads back.
     */
    private final static String keyCourseId = "key_course_id";
    private ServiceParam serviceParam = BookUtils.getDefaultServiceParam();
    private String mCourseId;
    /**
     * Subviews by unit id, including the combined tab's id all, so repeat loads refresh tabs
     * instead of adding them again.
     */
    private final Map<String, SelectCourseLessonSubview> mSubviewMap = new HashMap<>();
    /**
     * Stays null when the intent has no creator or the creator builds another type; subviews
     * receive it as is.
     */
    private iSelectCourseLessonListener mSelectCourseListener;
    private ScrollButtonsView mLeftScrollView;

    /**
     * Subviews of other types are skipped, and the tag is not used.
     */
    private static void reloadSubviewData(String tag, UISubviewBase subviewBase) {
        if (subviewBase instanceof SelectCourseLessonSubview) {
            ((SelectCourseLessonSubview) subviewBase).reloadData();
        }
    }

    /**
     * The result comes back through listener rather than onActivityResult.
     */
    public static void start(BaseActivity activity, String courseId, iActivityListenerCreator creator, ActivityForResult.ResultListener listener) {
        Intent intent = new Intent(activity, SelectCourseLessonActivity.class);
        intent.putExtra(keyCourseId, courseId);
        intent.putExtra("kActivityLisstenerCreator", creator);
        activity.startActivityForResult(intent, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_split_select_lessons);
        super.onCreate(savedInstanceState);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            SkinResourcesUtils.setText(tvTitle, R.string.title_please_selectlesson);
        }

        setLeftView(R.layout.ls_view_left_button_list);

        mLeftScrollView = (ScrollButtonsView) findView(R.id.scrollview);
        // Vertical padding is scaled from 16; with clipToPadding off, the buttons scroll through
        // the padding instead of being cut at its edge.
        mLeftScrollView.getScrollView().setPadding(0, Global.var.scale.margin().scaleY(16), 0, Global.var.scale.margin().scaleY(16));
        mLeftScrollView.getScrollView().setClipToPadding(false);

        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        mCourseId = getIntent().getStringExtra(keyCourseId);
        // Without a course id nothing can be loaded, so the screen closes before building the
        // listener or requesting data.
        if (TextUtils.isEmpty(mCourseId)) {
            finish();
            return;
        }
        if (creator != null) {
            // The creator builds the listener around this screen's ActivityForResult.
            Object object = creator.create(mActivityForResult);
            if (object instanceof iSelectCourseLessonListener) {
                mSelectCourseListener = (iSelectCourseLessonListener) object;
            }
        }

        // The first load passes false so that tab 0 is selected once the data arrives.
        getCourseLessons(false);

        // 切换到某个课例页时重新加载其数据
        getTabManager().setItemShowListener((tag, subview) -> reloadSubviewData(tag, subview));
    }

    /**
     * Passing true refreshes the data without changing the selected tab. When the response has no
     * units, nothing is built or refreshed.
     */
    public void getCourseLessons(boolean subscription) {
        OpwCourseDataHelper.getInstance().getCourseBookListData(getActivity(), serviceParam, mCourseId, response -> {
            if (response.getUnits() != null && !response.getUnits().isEmpty()) {

                // Synthetic tab with id all and index 0 that gathers every unit's lessons in unit
                // order; units of 3 and 2 lessons give an all tab of 5. It is added before the
                // unit tabs, so it sits at tab 0.
                CourseBookListResponse.Units allUnites = new CourseBookListResponse.Units();
                allUnites.setId("all");
                allUnites.setIndex("0");
                allUnites.setTitle(SkinResourcesUtils.getString(R.string.button_q_bu));
                allUnites.setCourseLessons(new ArrayList<>());

                for (CourseBookListResponse.Units units : response.getUnits()) {
                    allUnites.getCourseLessons().addAll(units.getCourseLessons());
                }

                // A known id only refreshes its subview with the new data; an unknown id adds a
                // tab button and subview and records them.
                SelectCourseLessonSubview subview = mSubviewMap.get(allUnites.getId());
                if (subview == null) {
                    SelectCourseLessonSubview allSubView = new SelectCourseLessonSubview(getActivity(), allUnites, mSelectCourseListener, response);
                    AbstractTabButton allButtonView = mLeftScrollView.createSimpleTabButton(getActivity(), null, R.layout.tab_button_select_lessons);
                    addSubview(allButtonView, allUnites.getTitle(), SkinResourcesUtils.getColor(R.color.ls_color_white), SkinResourcesUtils.getColor(R.color.ls_color_gray),
                            R.drawable.btn_default, R.drawable.left_btn_select_bg, allSubView);
                    mSubviewMap.put(allUnites.getId(), allSubView);
                } else {
                    subview.notifyDate(allUnites);
                }


                // Same create-or-refresh step for each unit; units missing from a later response
                // keep their existing tabs.
                for (int i = 0; i < response.getUnits().size(); i++) {
                    CourseBookListResponse.Units units = response.getUnits().get(i);
                    SelectCourseLessonSubview subview1 = mSubviewMap.get(units.getId());
                    if (subview1 == null) {
                        SelectCourseLessonSubview subview2 = new SelectCourseLessonSubview(getActivity(), units, mSelectCourseListener, response);
                        AbstractTabButton buttonView = mLeftScrollView.createSimpleTabButton(getActivity(), null, R.layout.tab_button_select_lessons);
                        addSubview(buttonView, units.getTitle(), SkinResourcesUtils.getColor(R.color.ls_color_white), SkinResourcesUtils.getColor(R.color.ls_color_gray),
                                R.drawable.btn_default, R.drawable.left_btn_select_bg, subview2);
                        mSubviewMap.put(units.getId(), subview2);
                    } else {
                        subview1.notifyDate(units);
                    }
                }

                // Selecting tab 0 shows the combined tab.
                if (!subscription) {
                    selectTab(0);
                }
            }
        });
    }
}
