/*
 * A callback that does nothing when loading finishes, whatever the result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader;

/**
 *  用于关闭imageview 覆盖层时，占用回调 解决方法
 */
public class FakeFinishLoadImageListener implements iFinishLoadImageListener {
    @Override
    public void onFinish(boolean isSucess) {

    }
}
