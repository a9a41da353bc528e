// Stands for: MobSDK ShareSDK (cn.sharesdk.framework.Platform): one social platform (WeChat, QQ, ...). No platform client or service is
// on this machine: the client counts as not installed, and sign-in, user info and share report an error.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        private final java.util.HashMap<String, Object> params = new java.util.HashMap<>();

        public void set(String key, Object value) {
            params.put(key, value);
        }

        public Object get(String key) {
            return params.get(key);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb(getName());
    private PlatformActionListener listener;
    private boolean sso;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public boolean isClientValid() {
        return false;
    }

    public void isClientValid(ShareSDKCallback<Boolean> callback) {
        handler.post(() -> callback.onCallback(isClientValid()));
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    private void fail(int action) {
        PlatformActionListener l = listener;
        if (l != null) {
            handler.post(() -> l.onError(this, action, new Throwable(getName() + " is not available on this device")));
        }
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }
}
