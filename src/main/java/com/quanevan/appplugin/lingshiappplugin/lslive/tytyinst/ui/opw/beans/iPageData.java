/*
 * Describes one page of lesson content for callers that use the interface type: its media, exam
 * and picture URLs, audio, point-read and score data, its step and procedure, and the whiteboard
 * file and doodle views tied to it. The board-id setters and addBoardView store state that the
 * matching getters read back. clone gives callers a copy typed as iPageData.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MusicScoreInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.tencent.teduboard.TEduBoardController;

import java.util.List;

public interface iPageData extends Cloneable{

    String getPageVideoUrl();

    String getPageExamUrl();

    String getPageWordGameUrl();

    String getPageWordPassUrl();

    String getPagePictuUrl();

    String getVideoLocalPath();

    eCourseOpenType getCourseOpenType();

    AudioInfo getPageAudioInfo();

    StepInfo getStepInfo();

    void setStepInfo(StepInfo stepInfo);

    ProceduresInfo getProcedureInfo();

    boolean hasAudio();

    MusicScoreInfo getMusicScoreInfo();

    boolean isOpenByBoard();

    void switchToExam(String url);

    void switchToVideo(String url);

    SPagePointRead getPointRead();

    boolean hasPointRead();

    String getFileID();

    void setFileID(String fileID);

    String getBoardId();

    void setBoardId(String id);

    List<String> getBoardIdList();

    void setBoardIdList(List<String> boardIds);

    /**
     * Doodle views are keyed by two ints, a position and a page index, and getDefaultBoardView and
     * getBoardViewList take the same pair, so callers must use one numbering scheme for both.
     */
    void addBoardView(int position, int index, DoodleView view);

    DoodleView getDefaultBoardView(int position, int pageIndex);

    List<DoodleView> getBoardViewList(int position, int pageIndex);

    TEduBoardController.TEduBoardTranscodeFileResult getTranscodeFileResult();

    String getOfficeUrl();

    String getBookTitle();

    String getLessonTitle();

    String getCoverUrl();

    String getShareUserName();

    /**
     * Redeclared public with a covariant return so callers can copy a page without a cast;
     * extending Cloneable lets implementations call Object.clone without getting
     * CloneNotSupportedException.
     */
    iPageData clone();

    int getFullScreenOrientation();

    TEduBoardController.TEduBoardTranscodeFileResult getFileResult();
}
