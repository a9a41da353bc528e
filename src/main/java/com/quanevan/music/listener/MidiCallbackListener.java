package com.quanevan.music.listener;

/**
 * MIDI 回调接口，用于在接收到 MIDI 消息或 MIDI 设备状态变化时通知编辑器
 */
public interface MidiCallbackListener
{
    /**
     * 当接收到 MIDI 消息时调用
     *
     * @param timestamp MIDI 消息的时间戳
     * @param portNumber MIDI端口编号
     * @param status MIDI消息的状态字节，表示消息类型
     * @param note 音符编号
     * @param velocity 力度值
     */
    void onNoteStatus(long timestamp, int portNumber, int status, int note, int velocity);
    /**
     * 当 MIDI 设备连接时调用
     *
     * @param deviceCount 当前 MIDI 设备总数
     * @param portNumber MIDI 设备的端口号
     */
    void onMidiConnected(int deviceCount, int portNumber);

}
