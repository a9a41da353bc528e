/*
 * Drives the purchase and activation of course activation codes. startMallAction asks the course
 * service for a book's course list, with a MultiCallbackAdapter as the listener.
 * handleCourseBookResponse opens the mall from the first lesson's source data. The mall result
 * comes back through a listener to handleMallActivityResult. activeCodeAction exchanges a code,
 * and its listener passes the result to handleActiveCodeResponse, which logs it through saveLog.
 * Both result paths post message 132 on Global.var.messageHandler, the mall path on every result
 * and the code path only on success.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.utils;

import android.app.Activity;
import android.content.Intent;


import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgActiveResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.MallActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.MultiCallbackAdapter;

/**
 * 描述: 课程商城激活码的处理工具类
 */
public class SmartCourseMallHelper {

    //处理MALL页面的激活码返回
    public static void handleMallActivityResult(String paidBookType, int resultCode, Intent data){
        // Each public handle method passes its arguments unchanged to a private method of the same
        // purpose.
        onMallActivityResult(paidBookType, resultCode,data);
    }

    //处理智课或者直播中购买激活码 开始跳转到商城的流程
    public static void startMallAction(BaseActivity activity, ServiceParam iUserService, String paidBookType){
        // 请求课程书籍信息, 响应后跳转商城
        DCPService.courseService.getOxfordOfBook(iUserService, paidBookType, 0, 0, new MultiCallbackAdapter(activity, 19));
    }

    //处理课程书籍列表的响应
    public static void handleCourseBookResponse(BaseActivity activity, CourseBookListResponse r, Exception ex) {
        onCourseBookResponse(activity, r, ex);
    }

    //处理有关激活码的结果 开始返回前去激活
    public static void handleActiveCodeResponse(BaseActivity activity, String code, String opusId, eContentType type, String paidBookType, NgActiveResponse r, Exception ex) {
        onActiveCodeResponse(activity, code, opusId, type, paidBookType, r, ex);
    }

    //处理有关激活码的结果 开始请求激活
    public static void activeCodeAction(ServiceParam iUserService, BaseActivity activity, eContentType paidBookTypeId,String opusId,String code,String paidBookType) {
        // The listener carries code, opusId, type and paidBookType, which are the values
        // handleActiveCodeResponse needs to write its log.
        DCPService.activeCodeService.exchangeCode(iUserService, paidBookTypeId, opusId, code, eActiveOrigin.paidBook, (r, ex) -> handleActiveCodeResponse(activity, code, opusId, paidBookTypeId, paidBookType, r, ex));
    }

    /**
     * 取出第一节课的购买信息并跳转商城
     */
    private static void onCourseBookResponse(BaseActivity activity, CourseBookListResponse r, Exception ex) {

        // Only a response that passes the service check is read; otherwise nothing further
        // happens.
        if (ServiceUtils.checkRequestServiceResponse(activity, r, ex)) {
            // The checks run left to right, so get(0) is reached only after its size check passes.
            // If there are no units or no lessons, or the helper is null, no mall is opened.
            if (r.getUnits().size() > 0 && r.getUnits().get(0).getCourseLessons().size() > 0 && r.getUnits().get(0).getCourseLessons().get(0).getSourceHelper() != null) {
                SourceHelper sourceHelper = r.getUnits().get(0).getCourseLessons().get(0).getSourceHelper();
                // paidBookType is read from the lesson, and it is the value the mall result
                // listener later logs.
                String paidBookType = sourceHelper.getLesson().paidBookType;
                String url = SuperExchangeBase.getWisdomBuyActiveCodeUrl(paidBookType, activity);
                String contentId = sourceHelper.getContentId();
                String srcCode = sourceHelper.getLesson().srcCode;// 智课id
                Logger.d("Course Active Code","url = " + url);
                startMallActivity(activity, contentId, sourceHelper.getContentType(), paidBookType, url, srcCode);
            }
        }
    }

    /**
     * 激活码兑换的结果: 成功时提示并通知刷新, 成功或失败都记录日志
     */
    private static void onActiveCodeResponse(BaseActivity activity, String code ,String opusId, eContentType type, String paidBookType, NgActiveResponse r, Exception ex) {
        if (ServiceUtils.checkServiceResponse(activity, r, ex, "")) {//成功之后的操作
            Logger.d("wisdom", "激活成功");
            ToastUtils.toastShort(activity, R.string.message_tst_success);//提示激活成功
            // On this path the refresh message is posted only on success, while the mall result
            // posts it whatever the result code.
            Global.var.messageHandler.sendMessage(132);
            saveLog(code,"success",opusId,type,paidBookType,"","");
        }else {//失败之后的操作
            Logger.d("wisdom", "激活失败");
            // On failure with a response, the remark is code and message joined by "_", for example 40_expired.
            saveLog(code,"fail",opusId,type,paidBookType,r != null ? r.message : "",r != null ? r.code + "_" + r.message : "");
        }
    }

    /**
     * 商城页面返回后 通知刷新
     */
    private static void onMallActivityResult(String paidBookType, int resultCode, Intent data) {
        // Both branches post 132, so listeners refresh whether or not the purchase went through;
        // only the log text differs.
        if (resultCode == Activity.RESULT_OK){
            LSLogUtils.dTag("wisdom","购买激活码成功 DCP 直播激活 paidBookType = " + paidBookType);
            Global.var.messageHandler.sendMessage(132);
        }else {//取消购买或未购买成功
            Logger.d("Course Active Code","取消购买 或 激活码未购买成功");
            Global.var.messageHandler.sendMessage(132);
        }
    }

    //记录商城的行为日志
    private static void saveLog(String code,String status,String opusId,eContentType paidBookTypeId,String paidBookType,String resMeg,String remark ){
        // paidBookType is the second argument to the log call, and purchaseAfter appears both as
        // the action argument and inside the text. For opusId a1, code X and status success, the
        // text reads " ,contentId=a1 ,contentType=… ,time=… ,code=X ,actionType=… ,status=success
        // ,resMeg= ,remark=".
        DCPService.aliLogService.logMessage(eLogTopic.infoCollection,paidBookType,
                eActionType.purchaseAfter.toString(),
                " ," + "contentId=" + opusId +
                        " ,contentType=" + paidBookTypeId +
                        " ,time=" + DateUtils.getNowString() +
                        " ,code=" + code +
                        " ,actionType=" + eActionType.purchaseAfter +
                        " ,status=" + status +
                        " ,resMeg=" + resMeg +
                        " ,remark=" + remark);

    }

    // 跳转至外部商城购买激活码

    public static void startMallActivity(BaseActivity activity, String opusId, eContentType paidBookTypeId, String paidBookType, String url, String srcCode) {

        // The mall is started for a result, and the listener is built with paidBookType.
        MallActivity.startThisForResult(activity, url, "goodsDetail", (resultCode, data) -> handleMallActivityResult(paidBookType, resultCode, data));

    }
}
