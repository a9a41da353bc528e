/*
 * Creates whiteboard documents from a type code. The lesson code builds a LessonWBDocument that is
 * not an exam paper and has no exam URL, and the WPS and AGC codes build their own classes. Any
 * other code, including kInvalidDoc and kPictureDoc, returns null, so callers must check the
 * result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;

public class WBDocFactory
{
    public static iWhiteboardDocument createLessonDocument(ServiceParam serviceParam,String docId, boolean isExamPaper, String examUrl, BaseActivity activity)
    {
        return new LessonWBDocument(serviceParam,docId, isExamPaper, examUrl, activity);
    }

    public static iWhiteboardDocument createDocument(ServiceParam serviceParam,int type, String docId, BaseActivity activity)
    {
        switch (type) {
            case WBConstants.kLessonDoc:
                return createLessonDocument(serviceParam,docId, false, null, activity);
            case WBConstants.kWPSDoc:
                return new WPSDocument(docId,activity);
            case WBConstants.kAgcDoc:
            return new AgcWBDocument(serviceParam,docId,  activity);
        }

        return null;
    }
}
