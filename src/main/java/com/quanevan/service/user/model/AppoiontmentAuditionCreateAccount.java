/*
 * Request data for creating an account from an audition appointment. Each private field has a
 * getter and setter, while ishomeschoolAccount is a public string with neither.
 */
package com.quanevan.service.user.model;

public class AppoiontmentAuditionCreateAccount {

    private String userName;

    private String nickName;

    /**
     * A plain int; the setter stores whatever value it is given.
     */
    private int gender;

    /**
     * Kept as text with no format check.
     */
    private String addValidateTime;

    private String subjectList;

    private String remark;

    /**
     * Starts at 0 and stays 0 unless the setter is called.
     */
    private int intenededStudentId = 0;

    /**
     * Held as a String, not a boolean, and read or written directly because it has no accessor.
     */
    public String ishomeschoolAccount;

    public String getAddValidateTime() {
        return addValidateTime;
    }

    public int getGender() {
        return gender;
    }

    public int getIntenededStudentId() {
        return intenededStudentId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubjectList() {
        return subjectList;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddValidateTime(String addValidateTime) {
        this.addValidateTime = addValidateTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIntenededStudentId(int intenededStudentId) {
        this.intenededStudentId = intenededStudentId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubjectList(String subjectList) {
        this.subjectList = subjectList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
