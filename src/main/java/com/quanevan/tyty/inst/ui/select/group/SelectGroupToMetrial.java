/*
 * Handles a single group pick by opening a materials screen for that group, and ignores list
 * picks. When the subject config has a material library, the tab titles are chosen from two config
 * flags and MusicCourseActivity is opened. With no library, ClassMetrialActivity is opened
 * instead. The nested Paramter builds the listener later, from a launcher.
 */
package com.quanevan.tyty.inst.ui.select.group;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.ClassMetrialActivity;
import com.quanevan.tyty.inst.ui.books.MusicCourseActivity;

import java.io.Serializable;
import java.util.List;

import resources.ResourceUtils2;

public class SelectGroupToMetrial implements GroupSelectListener, Serializable {
    /**
     * Transient and set only by the constructor, so a deserialized instance has no activity to
     * launch from.
     */
    transient private BaseActivity activity;

    /**
     * The launcher argument is not read. The activity is bound only when Paramter.create runs.
     */
    public static Paramter creator(ActivityLauncher activity) {
        SelectGroupToMetrial.Paramter param = new SelectGroupToMetrial.Paramter();
        return param;
    }

    public static class Paramter implements iActivityListenerCreator<GroupSelectListener> {
        @Override
        public GroupSelectListener create(ActivityLauncher activity) {
            // Because of this cast, the launcher must wrap a BaseActivity.
            return new SelectGroupToMetrial((BaseActivity) activity.getActivity());
        }
    }

    public SelectGroupToMetrial(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectGroup(SGroupInfo groupInfo) {
        if(AppConfig.subjectConfig.myMaterialLibrary != null) {
            String[] strs;
            // Two flags decide the titles. A course library gets description_course; any other
            // library gets description_music then description_course. title_exampaper is appended
            // when exam papers exist, so a non-course library with exam papers yields three
            // titles.
            if(AppConfig.subjectConfig.hasExaminationPaper()){
                if(AppConfig.subjectConfig.myMaterialLibrary.isCourseMaterial()) {
                    strs =  new String[]{
                            ResourceUtils2.getString(R.string.description_course),
                            ResourceUtils2.getString(R.string.title_exampaper)
                    };
                }else {
                    strs =  new String[]{
                            ResourceUtils2.getString(R.string.description_music),
                            ResourceUtils2.getString(R.string.description_course),
                            ResourceUtils2.getString(R.string.title_exampaper)
                    };
                }
            }else {
                if(AppConfig.subjectConfig.myMaterialLibrary.isCourseMaterial()) {
                    strs =  new String[]{
                            ResourceUtils2.getString(R.string.description_course)
                    };
                }else {
                    strs =  new String[]{
                            ResourceUtils2.getString(R.string.description_music),
                            ResourceUtils2.getString(R.string.description_course)
                    };
                }
            }
            // The two calls differ only in their third argument: false for a course library, true
            // otherwise.
            if(AppConfig.subjectConfig.myMaterialLibrary.isCourseMaterial()) {
                MusicCourseActivity.startForGroup(activity, strs, false, groupInfo, true,false,false, false);
            }else {
                MusicCourseActivity.startForGroup(activity, strs, true, groupInfo, true,  false,false, false);
            }
        }else {
            ClassMetrialActivity.start(activity, groupInfo);
        }
    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> list) {
    }
}
