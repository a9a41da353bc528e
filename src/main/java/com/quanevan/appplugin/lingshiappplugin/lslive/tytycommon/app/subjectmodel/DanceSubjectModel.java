/*
 * Configures the dance subject through the SubjectModelConfig constructor, with constant overrides
 * and no fields. Display and media features such as posters, playlists, the main production item,
 * school common material in main and posture style answer true. Content management and a live
 * whiteboard that opens by default both answer false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class DanceSubjectModel extends SubjectModelConfig {
    public DanceSubjectModel() {super(eSubjectType.dance);}

    @Override
    public boolean needPoster() {
        return true;
    }

    @Override
    public boolean readAreTo2() {
        return true;
    }

    @Override
    public boolean showMainProductionItem() {
        return true;
    }

    @Override
    public boolean hasContentManage() {
        return false;
    }

    @Override
    public boolean schoolCommonMaterailInMain() {
        return true;
    }

    @Override
    public boolean isSupportPlaylist() {
        return true;
    }

    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

    @Override
    public boolean isPostureStyle() {
        return true;
    }
}
