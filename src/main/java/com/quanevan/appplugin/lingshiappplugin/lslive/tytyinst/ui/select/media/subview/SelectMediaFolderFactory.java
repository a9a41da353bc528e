/*
 * Produces paging requesters for paid book lists. Each public getter fixes one book-type string
 * and delegates to getPaidBooksRequester. Its lambda calls loadPaidBooks for each page asked for,
 * which fetches that page from DCPService. The callback goes to handlePaidBooksResult, which
 * passes the receiver either the papers or an LSError. The context is used both to check the
 * response and, on failure, to dismiss a BaseActivity's loading view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;

public class SelectMediaFolderFactory {

    // Pages through the paid books of the given type.
    public static iPageDataRequester<Paper> getPaidBooksRequester(Context context, String bookType) {
        // Nothing is fetched here. The lambda captures the context and type, and each call fetches
        // one page; for example, calling it with (2, 20, r) requests page 2 of size 20 of bookType
        // and reports to r.
        return (pageIndex, pageSize, receiver) -> loadPaidBooks(bookType, context, pageIndex, pageSize, receiver);
    }

    /**
     * This and the getters below differ only in the type string they send to the service.
     */
    public static iPageDataRequester<Paper> getNgBooksRequester(Context context) {
        return getPaidBooksRequester(context, "NationalGeographic");
    }

    public static iPageDataRequester<Paper> getNgBooksExplainRequester(Context context) {
        return getPaidBooksRequester(context, "NationalGeographicExplain");
    }

    public static iPageDataRequester<Paper> getNgBooksInterestingGuideRequester(Context context) {
        return getPaidBooksRequester(context, "nationalGeographicInterestingGuide ");
    }

    public static  iPageDataRequester<Paper> getSynchronousWordRequester(Context context){
        return getPaidBooksRequester(context, "SynchronousWord");
    }

    public static  iPageDataRequester<Paper> getBigCatGradingBooksRequester(Context context){
        return getPaidBooksRequester(context, "Big_Cat_Grading");
    }

    public static  iPageDataRequester<Paper> getBigCatSpellingBooksRequester(Context context){
        return getPaidBooksRequester(context, "Big_Cat_Spelling");
    }

    public static  iPageDataRequester<Paper> getCambridgeKETBooksRequester(Context context){
        return getPaidBooksRequester(context, "Cambridge_KET");
    }

    public static  iPageDataRequester<Paper> getLoveWordSyncClassroom2CRequester(Context context){
        return getPaidBooksRequester(context, "LoveWordSyncClassroom2C");
    }

    public static  iPageDataRequester<Paper> geLoveWordSyncClassexercises2CRequester(Context context){
        return getPaidBooksRequester(context, "LoveWordSyncClassexercises2C");
    }

    public static  iPageDataRequester<Paper> getMathematicalBooksRequester(Context context){
        return getPaidBooksRequester(context, "Child_Mathematical");
    }

    public static  iPageDataRequester<Paper> getCambridgePETBooksRequester(Context context){
        return getPaidBooksRequester(context, "Cambridge_PET");
    }

    public static iPageDataRequester<Paper> getArtKnowledgeRequester(Context context) {
        return getPaidBooksRequester(context, "ArtKnowledge");
    }

    public static iPageDataRequester<Paper> getHardPenCalligraphyRequester(Context context) {
        return getPaidBooksRequester(context, "HardPenCalligraphy");
    }

    public static iPageDataRequester<Paper> getSoftPenCalligraphyRequester(Context context) {
        return getPaidBooksRequester(context, "SoftPenCalligraphy");
    }

    public static iPageDataRequester<Paper> getAiReadTogetherBooksRequester(Context context) {
        return getPaidBooksRequester(context, "ClownReadingHouse");
    }

    public static iPageDataRequester<Paper> getCompanionTrainingRequester(Context context) {
        return getPaidBooksRequester(context, "CompanionTraining");
    }

    public static iPageDataRequester<Paper> getHaiMaKnightBooksRequester(Context context) {
        return getPaidBooksRequester(context, "HaiMaKnight");
    }

    public static iPageDataRequester<Paper> getHaiMaKnightG1BooksRequester(Context context) {
        return getPaidBooksRequester(context, "HaiMaKnight_G1");
    }

    public static iPageDataRequester<Paper> getHMBooksRequester(Context context) {
        return getPaidBooksRequester(context, "Hmketang_Book");
    }

    public static iPageDataRequester<Paper> getCalligraphyAppreciationRequester(Context context) {
        return getPaidBooksRequester(context, "CalligraphyAppreciation");
    }

    /**
     * Asynchronous; the result reaches the receiver only through the service callback.
     */
    private static void loadPaidBooks(String type, Context context, int pageIndex, int pageSize, iArrayDataReceiver receiver) {
        DCPService.shareService.getPaidBookList(type, pageIndex, pageSize, (response, exception) -> handlePaidBooksResult(context, receiver, response, exception));
    }

    private static void handlePaidBooksResult(Context context, iArrayDataReceiver receiver, PapersResponse response, Exception exception) {
        // checkServiceResponse decides success from the response and the exception; on success the
        // receiver gets the papers and a null error.
        if (ServiceUtils.checkServiceResponse(context, response, exception, "", false, true)) {
            receiver.receiveArray(response.papers, null);
        } else {
            // On failure a BaseActivity context has its loading view dismissed before the receiver
            // is told of the error.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).dismissLoadingView();
            }
            // The error is built from the response when one arrived, and from the exception
            // otherwise. Each branch calls the receiver once, with either data or an error.
            if (response != null) {
                receiver.receiveArray(null, new LSError(response));
            } else {
                receiver.receiveArray(null, new LSError(null, exception));
            }
        }
    }
}
