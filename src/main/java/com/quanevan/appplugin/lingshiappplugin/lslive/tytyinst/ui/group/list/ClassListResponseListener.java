/*
 * Turns a service callback into a call to one of three static ClassListConfig handlers. The
 * constructor fixes a config, a data receiver and an integer type. onFinish casts the untyped
 * result to GroupsResponse and passes config, receiver, response and exception on: type 0 and type
 * 1 each pick their own handler, and every other value goes to the tertiary handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class ClassListResponseListener implements onServiceListener {

    /**
     * Read only in onFinish; negative values and values above 1 all behave as the third case, e.g.
     * 2 or -1 both reach onTertiaryClassListResponse.
     */
    public final int type;
    public final ClassListConfig config;
    public final iArrayDataReceiver receiver;

    public ClassListResponseListener(ClassListConfig config, iArrayDataReceiver receiver, int type) {
        this.type = type;
        this.config = config;
        this.receiver = receiver;
    }

    // Routes the response to the ClassListConfig handler selected by type.
    @Override
    public final void onFinish(Object result, Exception exception) {
        int selected = type;
        // The cast comes before dispatch, so a result that is not a GroupsResponse throws
        // ClassCastException; a null result casts to null and is still forwarded with the
        // exception.
        GroupsResponse response = (GroupsResponse) result;
        switch (selected) {
            case 0:
                ClassListConfig.onPrimaryClassListResponse(config, receiver, response, exception);
                return;
            case 1:
                ClassListConfig.onSecondaryClassListResponse(config, receiver, response, exception);
                return;
            default:
                ClassListConfig.onTertiaryClassListResponse(config, receiver, response, exception);
                return;
        }
    }
}
