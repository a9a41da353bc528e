package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

/**
 * 位置
 */
public final class f_2 implements Runnable {
    /**
     *管理者
     */
    public final EMChatManager b;
    /**
     * 位置
     */
    public final int c;
    /**
     * 模式
     */
    public final int a;
    /**
     * 文本
     */
    public final String d;
    /**
     * 回调
     */
    public final EMValueCallBack e;

    /**
     * 构造函数
     * @param manager 管理者
     * @param position 位置
     * @param text 文本
     * @param callback 回调
     * @param mode  模式
     */
    public f_2(EMChatManager manager, int position, String text, EMValueCallBack callback, int mode) {

        // Any nonzero mode selects the same branch.
        this.a = mode;

        this.b = manager;
        this.c = position;
        this.d = text;
        this.e = callback;
    }

    /**
     * 运行
     */
    @Override
    public final void run() {

        // Mode 0 routes to EMChatManager.l; any other value routes to f with identical arguments.
        switch(this.a) {
            case 0: {
                EMChatManager.l(this.b, this.c, this.d, this.e);
                break;
            }
            default: {
                EMChatManager.f(this.b, this.c, this.d, this.e);
            }
        }
    }
}
