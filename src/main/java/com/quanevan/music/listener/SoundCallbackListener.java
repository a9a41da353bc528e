package com.quanevan.music.listener;

/**
 * 自动伴奏相关回调接口，定义伴奏播放、控制等操作
 */
public interface SoundCallbackListener
{
    /**
     * 开始播放伴奏
     *
     * @param type 伴奏类型或索引
     * @param startTime 开始播放的时间
     * @param timeThreshold 播放时长或阈值
     * @param delayMs 延迟播放的时间
     */
    void acmpPlay(String type, float startTime, float timeThreshold, float delayMs);

    /**
     * 停止伴奏播放
     */
    void acmpStop();

    /**
     * 暂停伴奏播放
     */
    void acmpPause();

    /**
     * 恢复伴奏播放
     */
    void acmpResume();

    /**
     * 设置伴奏播放速度
     *
     * @param speed 播放速度
     */
    void acmpSetSpeed(float speed);

    /**
     * 设置伴奏音量
     *
     * @param volume 音量大小
     */
    void acmpSetVolume(float volume);

    /**
     * 播放指定编号的音效
     *
     * @param soundId 音效ID
     */
    void playSoundById(int soundId);

    /**
     * 开始播放MIDI伴奏
     *
     * @param type 伴奏类型或索引
     * @param startTime 开始播放的时间
     * @param timeThreshold 播放时长或阈值
     * @param delayMs 延迟播放的时间
     */
    void acmpMidiPlay(String type, float startTime, float timeThreshold, float delayMs);

    /**
     * 停止MIDI伴奏播放
     */
    void acmpMidiStop();

    /**
     * 暂停MIDI伴奏播放
     */
    void acmpMidiPause();

    /**
     * 恢复MIDI伴奏播放
     */
    void acmpMidiResume();

    /**
     * 设置MIDI伴奏播放速度
     *
     * @param speed 播放速度
     */
    void acmpMidiSetSpeed(float speed);

    /**
     * 设置MIDI伴奏音量
     *
     * @param volume 音量大小
     */
    void acmpMidiSetVolume(float volume);

    /**
     * 设置MIDI伴奏BPM
     */
    void acmpMidiSetBpm(int bpm, int baseBpm);

    /**
     * 释放自动伴奏资源
     */
    void acmpMidiReleaseAcmp();
}
