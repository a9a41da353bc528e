/*
 * Describes a source that the lesson picker pages through and that also supplies its title, search
 * hint, chapter list and placeholder image. Only onRequesterData must be implemented; the defaults
 * return empty strings, zero or false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public interface SelectLessonPageDataRequester<DATATYPE> {

    void onRequesterData(int index, int size, SelectLessonParam parameter, iArrayDataReceiver<DATATYPE> receiver);
    /**
     * Neither default check overload calls its listener, so an implementation that needs the
     * callback must override them.
     */
    default void check(DATATYPE data, int count, iAsyncCallListener listener){
    }

    default String getSearchTip() {
        return "";
    }

    default String getChapterName(int index) {
        return "";
    }

    default int getChapterSize() {
        return 0;
    }

    default boolean isLocalChapter() {
        return false;
    }

    default String getTitle() {
        return "";
    }

    default void check(Object data, iAsyncCallListener listener) {
    }

    default int getDefaultImageId() {
        return 0;
    }

    default String getModuleType() {
        return "";
    }

    default String getChapterId(int index) {
        return "";
    }

    default String getBookId() {
        return "";
    }
}
