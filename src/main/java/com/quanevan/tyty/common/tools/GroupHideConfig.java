package com.quanevan.tyty.common.tools;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.app.AppContext;

import java.util.HashMap;
import java.util.Map;

import upload.AssignedSharesCallback;

/**
 * Which tabs of a class's main screen are hidden. Teachers see every tab. A student does not see
 * the course, material and homework tabs of a class that has nothing shared under them; the server
 * is asked once per class, and the answer is kept for the next opening of that class.
 */
public class GroupHideConfig {

    public static class GroupHideModule {
        public boolean hideCourse;
        public boolean hideMaterial;
        public boolean hideHomework;
        public boolean hideMoment;
    }

    private static GroupHideConfig instance;

    private final Map<String, GroupHideModule> modules = new HashMap<>();

    public static synchronized GroupHideConfig getInstance() {
        if (instance == null) {
            instance = new GroupHideConfig();
        }
        return instance;
    }

    /** Whether loadHideModule asks the server, so a caller shows its progress meanwhile. */
    public boolean shouldShowLoading() {
        return AppContext.session.isStudent();
    }

    /**
     * Hands the class's module to the callback: at once for a teacher or a class already asked
     * about; otherwise after the three lists have answered. The first value is false when a request
     * failed; the tab of that list then stays shown and the class is asked again next time.
     */
    public void loadHideModule(String groupId, AssignedSharesCallback<Boolean, GroupHideModule> callback) {
        if (!shouldShowLoading()) {
            callback.onResult(true, new GroupHideModule());
            return;
        }
        GroupHideModule cached = modules.get(groupId);
        if (cached != null) {
            callback.onResult(true, cached);
            return;
        }
        GroupHideModule module = new GroupHideModule();
        boolean[] failed = {false};
        int[] pending = {3};
        eQueryMeidaType[] types = {eQueryMeidaType.lesson, eQueryMeidaType.book, eQueryMeidaType.workcell};
        for (eQueryMeidaType type : types) {
            ServiceApi.shareService.fetchGroupShares(groupId, type, 0, 1, null, (SharesResponse response, Exception e) -> {
                boolean ok = e == null && response != null && response.isSucess();
                boolean empty = ok && (response.shares == null || response.shares.isEmpty());
                if (!ok) failed[0] = true;
                if (type == eQueryMeidaType.lesson) module.hideCourse = empty;
                else if (type == eQueryMeidaType.book) module.hideMaterial = empty;
                else module.hideHomework = empty;
                if (--pending[0] == 0) {
                    if (!failed[0]) modules.put(groupId, module);
                    callback.onResult(!failed[0], module);
                }
            });
        }
    }
}
