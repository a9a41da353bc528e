/*
 * Extends a project workcell with its users' done count and task settings.
 */
package com.quanevan.service.social.model;

import java.util.List;

public class SProjectDetail extends SProjectWorkcell {

    public int workcellUserDoneCount;

    public List<SProjectTaskSetting> taskSettings;
}
