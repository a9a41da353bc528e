/*
 * Read-only view of a book for book-view screens. It gives the view type, service parameters,
 * title, description and display flags, and the categories by position. refreshBookStatus lets an
 * implementation update its state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;

public interface iBVBook {

    eBookViewType getBookViewType();
    ServiceParam getServiceParam();

    int getCategoryCount();

    iBVCategory getCategoryByIndex(int index);

    String getShareUserName();
    String getTitle();
    String getDesc();
    String getValidDate();
    boolean hasGate();
    boolean showCopyright();
    eBookType getBookType();
    String getPaidBookType();
    eVoiceAssessType getVoiceAssessType();

    void refreshBookStatus();
}
