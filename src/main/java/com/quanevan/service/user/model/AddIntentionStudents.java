/*
 * Holds the details for adding an intended student. Each of its private fields has a matching
 * getter and setter. It declares no constructor, so the default one leaves strings null and ints
 * 0.
 */
package com.quanevan.service.user.model;

public class AddIntentionStudents {

    private String studentName;

    private int gender; //: 1=男，0=女

    private String grade; //年级；小一

    private String school; //学校

    private String phone;

    private String province; //省

    private String city; //市

    private String district; //区

    private String detailedAddress; //详细地址

    private String remark; //备注

    private int intentionLevel; //意向程度：1=高，2=中，3=低

    private String subjectList; //科目列表

    private String avatar; //头像

    private int serverId; //公众号服务id

    /**
     * Left at 0 when never set, as are the other int fields such as tracerId and introducerId, so
     * 0 here cannot be told apart from an unset value.
     */
    private int enrollmentSourceId;

    private String tracerAccount;

    /**
     * Stored as an int rather than a boolean; the setter accepts any value, not only 0 or 1.
     */
    private int isPool;

    /**
     * Both an account string and a numeric tracer id are held; setting one does not update the
     * other.
     */
    private int tracerId;

    private int introducerId;

    private int introducerType;

    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String birthday;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getDistrict() {
        return district;
    }

    public int getEnrollmentSourceId() {
        return enrollmentSourceId;
    }

    public int getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public int getIntentionLevel() {
        return intentionLevel;
    }

    public int getIntroducerId() {
        return introducerId;
    }

    public int getIntroducerType() {
        return introducerType;
    }

    public int getIsPool() {
        return isPool;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getRemark() {
        return remark;
    }

    public String getSchool() {
        return school;
    }

    public int getServerId() {
        return serverId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSubjectList() {
        return subjectList;
    }

    public String getTracerAccount() {
        return tracerAccount;
    }

    public int getTracerId() {
        return tracerId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEnrollmentSourceId(int enrollmentSourceId) {
        this.enrollmentSourceId = enrollmentSourceId;
    }

    /**
     * Stores the code as given; values other than the 1 and 0 noted on the field pass through
     * unchecked.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * There is no range check, so values outside the 1 to 3 levels noted on the field are stored
     * as given.
     */
    public void setIntentionLevel(int intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    public void setIntroducerId(int introducerId) {
        this.introducerId = introducerId;
    }

    public void setIntroducerType(int introducerType) {
        this.introducerType = introducerType;
    }

    public void setIsPool(int isPool) {
        this.isPool = isPool;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Takes the subjects as one string, not a list, and stores it without parsing.
     */
    public void setSubjectList(String subjectList) {
        this.subjectList = subjectList;
    }

    public void setTracerAccount(String tracerAccount) {
        this.tracerAccount = tracerAccount;
    }

    public void setTracerId(int tracerId) {
        this.tracerId = tracerId;
    }
}
