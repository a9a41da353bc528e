/*
 * Options passed to the organization picker as the "selectConfig" intent extra, which is why the
 * class is Serializable.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema;

import com.quanevan.service.social.model.eQueryType;
import com.quanevan.tyty.inst.ui.manage.validily.AddToQPInst;

import java.io.Serializable;

public class OrganizationSchemaSelectConfig implements Serializable {
    public enum eSelectType {all, user, department, group}

    public boolean isMultSelect = true;
    public eSelectType selectType;
    public boolean canSelectLowerDept;

    //default selected
    public AddToQPInst.UserItems defaultSelectedUsers;
    public AddToQPInst.DepartmentItems defaultSelectedDepartments;
    public boolean canCancelDefaultSelected = true;

    public eQueryType queryType = eQueryType.all;//列出指定属性的人员

    public String title;

    /**
     * Possible values for exitPortraitConfig; the field's default of 0 matches neither.
     */
    public static final int exitPortType = 1;
    public static final int exitLandType = 2;

    public int exitPortraitConfig;
}
