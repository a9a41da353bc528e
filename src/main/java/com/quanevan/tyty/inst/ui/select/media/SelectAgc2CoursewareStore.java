/*
 * Adds selected AGC papers to the course store from a multi-select picker. Plain papers are
 * toggled into the shared Parameter's mPaperList and confirmed at once, while picking a courseware
 * group opens SelectMyAgcActivity to choose from its contents. If that screen returns 1001 with a
 * non-empty courseware list, the group's coursewares and the papers already toggled here are
 * converted to ShareOptions. They are added in one CoursewareAdder call, after which the hosting
 * activity finishes with result 1001.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import hj.AgcSelectListener;

import upload.FinishCallback;

import java.util.ArrayList;
import java.util.List;

import courseware.CoursewareAdder;

/**
 * agc加入课库，分组跳到 agc列表，非分组 直接在 agc 列表转换处理
 */
public class SelectAgc2CoursewareStore implements AgcSelectListener {
    private BaseActivity activity;
    /**
     * The same instance the creator holds; toggles are read back from it both in writeToIntent and
     * in the group callback.
     */
    private Parameter parameter;

    public SelectAgc2CoursewareStore(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;

    }

    @Override
    public void addPaper(Paper paper, FinishCallback finishCallback) {

    }

    @Override
    public void onPaperSelected(Paper paper, FinishCallback finishCallback) {
        //非分组，则直接返回true
        if (paper.isCoursewareGroup()) {

            // The group's id and title seed the sub-screen, and a fresh default
            // SelectAgcCourseware parameter collects its picks. This call's finishCallback is not
            // invoked on this path.
            SelectMyAgcActivity.start(activity.getResultHelper(), paper.contentId, paper.title,
                    SelectAgcCourseware.createDefaultParameter(), new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // Any other result code, missing data or an empty courseware list
                            // leaves the store unchanged and this activity open.
                            if (resultCode == 1001) {
                                if (data != null) {
                                    SelectAgcCourseware.Parameter parameter = IntentHelper.getExtra(data, SelectAgcCourseware.Parameter.class);
                                    List<ShareOption> shareOptions = new ArrayList<>();

                                    //分组中的课程 转换
                                    if (parameter != null && parameter.mCoursewaresList != null && parameter.mCoursewaresList.size() > 0) {
                                        for (SCoursewares scoursewares : parameter.mCoursewaresList) {
                                            // Items from both lists become courseware_inst
                                            // ShareOptions built with the same "0" argument.
                                            ShareOption shareOption = scoursewares.toShareOption(ShareOption.eShareType.courseware_inst, "0");
                                            shareOptions.add(shareOption);
                                        }

                                        //分组外的课程 也转换
                                        Parameter ownParameter = SelectAgc2CoursewareStore.this.parameter;
                                        if (ownParameter != null && ownParameter.mPaperList != null && ownParameter.mPaperList.size() > 0){
                                            for (Paper paper1 : ownParameter.mPaperList) {
                                                ShareOption shareOption = paper1.toShareOption(ShareOption.eShareType.courseware_inst, "0");
                                                shareOptions.add(shareOption);
                                            }
                                        }

                                        //加入课库
                                        CoursewareAdder coursewareAdder = new CoursewareAdder();
                                        // The activity finishes with 1001 whether or not adding
                                        // succeeded, since success is not checked.
                                        coursewareAdder.add(activity, shareOptions, new FinishCallback() {
                                            @Override
                                            public void onFinish(boolean success) {
                                                activity.setResult(1001);
                                                activity.finish();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });

        } else {
            // finishCallback must be non-null here.
            finishCallback.onFinish(true);
        }
    }

    @Override
    public void togglePaper(Paper paper) {
        // There is no null check here, so parameter and mPaperList must both be set before any
        // toggle.
        boolean isSelect = false;
        //判断集合是否有当前item
        for (Paper selectedPaper : parameter.mPaperList) {
            if (selectedPaper.contentId.equals(paper.contentId) && selectedPaper.contentType == paper.contentType) {
                isSelect = true;
            }
        }
        if (isSelect) {
            parameter.mPaperList.remove(paper);
        } else {
            parameter.mPaperList.add(paper);
        }
    }

    @Override
    public boolean isMultiChoose() {
        return true;
    }

    /**
     * create binds the listener to this Parameter, so toggled papers end up in the list returned
     * by writeToIntent.
     */
    public static class Parameter implements iActivityListenerCreator {
        /**
         * The only state; it starts empty and fills through togglePaper.
         */
        public List<Paper> mPaperList = new ArrayList<>();

        public Parameter() {
        }

        @Override
        public Object create(ActivityLauncher activity) {
            return new SelectAgc2CoursewareStore((BaseActivity) activity.getActivity(), this);
        }
    }

    public static Parameter createParameter() {
        return new Parameter();
    }


    @Override
    public void writeToIntent(Intent intent) {
        // Writes the shared Parameter, with the toggled papers, under IntentHelper's default key.
        IntentHelper.putExtra(intent, parameter);
    }
}
