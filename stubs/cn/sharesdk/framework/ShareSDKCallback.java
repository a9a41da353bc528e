// Stands for: MobSDK ShareSDK (cn.sharesdk.framework.ShareSDKCallback): an asynchronous answer.
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {
    void onCallback(T result);
}
