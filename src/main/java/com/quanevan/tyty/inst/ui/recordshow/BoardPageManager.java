package com.quanevan.tyty.inst.ui.recordshow;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eCrowdScope;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eTimeScope;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.SwitchSubjectControl;

/**
 * The works board of one crowd: a class (group), the whole school (all) or the user's friends,
 * newest first, as the production wall's school list fetches them.
 */
public class BoardPageManager extends WorkListPage {
    private final String groupId;
    private final eCrowdScope scope;

    private BoardPageManager(BaseActivity activity, String groupId, eCrowdScope scope) {
        super(activity);
        this.groupId = groupId;
        this.scope = scope;
    }

    @Override
    protected void fetch(ResponseCallback<SharesResponse> callback) {
        if (scope == eCrowdScope.friends) {
            ServiceApi.shareService.fetchFriendShares(AppContext.session.user.userId, null, eQueryMeidaType.product, 0, PAGE_SIZE, callback);
        } else {
            String end = DateUtils.dateTimeFormat.getNow();
            ServiceApi.shareService.fetchStoryShares(eQueryMeidaType.product, scope, eTimeScope.newest, groupId, end, 0, PAGE_SIZE, callback);
        }
    }

    public static class Builder {
        private final BaseActivity activity;
        private final String groupId;

        public Builder(BaseActivity activity) {
            this(activity, null);
        }

        public Builder(BaseActivity activity, String groupId) {
            this.activity = activity;
            this.groupId = groupId;
        }

        /** The subject bar changes the session's subject; the board reads it on each fetch. */
        public Builder(BaseActivity activity, String groupId, SwitchSubjectControl subjectControl) {
            this(activity, groupId);
        }

        public BoardPageManager build(eCrowdScope scope) {
            return new BoardPageManager(activity, groupId, scope);
        }
    }
}
