/*
 * Holds the selector type fixed at construction, plus optional assignment and course settings that
 * callers fill through setters before SelectUserParameter builds a delegate from them. Each setter
 * builds a fresh settings object, so setting course values twice keeps only the last call.
 * setCourseArgu is the exception and reuses an existing course object.
 */
package com.quanevan.tyty.inst.ui.select.user;

import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.eWorkcellType;

import java.io.Serializable;
import java.util.List;

/**
 * 选择的页面parameter
 */
public class SelectUserParameterBase {

    /**
     * Final, so the delegate kind cannot change after construction.
     */
    protected final eSelectorType mType;
    public static final int UNSERIAL_TASK = -1;     // 不是系列作业

    protected AssignParam mAssignParam;
    protected SchduleCourseParameter mCourseParam;

    /**
     * 选择类型
     */
    public enum eSelectorType {
        eAssignTaskDelegate,
        ePrizeDelegate,
        eClassTaskDelegate,
        eSerialTaskDelegate,
        eSchduleCourseDelegate,
        eTeacherUploadForStuDelegate,
        eReturnUeer
    }

    public SelectUserParameterBase(eSelectorType type) {
        mType = type;
    }

    /**
     * 作业的parameter
     */
    public void setAssignParam(String courseAndSeriesTitle, String courseId, String eLectureType, int number, String deliverTime) {
        // Replaces any earlier assignment settings, so shares and workcellType from the other
        // overload are reset to null.
        mAssignParam = new AssignParam();
        mAssignParam.title = courseAndSeriesTitle;
        mAssignParam.courseId = courseId;
        mAssignParam.lectureType = eLectureType;
        mAssignParam.number = number;
        mAssignParam.deliverTime = deliverTime;
    }

    public void setAssignParam(String courseAndSeriesTitle, String courseId, List<SShare> shares, eWorkcellType type, int number, String deliverTime) {
        // Replaces any earlier assignment settings, so lectureType from the other overload is
        // reset to null.
        mAssignParam = new AssignParam();
        mAssignParam.title = courseAndSeriesTitle;
        mAssignParam.workcellType = type;
        mAssignParam.courseId = courseId;
        mAssignParam.shares = shares;
        mAssignParam.number = number;
        mAssignParam.deliverTime = deliverTime;
    }

    /**
     * @param type course类型
     */
    public void setCourseParam(String courseTitle, String courseId, eLectureType type, int number, boolean isSmartClassroom) {
        // Shortcut that always passes false for onlySelectClass.
        setCourseParam(courseTitle, courseId, type, number, false, isSmartClassroom);
    }

    public void setCourseParam(String courseTitle, String courseId, eLectureType type, int number, boolean onlySelectClass, boolean isSmartClassroom) {
        mCourseParam = new SchduleCourseParameter();
        mCourseParam.courseName = courseTitle;
        mCourseParam.courseId = courseId;
        mCourseParam.lectureType = type;
        mCourseParam.number = number;
        mCourseParam.onlySelectClass = onlySelectClass;
        mCourseParam.isSmartClassroom = isSmartClassroom;

    }

    public void setSelectClassParam(String courseTitle, eLectureType type, int number, boolean onlySelectClass) {
        // Class-only selection with no course id.
        setLiveNowCourseParam(courseTitle, null, type, number, onlySelectClass);
    }

    public void setLiveNowCourseParam(String courseTitle, String courseId, eLectureType type, int number, boolean onlySelectClass) {
        // Leaves isSmartClassroom at its default of false, since the object is newly created here.
        mCourseParam = new SchduleCourseParameter();
        mCourseParam.courseName = courseTitle;
        mCourseParam.courseId = courseId;
        mCourseParam.lectureType = type;
        mCourseParam.number = number;
        mCourseParam.onlySelectClass = onlySelectClass;
    }

    public void setCourseArgu(SCourseArgu sCourseArgu, boolean onlySelectClass, boolean isSmartClassroom) {
        // Course fields are copied from the argument only when no course settings exist yet;
        // otherwise the earlier name, id, type and number stay, while the argument,
        // onlySelectClass and isSmartClassroom are always overwritten.
        if (mCourseParam == null) {
            mCourseParam = new SchduleCourseParameter();
            mCourseParam.courseName = sCourseArgu.title;
            mCourseParam.courseId = sCourseArgu.id;
            mCourseParam.lectureType = sCourseArgu.lectureType;
            mCourseParam.number = sCourseArgu.number;
        }

        mCourseParam.sCourseArgu = sCourseArgu;
        mCourseParam.onlySelectClass = onlySelectClass;
        mCourseParam.isSmartClassroom = isSmartClassroom;

    }

    public AssignParam getAssignParam() {
        return mAssignParam;
    }

    public SchduleCourseParameter getCourseParam() {
        return mCourseParam;
    }

    public eSelectorType getSelectorType() {
        return mType;
    }

    static final public class AssignParam {
        public String title; // 课程名称
        public String courseId; // 课程id
        public String lectureType;
        public String deliverTime; // 发布结束日期
        public int number; // 课时
        public List<SShare> shares;
        public eWorkcellType workcellType;
    }

    /**
     * Implements Serializable, unlike AssignParam.
     */
    static final public class SchduleCourseParameter implements Serializable {
        public String courseName;
        public boolean onlySelectClass;
        public String courseId;
        public SCourseArgu sCourseArgu;
        public eLectureType lectureType;
        public int number;
        public boolean isSmartClassroom;

        /**
         * Builds the argument lazily from the plain fields on first call and returns the same
         * object afterwards, so later field changes are not reflected. isSmartClassroom true gives
         * open type seriesCourses; otherwise it is def.
         */
        public SCourseArgu getsCourseArgu() {
            if (sCourseArgu == null) {
                sCourseArgu = new SCourseArgu();
                sCourseArgu.id = courseId;
                sCourseArgu.title = courseName;
                sCourseArgu.lectureType = lectureType;
                sCourseArgu.number = number;
                sCourseArgu.openType = isSmartClassroom ? eCourseOpenType.seriesCourses : eCourseOpenType.def;
            }
            return sCourseArgu;
        }
    }
}
