/*
 * Request body applying one integer cycle to a list of IDs.
 */
package com.quanevan.service.social.model;

import java.util.List;

public class TaskSettingBatchArgu {
    /**
     * 需要批量配置的ID
     */
    public List<String> ids;

    public int cycle;
}
