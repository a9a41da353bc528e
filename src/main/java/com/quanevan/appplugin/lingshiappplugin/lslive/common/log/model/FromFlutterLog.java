/*
 * Log record built from a model passed over from Flutter. The constructor hands topic and source
 * to AliLogBase. fillNoEmptyFieldToLog then copies each non-empty string of the model, and of its
 * nested body, into fields keyed by NativeAliLogFieldConstant. Empty or null strings are skipped,
 * so the record carries only what the Flutter side filled in. A null model or body adds nothing.
 * These fields are added after the base constructor's common ones, so a key equal to one of those
 * replaces it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog.NativeAliLogFieldConstant;
import com.quanevan.appplugin.lingshiappplugin.native_channel.FPMAlilogModel;

/**
 * flutter 传来的日志
 */
public class FromFlutterLog extends AliLogBase {



    /**
     * 上传Log日志，指定Tag
     *
     * @param logTopic 日志主题
     * @param logSource 日志来源
     */
    public FromFlutterLog(eLogTopic logTopic, String logSource) {
        // The base constructor turns a null topic into error and a null source into an empty
        // string.
        super(logTopic, logSource);
    }


    /**
     * 将flutter拼接的数据，拼接到log里面
     * @param alilogModel                   将flutter传过来的数据填充到log日志里面
     */

    public void fillNoEmptyFieldToLog(FPMAlilogModel alilogModel) {


        // A null model is ignored rather than failing, and the record keeps only its common
        // fields.
        if (alilogModel == null){
            return;
        }

        //对应组件
        if (!TextUtils.isEmpty(alilogModel.component)) {
            addLog(NativeAliLogFieldConstant.kComponent, alilogModel.component);
        }

        //page路由
        if (!TextUtils.isEmpty(alilogModel.router)) {
            addLog(NativeAliLogFieldConstant.kRouter, alilogModel.router);
        }

        if (!TextUtils.isEmpty(alilogModel.message)) {
            addLog(NativeAliLogFieldConstant.kMessage, alilogModel.message);
        }


        // A null body skips every request, file, download and timing field below.
        if (alilogModel.body!=null){

            if (!TextUtils.isEmpty(alilogModel.body.url)) {
                addLog(NativeAliLogFieldConstant.kUrl, alilogModel.body.url);
            }

            if (!TextUtils.isEmpty(alilogModel.body.method)) {
                addLog(NativeAliLogFieldConstant.kMethod, alilogModel.body.method);
            }


            // The header arrives already as one string and is stored as given, not split into
            // separate fields.
            if (!TextUtils.isEmpty(alilogModel.body.header)) {
                addLog(NativeAliLogFieldConstant.kHeader, alilogModel.body.header);
            }

            if (!TextUtils.isEmpty(alilogModel.body.host)) {
                addLog(NativeAliLogFieldConstant.kHost, alilogModel.body.host);
            }

            if (!TextUtils.isEmpty(alilogModel.body.httpCode)) {
                addLog(NativeAliLogFieldConstant.kHttpCode, alilogModel.body.httpCode);
            }

            if (!TextUtils.isEmpty(alilogModel.body.responseHeader)) {
                addLog(NativeAliLogFieldConstant.kResponseHeader, alilogModel.body.responseHeader);
            }

            if (!TextUtils.isEmpty(alilogModel.body.apiLevel)) {
                addLog(NativeAliLogFieldConstant.kApiLevel, alilogModel.body.apiLevel);
            }

            if (!TextUtils.isEmpty(alilogModel.body.apiTime)) {
                addLog(NativeAliLogFieldConstant.kApiTime, alilogModel.body.apiTime);
            }

            if (!TextUtils.isEmpty(alilogModel.body.request)) {
                addLog(NativeAliLogFieldConstant.kRequest, alilogModel.body.request);
            }

            if (!TextUtils.isEmpty(alilogModel.body.response)) {
                addLog(NativeAliLogFieldConstant.kResponse, alilogModel.body.response);
            }
            
            if (!TextUtils.isEmpty(alilogModel.body.filePath)) {
                addLog(NativeAliLogFieldConstant.kFilePath, alilogModel.body.filePath);
            }


            if (!TextUtils.isEmpty(alilogModel.body.fileSize)) {
                addLog(NativeAliLogFieldConstant.kFileSize, alilogModel.body.fileSize);
            }


            if (!TextUtils.isEmpty(alilogModel.body.targetPath)) {
                addLog(NativeAliLogFieldConstant.kTargetPath, alilogModel.body.targetPath);
            }


            if (!TextUtils.isEmpty(alilogModel.body.downloadUrl)) {
                addLog(NativeAliLogFieldConstant.kDownloadUrl, alilogModel.body.downloadUrl);
            }


            // isGetSize arrives as text, so any non-empty value is stored as given, not only true.
            if (!TextUtils.isEmpty(alilogModel.body.isGetSize)) {
                addLog(NativeAliLogFieldConstant.kIsGetSize, alilogModel.body.isGetSize);
            }


            // The time is passed through as text. Unlike DownloadLog.setTime, zero or negative
            // values are not dropped here.
            if (!TextUtils.isEmpty(alilogModel.body.downloadTime)) {
                addLog(NativeAliLogFieldConstant.kDownloadTime, alilogModel.body.downloadTime);
            }


            // The stored key name comes from the constant, not from the snake-case model field
            // name.
            if (!TextUtils.isEmpty(alilogModel.body.long_time_tracking)) {
                addLog(NativeAliLogFieldConstant.kLongTimeTracking, alilogModel.body.long_time_tracking);
            }


            if (!TextUtils.isEmpty(alilogModel.body.useTime)) {
                addLog(NativeAliLogFieldConstant.kUseTime, alilogModel.body.useTime);
            }




            if (!TextUtils.isEmpty(alilogModel.body.itemTimes)) {
                addLog(NativeAliLogFieldConstant.kItemTimes, alilogModel.body.itemTimes);
            }


        }
    }

}
