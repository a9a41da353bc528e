/*
 * Watches connectivity broadcasts and reports each change to a single listener as disconnect,
 * mobileNet or wifiNet. A caller constructs it, sets a listener, then calls register to start
 * receiving CONNECTIVITY_ACTION broadcasts and unregister to stop. On each broadcast the receiver
 * queries the two static helpers and maps their results to eNetStatus. The helpers can also be
 * called on their own to poll the current state.
 */
package com.quanevan.tyty.common.tools;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 *
 * Network monitor
 *
 * 网络监控类
 */
@SuppressLint("MissingPermission")
public class NetWatcher {
    private IntentFilter intentFilter = new IntentFilter();
    private NetStatusListener listener;
    private Context context;

    public NetWatcher(Context context) {
        // The application context is stored and used for both registerReceiver and
        // unregisterReceiver, so both calls go through the same context.
        this.context = context.getApplicationContext();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /* Callback */
            if (getListener()!= null) {
                /* Judging the network status*/
                boolean mobileConnected = isMobileConnected(context);
                boolean connected = isNetworkConnected(context);
                // Mobile is checked first. If connected and mobileConnected are both true, the
                // status is mobileNet. If connected is true but mobile is not, only wifi reached
                // CONNECTED, giving wifiNet. Otherwise the status is disconnect.
                eNetStatus status = connected? mobileConnected ? eNetStatus.mobileNet : eNetStatus.wifiNet : eNetStatus.disconnect;
                getListener().onStatusChanged(status);
            }
            getObserver();
        }
    };

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo.State unknown = NetworkInfo.State.UNKNOWN;

        // A missing NetworkInfo for either type is treated as UNKNOWN, so it counts as not
        // connected instead of causing a null dereference.
        NetworkInfo.State wifi = wifiNetworkInfo != null ? wifiNetworkInfo.getState() : unknown;
        NetworkInfo.State mobile = mobileNetworkInfo != null ? mobileNetworkInfo.getState() : unknown;

        return NetworkInfo.State.CONNECTED == wifi || NetworkInfo.State.CONNECTED == mobile;
    }

    public static boolean isMobileConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetworkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo.State unknown = NetworkInfo.State.UNKNOWN;

        NetworkInfo.State mobile = mobileNetworkInfo != null ? mobileNetworkInfo.getState() : unknown;

        return NetworkInfo.State.CONNECTED == mobile;
    }

    /* No observer is ever set, so this always returns null */
    private NetObserver getObserver() {
        return null;
    }

    private NetStatusListener getListener() {
        return listener;
    }
    /**
     * The listener may be replaced at any time. A null listener stops callbacks, because onReceive
     * checks for it before querying the network state.
     */
    public void setListener(NetStatusListener listener) {
        this.listener = listener;
    }

    /* Network state change receiver */
    public interface NetStatusListener {
        void onStatusChanged(eNetStatus state);
    }

    /* Observer hook without members */
    public interface NetObserver {
    }

    /* Network status */
    public enum eNetStatus {
        disconnect, mobileNet, wifiNet
    }

    public void register() {
        try {
            // Any exception from registration is caught and dropped, so register gives the caller
            // no signal of failure.
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
        }
    }

    public void unregister() {
        try {
            // unregisterReceiver throws if the receiver is not registered. That exception is
            // swallowed here, so calling unregister before register, or calling it twice, returns
            // quietly.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }
}
