/*
 * Keeps the current user's campuses and their subjects. The list is held in memory and saved as
 * JSON in the preferences named by Name() under the key "sCampusesAndSubject".
 * fromSCampusAndSubjectResponse replaces and saves the list. getCampusesAndSubject reloads it from
 * preferences whenever the field is null. The other methods are read-only lookups over that list.
 * Most of them match each subject's instId against Global.common.config.institutionCode, the
 * main-school flag, or Global.user.profile.instId.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SCampus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SCampusAndSubjectResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SSubject;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class MySchool extends ConfigBase {

    //我所在的校区信息
    private List<SCampus> sCampusesAndSubject;

    public MySchool(Context context) {
        super(context);
    }

    /**
     * Stores and saves response.data even when it is null or empty; those two cases are only
     * logged. A null response throws only in debuggable builds; otherwise it is ignored and the
     * cached list is left as it was.
     */
    public void fromSCampusAndSubjectResponse(SCampusAndSubjectResponse response) {
        if (response != null) {
            sCampusesAndSubject = response.data;
            saveCampusesAndSubject();
            /// log error
            {
                if (response.data == null) {
                    LSLogUtils.dAli("fromSCampusAndSubjectResponse response.data == null");
                } else if (response.data.isEmpty()) {
                    LSLogUtils.dAli("fromSCampusAndSubjectResponse response.data.isEmpty()");
                }
            }
        } else {
            if (Global.var.isApkDebuggable) {
                throw new NullPointerException("没有获取到 3.0 数据");
            }
        }
    }

    /**
     * Walks campuses in order and each campus's subjects in order, and returns the first subject
     * whose courseType maps to appoint. It also remembers the very first subject seen as a
     * fallback. Example: campuses A[s1, s2] and B[s3]; if s3 matches it is returned; if none
     * match, allowTake1st true gives s1 and false gives null.
     */
    public SSubject getAppointSubject(eSubjectType appoint, boolean allowTake1st) {
        SSubject firstSubject = null;
        if (getCampusesAndSubject() != null) {
            for (SCampus sCampus : getCampusesAndSubject()) {
                if (sCampus.courses != null) {
                    for (SSubject sSubject : sCampus.courses) {
                        if (firstSubject == null) {
                            firstSubject = sSubject;
                        }
                        if (eSubjectType.getSubjectTypeEnum(sSubject.courseType) == appoint) {
                            return sSubject;
                        }
                    };
                }
            }
        }
        if (allowTake1st) {
            return firstSubject;
        }
        return null;
    }

    /**
     * 当前用户所加入的全部校区
     */
    public List<SCampus> getCampusesAndSubject() {
        // Lazy load from preferences. If the parsed result is null, the field stays null and the
        // next call reads preferences again.
        if (sCampusesAndSubject == null) {
            String mySchoolJson = ConfigUtil.getStringValueByKey(mContext, Name(), "sCampusesAndSubject");

            sCampusesAndSubject = new Gson(). <List<SCampus>>fromJson(mySchoolJson, new TypeToken<List<SCampus>>(){}.getType());
        }
        return sCampusesAndSubject;
    }

    /**
     * 当前用户的本校
     */
    public SCampus getCurrentCampus() {
        // Returns the first campus holding any subject whose instId equals the configured
        // institution code. Failing that it returns the first campus, and null only when the list
        // is null or empty.
        if (getCampusesAndSubject() != null) {
            for (SCampus sCampus : getCampusesAndSubject()) {
                if (sCampus.courses != null) {
                    for (SSubject subj : sCampus.courses) {
                        if (subj.instId.equals(Global.common.config.institutionCode)) {
                            return sCampus;
                        }
                    }
                }
            }

            if (!getCampusesAndSubject().isEmpty()) {
                return getCampusesAndSubject().get(0);
            }
        }
        return null;
    }

    /**
     * 获取当前校区的所有课程
     */
    public List<SSubject> getCurrentCampusSubject() {
        // Returns the campus's own courses list, not a copy, so changes made by callers alter the
        // cached data.
        SCampus currentCampus = getCurrentCampus();
        if (currentCampus!=null) {
            if (currentCampus.courses != null) {
                return currentCampus.courses;
            }
        }
        return null;
    }

    /**
     * Filters by Global.user.profile.instId rather than by the configured institution code.
     * TextUtils.equals lets either side be null. Returns null when there is no campus or course
     * list, and an empty list when every subject matches.
     */
    public List<SSubject> getCurrentCampusSubjectWithoutCurrentSubject () {
        List<SSubject> allCourses = getCurrentCampusSubject();
        if (allCourses == null) {
            return null;
        }
        List<SSubject> ret = new ArrayList<>();
        for (int index = 0; index < allCourses.size(); index++) {
            SSubject subject = allCourses.get(index);
            String currentInstId = Global.user.profile.instId;
            if (!TextUtils.equals(subject.instId,currentInstId)){
                ret.add(subject);
            }
        }
        return ret;
    }

    /**
     * Picks the first campus flagged isMainSchool, which can differ from getCurrentCampus, because
     * that method matches by institution code.
     */
    public String getCurrentSchoolId() {
        if (getCampusesAndSubject() != null) {
            for (SCampus sCampus : getCampusesAndSubject()) {
                if (sCampus.isMainSchool) {
                    return sCampus.instId;
                }
            }
        }
        return null;
    }

    /**
     * Same match as getCurrentCampus, but returns the subject itself and has no first-item
     * fallback.
     */
    public SSubject getCurrentSubject() {
        if (getCampusesAndSubject() != null) {
            for (SCampus sCampus : getCampusesAndSubject()) {
                if (sCampus.courses != null && !sCampus.courses.isEmpty()) {
                    for (SSubject subj : sCampus.courses) {
                        if (subj.instId.equals(Global.common.config.institutionCode)) {
                            return subj;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Empty string, not null, when no subject matches.
     */
    public String getSubjectName() {
        SSubject subject = getCurrentSubject();
        if (subject != null) {
            return subject.courseName;
        }
        return "";
    }

    public boolean isInMainSubject() {
        SSubject subject = getCurrentSubject();
        if (subject != null) {
            return subject.isMainCourse;
        }
        return false;
    }

    public boolean isMainSCampus() {
        boolean isSch = getCurrentCampus() != null && getCurrentCampus().isMainSchool;
        return isSch;
    }

    /**
     * False when the list is null, or when there is exactly one campus with zero or one subjects.
     * Any other list gives true, including an empty one, because the size check is skipped for
     * size 0.
     */
    public boolean isSubject() {
        if (getCampusesAndSubject() != null) {
            if (getCampusesAndSubject().size() == 1) {
                List<SSubject> courses = getCampusesAndSubject().get(0).courses;
                if (courses == null || courses.size() <= 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void saveCampusesAndSubject() {
        // Serialises the current field as it stands, overwriting whatever was stored under this
        // key before.
        String mySchoolJson = new Gson().toJson(sCampusesAndSubject);
        ConfigUtil.savePreferences(mContext, this.Name(), "sCampusesAndSubject", mySchoolJson);
    }

}
