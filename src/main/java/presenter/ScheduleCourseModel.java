package presenter;

import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.service.social.model.course.eScheduleCourseType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The values of one schedule tab. The regular tab keeps its times as weekly groups (one group per
 * start and end time, one entry per weekday); the calendar tab keeps one entry per date.
 */
public class ScheduleCourseModel {
    private final eScheduleCourseType type;
    private final ScheduleCourseParam param;

    private SCourseArgu selectParam;
    private SUser teacher;
    private SUser assistant;
    private String date;
    private Date startDate;
    private String classPeriod;
    private boolean classPeriodLocked;
    private String lessonCount;
    private String classRoomId;
    private String classRoomName;
    private boolean hd;
    private boolean needRecord = true;
    private boolean skipNonWorkDays;
    private eClassColorType classColorType;
    private eClassLayoutType classLayoutType;

    private final ArrayList<ArrayList<ArrangeTime>> weeklyArrangeTimes = new ArrayList<>();
    private final List<ArrangeTime> arrangeTimes = new ArrayList<>();

    public ScheduleCourseModel(eScheduleCourseType type, ScheduleCourseParam param) {
        this.type = type;
        this.param = param;
    }

    public eScheduleCourseType getType() {
        return type;
    }

    public ScheduleCourseParam getParam() {
        return param;
    }

    /**
     * The chosen course; null until one is picked.
     */
    public SCourseArgu getSelectParam() {
        return selectParam;
    }

    public void setSelectParam(SCourseArgu selectParam) {
        this.selectParam = selectParam;
    }

    public SUser getTeacher() {
        return teacher;
    }

    public void setTeacher(SUser teacher) {
        this.teacher = teacher;
    }

    public SUser getAssistant() {
        return assistant;
    }

    public void setAssistant(SUser assistant) {
        this.assistant = assistant;
    }

    /**
     * The start date as yyyy-MM-dd.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getClassPeriod() {
        return classPeriod;
    }

    public void setClassPeriod(String classPeriod) {
        this.classPeriod = classPeriod;
    }

    /**
     * Set once the user edits the class period, so the course's price check no longer replaces it.
     */
    public boolean isClassPeriodLocked() {
        return classPeriodLocked;
    }

    public void setClassPeriodLocked(boolean classPeriodLocked) {
        this.classPeriodLocked = classPeriodLocked;
    }

    public String getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(String lessonCount) {
        this.lessonCount = lessonCount;
    }

    public String getClassRoomId() {
        return classRoomId;
    }

    public void setClassRoomId(String classRoomId) {
        this.classRoomId = classRoomId;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public void setClassRoomName(String classRoomName) {
        this.classRoomName = classRoomName;
    }

    public boolean isHd() {
        return hd;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    public boolean isNeedRecord() {
        return needRecord;
    }

    public void setNeedRecord(boolean needRecord) {
        this.needRecord = needRecord;
    }

    public boolean isSkipNonWorkDays() {
        return skipNonWorkDays;
    }

    public void setSkipNonWorkDays(boolean skipNonWorkDays) {
        this.skipNonWorkDays = skipNonWorkDays;
    }

    public eClassColorType getClassColorType() {
        return classColorType;
    }

    public void setClassColorType(eClassColorType classColorType) {
        this.classColorType = classColorType;
    }

    public eClassLayoutType getClassLayoutType() {
        return classLayoutType;
    }

    public void setClassLayoutType(eClassLayoutType classLayoutType) {
        this.classLayoutType = classLayoutType;
    }

    /**
     * The regular tab's weekly groups, the list itself: rows added or removed here are the model's.
     */
    public ArrayList<ArrayList<ArrangeTime>> getWeeklyArrangeTimes() {
        return weeklyArrangeTimes;
    }

    /**
     * The calendar tab's own list; for the regular tab, the entries of all weekly groups in order.
     */
    public List<ArrangeTime> getArrangeTimes() {
        if (type == eScheduleCourseType.Calendar)
            return arrangeTimes;
        List<ArrangeTime> all = new ArrayList<>();
        for (ArrayList<ArrangeTime> group : weeklyArrangeTimes)
            all.addAll(group);
        return all;
    }

    /**
     * The calendar tab takes the times as they are. The regular tab groups them by start and end
     * time, keeping the order in which each pair first appears.
     */
    public void setArrangeTimes(List<ArrangeTime> times) {
        if (type == eScheduleCourseType.Calendar) {
            arrangeTimes.clear();
            if (times != null)
                arrangeTimes.addAll(times);
            return;
        }
        weeklyArrangeTimes.clear();
        if (times == null)
            return;
        Map<String, ArrayList<ArrangeTime>> groups = new LinkedHashMap<>();
        for (ArrangeTime time : times) {
            ArrayList<ArrangeTime> group = groups.get(time.getStringKey());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(time.getStringKey(), group);
            }
            group.add(time);
        }
        weeklyArrangeTimes.addAll(groups.values());
    }
}
