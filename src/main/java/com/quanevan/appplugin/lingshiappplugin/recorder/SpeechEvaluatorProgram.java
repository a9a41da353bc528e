/*
 * Runs one recording session split into pages and sends the audio either to a speech evaluator or
 * to a speech-recognition service. Results come back through listeners. startRecord parses the
 * JSON texts into EvaluateParam entries, each with its own FIFOBuffer, and builds a RecordResult
 * with one item per text. handlerRecord then creates the WAVRecord and registers waiting objects
 * in a WaitAllFinishHelper: one for the recorder and one for each started evaluation or the ASR
 * job. That helper's finish listener reports the evaluate or ASR result. toPage switches pages,
 * and the stop, pause, resume and cancel methods delegate to the recorder.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.common.FolderHelper;
import com.quanevan.appplugin.lingshiappplugin.common.async_call.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.common.buff.EvaluateParam;
import com.quanevan.appplugin.lingshiappplugin.common.buff.FIFOBuffer;
import com.quanevan.appplugin.lingshiappplugin.common.buff.iBufferWriter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.common.wait.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.eSpeechCategory;
import com.quanevan.appplugin.lingshiappplugin.recorder.asr.TxAsrManage;
import com.quanevan.appplugin.lingshiappplugin.recorder.evaluator.LSSpeechEvaluator;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.ASRResult;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.EvaluateItem;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.EvaluateText;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.EvaluteResult;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.RecordResult;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.RecordResultItem;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.TxAsrBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.Gson;

public class SpeechEvaluatorProgram {



    /**
     * One entry per parsed text, indexed by page number; empty when startRecord got no texts.
     */
    private List<EvaluateParam> evaluateParamList;

    public interface OnEvaluateFinishListener {
        void onEndEvaluateListener(EvaluteResult result);
    }

    public interface OnAsrFinishListener {

        void onEndAsrCallBack(ASRResult result);
    }

    //录音被中断的事件
    public interface OnRecordInterruptionListener {

        void onRecordInterrupted(RecordResult result);
    }

    public interface OnStopRecordListener {

        void onStopEvaluateListener(RecordResult result);
    }

    private OnEvaluateFinishListener onEvaluateFinishListener;
    private OnAsrFinishListener onAsrFinishListener;
    private OnRecordInterruptionListener onRecordInterruptionListener;



    /**
     * Supplied by the constructor; cancelRecord also cancels its session for resultUniqueId.
     */
    private LSSpeechEvaluator speechEvaluator;

    private final String TAG = "SpeechEvaluatorUtils";

    /**
     * Created only when ASR is off, and given the same resultItems list as recordResult.
     */
    private EvaluteResult evaluteResult;
    private ASRResult asrResult;
    private RecordResult recordResult;


    private Context mContext;

    private OnStopRecordListener onStopRecordListener;

    private WAVRecord wavRecord;


    /**
     * Waiting object registered for the recorder itself and completed in onRecordFinish, so
     * finishing the recording is one of the awaited steps.
     */
    private iAsyncCallListener stopRecordCallListener = null;



    /**
     * startRecord creates only one of these, chosen by isNeedAsr; the other stays as it was.
     */
    private WaitAllFinishHelper waitEvaluateFinishHelper, waitAsrFinishHelper;

    private boolean isNeedAsr; //需不需要语音识别

    /**
     * Set by cancelRecord; after that the stop callback and evaluation result writes are skipped.
     */
    private boolean isCancel; //取消录音



    public void setOnEvaluateFinishListener(OnEvaluateFinishListener onEvaluateFinishListener) {
        this.onEvaluateFinishListener = onEvaluateFinishListener;
    }

    public void setOnAsrFinishListener(OnAsrFinishListener onAsrFinishListener) {
        this.onAsrFinishListener = onAsrFinishListener;
    }

    public void setOnRecordInterruptionListener(OnRecordInterruptionListener onRecordInterruptionListener) {
        this.onRecordInterruptionListener = onRecordInterruptionListener;
    }


    private String resultUniqueId;


    public String getResultUniqueId() {
        return this.resultUniqueId;
    }

    public SpeechEvaluatorProgram(String resultUniqueId, LSSpeechEvaluator speechEvaluator) {
        this.resultUniqueId = resultUniqueId;
        this.speechEvaluator = speechEvaluator;
    }

    public int getEvaluateParamListSize() {
        if (evaluateParamList != null)
            return evaluateParamList.size();
        else
            return 0;
    }

    /**
     * Each string in evaluates is a JSON EvaluateText; startIndex is the page recording begins on.
     */
    public void startRecord(Context context, List<String> evaluates, int startIndex, boolean isNeedASR) {
        LSLogUtils.d(TAG, "startRecord开始 isNeedAsr:" + isNeedASR);
        mContext = context;
        isNeedAsr = isNeedASR;
        List<EvaluateText> evaluateTextList;
        if (evaluates != null && !evaluates.isEmpty()) {
            evaluateTextList = new ArrayList<>();
            for (String text : evaluates) {
                EvaluateText evaluateText = new Gson().fromJson(text, EvaluateText.class);
                evaluateTextList.add(evaluateText);
            }


        } else {
            evaluateTextList = new ArrayList<>();
            // With no texts there is a single placeholder page, so the start page is forced to 0.
            startIndex = 0;
        }
        int evaluateCount = 0;
        evaluateParamList = new ArrayList<>();
        recordResult = new RecordResult();
        recordResult.setResultUniqueId(resultUniqueId);
        List<RecordResultItem> resultItems = new ArrayList<>();

        // The list is never null at this point; an empty one still gets one blank item so page 0
        // has somewhere to store its file.
        if (evaluateTextList == null || evaluateTextList.isEmpty()) {
            RecordResultItem item = new RecordResultItem();
            resultItems.add(item);
        } else {
            int count = 0;
            for (EvaluateText evaluateText : evaluateTextList) {
                RecordResultItem item = new RecordResultItem();
                item.setText(evaluateText.getText());
                resultItems.add(item);
                EvaluateParam param = new EvaluateParam();
                param.evaluateParam = evaluateText.getEvaluateParam();
                param.evaluateText = evaluateText.getEvaluateText();
                param.category = evaluateText.getCategory();
                boolean isReadParagraph = eSpeechCategory.read_chapter.name().equals(param.category);
                // 50 * 512 * 1024 = 26,214,400 bytes per page buffer.
                param.maxDataSize = 50 * 512 * 1024; //25M
                param.text = evaluateText.getText();
                // The same buffer is the writer the recorder fills and, through WavBufferReader,
                // the reader the evaluator drains.
                FIFOBuffer buffer = new FIFOBuffer();
                param.bufferWriter = buffer;
                param.wavReader = new WavBufferReader(buffer);

                evaluateParamList.add(param);
                // Only texts with a non-empty evaluateText are counted; e.g. three texts with one
                // blank evaluateText give evaluateCount 2.
                if (!TextUtils.isEmpty(param.evaluateText)) {
                    ++count;
                }
            }
            evaluateCount = count;


        }
        recordResult.setItems(resultItems);
        // ASR mode builds no EvaluteResult, and evaluation mode builds no ASR helper.
        if (isNeedAsr) {
            waitAsrFinishHelper = new WaitAllFinishHelper(TAG);
        } else {
            waitEvaluateFinishHelper = new WaitAllFinishHelper(TAG);
            evaluteResult = new EvaluteResult();
            evaluteResult.setResultUniqueId(resultUniqueId);
            evaluteResult.setItems(resultItems);
        }


        handlerRecord(startIndex, evaluateCount);
    }

    private void handlerRecord(final int startIndex, int evaluateCount) {
        wavRecord = new WAVRecord(mContext);
        // The recorder always gets at least one page, even when the list is empty.
        wavRecord.prepareRecorder(evaluateParamList.isEmpty() ? 1 : evaluateParamList.size(), startIndex);
        if (isNeedAsr) {
            LSLogUtils.d(TAG, "开始asr处理");
            // The recorder's waiting object is registered before startAsr adds the ASR one.
            stopRecordCallListener = waitAsrFinishHelper.newWaitingObj("startRecorder");
            FIFOBuffer asrBufferWriter = new FIFOBuffer();
            startAsr(asrBufferWriter);
            // In ASR mode one buffer is shared by every page of the session, fed alongside a new
            // temp evaluate file.
            wavRecord.setEvaluateAudio(newEvaluateFileName(), asrBufferWriter);
        } else {
            stopRecordCallListener = waitEvaluateFinishHelper.newWaitingObj("startRecorder");
            // Guards a startIndex past the end, e.g. an empty list with startIndex 0.
            if (evaluateParamList.size() > startIndex) {
                EvaluateParam param = evaluateParamList.get(startIndex);
                // Pages without evaluateText are recorded but not evaluated; startEvaluate
                // registers its waiting object before the recorder is hooked to the page buffer.
                if (!TextUtils.isEmpty(param.evaluateText)) {
                    startEvaluate(param, startIndex);
                    wavRecord.setEvaluateAudio(newEvaluateFileName(), param.bufferWriter);
                }
            }

        }

        wavRecord.setPageIndex(startIndex);

        wavRecord.startRecorder(new WAVRecord.iRecordListener() {

            @Override
            public void onCurrentFinish(String fileName, String evaluateFile, int currentPage) {
                final File currentFile = new File(fileName);
                recordResult.getItems().get(currentPage).setWavFile(currentFile.getPath());
                //duration
                recordResult.getItems().get(currentPage).setDurationMs(FileUtils.getAudioDuration(currentFile.getPath()));
                //record audio
                if (asrResult != null) {
                    asrResult.setEvaluteAudioFile(evaluateFile);
                }
            }

            @Override
            public void onRecordFinish(final List<String> validAudioFiles, boolean isInterruption) {
                // onStopRecordListener is set only by stopRecord, so recording that ends without
                // stopRecord, or after cancel, gives no stop callback.
                if (null != onStopRecordListener && !isCancel) {

                    // When the recorder found no voice, code -12 and an empty item list are
                    // reported instead of the page files.
                    if (!wavRecord.includingVocals()) {
                        recordResult.setCode(-12);
                        recordResult.setItems(new ArrayList<RecordResultItem>());
                    }
                    onStopRecordListener.onStopEvaluateListener(recordResult);
                }
                //录音非正常结束时回调
                if (isInterruption) {
                    // Runs after the stop callback, so an interrupted recording can reach both
                    // listeners with the same RecordResult, now marked -1.
                    recordResult.setCompleteType(-1);
                    if (onRecordInterruptionListener != null)
                        onRecordInterruptionListener.onRecordInterrupted(recordResult);
                }
                if (stopRecordCallListener != null) {
                    stopRecordCallListener.onFinish(true);
                }
            }
        });
        // Installed only when at least one page has evaluateText; with evaluateCount 0,
        // onEndEvaluateListener is never called.
        if (waitEvaluateFinishHelper != null && evaluateCount > 0) {
            waitEvaluateFinishHelper.setOnFinishListener(new iAsyncCallListener() {
                @Override
                public void onFinish(boolean succeed) {
                    if (succeed) {
                        if (onEvaluateFinishListener != null) {
                            onEvaluateFinishListener.onEndEvaluateListener(evaluteResult);
                        }
                    }
                }
            });
        }
        if (waitAsrFinishHelper != null) {
            waitAsrFinishHelper.setOnFinishListener(new iAsyncCallListener() {
                @Override
                public void onFinish(boolean succeed) {
                    // Only a successful finish reports; the waiting objects here are always
                    // completed with true.
                    if (succeed) {
                        if (onAsrFinishListener != null) {
                            onAsrFinishListener.onEndAsrCallBack(asrResult);
                        }
                    }
                }
            });
        }
    }

    public void startAsr(final FIFOBuffer wavWriter) {
        // A fresh ASRResult per call; its waiting object is completed in handleAsrResult.
        this.asrResult = new ASRResult();
        //开始语音识别，
        iAsyncCallListener asrListener = waitAsrFinishHelper.newWaitingObj("startAsr");
        // The lambda routes the service's result back to this instance through the static
        // onAsrSuccess.
        TxAsrManage.getInstance(mContext).start(wavWriter, resultUniqueId,
                (code, sessionId, data) -> onAsrSuccess(this, asrListener, code, sessionId, data));
    }

    // Entry point used by the ASR callback adapter
    public static void onAsrSuccess(SpeechEvaluatorProgram program, iAsyncCallListener fnFinish, int code, String sessionId, TxAsrBean data) {
        // Passes the waiting object along so the ASR step can be marked finished.
        program.handleAsrResult(fnFinish, code, sessionId, data);
    }

    private void handleAsrResult(iAsyncCallListener fnFinish, int code, String sessionId, TxAsrBean data) {
        // The returned sessionId replaces resultUniqueId on the ASR result; null data leaves the
        // text null.
        asrResult.setCode(code);
        asrResult.setResultUniqueId(sessionId);
        String text = null;
        if (data != null) {
            text = data.getText();
        }
        asrResult.setText(text);
        LSLogUtils.d(TAG, "startAsr onSuccess: text" + text + "code:" + code + "resultUniqueId:" + sessionId);
        // Completed with true whatever the code, so the ASR listener also fires for error codes.
        fnFinish.onFinish(true);
    }

    private String newEvaluateFileName() {
        // A random UUID keeps names unique, so pages and sessions never overwrite each other's
        // temp files.
        return FolderHelper.tempFolder + UUID.randomUUID().toString() + "_evaluate.wav";
    }

    /**
     * index picks the evaluteResult item to fill and should be the page the buffer belongs to.
     */
    private void startEvaluate(final EvaluateParam param, final int index) {
        if (!TextUtils.isEmpty(param.evaluateText)) {
            LSLogUtils.d(TAG, "startEvaluate: text" + param.evaluateText);
            final iAsyncCallListener asyncCallListener = waitEvaluateFinishHelper.newWaitingObj("startEvaluate_" + param.evaluateText);

            speechEvaluator.startEvaluate(param, new LSSpeechEvaluator.OnEvaluatorListener() {
                @Override
                public void onFinish(EvaluateItem lsEvaluateItem) {
                    LSLogUtils.d(TAG, "测评完成");
                    // A null item is treated as a failed evaluation: every page's recorded and
                    // evaluate files are deleted and their paths and durations cleared, not just
                    // this page's.
                    if (null == lsEvaluateItem) {
                        for (RecordResultItem item : recordResult.getItems()) {
                            if (!TextUtils.isEmpty(item.getEvaluateFile())) {
                                FileUtils.delFile(item.getEvaluateFile());
                            }
                            if (!TextUtils.isEmpty(item.getWavFile())) {
                                FileUtils.delFile(item.getWavFile());
                            }
                            item.setEvaluateFile(null);
                            item.setDurationMs(0);
                            item.setWavFile(null);
                        }
                    } else {
                        // A cancelled session keeps no evaluation output.
                        if (!isCancel) {
                            if (lsEvaluateItem.strResult != null) {
                                LSLogUtils.d(TAG, "有测评数据:" + lsEvaluateItem.strResult);
                                // The result XML text is saved under a random name in the temp
                                // folder, and that path is stored on this page's item.
                                String fileName = UUID.randomUUID().toString() + ".xml";
                                String evaluateXmlFile = FolderHelper.tempFolder + File.separator + fileName;
                                FileUtils.saveStrToSDCard(FolderHelper.tempFolder, fileName, lsEvaluateItem.strResult);
                                File original = new File(evaluateXmlFile);
                                evaluteResult.getItems().get(index).setEvaluateFile(original.getPath());

                            }
                            evaluteResult.getItems().get(index).setSessionId(lsEvaluateItem.sessionId);
                            evaluteResult.getItems().get(index).setCode(lsEvaluateItem.code);
                        }
                    }



                    // Completed in every branch, including null and cancelled results, so the
                    // helper is not left waiting.
                    asyncCallListener.onFinish(true);
                }
            }, resultUniqueId);
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord(OnStopRecordListener listener) {
        // Stored before stopping so onRecordFinish can find the listener when the recorder reports
        // the end.
        onStopRecordListener = listener;
        if (wavRecord != null) {
            wavRecord.stopRecord();
        }
    }

    /**
     * 暂停录音
     */
    public int pauseRecord() {
        // Before startRecord there is no recorder and kInvalidStatus is returned.
        if (wavRecord != null) {
            wavRecord.pauseRecord();
        } else {
            return RecordResultConst.kInvalidStatus;
        }
        return RecordResultConst.kSuccess;
    }

    /**
     * 重新启动
     */
    public int resumeRecord() {
        // Same rule as pauseRecord: kInvalidStatus until a recorder exists.
        if (wavRecord != null) {
            wavRecord.resumeRecord();
        } else {
            return RecordResultConst.kInvalidStatus;
        }
        return RecordResultConst.kSuccess;
    }

    public int isRecording() {
        // Returns 1 while recording and 2 otherwise, including before startRecord.
        if (wavRecord != null && wavRecord.isRecording()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 取消录音
     */
    public String cancelRecord() {
        // Acts only once a recorder exists: cancels the recorder, the ASR job and the evaluator
        // session, then sets isCancel; the id is returned in either case.
        if (wavRecord != null) {
            wavRecord.cancelRecord();
            if (TxAsrManage.getInstance(mContext) != null)
                TxAsrManage.getInstance(mContext).cancel();
            if (speechEvaluator != null) {
                speechEvaluator.cancelSession(resultUniqueId);
            }
            isCancel = true;
        }
        return resultUniqueId;
    }

    public void toPage(int page) {
        // page must be a valid index into evaluateParamList; with no texts the list is empty.
        EvaluateParam param = evaluateParamList.get(page);
        // E.g. in ASR mode, page 2 gives nextRecord(false, 2, null, null) and no evaluation.
        boolean bEvaluate = !isNeedAsr && !TextUtils.isEmpty(param.evaluateText);
        String fileName = null;
        if (bEvaluate) {
            fileName = newEvaluateFileName();
        }
        iBufferWriter buffWriter = null;
        if (bEvaluate) {
            buffWriter = param.bufferWriter;
        }

        wavRecord.nextRecord(false, page, fileName, buffWriter);
        if (bEvaluate) {
            // Evaluation starts after the recorder has switched to this page's buffer.
            startEvaluate(param, page);
        }
    }

}
