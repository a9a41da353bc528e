// Stands for: MobSDK ShareSDK (cn.sharesdk.framework.PlatformActionListener): the outcome of a sign-in, user-info or share action.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
