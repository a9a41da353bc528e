/*
 * Page of SIntentionStudent entries with int total and page but pageSize as a String, plus a list
 * of QuickChosen options.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.QuickChosen;

import java.util.ArrayList;
import java.util.List;

public class IntentionStudentsList extends BaseResponse {
    public ArrayList<SIntentionStudent> list;
    public int total;
    public int page;
    public String pageSize;

    public List<QuickChosen> quickChosenList;
}
