/*
 * A workcell extended with validity days, day count, its task settings and their count, a publish
 * flag and a checked state.
 */
package com.quanevan.service.social.model;

import java.util.List;

public class SWorkcell extends SWorkcellArgu {

    public int validDays;

    public int days;

    public int taskSettingsCount;

    public boolean hasPublishCollection;

    public List<STaskSetting> taskSettings;

    public boolean checked;
}
