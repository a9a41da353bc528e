package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;

/** The user's own templates in the template library. */
public class MineTemplateFragment extends TemplateLibraryPage {

    public MineTemplateFragment(BaseActivity activity, eWorkcellType workcellType, SGroupInfo groupInfo, boolean clockInInlet) {
        super(activity, workcellType, eWorkcellSource.mine, groupInfo, clockInInlet);
    }

    /** The homework management tab: the plan templates, published to the class given (if any). */
    public MineTemplateFragment(BaseActivity activity, String groupId, SGroupInfo groupInfo) {
        this(activity, eWorkcellType.plan, groupInfo, false);
    }
}
