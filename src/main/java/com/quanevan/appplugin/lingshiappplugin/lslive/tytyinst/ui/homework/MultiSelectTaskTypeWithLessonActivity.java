/*
 * Lets the user pick task types per lesson for a batch of task settings, with one tab for each
 * setting. The settings arrive through DataHolder under K_DATA, and initView reads them and asks
 * the lesson service for the chapter and lesson tree of the first setting's contentId. When the
 * reply comes back, handleChapterLessonRelationship passes it to onLessonsReady, which builds one
 * MultiSelectTaskTypeSubview and one left tab button per setting, in list order, and then selects
 * the first tab. The subview list is then the shared state read by hasSelectedData and
 * getAllDataOnFinishSelect, and both count only subviews with at least one selected type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework;

import androidx.core.view.WindowInsetsControllerCompat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChapterLessonRelationshipResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScrollButtonsView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SubviewSplitActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiSelectTaskTypeWithLessonActivity extends SubviewSplitActivity implements MultiSelectTaskTypeSubview.OnDoneListener {
    public final static String K_DATA = "k_data_MultiSelectTaskTypeWithLessonActivity";
    public final static String TASKSETTINGS = "task_settings_MultiSelectTaskTypeWithLessonActivity";

    private ScrollButtonsView mLeftScrollView;
    private List<MultiSelectTaskTypeSubview> subviewList;

    /**
     * Keys each non-empty selection by its subview's lesson id, so two subviews with the same
     * lesson id leave only the later one's list. Here the map only feeds the emptiness test in
     * hasSelectedData.
     */
    private Map<String, List<eTaskType>> getAllSelectedTaskTypes() {
        HashMap<String, List<eTaskType>> map = new HashMap<>();
        for (MultiSelectTaskTypeSubview subview : subviewList) {
            List<eTaskType> data = subview.getSelectedTaskTypes();
            if (data != null && !data.isEmpty()) {
                map.put(subview.getLessonId(), data);
            }
        }
        return map;
    }

    private void getChapterLessonRelationship(String contentId, iAsyncCallP1Listener<List<ChapterLessonRelationshipResponse.ChapterLessonRelationship>> listener) {
        // With an empty content id no request is made and the listener is never called, so no tabs
        // are built.
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        showLoading();
        DCPService.lessonService.getChapterLessonRelationship(contentId,
                (response, e) -> handleChapterLessonRelationship(listener, response, e));
    }

    /**
     * Scans chapters in order and returns the first lesson whose id matches, skipping chapters
     * with a null or empty lesson list. lessonId is the receiver of equals, so it must not be
     * null.
     */
    private ChapterLessonRelationshipResponse.LessonBean getLessonBean(String lessonId, List<ChapterLessonRelationshipResponse.ChapterLessonRelationship> data) {
        for (ChapterLessonRelationshipResponse.ChapterLessonRelationship chapterLessonRelationship : data) {
            if (chapterLessonRelationship.lesson != null && !chapterLessonRelationship.lesson.isEmpty()) {
                for (ChapterLessonRelationshipResponse.LessonBean lessonBean : chapterLessonRelationship.lesson) {
                    if (lessonId.equals(lessonBean.lessonId)) {
                        return lessonBean;
                    }
                }
            }
        }
        // When nothing matches, a fresh empty LessonBean is returned instead of null, so the
        // subview always gets an object.
        return new ChapterLessonRelationshipResponse.LessonBean();
    }

    private void initSubview(List<STaskSetting> data, List<ChapterLessonRelationshipResponse.ChapterLessonRelationship> chapterList) {
        if (chapterList == null) {
            return;
        }
        // The list is created only here, after the reply, so it stays null until a chapter list
        // has arrived.
        subviewList = new ArrayList<>();
        for (STaskSetting taskSetting : data) {
            MultiSelectTaskTypeSubview subview = new MultiSelectTaskTypeSubview(getActivity(), taskSetting, getLessonBean(taskSetting.lessonId, chapterList), this);
            subviewList.add(subview);
            // Tab buttons are added in the same order as subviewList, so tab index i shows subview
            // i.
            addSubview(mLeftScrollView.createSimpleTabButton(getActivity(), null, R.layout.tab_button_select_lessons),
                    taskSetting.lessonTitle, SkinResourcesUtils.getColor(R.color.ls_color_white), SkinResourcesUtils.getColor(R.color.ls_color_gray), R.drawable.btn_default, R.drawable.left_btn_select_bg, subview);
        }
        // This runs after the loop so that tab 0 exists. data is non-empty here because initView
        // returns early otherwise.
        selectTab(0);
    }

    private void initView() {
        TextView tvTitle = ((TextView) findView(R.id.tv_title));
        tvTitle.setText(SkinResourcesUtils.getString(R.string.title_please_select_homework_type));

        mLeftScrollView = (ScrollButtonsView) findView(R.id.scrollview);
        // Sets 16 scaled units of padding at the top and bottom, with clipping off so the tab
        // buttons scroll through the padded area instead of being cut off at it.
        mLeftScrollView.getScrollView().setPadding(0, Global.var.scale.margin().scaleY(16), 0, Global.var.scale.margin().scaleY(16));
        mLeftScrollView.getScrollView().setClipToPadding(false);

        List<STaskSetting> data = (List<STaskSetting>) DataHolder.getInstance().getData(K_DATA);
        if (data == null || data.isEmpty()) {
            return;
        }
        // Only the first setting's contentId is used for the lookup, so every setting is matched
        // against that one content's lessons.
        getChapterLessonRelationship(data.get(0).contentId, chapterList -> onLessonsReady(data, chapterList));
    }

    private void handleChapterLessonRelationship(iAsyncCallP1Listener<List<ChapterLessonRelationshipResponse.ChapterLessonRelationship>> listener,
            ChapterLessonRelationshipResponse resp, Exception e) {
        dismissLoading();
        // Loading is dismissed first in both cases. On a failed check the listener is still
        // called, with null, which onLessonsReady treats as nothing to build.
        if (ServiceUtils.checkServiceResponse(getActivity(), resp, e)) {
            if (listener != null) {
                listener.onFinish(resp.chapterLessonRelationship);
            }
        } else {
            if (listener != null) {
                listener.onFinish(null);
            }
        }
    }

    void onLessonsReady(List<STaskSetting> data, List<ChapterLessonRelationshipResponse.ChapterLessonRelationship> chapterList) {
        if (chapterList != null) {
            initSubview(data, chapterList);
        }
    }

    /**
     * No extras are sent. The new activity reads its settings from DataHolder under K_DATA, so the
     * caller must store them there before this call.
     */
    public static void startThisForResult(BaseActivity parent, ActivityForResult.ResultListener l) {
        parent.startActivityForResult(new Intent(parent, MultiSelectTaskTypeWithLessonActivity.class), l);
    }

    /**
     * Returns the updated setting from each subview that has at least one selected type, in tab
     * order, and leaves out subviews with nothing selected.
     */
    @Override
    public ArrayList<STaskSetting> getAllDataOnFinishSelect() {
        ArrayList<STaskSetting> list = new ArrayList<>();
        for (MultiSelectTaskTypeSubview subview : subviewList) {
            List<eTaskType> data = subview.getSelectedTaskTypes();
            if (data != null && !data.isEmpty()) {
                list.add(subview.getTaskSettingAfterSelect());
            }
        }
        return list;
    }

    @Override
    public boolean hasSelectedData() {
        return !getAllSelectedTaskTypes().isEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_split_select_lessons);
        super.onCreate(savedInstanceState);
        SelectBookHelper.getInstance().hide(new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()));
        setLeftView_H();
        // initView comes last because it looks up views in this layout and starts the lesson
        // request that fills the tabs.
        initView();
    }
}
