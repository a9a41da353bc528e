/*
 * Bridges recording and speech evaluation between Flutter and native code on the
 * com.quanevan.plugin.recorder channel. onMethodCall sends each method name to a private handler.
 * startRecord builds a new SpeechEvaluatorProgram each time, all sharing one lazily built
 * LSSpeechEvaluator, and wires listeners whose results are turned into JSON with Gson and pushed
 * to Dart through invokeMethod. Pause, resume and stop act on the most recent program and report
 * kInvalidStatus while none exists. isRecording then reports kIsNotRecording, and toPage and
 * cancel still answer kSuccess. startEvaluate scores a single text and file apart from any program
 * and answers with the result JSON.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;
import com.quanevan.appplugin.lingshiappplugin.common.FolderHelper;
import com.quanevan.appplugin.lingshiappplugin.common.buff.EvaluateParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.recorder.config.EvaluatorConfig;
import com.quanevan.appplugin.lingshiappplugin.recorder.evaluator.LSSpeechEvaluator;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.ASRResult;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.EvaluateItem;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.EvaluteResult;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.RecordResult;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.RecordResultItem;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;


public class HandleRecordInteraction extends BaseInteraction {
    private final String TAG = "HandleRecordInteractionUtils";
    private final String startRecord_MethodName = "startRecord";
    private final String toPage_MethodName = "toPage";
    private final String pauseRecord_MethodName = "pauseRecord";
    private final String resumeRecord_MethodName = "resumeRecord";
    private final String cancelRecord_MethodName = "cancelRecord";
    private final String isRecording_MethodName = "isRecording";
    private final String stopRecord_MethodName = "stopRecord";

    private final String startEvaluate_MethodName = "startEvaluate";

    /**
     * Names used when native code pushes results to Dart. Each string equals its constant's name,
     * so the Dart side must listen for these exact strings.
     */
    private final String kRecordResultMethodName = "kRecordResultMethodName";
    private final String kEvaluteResultMethodName = "kEvaluteResultMethodName";
    private final String kASRResultMethodName = "kASRResultMethodName";

    /**
     * Created on first use by startRecord or startEvaluate, then reused by every later program and
     * evaluation.
     */
    private LSSpeechEvaluator lsSpeechEvaluator;

    public HandleRecordInteraction(Context context) {
        super();
        addMethodCallName(startRecord_MethodName);
        addMethodCallName(toPage_MethodName);
        addMethodCallName(pauseRecord_MethodName);
        addMethodCallName(resumeRecord_MethodName);
        addMethodCallName(cancelRecord_MethodName);
        addMethodCallName(isRecording_MethodName);
        addMethodCallName(stopRecord_MethodName);
        addMethodCallName(startEvaluate_MethodName);
        setContext(context);
    }

    /**
     * Replaced on each startRecord call; all other recording calls act on whichever program was
     * set last.
     */
    private SpeechEvaluatorProgram evaluatorProgram;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (startRecord_MethodName.equals(call.method)) {
            // Runs on every startRecord call, before the arguments are checked.
            EvaluatorConfig.initConfig(getContext());
            try {
                // Expects exactly four arguments: a list of strings or null, the step name, the
                // start step as an Integer, and the restart-on-interrupt flag. A failed cast or
                // unboxing throws and is answered with kInvalidArgu in the catch.
                List list = call.arguments();
                if (list != null && list.size() == 4) {
                    Object ev = list.get(0);
                    String stepName = (String) list.get(1);
                    int startStep = (int) list.get(2);
                    boolean restartWhenInterupt = (boolean) list.get(3);
                    if (ev instanceof List) {
                        List<String> stepDatas = new ArrayList<>();
                        // Non-string entries are dropped silently, so ["a", 5, "b"] yields two
                        // step paths.
                        for (Object obj : (List) ev) {
                            if (obj instanceof String) {
                                String path = (String) obj;
                                stepDatas.add(path);
                            }
                        }
                        // An empty list forces the start step to 0, so a request with start 3 does
                        // not fail the startStep > size check in startRecord. A null list also
                        // starts at 0 and skips that check.
                        if (stepDatas.isEmpty()) {
                            int res = startRecord(stepDatas, stepName, 0, restartWhenInterupt);
                            result.success(res);
                        } else {
                            int res = startRecord(stepDatas, stepName, startStep, restartWhenInterupt);
                            result.success(res);
                        }
                    } else if (ev == null) {
                        int res = startRecord(null, stepName, 0, restartWhenInterupt);
                        result.success(res);
                    } else {
                        // Any other type for the first argument, such as a single string, is
                        // rejected.
                        result.success(RecordResultConst.kInvalidArgu);
                    }
                } else {
                    result.success(RecordResultConst.kInvalidArgu);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.success(RecordResultConst.kInvalidArgu);
            }
        } else if (toPage_MethodName.equals(call.method)) {
            List list = call.arguments();
            try {
                // Only the first argument is read. An empty list throws on get(0) and ends as
                // kInvalidArgu.
                if (list != null && list.get(0) instanceof Integer) {
                    int index = (int) list.get(0);
                    // The bound includes the size: with 5 params, index 5 passes and 6 is
                    // rejected. Negative values are not checked. With no program the size is 0, so
                    // only 0 or below passes, and toPage then does nothing.
                    if (index > getEvaluateParamListSize()) {
                        result.success(RecordResultConst.kInvalidArgu);
                    } else {
                        int res = toPage(index);
                        result.success(res);
                    }
                } else {
                    result.success(RecordResultConst.kInvalidArgu);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.success(RecordResultConst.kInvalidArgu);
            }
        } else if (pauseRecord_MethodName.equals(call.method)) {
            int res = pauseRecord();
            result.success(res);
        } else if (resumeRecord_MethodName.equals(call.method)) {
            int res = resumeRecord();
            result.success(res);
        } else if (cancelRecord_MethodName.equals(call.method)) {
            // Cancel and stop receive the Result because they answer it themselves; stop may
            // answer later, from a callback.
            cancelRecord(result);
        } else if (isRecording_MethodName.equals(call.method)) {
            int res = this.isRecording();
            result.success(res);
        } else if (stopRecord_MethodName.equals(call.method)) {
            stopRecord(result);
        } else if (startEvaluate_MethodName.equals(call.method)) {
            startEvaluate(call, result);
        } else {
            result.notImplemented();
        }
    }

    /**
     * 跳转到指定页
     *
     * @param index 页码
     */
    private int toPage(int index) {
        LSLogUtils.d(TAG, "toPage");
        if (evaluatorProgram != null) {
            evaluatorProgram.toPage(index);
        }
        // Returns kSuccess whether or not a program existed to move.
        return RecordResultConst.kSuccess;
    }

    private int pauseRecord() {
        LSLogUtils.d(TAG, "pauseRecord");
        if (evaluatorProgram != null) {
            evaluatorProgram.pauseRecord();
            return RecordResultConst.kSuccess;
        }
        return RecordResultConst.kInvalidStatus;
    }

    private int resumeRecord() {
        LSLogUtils.d(TAG, "resumeRecord");
        if (evaluatorProgram != null) {
            evaluatorProgram.resumeRecord();
            return RecordResultConst.kSuccess;
        }
        return RecordResultConst.kInvalidStatus;
    }

    /**
     * 取消录音，直接返回成功，并把取消结果回传flutter层
     */
    private void cancelRecord(MethodChannel.Result result) {
        LSLogUtils.d(TAG, "cancelRecord");
        // A kCancelRecord notice is pushed even with no program, in which case its unique id stays
        // unset. The call is answered before the notice is sent.
        RecordResult recordResult = new RecordResult();
        recordResult.setCode(RecordResultConst.kCancelRecord);
        if (evaluatorProgram != null) {
            // The value returned by the program's cancelRecord becomes the result's unique id.
            recordResult.setResultUniqueId(evaluatorProgram.cancelRecord());
        }
        result.success(RecordResultConst.kSuccess);
        Gson gson = new Gson();
        String recordResultJson = gson.toJson(recordResult);
        invokeMethod(kRecordResultMethodName, recordResultJson);
    }

    private int getEvaluateParamListSize() {
        if (evaluatorProgram != null) {
            return evaluatorProgram.getEvaluateParamListSize();
        }
        return 0;
    }

    private int isRecording() {
        LSLogUtils.d(TAG, "isRecording");
        if (evaluatorProgram != null) {
            LSLogUtils.d("isRecording resultUniqueId=" + evaluatorProgram.getResultUniqueId());
            return evaluatorProgram.isRecording();
        }
        return RecordResultConst.kIsNotRecording;
    }

    private void stopRecord(MethodChannel.Result result) {
        LSLogUtils.d(TAG, "stopRecord");
        if (evaluatorProgram != null) {
            LSLogUtils.d("stopRecord方法 resultUniqueId=" + evaluatorProgram.getResultUniqueId());
        }
        // Stops only while the program reports kIsRecording. Any other status, or no program, gets
        // kInvalidStatus at once and no record is pushed.
        if (evaluatorProgram != null && evaluatorProgram.isRecording() == RecordResultConst.kIsRecording) {
            // The Dart call completes only when this listener runs, and the reply and the
            // kRecordResult push both happen inside it.
            evaluatorProgram.stopRecord(new SpeechEvaluatorProgram.OnStopRecordListener() {
                @Override
                public void onStopEvaluateListener(RecordResult recordResult) {
                    // This reads the evaluatorProgram field, not a captured copy, so after a later
                    // startRecord it logs the newer program's id.
                    LSLogUtils.d("onStopEvaluateListener resultUniqueId=" + evaluatorProgram.getResultUniqueId());
                    result.success(RecordResultConst.kSuccess);
                    Gson gson = new Gson();
                    String recordResultJson = gson.toJson(recordResult);
                    LSLogUtils.d(TAG, "录音结束返回录音文件" + recordResultJson);
                    invokeMethod(kRecordResultMethodName, recordResultJson);
                }
            });
        } else {
            LSLogUtils.d(TAG, "stopRecord invalid status evaluatorProgram is: " + (evaluatorProgram == null ? "null" : "not null"));
            //发失败
            result.success(RecordResultConst.kInvalidStatus);
        }
    }

    private int startRecord(List<String> stepDatas, String stepName, int startStep, boolean restartWhenInterupt) {
        LSLogUtils.d(TAG, "开始录音：" + stepName);
        // startStep may equal the list size: with 3 steps, 3 passes and 4 returns kInvalidArgu
        // before anything is created.
        if (stepDatas != null && startStep > stepDatas.size()) {
            return RecordResultConst.kInvalidArgu;
        }

        if (lsSpeechEvaluator == null) {
            lsSpeechEvaluator = new LSSpeechEvaluator(getContext());
        }

        // The new program replaces the old one before the permission check, so a denied start
        // still leaves an unstarted program for later pause, stop or isRecording calls.
        evaluatorProgram = new SpeechEvaluatorProgram(stepName, lsSpeechEvaluator);

        // Microphone permission is only checked, not requested. Without RECORD_AUDIO no listeners
        // are attached, recording is not started, and the call returns kInvalidStatus.
        boolean permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (permission) { //先检查麦克风权限
            // All three listeners are set before evaluatorProgram.startRecord, so callbacks fired
            // while it starts already have a target.
            evaluatorProgram.setOnRecordInterruptionListener(this::onRecordInterrupted);
            evaluatorProgram.setOnEvaluateFinishListener(new SpeechEvaluatorProgram.OnEvaluateFinishListener() {
                @Override
                public void onEndEvaluateListener(EvaluteResult evaluteResult) {
                    // Like the stop listener, this reads the current field, so it may log a newer
                    // program's id.
                    LSLogUtils.d("onEndEvaluateListener resultUniqueId=" + evaluatorProgram.getResultUniqueId());
                    Gson gson = new Gson();
                    String evaluteResultJson = gson.toJson(evaluteResult);
                    LSLogUtils.d(TAG, "测评结束" + evaluteResultJson);
                    invokeMethod(kEvaluteResultMethodName, evaluteResultJson);
                }
            });

            evaluatorProgram.setOnAsrFinishListener(new SpeechEvaluatorProgram.OnAsrFinishListener() {
                @Override
                public void onEndAsrCallBack(ASRResult asrResult) {
                    Gson gson = new Gson();
                    String asrJson = gson.toJson(asrResult);
                    LSLogUtils.d(TAG, "asr识别返回" + asrJson);
                    invokeMethod(kASRResultMethodName, asrJson);
                }
            });
            evaluatorProgram.startRecord(getContext(), stepDatas, startStep, restartWhenInterupt);
        }
        if (permission) {
            return RecordResultConst.kSuccess;
        } else {
            return RecordResultConst.kInvalidStatus;
        }
    }

    /**
     * 录音过程被中断回调到flutter层
     *
     * @param recordResult 录音结果
     */
    private void onRecordInterrupted(RecordResult recordResult) {
        LSLogUtils.d(TAG, "录音被中断，回传Flutter resultUniqueId=" + recordResult.getCompleteType());
        Gson gson = new Gson();
        String recordResultJson = gson.toJson(recordResult);
        LSLogUtils.d(TAG, "录音被中断 返回录音文件" + recordResultJson);
        // Interrupted recordings are pushed under the same name as stopped and cancelled ones.
        invokeMethod(kRecordResultMethodName, recordResultJson);
    }

    @Override
    public String getChannel() {
        return "com.quanevan.plugin.recorder";
    }


    private void startEvaluate(MethodCall call, MethodChannel.Result result) {
        try {
            List list = call.arguments();
            // Expects the result id, the text and a file path, each read with toString. A null
            // entry throws and is answered with kInvalidArgu by the catch below.
            if (list != null && list.size() == 3) {
                String resultUniqueId = list.get(0).toString();
                String text = list.get(1).toString();
                String filePath = list.get(2).toString();
                LSLogUtils.d(TAG, "startEvaluate text:" + text + " filePath:" + filePath);
                if (lsSpeechEvaluator == null) {
                    lsSpeechEvaluator = new LSSpeechEvaluator(getContext());
                }
                // Unlike the other calls, this one is answered from the evaluator's onFinish
                // callback with a JSON string instead of an int code. The same JSON is also pushed
                // as kEvaluteResult.
                lsSpeechEvaluator.startEvaluate(EvaluateParam.stringToEvaluateParam(text, filePath), new LSSpeechEvaluator.OnEvaluatorListener() {
                    @Override
                    public void onFinish(EvaluateItem evaluateItem) {
                        EvaluteResult evaluteResult = new EvaluteResult();
                        evaluteResult.setResultUniqueId(resultUniqueId);
                        List<RecordResultItem> resultItemList = new ArrayList<>();
                        RecordResultItem resultItem = new RecordResultItem();
                        resultItem.setCode(evaluateItem.code);
                        resultItem.setText(evaluateItem.param.text);
                        if (evaluateItem.strResult != null) {
                            LSLogUtils.d(TAG, "有测评数据:" + evaluateItem.strResult);
                            // A non-null raw result is saved as a random-UUID .xml file in
                            // FolderHelper.tempFolder, and only its path goes to Dart. This
                            // filePath is a new local that shadows the argument path. With a null
                            // result the item carries only the code and text.
                            String fileName = UUID.randomUUID() + ".xml";
                            String filePath = FolderHelper.tempFolder + File.separator + fileName;
                            FileUtils.saveStrToSDCard(FolderHelper.tempFolder, fileName, evaluateItem.strResult);
                            resultItem.setEvaluateFile(new File(filePath).getPath());
                        }
                        // The result always holds exactly one item and carries the caller's
                        // resultUniqueId.
                        resultItemList.add(resultItem);
                        evaluteResult.setItems(resultItemList);

                        Gson gson = new Gson();
                        String evaluteResultJson = gson.toJson(evaluteResult);

                        invokeMethod(kEvaluteResultMethodName, evaluteResultJson);
                        LSLogUtils.d(TAG, "startEvaluate onFinish:" + evaluteResultJson);

                        result.success(evaluteResultJson);
                    }
                });
            } else {
                result.success(RecordResultConst.kInvalidArgu);
            }
        } catch (Exception e) {
            result.success(RecordResultConst.kInvalidArgu);
        }
    }
}
