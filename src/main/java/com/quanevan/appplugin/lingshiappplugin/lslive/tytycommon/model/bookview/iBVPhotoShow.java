/*
 * A story that shows pages of pictures. It adds the lesson version, recording, task and content
 * identifiers, content type and per-page point-read data, and can convert itself to a
 * BVPhotoshowParameter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;

import java.util.ArrayList;

public interface iBVPhotoShow extends iBVStory{

    ArrayList<String> getPictures();

    BVPhotoshowParameter asParameter();

    @Override
    String getLessonId();

    int getLessonVersion();

    String getRecord();

    String getExplainationId();

    boolean hasDubbing();

    String getTaskId();

    String getContentId();

    eContentType getContentType();

    ArrayList<SPagePointRead> getPagePointReads();
}
