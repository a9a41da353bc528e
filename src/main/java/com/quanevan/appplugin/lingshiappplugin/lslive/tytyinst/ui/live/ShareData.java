/*
 * Contract for reading the state of one live class session: role and mode flags, ids, the lecture
 * and room records with methods to replace them, and the teacher and assistant users. It also
 * covers a few values that callers both set and read back, such as page index, whiteboard
 * visibility, chapter id, open source and playback state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;

public interface ShareData {
    boolean isLiving();
    boolean isPublic();
    boolean isO2More();
    boolean isO2O();
    boolean isStudent();
    boolean isSubStreamOpen();
    boolean isWhiteBoardOpen();
    boolean isAssTeacher();
    boolean isHostTeacher();
    /**
     * These overloads take the user id to test, while the no-argument forms take none, so which
     * user those describe is left to the implementation.
     */
    boolean isHostTeacher(String userId);
    boolean isAssTeacher(String userId);
    boolean isPatrolTeacher();
    String getTeacherId();
    long getWhiteBoardId();
    int getCloudRoomId();
    eClassLayoutType getO2MLayoutType();
    SLecture getLecture();
    String getLectureId();
    SV2Room getRoomInfo();
    void resetLecture(SLecture lecture);
    void resetRoomInfo(SV2Room roomInfo);
    SLiveOnlineUser getTeacher();
    SLiveOnlineUser getAssistant();
    /**
     * 获取页码
     */
    int getPageIndex();
    /**
     * 设置页码
     */
    void setPageIndex(int index);

    /**
     * The interface stores nothing; each setter's value lives in whatever implementation backs it.
     */
    void setWhiteboardShow(boolean show);
    boolean isWhiteboardShow();

    String getChapterId();
    void setChapterId(String chapterId);

    void setOpenSource(OpenSource openSource);
    OpenSource getOpenSource();

    boolean isVodPlayerPlaying();
    void setVodPlayerPlaying(boolean playing);

    String getImAccessKey();
}
