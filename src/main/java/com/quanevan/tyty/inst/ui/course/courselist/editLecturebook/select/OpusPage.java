package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.select;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.user.model.OpusesResponse;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.eQueryOpusParam;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import info.TextListPage;
import opusselect.OpusSelectListener;
import refresh.Refreshable;

/**
 * A works page of the content picker: the user's works of one media type, each row its title,
 * marked when picked. A tap hands the work to the picker's listener, which picks it (and closes
 * the picker in single-pick mode) and has the page refreshed.
 */
abstract class OpusPage extends TextListPage implements Refreshable {
    private static final int PAGE_SIZE = 100;
    private static final String PICKED = "\u2713 ";
    private final BaseActivity baseActivity;
    private final OpusSelectListener selectAction;
    private final eQueryMeidaType mediaType;
    private final List<SOpus> opuses = new ArrayList<>();
    private Set<String> pickedKeys = new HashSet<>();

    OpusPage(BaseActivity activity, OpusSelectListener selectAction, eQueryMeidaType mediaType) {
        super(activity);
        this.baseActivity = activity;
        this.selectAction = selectAction;
        this.mediaType = mediaType;
    }

    @Override
    protected void load() {
        ServiceApi.shareService.fetchCoursewareOpuses(AppContext.session.user.userId, mediaType, eQueryOpusParam.all,
                eCoursewareContentType.none, 0, PAGE_SIZE, (response, e) -> onLoaded(response, e));
    }

    private void onLoaded(OpusesResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        opuses.clear();
        if (response.opuses != null) {
            opuses.addAll(response.opuses);
        }
        refresh();
    }

    /** Shows the works again, marking the picked ones. */
    @Override
    public void refresh() {
        List<String> rows = new ArrayList<>();
        for (SOpus opus : opuses) {
            boolean picked = pickedKeys.contains(selectAction.getPaperKey(opus.id, opus.contentType));
            rows.add(picked ? PICKED + opus.title : opus.title);
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        Set<String> keys = selectAction.onOpusClicked(baseActivity, this, opuses.get(position));
        if (keys != null) {
            pickedKeys = new HashSet<>(keys);
            refresh();
        }
    }
}
