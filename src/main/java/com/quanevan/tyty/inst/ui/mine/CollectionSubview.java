package com.quanevan.tyty.inst.ui.mine;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CoursewareGroupsListResponse;
import com.quanevan.service.social.model.SCoursewareGroup;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The collections page of the user centre: the user's own collections, by title. The screen has
 * it load again when a collection changes.
 */
public class CollectionSubview extends TextListPage {
    private static final int PAGE_SIZE = 50;

    public CollectionSubview(Activity activity) {
        super(activity);
    }

    @Override
    protected void load() {
        ServiceApi.coursewareService.getMyCollections(0, PAGE_SIZE, null, null, this::onLoaded);
    }

    private void onLoaded(CoursewareGroupsListResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.coursewareGroups != null) {
            for (SCoursewareGroup group : response.coursewareGroups) {
                rows.add(group.title);
            }
        }
        showRows(rows);
    }
}
