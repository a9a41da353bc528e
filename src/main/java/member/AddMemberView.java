package member;

/**
 * The add-member form that an add-user helper fills in and reads back: the user's phone, name,
 * role, class, profile details and note, the validity text and the add button.
 */
public interface AddMemberView {
    void setRoleTipVisible(boolean show);

    void setRole(String role);

    void setRoleVisible(boolean show);

    void setPhotoNum(String photoNum);

    void setNameEnabled(boolean show);

    void setName(String name);

    void setClassSection(boolean show);

    void hideClassSection(boolean hide);

    void setClassName(String classType);

    void showClassList(boolean show);

    void onNoticeText(String text);

    void onLoadingChanged(boolean isLoading);

    void onProgressChanged(boolean isUpate);

    void onErrorText(String error);

    String getNote();

    void setAddress(String address);

    void setGenderText(String gender);

    void setSchool(String school);

    void setGrade(String grade);

    void setBirthday(String birthday);

    String getNickname();

    String getBirthday();

    int getGender();

    String getSchool();

    String getGradeName();

    String getAddress();

    void setNoteVisibility(int visibility);

    void setAddButtonEnabled(boolean enabled);

    void setValueText(String value);

    void setTipText(String tip);

    void setValidityViewVisible(boolean show);

    /** Whether the profile rows (birthday, gender, grade, school, address, note) open their editors. */
    void setEditable(boolean editable);
}
