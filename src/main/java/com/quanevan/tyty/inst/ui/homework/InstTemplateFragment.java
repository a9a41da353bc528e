package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;

/** The institution's templates in the template library. */
public class InstTemplateFragment extends TemplateLibraryPage {

    public InstTemplateFragment(BaseActivity activity, eWorkcellType workcellType, SGroupInfo groupInfo, boolean clockInInlet) {
        super(activity, workcellType, eWorkcellSource.inst, groupInfo, clockInInlet);
    }

    /** The homework management tab: the plan templates, published to the class given (if any). */
    public InstTemplateFragment(BaseActivity activity, String groupId, SGroupInfo groupInfo) {
        this(activity, eWorkcellType.plan, groupInfo, false);
    }
}
