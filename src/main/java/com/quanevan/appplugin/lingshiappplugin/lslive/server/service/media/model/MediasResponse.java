/*
 * Service response holding a list of SMedia items, with count and startPos as strings and total as
 * an int.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.ArrayList;

public class MediasResponse extends ServiceResponse {
    public String count;
    public ArrayList<SMedia> medias;
    public String startPos;
    public int total;
}
