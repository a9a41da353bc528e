/*
 * Bundles the state of one whiteboard document view. One constructor fills the main board's ids,
 * transcode file id, mode and document, and the other fills a lesson with its page index. Each
 * constructor leaves the other group at its defaults.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.CourseLessonInfo;

import java.util.LinkedList;

public class DocInfo {
    public TEduBoardSubview.eDocMode mCurDocMode  = TEduBoardSubview.eDocMode.unknow; //当前主白板的模式
    public iWhiteboardDocument mDocument;

    public CourseLessonInfo courseLessonInfo;
    public int currentPageIndex;
    /**
     * Neither constructor sets this field; it is assigned directly.
     */
    public AudioInfo mAudioInfo;

    /**
     * The first constructor replaces this list with its argument, so only the second keeps the
     * initial empty list.
     */
    public LinkedList<String> mDocBoardIds = new LinkedList<>();//文稿白板ID
    public String mCurTranscodeFileID; //当前动态ppt文件ID

    public DocInfo(LinkedList<String> docBoardIds, String fileID, TEduBoardSubview.eDocMode curDocMode, iWhiteboardDocument document){
        mDocBoardIds = docBoardIds;
        mCurTranscodeFileID = fileID;
        mCurDocMode = curDocMode;
        mDocument = document;
    }

    public DocInfo(CourseLessonInfo courseLessonInfo, int currentPageIndex) {
        this.courseLessonInfo = courseLessonInfo;
        this.currentPageIndex = currentPageIndex;
    }
}
