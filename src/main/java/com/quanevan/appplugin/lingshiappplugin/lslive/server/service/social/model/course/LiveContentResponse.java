/*
 * Server reply that carries a list of Paper items, with startPos and count integers beside the
 * common ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;

import java.util.List;

public class LiveContentResponse extends ServiceResponse
{

    public List<Paper> papers;
    public int startPos;
    public int count;
}
