/*
 * Relays an asynchronous boolean result to one of two unrelated targets. The selector decides both
 * the handler and how the untyped target is cast.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

/**
 * 由 SettingQuitListenerImpl 与 LiveViewHelper 共用，按 selector 转发 boolean 结果。
 */
public final class FinishCourseCallback implements iAsyncCallListener {

    public final int selector;
    /**
     * Must be a SettingQuitListenerImpl when selector is 0 and a LiveViewHelper otherwise, or the
     * cast in onFinish throws.
     */
    public final Object target;

    public FinishCourseCallback(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onFinish(boolean result) {
        switch (selector) {
            case 0: SettingQuitListenerImpl.forwardNotLivingExitResult((SettingQuitListenerImpl) target, result); break;
            default: LiveViewHelper.forwardFinishCourseResult((LiveViewHelper) target, result); break;
        }
    }
}
