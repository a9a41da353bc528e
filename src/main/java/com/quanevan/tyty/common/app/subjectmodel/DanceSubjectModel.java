/*
 * Subject configuration for eSubjectType.dance. It supplies its own DanceMaterialLibrary while
 * turning the material library flag off. It enables playlists, posters, posture style, the
 * main-page production item, the school grid main page and two-screen reading, and keeps the live
 * whiteboard closed by default.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.service.user.model.eSubjectType;

import materiallibrary.DanceMaterialLibrary;
import materiallibrary.MaterialLibrary;

public class DanceSubjectModel extends SubjectModelConfig {
    public DanceSubjectModel(){
        super(eSubjectType.dance);
    }

    // 支持播单
    @Override
    public boolean isSupportPlaylist() {
        return true;
    }

    /**
     * Returns a new DanceMaterialLibrary on each call, whatever hasContentManage returns.
     */
    @Override
    protected MaterialLibrary getMaterialLibrary() {
        return new DanceMaterialLibrary();
    }

    @Override
    public boolean hasContentManage() {
        return false;
    }

    @Override
    public boolean isLiveOpenWhiteboardByDefault() {
        return false;
    }

    @Override
    public boolean needPoster() {
        return true;
    }

    //舞蹈风格一
    @Override
    public boolean isPostureStyle() {
        return true;
    }

    // 是否显示主界面作品课件
    @Override
    public boolean showMainProductionItem() {
        return true;
    }

    // 是否显示教育集团特殊的主界面(网格式的横板)
    @Override
    public boolean schoolCommonMaterailInMain() {
        return true;
    }

    // 阅读是要分两屏显示
    @Override
    public boolean readAreTo2() {
        return true;
    }
}
