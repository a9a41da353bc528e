// Stands for: Honor push SDK (com.hihonor.push.sdk.BaseExtensionService): the service that receives
// notification extensions. No Honor push service runs here, so nothing is delivered to it.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseExtensionService extends Service {
    public interface IExtensionCallback {
        void onFinish(RemoteNotificationContent content);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
