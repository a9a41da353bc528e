/*
 * Routes a boolean result to one of four static handlers by selector, so no helper instance is
 * needed.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

/**
 * 按 selector 把 boolean 结果转发到 LiveViewHelper 的静态方法。
 */
public final class OpenResultCallback implements iAsyncCallListener {

    public final int selector;

    public OpenResultCallback(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onFinish(boolean result) {
        // 0 goes to WhiteboardDocListenerImpl, 1 to the lesson handler, 2 to the whiteboard retry
        // handler, and any other value to card creation.
        switch (selector) {
            case 0: WhiteboardDocListenerImpl.forwardOpenAnswerResult(result); break;
            case 1: LiveViewHelper.forwardOpenLessonResult(result); break;
            case 2: LiveViewHelper.forwardRetryWhiteBoardResult(result); break;
            default: LiveViewHelper.forwardCreateCardResult(result); break;
        }
    }
}
