package com.quanevan.tyty.inst.ui.mine;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.MediasResponse;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eMyMediaQueryType;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;
import refresh.Refreshable;
import u4.ContentSwitcher;

/**
 * The self-made content page of the user centre: the media the teacher made (the user's own,
 * user-generated media), by title. It stands first in the screen's page switcher, which has it
 * load again when the screen refreshes.
 */
public class MakeBySelfSubview extends TextListPage implements Refreshable {
    private static final int PAGE_SIZE = 50;

    public MakeBySelfSubview(Activity activity, ContentSwitcher switcher, Refreshable host) {
        super(activity);
    }

    @Override
    public void refresh() {
        reload();
    }

    @Override
    protected void load() {
        ServiceApi.mediaService.queryMedias(null, eMyMediaQueryType.ugc, 0, PAGE_SIZE, null, this::onLoaded);
    }

    private void onLoaded(MediasResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.medias != null) {
            for (SMedia media : response.medias) {
                rows.add(media.title);
            }
        }
        showRows(rows);
    }
}
