package connection;

import com.quanevan.socket.NettyClient;
import com.quanevan.socket.SocketClientException;

/**
 * Connection state of the NettyClient socket. NettyClient reports connecting and connect results;
 * the channel handlers of its pipeline report a lost connection and errors through
 * NettyClient.getListener().
 */
public interface ConnectionListener {
    void onConnecting(NettyClient client);

    void onConnected(NettyClient client);

    void onReconnecting(NettyClient client);

    void onReconnected(NettyClient client);

    /** The connection could not be made and the retries are spent. */
    void onConnectFailed(NettyClient client, SocketClientException e);

    void onDisconnected(NettyClient client, boolean manual);

    void onError(NettyClient client, SocketClientException e);
}
