/*
 * Describes a procedure, a group of pages in a lesson: its content type, place in the overall
 * sequence, page count and per-page data. Its URL getters return lists where iPageData returns
 * single strings. Callers reach single pages through getmPageDatas, or through getPageBitmap by
 * page number.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MusicScoreInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.tencent.teduboard.TEduBoardController;

import java.util.List;

public interface iProcedureData extends Cloneable {

    String getCoverUrl();

    Lesson getLesson();

    eContentType getContentType();

    int getIndexInTotal();

    String getID();

    void setID(String id);

    int getPageCount();

    boolean hasAudio();

    AudioInfo getPageAudioInfo();

    void setAudioInfo(AudioInfo audioPath);

    TEduBoardController.TEduBoardTranscodeFileResult getTranscodeFileResult();

    List<String> getPageVideoUrl();

    String getPageExamUrl();

    List<String> getPageWordGameUrl();

    List<String> getPageWordPassUrl();

    List<String> getPagePictusUrl();

    eCourseOpenType getCourseOpenType();

    List<iPageData> getmPageDatas();

    Bitmap getPageBitmap(int page);

    MusicScoreInfo getMusicScoreInfo();

    void setIndexInTotal(int indexInTotal);

    /**
     * Public covariant clone, so a copy comes back as iProcedureData without a cast.
     */
    iProcedureData clone();

    /**
     * Takes a file ID together with a content type, so an implementation can match on the pair
     * rather than on the ID alone.
     */
    boolean isSameDocument(String fileID, eContentType contentType);
}
