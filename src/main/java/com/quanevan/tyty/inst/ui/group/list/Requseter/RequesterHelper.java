package com.quanevan.tyty.inst.ui.group.list.Requseter;

import upload.FinishCallback;

/**
 * The check of a pick made of several items, shared by the class-list requesters.
 */
class RequesterHelper {

    /**
     * A pick of finishCount items passes the requester's own check of the pick.
     */
    static void check(GroupRequester<?> requester, Object picked, int finishCount, FinishCallback finishCallback) {
        requester.check(picked, finishCallback);
    }
}
