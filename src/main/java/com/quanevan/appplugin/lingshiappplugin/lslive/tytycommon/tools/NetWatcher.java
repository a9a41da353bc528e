/*
 * Watches connectivity-change broadcasts and reports them through two optional listeners. The
 * static `hasNet` and `is4GConnected` read the per-type `NetworkInfo` states from
 * `ConnectivityManager`. The receiver calls those helpers to pick an `eNetStatus` for
 * `NetWorkChangeListener`. It then re-reads the wifi and mobile states to choose a
 * `NetChangeListener` callback. The expected order is: construct, set listeners, `startWatch`, and
 * later `stopWatch` to unregister the same receiver.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.media3.common.util.Util;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

/**
 * Suppresses lint's missing-permission warning for the `ConnectivityManager` queries in this
 * class.
 */
@SuppressLint("MissingPermission")
public class NetWatcher {

    private IntentFilter mNetIntentFilter;

    private Context mContext;

    private NetWorkChangeListener netWorkChangeListener;

    public enum eNetStatus{
        disconnect, // 断网
        mobileNet, // 移动网络
        wifiNet, // WiFi网络
    }

    // 检验手机是否有网络
    public static boolean hasNet(Context context){
        // Each transport is looked up separately. A null `NetworkInfo` leaves its state `UNKNOWN`,
        // which counts as not connected.
        ConnectivityManager manager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
        if (wifiInfo != null) {
            wifiState = wifiInfo.getState();
        }
        if (mobileInfo != null) {
            mobileState = mobileInfo.getState();
        }

        // Only `CONNECTED` counts. A transport that is `CONNECTING` or `DISCONNECTED` gives false.
        if (NetworkInfo.State.CONNECTED == wifiState
                || NetworkInfo.State.CONNECTED == mobileState) {
            return true;
        }else{
            return false;
        }
    }

    // 检查手机4g是否连接
    public static boolean is4GConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks any `TYPE_MOBILE` connection, whatever the mobile generation.
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
        if (mobileInfo != null) {
            mobileState = mobileInfo.getState();
        }

        if (NetworkInfo.State.CONNECTED == mobileState
                ) {
            return true;
        }else{
            return false;
        }
    }

    public NetWatcher(Context context) {
        // Keeps the application context, so the registered receiver is not bound to the caller's
        // Activity.
        mContext = context.getApplicationContext();
        mNetIntentFilter = new IntentFilter();
        mNetIntentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public void startWatch() {
        try {
            // From Android 14 on, a runtime receiver must be registered as exported or not
            // exported; the media3 helper registers it not-exported. A failure here is swallowed,
            // leaving no receiver and no callbacks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Util.registerReceiverNotExported(mContext, mReceiver, mNetIntentFilter);
            } else {
                mContext.registerReceiver(mReceiver, mNetIntentFilter);
            }
        } catch (Exception exception) {
        }
    }

    public void stopWatch() {
        try {
            // `unregisterReceiver` throws if the receiver is not registered. Swallowing that makes
            // calling `stopWatch` before `startWatch`, or twice, a no-op.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception exception) {
        }
    }

    public void setListener(NetWorkChangeListener listener) {
        netWorkChangeListener = listener;
    }

    public interface NetWorkChangeListener {
        void changed(eNetStatus status);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The status is chosen in this order: no net gives disconnect; mobile connected gives
            // `mobileNet`, even when wifi is also connected; otherwise `wifiNet`. Example: wifi
            // and mobile both `CONNECTED` gives `mobileNet`.
            if(netWorkChangeListener != null){
                boolean mobileNet = is4GConnected(context);
                boolean hasNet = hasNet(context);
                eNetStatus status = eNetStatus.disconnect;
                if(!hasNet){
                    status = eNetStatus.disconnect; // 断网
                }else if(mobileNet){
                    status = eNetStatus.mobileNet; // 移动网络
                }else{
                    status = eNetStatus.wifiNet; // WiFi网络
                }
                LSLogUtils.d("status ::" + status + " || mobileNet : " +mobileNet +
                        " || hasNet:" +hasNet);

                netWorkChangeListener.changed(status);
            }

            // Runs whether or not `netWorkChangeListener` is set, and re-reads both states
            // independently of the block above.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
            if (wifiInfo != null) {
                wifiState = wifiInfo.getState();
            }
            if (mobileInfo != null) {
                mobileState = mobileInfo.getState();
            }

            // Chooses from the current states only, not from any stored previous state. Wifi down
            // with mobile up always gives `onWifiTo4G`; wifi up with mobile down gives
            // `on4GToWifi`; both down gives `onNetDisconnected`; both up calls nothing.
            if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
                LSLogUtils.d("onWifiTo4G");
                if (mNetChangeListener != null) {
                    mNetChangeListener.onWifiTo4G();
                }
            }else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState){
                LSLogUtils.d("onWifiTo4G");
                if (mNetChangeListener != null) {
                    mNetChangeListener.on4GToWifi();
                }
            }else if(NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState){
                LSLogUtils.d("onNetDisconnected");
                if (mNetChangeListener != null) {
                    mNetChangeListener.onNetDisconnected();
                }
            }
        }
    };

    /**
     * Optional. While null, the branches above only log.
     */
    private NetChangeListener mNetChangeListener;

    public void setNetChangeListener(NetChangeListener changeListener){
        mNetChangeListener = changeListener;
    }

    public interface NetChangeListener {
        void onWifiTo4G();
        void on4GToWifi();

        void onNetDisconnected();
    }
}
