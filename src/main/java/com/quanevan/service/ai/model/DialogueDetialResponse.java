/*
 * Response describing one dialogue scenario: its title, description, level, types, images and the
 * dialogue lines in infos.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class DialogueDetialResponse extends BaseResponse {
    public String id;
    public String title;
    public String desc;
    public eScenarioType scenarioType;
    public int scenarioLevel;
    public eContentType contentType;
    public String scenarioId;
    public String snapshotUrl;
    public String backgroundUrl;
    /**
     * Lines as received; DialogueItemInfo compares by index when they need sorting.
     */
    public List<DialogueItemInfo> infos;
}
