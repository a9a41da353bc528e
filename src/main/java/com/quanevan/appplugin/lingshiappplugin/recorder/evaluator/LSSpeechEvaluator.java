/*
 * Queues speech-evaluation requests and runs them one at a time on a single worker thread,
 * streaming each item's audio from its wav reader into a SpeechEvaluator session. startEvaluate
 * appends an item and calls nextEvaluate only when no item is current, and nextEvaluate moves the
 * queue head into mCurEvaluateItem and submits the streaming work. The SDK listener tracks speech
 * begin and end in mOnSpeech and, on the final result or an error, calls onEvaluateFinish. That
 * method either requeues the item at the head to retry from a saved copy of its audio, or notifies
 * the item's listener, and then starts the next item. The cancel methods clear or filter the queue
 * and raise mCanceling, which stops the streaming loop and suppresses the later listener call.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.evaluator;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.quanevan.appplugin.lingshiappplugin.common.buff.EvaluateParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.recorder.WavFileListReader;
import com.quanevan.appplugin.lingshiappplugin.recorder.iSpeechWavReader;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.EvaluateItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 评测
 */
public class LSSpeechEvaluator {
    private SpeechEvaluator mIse;
    /**
     * A single thread means one streaming run at a time; each run is submitted only by
     * nextEvaluate.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();// 单线程执行评测
    /**
     * New requests are added at the tail; retries go to the head so they run before anything else.
     */
    private LinkedList<EvaluateItem> mQueueToEvaluate = new LinkedList<>();
    /**
     * Set by onBeginOfSpeech and cleared on end, result or error; the streaming loop stops once it
     * turns false.
     */
    private boolean mOnSpeech = false;
    /**
     * Raised by the cancel methods only while an item is current; it stops streaming and blocks
     * both retry and the listener call for that item.
     */
    private boolean mCanceling = false;
    private EvaluateItem mCurEvaluateItem;
    private int mCurIndex = -1;
    public Context mContext;
    /**
     * Holds the audio copy of the session now streaming; it is replaced at each streaming start,
     * and its file feeds a retry or is deleted when the item finishes.
     */
    private SaveEvaluateData _saveEvaluateData = null;
    /**
     * True while the worker writes audio; while it is true, onEvaluateFinish leaves mCanceling set
     * so the streaming loop can still see the cancel.
     */
    private volatile boolean mStreaming = false;
    /**
     * Path of the saved file that a retry reads from; the worker takes and clears it at stream
     * start and deletes that file afterwards.
     */
    private volatile String mRetrySourcePath = null;

    public LSSpeechEvaluator(Context context) {
        // No init listener is given; the context is kept for later use.
        mIse = SpeechEvaluator.createEvaluator(context, null);
        mContext = context;
    }

    private String mSessionId;


    /**
     * SDK callbacks for the current session; onResult (final only) and onError both end the item
     * through onEvaluateFinish.
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult eval_result, boolean isLast) {
            LSLogUtils.d("evaluator result :" + isLast);
            // Partial results are only logged; only the last one finishes the item.
            if (isLast) {
                onEvaluateFinish(eval_result, null);
                synchronized (LSSpeechEvaluator.this) {
                    mOnSpeech = false;
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            LSLogUtils.d("测评onError sessionId："
                    + ((mSessionId == null) ? "NULL" : mSessionId));
            if (error != null) {
                LSLogUtils.d("测评onError error："
                        + error.getErrorCode() + "error:" + error.getMessage());
            }
            onEvaluateFinish(null, error);
            synchronized (LSSpeechEvaluator.this) {
                mOnSpeech = false;
            }
        }

        // 记录会话id
        @Override
        public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
            // Only event type 20001 is handled; its bundle's "session_id" is kept for logs and
            // copied onto the finished item.
            if (20001 == eventType) {
                mSessionId = obj.getString("session_id");
                if (mSessionId != null) {
                    LSLogUtils.d("session id = " + mSessionId);
                } else {
                    LSLogUtils.d("onEvent mSessionId==null：");
                }
            }
        }

        @Override
        public void onBeginOfSpeech() {
            LSLogUtils.d("evaluator begin");
            synchronized (LSSpeechEvaluator.this) {
                mOnSpeech = true;
            }
        }

        @Override
        public void onEndOfSpeech() {
            synchronized (LSSpeechEvaluator.this) {
                mOnSpeech = false;
            }
            LSLogUtils.d("evaluator stopped");
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            LSLogUtils.d("返回音频数据：" + data.length);
        }
    };

    /*
     * 可重试的错误码
     */
    private boolean canRetry(SpeechError error) {
        if (error != null) {
            int errCode[] = new int[]{
                    10114,
                    10222,
                    10019,
                    10212,
                    68693,
                    10205,
            };
            for (int errorCode : errCode) {
                if (errorCode == error.getErrorCode()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 开始测评，添加到队列
     */
    public void startEvaluate(EvaluateParam param, OnEvaluatorListener listener) {
        startEvaluate(param, listener, null);
    }

    /**
     * 开始测评，添加到队列
     *
     * @param resultUniqueId 结果绑定的id，之后可以通过此id 取消session
     */
    public void startEvaluate(EvaluateParam param, OnEvaluatorListener listener, String resultUniqueId) {
        EvaluateItem item = new EvaluateItem();
        item.param = param;
        item.finishListener = listener;
        item.resultUniqueId = resultUniqueId;
        startEvaluateInternal(item);
        if (getCurEvalItem() == null) {
            nextEvaluate();
        }

    }

    /**
     * 测评完成通知
     */
    private void onEvaluateFinish(EvaluatorResult result, SpeechError error) {
        boolean canceled;
        // The cancel flag is read as a snapshot; it is cleared only when streaming is over,
        // otherwise the worker loop clears it itself.
        synchronized (LSSpeechEvaluator.this) {
            canceled = mCanceling;
            if (!mStreaming) {
                mCanceling = false;
            }
        }
        LSLogUtils.d("测评onEvaluateFinish sessionId：" + mSessionId + "result!=NULL" + (result != null));
        StringBuilder logEvaluateBuilder = new StringBuilder();
        logEvaluateBuilder.append("mSessionId:");
        logEvaluateBuilder.append(mSessionId);
        logEvaluateBuilder.append("\n测评文本：");
        logEvaluateBuilder.append(mCurEvaluateItem.param.text);
        LSLogUtils.d("onEvaluateFinish " + (result != null ? "success" : "failed"));
        if (result != null) {
            logEvaluateBuilder.append("\n测评完成\n测评结果：");
            logEvaluateBuilder.append(result.getResultString());
            mCurEvaluateItem.strResult = result.getResultString();
        } else {
            LSLogUtils.d("onEvaluateFinishFailed for test");
            LSLogUtils.d("评测失败, sessionId: " + mSessionId + "," + " text:\n " + mCurEvaluateItem.param.text);
            logEvaluateBuilder.append("\n测评失败");
        }
        // A retry needs all of these: no pending cancel, no result, a listed error code, a saved
        // audio file, and performRetry agreeing. The retry reads from the saved file and goes to the
        // head of the queue. The listener is not told, and the file is kept until the retry has read it.
        if (!canceled && result == null && canRetry(error) && _saveEvaluateData != null && _saveEvaluateData.getSavedFilePath() != null
                && mCurEvaluateItem.performRetry()) {
            // Recording this path makes the worker delete the file once the retry has read it.
            mRetrySourcePath = _saveEvaluateData.getSavedFilePath();
            // The retry reads the saved bytes instead of the original reader, which has already
            // been drained.
            mCurEvaluateItem.param.wavReader = new WavFileListReader(_saveEvaluateData.getSavedFilePath());
            retryEvaluateInternal(mCurEvaluateItem);
            LSLogUtils.d("retryEvaluateInternal 重试");
        } else {
            if (error != null) {
                mCurEvaluateItem.code = error.getErrorCode();
                logEvaluateBuilder.append("测评失败：");
                logEvaluateBuilder.append(error.getErrorCode());
                logEvaluateBuilder.append("\n");
                logEvaluateBuilder.append(error.getErrorDescription());
            }
            mCurEvaluateItem.sessionId = mSessionId;
            // A canceled item is not notified here, because the cancel methods already called
            // onFinish(null).
            if (!canceled && mCurEvaluateItem != null && mCurEvaluateItem.finishListener != null) {
                mCurEvaluateItem.finishListener.onFinish(mCurEvaluateItem);
            } else {
                LSLogUtils.d("mCurEvaluateItem.finishListener 为 null");
            }
            // The saved audio is deleted when the item finishes without a retry.
            if (_saveEvaluateData != null && _saveEvaluateData.getSavedFilePath() != null) {
                FileUtils.delFile(_saveEvaluateData.getSavedFilePath());
            }
        }
        LSLogUtils.evaluate(logEvaluateBuilder.toString());
        // Runs after both branches; after a retry it picks up the requeued item from the head.
        nextEvaluate();
    }

    /**
     * 取消所有评测
     */
    public void cancelEvaluate() {
        synchronized (LSSpeechEvaluator.this) {
            mQueueToEvaluate.clear();
            if (mCurEvaluateItem != null) {
                mCanceling = true;
            }
            OnEvaluatorListener listener = null;
            if (mCurEvaluateItem != null && mCurEvaluateItem.finishListener != null) {
                listener = mCurEvaluateItem.finishListener;
                listener.onFinish(null);
            } else {
                LSLogUtils.d("mCurEvaluateItem.finishListener 为 null");
            }
        }
    }

    /**
     * 取消某一个session的评测
     */
    public void cancelSession(String resultUniqueId) {
        synchronized (LSSpeechEvaluator.this) {
            // 移除队列中的
            if (resultUniqueId != null) {
                for (Iterator<EvaluateItem> iter = mQueueToEvaluate.iterator(); iter.hasNext(); ) {
                    EvaluateItem evaluateItem = iter.next();
                    if (resultUniqueId.equals(evaluateItem.resultUniqueId)) {
                        iter.remove();
                    }
                }
            }
            // 取消当前的评测的
            if (mCurEvaluateItem != null && resultUniqueId != null && resultUniqueId.equals(mCurEvaluateItem.resultUniqueId)) {
                mCanceling = true;
                if (mCurEvaluateItem.finishListener != null) {
                    mCurEvaluateItem.finishListener.onFinish(null);
                }
            }
        }
    }

    public interface OnEvaluatorListener {
        void onFinish(EvaluateItem evaluateItem);
    }

    private void startEvaluateInternal(EvaluateItem item) {
        synchronized (LSSpeechEvaluator.this) {
            mQueueToEvaluate.add(item);
        }
    }

    private void retryEvaluateInternal(EvaluateItem item) {
        synchronized (LSSpeechEvaluator.this) {
            mQueueToEvaluate.addFirst(item);
        }
    }

    private EvaluateItem getCurEvalItem() {
        synchronized (LSSpeechEvaluator.this) {
            return mCurEvaluateItem;
        }
    }

    /**
     * Clears the current item and starts the next one only if the queue is non-empty; the lock is
     * reentrant, so nextEvaluate can take it again.
     */
    private void curItemCanceled() {
        synchronized (LSSpeechEvaluator.this) {
            mCurEvaluateItem = null;
            if (mQueueToEvaluate.size() > 0) {
                nextEvaluate();
            }
        }
    }

    /**
     * On an empty queue the current item becomes null, which lets the next startEvaluate call
     * start work immediately.
     */
    private void nextEvaluate() {
        mCurIndex++;
        EvaluateItem item;
        synchronized (LSSpeechEvaluator.this) {
            mCurEvaluateItem = mQueueToEvaluate.pollFirst();
            item = mCurEvaluateItem;
        }
        if (item != null) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    startEvaluate(mCurEvaluateItem.param.evaluateText, mCurEvaluateItem.param.maxDataSize, mCurEvaluateItem.param.wavReader);
                }
            });
        }
    }

    /**
     * Runs on the worker thread: configure the SDK, start the session, stream audio into it while
     * keeping a copy, then stop or cancel the session.
     */
    private void startEvaluate(String param, long maxDataSize, iSpeechWavReader wavReader) {
        // A reader canceled before the start skips the session and moves on to the next item.
        if (wavReader.isCanceled()) {
            curItemCanceled();
            return;
        }
        // The SDK gets the text with every "..." removed.
        param = removeDots(param);
        setParams(mCurEvaluateItem.param.evaluateParam);
        LSLogUtils.d("startEvaluating=" + param);
        mStreaming = true;
        mIse.startEvaluating(param, null, mEvaluatorListener);
        long totalWrite = 0;
        // Waits up to 30 × 100 ms = 3 s for onBeginOfSpeech, and stops waiting as soon as it
        // fires.
        for (int i = 0; i < 30; i++) {
            synchronized (LSSpeechEvaluator.this) {
                if (mOnSpeech) {
                    LSLogUtils.d("mOnSpeech触发=");
                    break;
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        byte[] buffer = null;
        synchronized (LSSpeechEvaluator.this) {
            buffer = new byte[12800];
            // Forced true so the loop's !mOnSpeech check does not stop on the first chunk when the
            // begin callback never came.
            mOnSpeech = true;
        }
        String retrySource = mRetrySourcePath;
        mRetrySourcePath = null;
        _saveEvaluateData = new SaveEvaluateData();

        // Reads chunks of up to 12800 bytes; each chunk is also saved, even one the SDK rejected,
        // so a retry has the full audio.
        while (true) {
            int len = wavReader.readByte(buffer, 0, buffer.length);
            if (len <= 0) {
                LSLogUtils.d("len <= 0触发=");
                break;
            }
            if (!mIse.writeAudio(buffer, 0, len)) {
                LSLogUtils.d("writeAudio failed, totalWrite=" + totalWrite);
                _saveEvaluateData.saveData(buffer, 0, len);
                break;
            } else {
                _saveEvaluateData.saveData(buffer, 0, len);
            }
            totalWrite += len;
            synchronized (LSSpeechEvaluator.this) {
                // Stops when speech ended, a cancel is pending, or the reader itself was canceled.
                if (!mOnSpeech || mCanceling || wavReader.isCanceled()) {
                    LSLogUtils.d("!mOnSpeech || mCanceling || wavReader.isCanceled触发=" + "wavReader.isCanceled()=" + wavReader.isCanceled() + "mOnSpeech=" + mOnSpeech + "mCanceling=" + mCanceling);
                    break;
                }
            }

            // Example: with maxDataSize 30000, three full chunks give totalWrite 38400 ≥ 30000, so
            // the reader is told to finish and the loop stops.
            if (totalWrite >= maxDataSize) {
                wavReader.finishRead();
                break;
            }
        }

        // 剩下的数据保存到文件，超时重试可以用
        if (!mCanceling && !wavReader.isCanceled()) {
            // Drains what is left into the file, then closes it and stops the session, clearing
            // mStreaming first.
            while (true) {
                int len = wavReader.readByte(buffer, 0, buffer.length);
                if (len <= 0) {
                    LSLogUtils.d("len <= 0 触发2");
                    _saveEvaluateData.finishSave();
                    LSLogUtils.d("stopEvaluating=" + param);
                    mStreaming = false;
                    mIse.stopEvaluating();
                    break;
                } else {
                    _saveEvaluateData.saveData(buffer, 0, len);
                }
            }
        } else {
            // Cancel path: close the file, cancel the SDK session, reset the flags and move to the
            // next item.
            LSLogUtils.d("取消测评" + "mCanceling=" + mCanceling + "wavReader.isCanceled()=" + wavReader.isCanceled());
            _saveEvaluateData.finishSave();
            mIse.cancel();
            mCanceling = false;
            mStreaming = false;
            mOnSpeech = false;
            curItemCanceled();
        }
        // Deletes the file this run read as a retry source, unless mRetrySourcePath names it
        // again.
        if (retrySource != null && !retrySource.equals(mRetrySourcePath)) {
            FileUtils.delFile(retrySource);
        }
    }

    /**
     * Only sets the keys given; this method does not reset any others.
     */
    private void setParams(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            mIse.setParameter(param.getKey(), param.getValue());
        }
    }

    /**
     * Null and empty input come back unchanged; "a....b" becomes "a.b", since the first "..." is
     * removed and one dot is left.
     */
    public String removeDots(String param) {
        if (param == null || param.isEmpty()) {
            return param;
        }
        return param.replace("...", "");
    }

}
