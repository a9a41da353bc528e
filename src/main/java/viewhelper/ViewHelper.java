package viewhelper;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.social.model.eGroupRole;

import java.util.List;

/**
 * The form an add-user helper fills in and reads back: names, role, validity, classes and
 * departments, and the new user's birthday, gender and email.
 */
public interface ViewHelper {
    void setNickname(String nickname);

    void setName(String name);

    void setRole(eGroupRole role);

    void setValidityTitle(String title);

    void setValidityValue(String value);

    void setGroups(List<SGroupInfo> groups);

    void setGroupTitle(String title);

    void setDepartments(List<Department> departments);

    void setDefaultDepartment(Department department);

    String getBirthday();

    int getGender();

    String getEmail();
}
