/*
 * Runs speech recognition jobs one at a time. start queues a job holding a buffer reader, a result
 * id and a callback, and if nothing is running, nextAsr takes the head of the queue, builds a
 * request fed by BufferPcmAudioDataSource and submits it on a single background thread. When the
 * SDK reports success or failure, the job's callback gets ASR_SUCCESS or ASR_FAIL with its id, and
 * the next queued job starts. mCurAsrItem and mQueueToAsr are guarded by this instance's monitor,
 * while the singleton is guarded by the static lock and cleared by release.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.asr;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.common.buff.iBufferReader;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.TxAsrBean;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.TxAsrResultItem;
import com.tencent.aai.AAIClient;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TxAsrManage implements TxAsrManageInterface {

    private String TAG = TxAsrManage.class.getName();


    /**
     * These codes go to TxResultCallBackListener.onSuccess, which is called for failures too, so
     * callers must check the code.
     */
    public static int ASR_SUCCESS = 0;
    public static int ASR_FAIL = -1;


    public AAIClient aaiClient;
    private LocalCredentialProvider credentialProvider;


    private static final Object lock = new Object();
    private static volatile TxAsrManage instance = null;

    /**
     * One worker thread means startAudioRecognize runs off the caller's thread and requests are
     * submitted in queue order.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();

    /**
     * Credentials are read from ServiceGlobal only when the instance is first built. Later calls
     * ignore mContext and return the same instance until release clears it.
     */
    public static TxAsrManage getInstance(Context mContext) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TxAsrManage(mContext,
                            ServiceGlobal.urls.ARSAppId, ServiceGlobal.urls.ARSSecretId, ServiceGlobal.urls.ARSSecretKey);
                }
            }
        }
        return instance;
    }


    /**
     * The job now being recognized. null means idle, and start uses that to decide whether to
     * launch the queue head.
     */
    private TxAsrResultItem mCurAsrItem;
    String secretId = "";
    String secretKey = "";
    String appId = "";
    final int projectId = 0;
    public int requestId = 0;


    Context mContext;

    private TxAsrManage(Context mContext, String appId, String secretId, String secretKey) {

        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.mContext = mContext;

        init();

    }

    private void init() {
        credentialProvider = new LocalCredentialProvider(secretKey);
        // appId must be a decimal integer string, otherwise Integer.parseInt throws
        // NumberFormatException and construction fails.
        aaiClient = new AAIClient(mContext, Integer.parseInt(appId), projectId, secretId, secretKey, credentialProvider);
    }


    /**
     * A new listener is made per request, and it only logs record start and stop.
     */
    private AudioRecognizeStateListener getAudioRecognizeStateListener() {
        return new AudioRecognizeStateListener() {
            @Override
            public void onStartRecord(AudioRecognizeRequest audioRecognizeRequest) {
                LSLogUtils.d("------------------asr", "onStartRecord");
            }

            @Override
            public void onNextAudioData(short[] audioDatas, int readBufferSize) {


            }

            @Override
            public void onStopRecord(AudioRecognizeRequest audioRecognizeRequest) {
                LSLogUtils.d("------------------asr", "ASR MANAGE stop");

            }

            @Override
            public void onVoiceDb(float v) {


            }

            @Override
            public void onVoiceVolume(AudioRecognizeRequest audioRecognizeRequest, int volume) {

            }

            @Override
            public void onSilentDetectTimeOut() {


            }
        };
    }


    private void startRecognition(AudioRecognizeRequest request) {
        // 60000 and 80 are passed as the audio-flow silence timeout and the minimum
        // volume-callback interval, with silent detection on.
        aaiClient.startAudioRecognize(request, audioRecognizeResultlistener, getAudioRecognizeStateListener(),
                new AudioRecognizeConfiguration.Builder().setSilentDetectTimeOut(true).audioFlowSilenceTimeOut(60000).minVolumeCallbackTime(80).build());
    }


    final AudioRecognizeResultListener audioRecognizeResultlistener = new AudioRecognizeResultListener() {
        @Override
        public void onSliceSuccess(AudioRecognizeRequest audioRecognizeRequest, final AudioRecognizeResult audioRecognizeResult, int seq) {

        }

        @Override
        public void onSegmentSuccess(AudioRecognizeRequest audioRecognizeRequest, final AudioRecognizeResult audioRecognizeResult, final int seq) {

            // The voice id of each segment is kept so the final onSuccess can attach it. The last
            // segment's value wins.
            if (mCurAsrItem != null) {
                mCurAsrItem.voiceId = audioRecognizeResult.getVoiceId();
            }
        }

        @Override
        public void onSuccess(AudioRecognizeRequest audioRecognizeRequest, final String result) {

            if (mCurAsrItem != null) {
                // The current job's callback runs before nextAsr replaces mCurAsrItem, so the
                // result reaches the job that produced it.
                mCurAsrItem.txResultCallBackListener.onSuccess(ASR_SUCCESS, mCurAsrItem.resultUniqueId, new TxAsrBean(result, mCurAsrItem.voiceId));
            }

            nextAsr();
        }

        @Override
        public void onFailure(AudioRecognizeRequest audioRecognizeRequest, final ClientException clientException, final ServerException serverException, final String response) {

            LSLogUtils.d("------------------asr", "失败");
            if (mCurAsrItem != null) {
                // A failure goes through the same onSuccess method with ASR_FAIL, the response
                // text or "" when it is null, and an empty voice id.
                mCurAsrItem.txResultCallBackListener.onSuccess(ASR_FAIL, mCurAsrItem.resultUniqueId, new TxAsrBean(response == null ? "" : response, ""));
            }

            nextAsr();

        }
    };


    @Override
    public void start(iBufferReader bufferReader, String resultUniqueId, TxResultCallBackListener resultUniqueIdListener) {
        TxAsrResultItem asrItem = new TxAsrResultItem();
        asrItem.iBufferReader = bufferReader;
        asrItem.resultUniqueId = resultUniqueId;
        asrItem.txResultCallBackListener = resultUniqueIdListener;

        // Queueing and the idle check share one lock. For example, job A added while idle starts
        // at once, while job B added during A waits until A's onSuccess or onFailure calls
        // nextAsr.
        synchronized (this) {
            startAsrInternal(asrItem);

            LSLogUtils.d("------------------asr", "getCurAsrItem是否为null" + (getCurAsrItem() == null));
            if (getCurAsrItem() == null) {
                nextAsr();
            }
        }

    }

    @Override
    public boolean stop() {
        // The SDK is asked to stop only while a job is current. The job stays current until the
        // SDK's result callback advances the queue, and the method always returns true.
        if (aaiClient != null && mCurAsrItem != null) {
            aaiClient.stopAudioRecognize();
        }
        return true;
    }


    private LinkedList<TxAsrResultItem> mQueueToAsr = new LinkedList<>();

    private TxAsrResultItem getCurAsrItem() {
        synchronized (this) {
            return mCurAsrItem;
        }
    }

    private void startAsrInternal(TxAsrResultItem asrItem) {
        synchronized (this) {
            mQueueToAsr.add(asrItem);
        }
    }


    @Override
    public void cancel() {
        // Cancel drops the current job without calling its callback, then starts the next queued
        // job if there is one.
        if (aaiClient != null && mCurAsrItem != null) {
            aaiClient.cancelAudioRecognize();
        }
        synchronized (this) {
            mCurAsrItem = null;
            if (!mQueueToAsr.isEmpty()) {
                nextAsr();
            }
        }
    }

    /**
     * After release, the executor rejects new tasks, so this object must not be used again; the
     * next getInstance builds a fresh manager.
     */
    public void release() {
        if (null != aaiClient) {
            aaiClient.release();
        }
        synchronized (lock) {
            instance = null;
        }
        mExecutorService.shutdown();
    }


    /**
     * Clears the current job and pops the queue head under the lock, then builds and submits the
     * request outside it. An empty queue leaves the manager idle with mCurAsrItem null.
     */
    private void nextAsr() {
        TxAsrResultItem asrItem;
        synchronized (this) {
            mCurAsrItem = null;
            asrItem = mCurAsrItem = mQueueToAsr.pollFirst();
        }
        if (asrItem != null) {
            AudioRecognizeRequest request = new AudioRecognizeRequest.Builder()

                    .pcmAudioDataSource(new BufferPcmAudioDataSource(asrItem.iBufferReader,
                            new BufferPcmAudioDataSource.OnReadStatusListener() {
                                @Override
                                public void onCancel() {
                                    aaiClient.cancelAudioRecognize();
                                }

                                @Override
                                public void onStop() {
                                    aaiClient.stopAudioRecognize();
                                }
                            }))

                    .setEngineModelType("16k_en")
                    .setFilterDirty(0)  // 0 ：默认状态 不过滤脏词 1：过滤脏词 2：将脏词替换为 * 。
                    .setFilterModal(0) // 0 ：默认状态 不过滤语气词  1：部分过滤  2：严格过滤 。
                    .setFilterPunc(0)  // 0 ：默认状态 不过滤标点符号  1：过滤句末的句号  2：过滤所有标点 。
                    .setConvert_num_mode(1) //1：根据场景智能转换为阿拉伯数字；0：全部转为中文数字。
                    .setNeedvad(1) //0：关闭 vad，1：默认状态 开启 vad
                    .build();

            // The SDK-assigned request id is stored on the job.
            asrItem.requestId = request.getRequestId();

            // Inside the lambda, this is the enclosing TxAsrManage, so startRecognition runs on
            // the worker thread for this manager.
            mExecutorService.execute(() -> runNextAsrRequest(this, request));

        }
    }


    /**
     * Static entry point that only delegates to the given manager's startRecognition.
     */
    public static void runNextAsrRequest(TxAsrManage txAsrManage, AudioRecognizeRequest request) {

        txAsrManage.startRecognition(request);
    }

}
