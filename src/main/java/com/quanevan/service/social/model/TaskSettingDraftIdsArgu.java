/*
 * Request body pairing a list of IDs with integer cycle and day-index values.
 */
package com.quanevan.service.social.model;

import java.util.List;

public class TaskSettingDraftIdsArgu {

    public List<String> ids;

    public int cycle;

    public int dayIndex;
}
