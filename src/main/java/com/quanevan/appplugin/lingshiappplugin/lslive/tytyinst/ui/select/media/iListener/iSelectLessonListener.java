/*
 * Callback contract for choosing SSimpleLesson items one at a time or in batches. Single selection
 * carries a SelectType and a startNum/endNum pair; the batch and check methods carry a classSize.
 * Two default methods return null, so implementers without page selection need not override them.
 * Setters switch paged layout on or off, preload already-checked LessonAssets lists keyed by
 * string, and reset the selection.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iActivityResultParameter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface iSelectLessonListener extends iActivityResultParameter {

    void onSelectLesson(SSimpleLesson lesson, SelectType type, int startNum, int endNum, iAsyncCallListener callback);

    boolean canSelectType();

    void onSelectLessons(List<SSimpleLesson> lessons, int classSize, iAsyncCallListener callback);

    void canSelectLesson(SSimpleLesson lesson, int classSize, iAsyncCallListener callback);

    void selectLesson(SSimpleLesson lesson, int classSize);

    void selectLessons(SSimpleLesson lesson, int classSize);

    boolean batchSubmit();

    boolean selectAll();

    boolean isAfterSelectedFinish();

    // 已选择的页数
    default LinkedHashMap<String, Integer[]> getSelectedPagesMapForSelectPageActivity() {
        // The default returns null rather than an empty map, so callers must check for null before
        // iterating.
        return null;
    }

    // 课件信息
    default LinkedHashMap<String, SSimpleLesson> getLessonMapForSelectPageActivity() {
        return null;
    }

    // 外部设置是否支持分页布局
    void setPageable(boolean pageable);


    // 设置已经选过的内容
    void setCheckedPages(Map<String, List<LessonAssets>> checkedPages);

    // 重置选择
    void resetSelect();
}
