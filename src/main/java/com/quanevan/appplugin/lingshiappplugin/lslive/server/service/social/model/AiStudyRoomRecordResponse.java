/*
 * Wraps one AiStudyRoomRecordData object as the payload of a ServiceResponse; data stays null
 * until assigned.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class AiStudyRoomRecordResponse extends ServiceResponse {
    public AiStudyRoomRecordData data;
}
