package network;

import com.quanevan.socket.NettyClient;
import com.quanevan.socket.SocketClientException;

import connection.ConnectionListener;

/**
 * A screen's listener on the NettyClient connection; a screen overrides the events it reacts to.
 */
public class SocketEventListener implements ConnectionListener {
    @Override
    public void onConnecting(NettyClient client) {
    }

    @Override
    public void onConnected(NettyClient client) {
    }

    @Override
    public void onReconnecting(NettyClient client) {
    }

    @Override
    public void onReconnected(NettyClient client) {
    }

    @Override
    public void onConnectFailed(NettyClient client, SocketClientException e) {
    }

    @Override
    public void onDisconnected(NettyClient client, boolean manual) {
    }

    @Override
    public void onError(NettyClient client, SocketClientException e) {
    }
}
