package com.quanevan.socket;

import android.content.Context;

import connection.ConnectionListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * NettyClient's connection listener: passes each event on to the listeners the screens
 * registered, in registration order. A screen's listeners are dropped with unregister(context).
 */
class BoardPageManager implements ConnectionListener {
    private final Map<Context, List<ConnectionListener>> listeners = new LinkedHashMap<>();

    synchronized void register(Context context, ConnectionListener listener) {
        List<ConnectionListener> list = listeners.get(context);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(context, list);
        }
        list.add(listener);
    }

    synchronized void unregister(Context context) {
        listeners.remove(context);
    }

    synchronized void clear() {
        listeners.clear();
    }

    private synchronized List<ConnectionListener> snapshot() {
        List<ConnectionListener> all = new ArrayList<>();
        for (List<ConnectionListener> list : listeners.values()) {
            all.addAll(list);
        }
        return all;
    }

    @Override
    public void onConnecting(NettyClient client) {
        for (ConnectionListener l : snapshot()) l.onConnecting(client);
    }

    @Override
    public void onConnected(NettyClient client) {
        for (ConnectionListener l : snapshot()) l.onConnected(client);
    }

    @Override
    public void onReconnecting(NettyClient client) {
        for (ConnectionListener l : snapshot()) l.onReconnecting(client);
    }

    @Override
    public void onReconnected(NettyClient client) {
        for (ConnectionListener l : snapshot()) l.onReconnected(client);
    }

    @Override
    public void onConnectFailed(NettyClient client, SocketClientException e) {
        for (ConnectionListener l : snapshot()) l.onConnectFailed(client, e);
    }

    @Override
    public void onDisconnected(NettyClient client, boolean manual) {
        for (ConnectionListener l : snapshot()) l.onDisconnected(client, manual);
    }

    @Override
    public void onError(NettyClient client, SocketClientException e) {
        for (ConnectionListener l : snapshot()) l.onError(client, e);
    }
}
