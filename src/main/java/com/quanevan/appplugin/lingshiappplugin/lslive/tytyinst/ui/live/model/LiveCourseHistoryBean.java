/*
 * Plain holder grouping an OpenSource, a whiteboard document and ShareData; the public fields stay
 * null until a caller assigns them, and the class has no behavior or validation.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.iWhiteboardDocument;

public class LiveCourseHistoryBean {
    public OpenSource op;
    public iWhiteboardDocument iWhiteboardDocument;
    public ShareData mShareData;
}
