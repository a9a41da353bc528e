/*
 * Argument whose only field is a list of setting ids.
 */
package com.quanevan.service.social.model;

import java.util.List;

public class WorkcellSettingIdsArgu {

    public List<String> settingIds;
}
