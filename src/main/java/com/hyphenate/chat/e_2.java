package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.List;

/**
 * 标记
 */
public final class e_2 implements Runnable {
    /**
     * 类型
     */
    public final EMConversation.EMMarkType d;
    /**
     * 列表
     */
    public final List c;
    /**
     * 管理者
     */
    public final EMChatManager b;
    /**
     * 模式
     */
    public final int a;
    /**
     * 回调
     */
    public final EMCallBack e;

    /**
     * 构造函数
     * @param manager 管理者
     * @param list 列表
     * @param type 类型
     * @param callback 回调
     * @param mode 模式
     */
    public e_2(EMChatManager manager, List list, EMConversation.EMMarkType type, EMCallBack callback, int mode) {

        // In run, mode is only compared with 0.
        this.a = mode;

        this.b = manager;
        this.c = list;
        this.d = type;
        this.e = callback;
    }

    /**
     * 运行
     */
    @Override
    public final void run() {
        // Mode 0 calls EMChatManager.m and every other mode calls h, with the same four arguments
        // in the same order.
        switch(this.a) {
            case 0: {

                EMChatManager.m(this.b, this.c, this.d, this.e);
                break;
            }
            default: {

                EMChatManager.h(this.b, this.c, this.d, this.e);
            }
        }
    }
}
