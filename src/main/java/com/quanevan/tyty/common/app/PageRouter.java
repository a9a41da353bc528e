package com.quanevan.tyty.common.app;

/**
 * Where a start with a saved session continues: the home screen, or the login screen as the
 * splash's fallback.
 */
public class PageRouter {

    public Class<?> homeClass() {
        return AppContext.activityRouter.getHomeActivityClass();
    }

    /** The login screen, skinned or plain like the screen asking. */
    public Class<?> splashClass(boolean supportsSkin) {
        return AppContext.activityRouter.getActivityClass(supportsSkin);
    }
}
