package schema;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.social.model.department.DepartmentUser;
import com.quanevan.tyty.qpinst.ui.organizationSchema.model.eOrganizationSchemaType;

/**
 * One row of an organization schema list: a department or one of its users.
 */
public class OrganizationSchemaItem implements MultiItemEntity {
    public Department department;
    public DepartmentUser userItem;

    public OrganizationSchemaItem(Department department) {
        this.department = department;
    }

    public OrganizationSchemaItem(DepartmentUser userItem) {
        this.userItem = userItem;
    }

    public boolean isDepartment() {
        return department != null;
    }

    @Override
    public int getItemType() {
        return isDepartment() ? eOrganizationSchemaType.Department.getItemType() : eOrganizationSchemaType.User.getItemType();
    }
}
