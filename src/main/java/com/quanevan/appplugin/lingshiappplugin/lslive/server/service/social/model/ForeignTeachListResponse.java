/*
 * Response with a list of SUserForeignTeacher users and three integer fields, startPos, count and
 * total, that stay zero when unset.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUserForeignTeacher;

import java.util.List;

public class ForeignTeachListResponse extends ServiceResponse {
    public int startPos;
    public int count;
    public int total;
    public List<SUserForeignTeacher> users;
}
