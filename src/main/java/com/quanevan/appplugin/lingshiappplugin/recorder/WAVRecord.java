/*
 * Captures microphone PCM with AudioRecord and splits it into numbered WAV files while also
 * passing a mono copy of the audio to an evaluation buffer. A reader task pulls chunks from
 * AudioRecord, samples their volume and pushes them into a FIFOBuffer. A writer task drains that
 * FIFO into a temporary raw file and into the current iBufferWriter. nextRecord closes the current
 * segment, copies it to a .wav stored in recordFileList, and switches to the next index and
 * writer. A Handler polls the audio mode and stops recording when a call mode appears.
 * prepareRecorder must run before startRecordAndFile so the file list exists.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.quanevan.appplugin.lingshiappplugin.common.FolderHelper;
import com.quanevan.appplugin.lingshiappplugin.common.buff.BufferItem;
import com.quanevan.appplugin.lingshiappplugin.common.buff.FIFOBuffer;
import com.quanevan.appplugin.lingshiappplugin.common.buff.iBufferWriter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.common.utils.WAVUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.recorder.utils.AudioUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WAVRecord {
    private final String TAG = "WAVRecord";
    private AudioRecord mAudioRecord;
    /**
     * Runs readDateToBuffer; because the executor is single-threaded, a new session's reader task
     * is queued behind the previous one until that one returns.
     */
    private ExecutorService mRecordReaderThread = Executors.newSingleThreadExecutor();
    /**
     * Runs writeDateTOFile and the finish callbacks, one session at a time, in the same way as the
     * reader executor.
     */
    private ExecutorService mRecordWriterThread = Executors.newSingleThreadExecutor();
    /**
     * True from a successful start until stopRecord or the three-second no-data path. The reader
     * loop checks it to know when to drain and leave, and postModeCheck checks it to decide
     * whether to reschedule itself.
     */
    private boolean mInRecord = false;
    /**
     * Set together with mInRecord but cleared only by stopRecord, so the three-second no-data path
     * leaves it true.
     */
    private boolean mIsRecording = false; //MIC是否在使用
    /**
     * Becomes true on any positive read, and false when three seconds pass with no data before the
     * first check; reported through onCheckRecordStatus.
     */
    private boolean mIsRecordValid = false;
    /**
     * Never reset in this class once true, so the status callback fires at most once per instance.
     */
    private boolean mRecordStatusChecked = false;
    private iCheckRecordStatusListener mCheckRecordStatusListener;
    private String mEvaluateAudio = null;
    private ExecutorService mVolumeService = Executors.newSingleThreadExecutor();
    /**
     * Time of the last volume sample; comparing against mVolumeInterval limits volume work to one
     * sample per interval instead of one per read.
     */
    private long mThrowVolumeListenerTime;
    private iVolumeListener mVolumeListener;
    private iVoiceDetection mVoiceDetection;
    /**
     * With a value of zero or less, every successful read computes a volume.
     */
    private int mVolumeInterval = 100; //默认间隔时间100ms。
    /**
     * Counts sampled intervals whose buffer was all zero, which gives a volume of negative
     * infinity; it is reset only in the three-second no-data path.
     */
    private int silentSampleCount = 0;
    /**
     * Atomic because the reader thread writes it while the writer thread and main-thread callbacks
     * read it.
     */
    private AtomicBoolean includingVocals = new AtomicBoolean(false);
    /**
     * Peak sampled volume in thousandths of a decibel; for example, 33.98 dB is stored as 33979
     * and logged divided by 1000.
     */
    private AtomicInteger maxVolume = new AtomicInteger(0);
    //录音暂停标记
    private volatile boolean isPauseRecord = false;
    //录音取消标记
    private volatile boolean isCancelRecord = false;
    /**
     * When false, the writer opens no new temp file for incoming chunks; nextRecord sets it to the
     * negation of endRecord.
     */
    private boolean nextRecord;
    /**
     * Handler() binds to the Looper of the thread that constructs this object, so mode checks and
     * posted callbacks run on that thread.
     */
    private Handler mainthreadHandler = new Handler();
    // 临时文件输出流
    private FileOutputStream currentFileOutputStream = null;
    private BufferedOutputStream currentOutputStream;
    /**
     * Raw PCM temp file for the open segment, which nextRecord copies to a .wav file.
     */
    private String currentAudioFile;
    /**
     * Links the reader and writer tasks; it is replaced on each start, and finishWrite on it ends
     * the writer loop through isEOF.
     */
    private FIFOBuffer tempBufferWriter;
    /**
     * Slot of recordFileList that the open segment fills when nextRecord finalizes it.
     */
    private int currentIndex;
    private iRecordListener recordListener;
    /**
     * Pre-filled with empty strings by prepareRecorder so that nextRecord can set entries by
     * index; cleared when a recording is cancelled.
     */
    private List<String> recordFileList;
    /**
     * Threshold on the calculateVolume decibel scale; any sampled interval at or above it marks
     * the session as containing vocals.
     */
    private static final int MIN_VOCALS = 30;
    private Context mContext;
    private AudioManager mAudioManager;
    /**
     * Volatile because stopInterruptionMonitoring may clear it from another thread while the
     * polling runnable reads it.
     */
    private volatile boolean mInterruptionMonitoring = false;
    private static final int MODE_CHECK_INTERVAL_MS = 300;

    /**
     * A single shared instance, so removeCallbacks in stopInterruptionMonitoring can cancel a
     * pending check.
     */
    private final Runnable mModeCheckRunnable = new Runnable() {
        @Override
        public void run() {
            postModeCheck();
        }
    };

    /**
     * Set by the interruption paths and cleared when a new recording starts. It is passed to
     * onRecordFinish.
     */
    boolean isRecordInterruption = false;
    /**
     * Receives the mono copy for the current segment; setEvaluateAudio and nextRecord swap it, and
     * the writer copies it into a local before use.
     */
    private iBufferWriter _bufferWriter; //音频数据
    /**
     * Only logged in this class.
     */
    int pageIndex = 0;
    public WAVRecord(Context context) {
        this.mContext = context;
    }

    /**
     * 计算音频音量
     */
    private double calculateVolume(byte[] buffer) {
        // Sums squared 16-bit samples over the whole array, not just the bytes of the last read,
        // divides by twice the byte count and converts to decibels. Example: four bytes holding
        // samples 100 and 100 give 20000 / 4 / 2 = 2500, and 10·log10(2500) ≈ 33.98 dB. An
        // all-zero buffer gives log10(0), which is negative infinity.
        double volume = 0.0D;
        double sum = 0.0D;
        for (int i = 0; i < buffer.length; i += 2) {
            // Reads bytes i and i+1 as one sample, so the loop steps by two.
            short sample = AudioUtils.getAudioShort(buffer[i], buffer[i + 1], false);
            sum += sample * sample;
        }
        volume = sum / buffer.length / 2;
        return 10 * Math.log10(volume);
    }

    /**
     * Called by prepareRecorder, and by startRecordAndFile after a previous session released the
     * recorder; an uninitialized state is thrown so that both callers report failure.
     */
    private void creatAudioRecord() throws Exception {
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, WAVUtils.kSampleRate.getValueHz(),
                WAVUtils.kChannel, WAVUtils.kBitPerSample, WAVUtils.kBufferSizeInBytes);
        
        // 检查 AudioRecord 是否初始化成功
        int state = mAudioRecord.getState();
        if (state != AudioRecord.STATE_INITIALIZED) {
            String errorMsg = "AudioRecord初始化失败，状态: " + state + " (可能原因: 权限拒绝、设备不支持、参数错误)";
            LSLogUtils.record(errorMsg);
            throw new Exception("AudioRecord初始化失败，状态: " + state);
        }
    }

    /**
     * 处理录音中断
     */
    private void handleRecordInterruption() {
        // Ignored once recording has stopped, so a late mode check cannot mark a finished session
        // as interrupted.
        if (!mInRecord) {
            return;
        }
        // Set before stopping so the writer's finish callback passes it to onRecordFinish.
        isRecordInterruption = true;
        stopRecord();
    }

    private void initStream() {
        // Uses a fresh random name for each segment so earlier temp files are not overwritten;
        // there is no extension because the file holds raw read bytes until nextRecord copies it.
        currentAudioFile = FolderHelper.tempFolder + UUID.randomUUID().toString();
        LSLogUtils.d(TAG, "initStream 初始化 currentAudioFile："+currentAudioFile + "pageIndex:"+pageIndex);

        try {
            File file = new File(currentAudioFile);
            if (file.exists()) {
                file.delete();
            }
            currentFileOutputStream = new FileOutputStream(file);
            currentOutputStream = new BufferedOutputStream(currentFileOutputStream);
        } catch (Exception e) {
            // On failure the streams stay null; writeDateTOFile then skips file output but still
            // feeds the evaluation buffer, and the next chunk retries initStream.
            LSLogUtils.d(TAG, "initStream 初始化 失败了：pageIndex:"+pageIndex+" error:"+e.getMessage());
        }
    }

    /**
     * 检测当前是否处于电话/VoIP音频模式
     */
    private boolean isPhoneAudioMode() {
        if (mAudioManager == null) {
            return false;
        }
        int mode = mAudioManager.getMode();
        // MODE_RINGTONE counts as well, so a ringing phone alone is enough to trigger the
        // interruption path.
        return mode == AudioManager.MODE_IN_CALL
                || mode == AudioManager.MODE_IN_COMMUNICATION
                || mode == AudioManager.MODE_RINGTONE;
    }

    /**
     * 周期性检查音频模式，发现电话/VoIP模式即触发中断
     */
    private void postModeCheck() {
        // Checked first, so a runnable already queued when monitoring stopped does nothing.
        if (!mInterruptionMonitoring) return;
        if (isPhoneAudioMode()) {
            LSLogUtils.record(TAG, "检测到电话/VoIP音频模式，录音被中断");
            handleRecordInterruption();
            return;
        }
        // Rescheduled only while recording, so the 300 ms polling stops by itself after a stop.
        if (mInRecord) {
            mainthreadHandler.postDelayed(mModeCheckRunnable, MODE_CHECK_INTERVAL_MS);
        }
    }

    /**
     * Runs on the reader executor until one of these happens: the AudioRecord field is null, a
     * call mode is seen on an empty read, three seconds pass without data before any successful
     * read, or reads stay empty for over 300 ms after mInRecord clears. Positive reads feed volume
     * sampling and the FIFO. On exit it ends the FIFO so the writer finishes, then releases the
     * recorder.
     */
    private void readDateToBuffer() {
        LinkedList<Double> volumeList = new LinkedList<Double>();
        double totalVolume = 0;
        int volumCount = 0;
        byte[] byteBuffer = new byte[WAVUtils.kBufferSizeInBytes];
        int readtotalsize = 0; // 总共录音数据长度
        boolean isFailed = false;
        long totaltime = System.currentTimeMillis();
        long starttime = 0;
        boolean timeNotEnough = false;

        while (true) {
            // Copied to a local so the null check and the read use the same object.
            AudioRecord audioRecord = mAudioRecord;
            if (audioRecord == null) {
                break;
            }
            final int readsize = audioRecord.read(byteBuffer, 0, WAVUtils.kBufferSizeInBytes); // 单次录音数据长度
            readtotalsize += readsize;

            // Non-positive reads arrive after a stop or when the device gives no data; this branch
            // decides whether to keep waiting or leave.
            if (readsize <= 0) {
                // 检测是否为电话音频模式（VoIP 拉起电话等场景），标记为中断并结束录音
                if (isPhoneAudioMode()) {
                    LSLogUtils.record(TAG, "readDateToBuffer: 检测到电话音频模式，标记为中断结束");
                    isRecordInterruption = true;
                    break;
                }
                if (!mRecordStatusChecked) {
                    isFailed = true;
                    // 超过3秒仍读不到录音数据，判定录音无效并结束
                    if (System.currentTimeMillis() - totaltime > 3000) {
                        mIsRecordValid = false;
                        mRecordStatusChecked = true;
                        if (mCheckRecordStatusListener != null) {
                            mainthreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCheckRecordStatusListener != null) {
                                        if (!mIsRecordValid) {
                                            LSLogUtils.d("record error cord" + readsize);
                                        }
                                        mCheckRecordStatusListener.onCheckRecordStatus(mIsRecordValid);
                                    }
                                }
                            });
                        }
                        silentSampleCount = 0;
                        // mInRecord is cleared here without stopRecord, so postModeCheck stops
                        // rescheduling itself at its next run.
                        mInRecord = false;
                        break;
                    }
                    // Only logged at the end; it records that an empty read happened before the
                    // three-second limit.
                    timeNotEnough = true;
                }
                boolean inRecord;
                // Read under the same lock that stopRecord uses when it clears the flag.
                synchronized (this) {
                    inRecord = mInRecord;
                }
                // 停止录音后再等待一小段时间，读完剩余数据
                if (!inRecord) {
                    // The first empty read after a stop starts the clock. With 100 ms sleeps, the
                    // loop leaves at the first empty read more than 300 ms later, which takes
                    // about four sleeps.
                    if (starttime == 0) {
                        starttime = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - starttime > 300) {
                        break;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // While still recording there is no sleep, so empty reads retry at once.
                continue;
            }

            try {
                mIsRecordValid = true;

                if (!mRecordStatusChecked) {
                    // 首次发生录音数据，才回调录音权限监听
                    mainthreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCheckRecordStatusListener != null) {
                                if (!mIsRecordValid) {
                                    LSLogUtils.d("record error cord" + readsize);
                                }
                                mCheckRecordStatusListener.onCheckRecordStatus(mIsRecordValid);
                            }
                        }
                    });
                    // Set on the reader thread before the posted callback runs, so later reads do
                    // not post again.
                    mRecordStatusChecked = true;
                }
                if (System.currentTimeMillis() - mThrowVolumeListenerTime >= mVolumeInterval) {
                    // 每隔mVolumeInterval计算一次音量
                    mThrowVolumeListenerTime = System.currentTimeMillis();
                    final double currentV = calculateVolume(byteBuffer);
                    // Negative infinity from an all-zero buffer is kept out of the list, the
                    // average and the peak.
                    if (currentV != Double.NEGATIVE_INFINITY) {
                        volumeList.add(currentV);
                        volumCount++;
                        totalVolume += currentV;
                        // Stored in thousandths so the peak fits an AtomicInteger; for example,
                        // 35.5 dB becomes 35500.
                        int currentMaxV = (int) (currentV * 1000);
                        if (currentMaxV > maxVolume.get()) {
                            maxVolume.set(currentMaxV);
                        }
                    }
                    if (currentV >= MIN_VOCALS) { //正常平均音量最小在在30
                        includingVocals.set(true);
                    }
                    // Only infinity, meaning an all-zero buffer, counts as silence. The notice
                    // fires once, at exactly the 50th such sample, and is called on the reader
                    // thread rather than posted.
                    if (Double.isInfinite(currentV)) {
                        silentSampleCount++;
                        if (silentSampleCount == 50) {
                            if (mCheckRecordStatusListener != null) {
                                mCheckRecordStatusListener.onCheckRecordVoiceStop(true);
                            }
                        }
                    }
                    if (mVolumeListener != null) {
                        // Delivered on its own single thread so a slow listener does not hold up
                        // reading, and the calls keep their order.
                        mVolumeService.execute(new Runnable() {
                            @Override
                            public void run() {
                                mVolumeListener.onVolume(currentV);
                            }
                        });
                    }
                }

                // While paused, audio is still read and its volume sampled, but no chunk reaches
                // the FIFO, so neither the file nor the evaluation buffer grows.
                if (!isPauseRecord) {
                    writeDateTOBufferList(byteBuffer, readsize);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Becomes the time from start until the post-stop wait began; it is only logged.
        totaltime = starttime - totaltime;

        LSLogUtils.record(TAG,"录音完毕，读入数据长度(无声音调查) ："+ "readtotalsize = " + readtotalsize + " || totaltime "+ (totaltime));
        // The diagnostics below are logged only when no sampled interval reached MIN_VOCALS.
        if (!includingVocals.get()){
            StringBuilder volumeStr = new StringBuilder();
            for (Double v : volumeList) {
                volumeStr.append(v).append(",");
            }
            LSLogUtils.record(TAG,"无声音调查 - 平均音量" + totalVolume + "/" + volumCount + "=" + (totalVolume / volumCount)  + "volumeList:" + volumeStr);
            
            if (timeNotEnough) {
                LSLogUtils.record(TAG,"无声音调查 - 录音时间不足");
            }
            if (isFailed){
                LSLogUtils.record(TAG,"无声音调查 - 没有读取到录音数据");
            }
        }

        synchronized (this) {
            // finishWrite marks the end of the FIFO so the isEOF check in writeDateTOFile ends its
            // loop; the recorder is then released and nulled so the next start creates a new one.
            tempBufferWriter.finishWrite();
            if (null != mAudioRecord) {
                mAudioRecord.release();
            }
            mAudioRecord = null;
            LSLogUtils.d(TAG, "释放mAudioRecord");
        }
    }

    private void startInterruptionMonitoring() {
        // AudioManager needs a Context; without one, monitoring stays off and isPhoneAudioMode
        // returns false unless an earlier session set mAudioManager.
        if (mContext == null) {
            LSLogUtils.d(TAG, "startInterruptionMonitoring: mContext is null, skip");
            return;
        }
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        if (mAudioManager == null) {
            LSLogUtils.d(TAG, "startInterruptionMonitoring: AudioManager is null, skip");
            return;
        }


        mInterruptionMonitoring = true;
        // The first check runs at once on the calling thread; later checks run on the Handler's
        // thread.
        postModeCheck();
    }

    private void stopInterruptionMonitoring() {
        mInterruptionMonitoring = false;
        // Also removes any queued check, so no further poll runs after this.
        mainthreadHandler.removeCallbacks(mModeCheckRunnable);
    }

    //提前结束录音
    public void cancelRecord(){
        LSLogUtils.d("取消录音");
        //删除已录制音频
        isCancelRecord = true;
        stopRecord();
    }

    public String getEvaluateAudio(){
        return mEvaluateAudio;
    }

    public List<String> getRecordFileList() {
        return recordFileList;
    }

    public boolean includingVocals(){
        return includingVocals.get();
    }

    public boolean isPauseRecord() {
        return isPauseRecord;
    }

    // 录音是否有效
    public boolean isRecordAvaliable() {
        return mIsRecordValid;
    }

    //是否正在录音
    public boolean isRecording() {
        synchronized (this) {
            return mIsRecording;
        }
    }

    public String newFile() {
        // Random temp path without an extension; nextRecord appends .wav.
        return FolderHelper.tempFolder + UUID.randomUUID().toString();
    }

    /**
     * Finalizes the open segment and switches to the next one. It finishes and replaces the old
     * evaluation writer, closes the temp stream, copies the raw file to a new .wav at the old
     * currentIndex, and reports it with the old evaluation path. Only after that do mEvaluateAudio
     * and currentIndex take the new values. Example: prepared at index 0, nextRecord(false, 1,
     * "b", w) fills slot 0, reports index 0, and the next chunk opens a fresh temp file for index
     * 1.
     */
    public void nextRecord(boolean endRecord, int currentIndex, String evaluateAudio, iBufferWriter _evaluateBufferWriter) {
        LSLogUtils.d("nextRecord page:"+currentIndex + "endRecord:" + endRecord);
        if (null != _evaluateBufferWriter) {
            LSLogUtils.d("nextRecord设置新的bufferWriter hashCode:"+_evaluateBufferWriter.hashCode());
        }
        iBufferWriter saveBufferWriter = this._bufferWriter;
        // Swapped before the old writer is finished, so the writer task's next chunk goes to the
        // new one.
        this._bufferWriter = _evaluateBufferWriter;
        if (null != _evaluateBufferWriter) {
            LSLogUtils.d("_bufferWriter变更 hashCode:"+_bufferWriter.hashCode());
        }
        if (null != saveBufferWriter) {
            saveBufferWriter.finishWrite();
            LSLogUtils.d("saveBufferWriter.setEOF(true) hashCode:"+saveBufferWriter.hashCode());
        }
        // With endRecord true, no new temp file is opened for later chunks.
        nextRecord = !endRecord;

        if (currentFileOutputStream != null) {
            try {
                if (currentOutputStream != null) {
                    currentOutputStream.close();
                    currentFileOutputStream.close();

                }
            } catch (IOException e) {
                // Close failures are rethrown as unchecked exceptions.
                throw new RuntimeException(e);
            }
            currentOutputStream = null;
            currentFileOutputStream = null;
        }
        String newFile = newFile()+".wav";
        // Needs recordFileList from prepareRecorder with at least currentIndex + 1 entries;
        // otherwise set throws.
        recordFileList.set(this.currentIndex, newFile);
        // mEvaluateAudio still holds the segment's own value at this point, because it is replaced
        // only after the callback.
        WAVUtils.copyWaveFile(currentAudioFile, newFile, this.mEvaluateAudio);
        LSLogUtils.record("录音完毕 ：" + "FilePath = " + newFile + "  Length = " + new File(newFile).length());
        if (null != recordListener) {
            recordListener.onCurrentFinish(newFile, this.mEvaluateAudio, this.currentIndex);
        }
        this.mEvaluateAudio = evaluateAudio;
        this.currentIndex = currentIndex;
    }

    public void pauseRecord() {
        synchronized (this) {
            // Only the flag changes; reading continues, and readDateToBuffer and writeDateTOFile
            // check the flag for each chunk.
            if (!isPauseRecord){
                isPauseRecord = true;
                LSLogUtils.d("录音暂停");
            }
        }
    }


    /**
     * Must run before startRecordAndFile. It sizes recordFileList with fileCount empty strings and
     * sets the first index. It returns false, with the list already built, when the AudioRecord
     * cannot be created.
     */
    public boolean prepareRecorder(int fileCount, int currentIndex){
        this.currentIndex = currentIndex;
        recordFileList = new ArrayList<>();
        for (int index = 0; index < fileCount; ++index) {
            recordFileList.add("");
        }
        LSLogUtils.d(TAG,"prepareRecorder 创建creatAudioRecord");
        try {
            creatAudioRecord();
        } catch (Throwable e){
            e.printStackTrace();
            LSLogUtils.record("AudioRecord准备失败: " + e);
            return false;
        }
        return true;
    }

    public void resumeRecord() {
        synchronized (this) {
            if (isPauseRecord){
                isPauseRecord = false;
                LSLogUtils.d("录音恢复");
            }
        }
    }



    public void setCheckRecordStatusListener(iCheckRecordStatusListener pCheckRecordStatusListener) {
        mCheckRecordStatusListener = pCheckRecordStatusListener;
    }

    /**
     * Sets the evaluation path and writer for the current segment without finishing the previous
     * writer, unlike nextRecord.
     */
    public void setEvaluateAudio(String evaluateAudio, iBufferWriter _evaluateBufferWriter) {
        this.mEvaluateAudio = evaluateAudio;
        this._bufferWriter = _evaluateBufferWriter;
        LSLogUtils.d("setEvaluateAudio evaluateAudio="+evaluateAudio);
        if (null != this._bufferWriter) {
            LSLogUtils.d("测评设置新的_bufferWriter hashCode:"+_bufferWriter.hashCode());
        }
    }

    public void setPageIndex(int pageIndex) {
        LSLogUtils.d(TAG, "setPageIndex pageIndex:"+pageIndex);
        this.pageIndex = pageIndex;
    }


    public void setVoiceDetection(iVoiceDetection voiceDetection) {
        this.mVoiceDetection = voiceDetection;
    }

    // 设置录音音量监听时间间隔
    public void setVolumeInterval(int interval) {
        mVolumeInterval = interval;
    }

    public void setVolumeListener(iVolumeListener volumeListener) {
        mVolumeListener = volumeListener;
    }


    /**
     * Resets the per-session flags, stops any running recording, then starts capture. It queues
     * the writer task before the reader task, and both share a new FIFOBuffer. It returns whether
     * recording is running; on a start failure the listener is told synchronously, with the
     * interruption flag true.
     */
    public synchronized boolean startRecordAndFile(final iRecordListener pRecordListener) {
        recordListener = pRecordListener;
        isCancelRecord = false;
        isRecordInterruption = false;
        includingVocals.set(false);
        maxVolume.set(0);
        nextRecord = true;

        // stopRecord does not wait; the old tasks finish on their executors before the new ones
        // begin.
        if (mInRecord) {
            stopRecord();
        }

            try {
                // Null after a previous session, because readDateToBuffer releases the recorder at
                // its end.
                if (mAudioRecord == null) {
                    creatAudioRecord();
                }
                mAudioRecord.startRecording();

                // 检查 AudioRecord 是否真正开始录音
                int recordingState = mAudioRecord.getRecordingState();
                // startRecording can return without reaching the recording state, so the state is
                // checked explicitly.
                if (recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                    String errorMsg = "AudioRecord启动录音失败，状态: " + recordingState;
                    LSLogUtils.record(errorMsg);
                    
                    // 清理状态
                    if (_bufferWriter != null) {
                        _bufferWriter.finishWrite();
                    }
                    stopInterruptionMonitoring();
                    try {
                        mAudioRecord.stop();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        mAudioRecord.release();
                    } catch (Throwable e) {
                        LSLogUtils.record("释放失败了: " + e.getMessage());
                    }
                    mAudioRecord = null;
                    if (null != recordListener) {
                        // The exception thrown next is caught below and makes the method return
                        // false.
                        recordListener.onRecordFinish(recordFileList, true);
                    }
                    throw new Exception("AudioRecord启动录音失败");
                }

                mIsRecording = true;
                mInRecord = true;

                // 开始监测电话/VoIP等音频模式切换
                startInterruptionMonitoring();

                // Created before either task is queued because both tasks read this field.
                tempBufferWriter = new FIFOBuffer();
                mRecordWriterThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        LSLogUtils.d("writeDateTOFile 开始执行  currentOutputStream == null" + (currentOutputStream == null) + " nextRecord:" + nextRecord);
                        // Returns only after the FIFO reaches EOF; by then nextRecord(true, ...)
                        // has finalized the last segment.
                        writeDateTOFile();
                        if (null != recordListener) {
                            // Posted so listeners run on the Handler's thread; voice detection is
                            // reported before onRecordFinish.
                            mainthreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mVoiceDetection != null) {
                                        mVoiceDetection.onVoiceDetection(includingVocals.get());
                                    }
                                    if (!includingVocals.get()) {
                                        LSLogUtils.record("无声音调查 - 声音："+ includingVocals.get() + ",maxVolume=" + maxVolume.get() / 1000.0f );
                                    }
                                    recordListener.onRecordFinish(recordFileList, isRecordInterruption);
                                }
                            });
                        } else {
                            mainthreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mVoiceDetection != null) {
                                        mVoiceDetection.onVoiceDetection(includingVocals.get());
                                    }
                                    if (!includingVocals.get()) {
                                        LSLogUtils.record("无声音调查 - 声音：" + includingVocals.get() + ",maxVolume=" + maxVolume.get() / 1000.0f );
                                    }
                                }
                            });
                        }
                        // Runs on the writer thread after finalizing, possibly before the posted
                        // onRecordFinish has run.
                        if (isCancelRecord) {
                            //删除测评录音
                            if (mEvaluateAudio != null){
                                FileUtils.delFile(mEvaluateAudio);
                            }
                            //删除逐个录音
                            for (String file : recordFileList){
                                FileUtils.delFile(file);
                            }
                            recordFileList.clear();
                            LSLogUtils.d("取消了录音 删除相关录音文件");
                        }
                    }
                });
                mRecordReaderThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        readDateToBuffer();
                    }
                });
            } catch (Throwable t) {
                t.printStackTrace();
                // Any failure, including the start failure thrown above, makes the method return
                // false.
                mInRecord = false;
            }

        return mInRecord;
    }

    public boolean startRecorder(final iRecordListener pRecordListener) {
        // The result is ignored, and true is returned in every case.
        startRecordAndFile(pRecordListener);
        return true;
    }

    /**
     * Only stops capture. Release, the FIFO end and file finalization follow on the reader and
     * writer tasks.
     */
    public void stopRecord() {
        LSLogUtils.d("stopRecord");
        // 停止监测
        stopInterruptionMonitoring();
        if (null != mAudioRecord) {
            // Without mInRecord the recorder is left untouched, so a repeated call does nothing to
            // it.
            if (mInRecord) {
                try {
                    mAudioRecord.stop();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                synchronized (this) {
                    mIsRecording = false;
                    mInRecord = false;
                }
            }
        }
    }

    public void writeDateTOBufferList(byte[] pBytes, int readLength) {
        if (null != tempBufferWriter && null != pBytes) {
            // If the FIFO hands back no item, the chunk is not stored.
            BufferItem bufferItem = tempBufferWriter.startWriteBuffer(readLength);
            if (bufferItem != null) {
                System.arraycopy(pBytes, 0, bufferItem.buffer, bufferItem.offset, readLength);
                tempBufferWriter.finishWriteBuffer(readLength);
            }
        }
    }

    //WRITE DATA TO AUDIO FILE AND EVALUATE BUFFER
    public void writeDateTOFile() {
        // Runs on the writer executor. It drains FIFO items into the current temp file and copies
        // each item to the evaluation writer as mono unless paused. It leaves only when the FIFO
        // reports EOF, after nextRecord(true, ...) finalizes the last segment.
        while (true) {
            try {
                BufferItem item = tempBufferWriter.startReadBuffer(WAVUtils.kBufferSizeInBytes);
                if (item != null && item.buffer != null) {
                    // Opens a temp file for the first chunk of each segment after nextRecord
                    // closed the previous one; once nextRecord is false, no file opens.
                    if(currentOutputStream == null && nextRecord) {
                        initStream();
                    }
                    if (currentOutputStream != null) {
                        currentOutputStream.write(item.buffer, item.offset, item.dataLen);
                    }

                    tempBufferWriter.finishReadBufer(WAVUtils.kBufferSizeInBytes);

                    // Local copy so a swap in nextRecord cannot change the writer between the null
                    // check and its use.
                    iBufferWriter bufferWriter = _bufferWriter;
                    if (bufferWriter != null && !isPauseRecord ) {
                        BufferItem _item = bufferWriter.startWriteBuffer(item.dataLen);
                        if (_item != null) {
                            // The space requested is the input length; only the returned monoLen
                            // is committed.
                            int monoLen = WAVUtils.stereoToMono(item.buffer, item.offset, item.dataLen, _item.buffer, _item.offset);
                            bufferWriter.finishWriteBuffer(monoLen);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Checked on every pass, including passes that received no item.
            if (tempBufferWriter.isEOF()){
                nextRecord(true, currentIndex, null, null);
                break;
            }
        }

    }

    /**
     * onCurrentFinish gets each finalized .wav with its evaluation path and segment index;
     * onRecordFinish gets the whole list.
     */
    public interface iRecordListener {
        void onCurrentFinish(String filePath, String evaluateAudio, int voiceRemind);
        void onRecordFinish(List<String> filePath, boolean isRecordInterruption);
    }

    public interface iVoiceDetection {
        void onVoiceDetection(boolean includingVocals);
    }

    /**
     * Receives decibels from calculateVolume on the volume executor's thread, including negative
     * infinity for an all-zero buffer.
     */
    public interface iVolumeListener {
        void onVolume(double volume);
    }
}
