/*
 * Base for custom IM messages: a command id in cmd and a second id in cmdo, plus user, timestamp,
 * offline flag and an extra string. The typed constructors set cmd from an eCmdType and set cmdo
 * to UNKNOW's id. toJsonByte serializes the whole object.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateMember;

import com.google.gson.Gson;

public class IMCustomMsgBase implements iNoObfuscateMember
{
    public int cmd;

    public int cmdo;

    //用户ID
    public String uid;

    //时间戳
    public long t;

    public boolean offline;

    //额外信息
    public String ej;

    public IMCustomMsgBase(IMCustomMsgBase copyData)
    {
        this.cmd = copyData.cmd;
        this.cmdo = copyData.cmdo;
        this.uid = copyData.uid;
        this.t = copyData.t;
        this.offline = copyData.offline;
        this.ej = copyData.ej;
    }

    private void InitCmdType(eCmdType cmd)
    {
        this.cmd = cmd.id;
        this.cmdo = eCmdType.UNKNOW.id;
        this.offline = false;
    }

    /**
     * Swaps only when the flag changes. A TEXT message starts with cmd 3 and cmdo 0;
     * SetOffline(true) gives cmd 0 and cmdo 3, and a repeat call does nothing.
     */
    public void SetOffline(boolean offline)
    {
        if (this.offline != offline)
        {
            //交换cmd与cmdo
            int temp = cmd;
            this.cmd = cmdo;
            this.cmdo = temp;

            this.offline = offline;
        }
    }

    /**
     * Gson uses the runtime class, so subclass fields are serialized too. getBytes encodes with
     * the platform default charset.
     */
    public synchronized byte[] toJsonByte()
    {
        // 序列化为JSON字符串后转成字节
        return new Gson().toJson(this).getBytes();
    }

    public IMCustomMsgBase()
    {

    }

    public IMCustomMsgBase(eCmdType cmd, long time)
    {
        //CMD类型
        InitCmdType(cmd);

        this.t = time;
    }

    public IMCustomMsgBase(eCmdType cmd, long time, String uid)
    {
        //CMD类型
        InitCmdType(cmd);

        this.t = time;
        this.uid = uid;
    }
}
