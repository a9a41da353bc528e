/*
 * Base for custom IM messages: command id, a spare command slot, sender, time, offline flag and
 * extra text, serialised to JSON bytes with Gson.
 */
package com.quanevan.ilive.bean;

import com.google.gson.Gson;
import com.quanevan.common.cominterface.iNoObfuscateMember;

public class IMCustomMsgBase implements iNoObfuscateMember {
    public int cmd;// 消息类型
    public int cmdo; // 存储离线CMD
    public String uid;//uid

    public long t;//时间

    // 是否为离线消息
    public boolean offline;
    //额外字段
    public String ej;

    public IMCustomMsgBase(IMCustomMsgBase other) {
        cmd = other.cmd;
        cmdo = other.cmdo;
        uid = other.uid;
        t = other.t;
        offline = other.offline;
        ej = other.ej;
    }

    private void InitCmdType(eCmdType cmdType) {
        cmd = cmdType.id;
        // cmdo starts as UNKNOW, so a later SetOffline(true) parks the real command in cmdo and
        // leaves UNKNOW in cmd.
        cmdo = eCmdType.UNKNOW.id;
        offline = false; // 默认不离线不用处理
    }

    public void SetOffline(boolean offline) {
        // 离线状态变化时交换cmd与cmdo
        if (this.offline != offline) {
            int tempCmd = cmd;
            cmd = cmdo;
            cmdo = tempCmd;
            this.offline = offline;
        }
    }

    public synchronized byte[] toJsonByte() {
        Gson gson = new Gson();
        String msgData = gson.toJson(this);
        return msgData.getBytes();
    }

    public IMCustomMsgBase() {
    }

    public IMCustomMsgBase(eCmdType cmdType, long time) {
        InitCmdType(cmdType);
        this.t = time;
    }

    public IMCustomMsgBase(eCmdType cmdType, long time, String uid) {
        InitCmdType(cmdType);
        this.t = time;
        this.uid = uid;
    }
}
