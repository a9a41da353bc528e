/*
 * Carries the result of a book or lesson selection, serialized to JSON by the selection helper.
 */
package com.quanevan.appplugin.lingshiappplugin.sourceselector.result;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSStudyProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.native_channel.native_window.PageResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectBookPageResult extends PageResult {
    public List<Paper> papers = new ArrayList<>();
    public LSStudyProgress studyProgress;
    public String contentId = null;
    public String chapterId = null;

    /**
     * Appends one converted Paper per entry after any papers already present, in the map's
     * insertion order; the keys are ignored and a null map adds nothing.
     */
    public void addLessonsToPapers(LinkedHashMap<String, SSimpleLesson> selectLessons) {
        if (selectLessons != null) {
            for (Map.Entry<String, SSimpleLesson> entry : selectLessons.entrySet()) {
                papers.add(entry.getValue().toPaper());
            }
        }
    }
}
