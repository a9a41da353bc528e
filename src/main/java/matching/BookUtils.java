package matching;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.socket.NettyClient;
import com.quanevan.socket.SocketClientException;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.MatchSocket;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.FindPeerResponse;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.MatchJoinResponse;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.MatchRequestPkg;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.MatchResponse;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.ResponseBaseBody;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.ResponseHeader;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.eSocketType;

import network.ResponseCallback;
import network.SocketEventListener;
import upload.FinishCallback;

/**
 * The match requester of the matching screen: connects to the matching server, sends the start
 * package (MatchRequestPkg) each time the connection is made, and hands the server's frames to the
 * screen: heartbeats (a refusal in a heartbeat goes to the response callback), the partner found
 * and the go-ahead to enter the chat. Everything reaches the screen on the main thread.
 */
public class BookUtils implements MatchSocket.FrameListener {
    private final BooksItemHolder holder;
    private SocketEventListener socketEventListener;
    private ResponseCallback<ResponseBaseBody> responseCallback;
    private BaseActivity activity;
    private FinishCallback connectCallback;
    private boolean released;

    private final SocketEventListener connectionListener = new SocketEventListener() {
        @Override
        public void onConnected(NettyClient client) {
            MatchSocket.onMain(() -> connected(client));
        }

        @Override
        public void onReconnected(NettyClient client) {
            MatchSocket.onMain(() -> connected(client));
        }

        @Override
        public void onConnectFailed(NettyClient client, SocketClientException e) {
            MatchSocket.onMain(() -> finishConnect(false));
        }
    };

    public BookUtils(BooksItemHolder holder) {
        this.holder = holder;
    }

    public void setSocketEventListener(SocketEventListener listener) {
        this.socketEventListener = listener;
    }

    public void setResponseCallback(ResponseCallback<ResponseBaseBody> callback) {
        this.responseCallback = callback;
    }

    /** Connects and starts matching; the callback hears whether the connection was made. */
    public void start(BaseActivity activity, FinishCallback callback) {
        this.activity = activity;
        open(callback);
    }

    /** Drops the connection and matches again on a new one. */
    public void reconnect(FinishCallback callback) {
        open(callback);
    }

    /** Ends the match: the connection is closed. */
    public void cancel() {
        NettyClient.getInstance().closeAndDisconnect();
    }

    /** The screen hears nothing more; the connection stays for the chat that follows. */
    public void release() {
        released = true;
        MatchSocket.clearListener(this);
    }

    /** Takes the screen's listener off the client. */
    public void destroy() {
        release();
        NettyClient.getInstance().destroy(activity);
    }

    private void open(FinishCallback callback) {
        released = false;
        connectCallback = callback;
        MatchSocket.prepare(this);
        NettyClient.getInstance().init(activity, connectionListener);
        MatchSocket.connect();
    }

    private void connected(NettyClient client) {
        if (released) {
            return;
        }
        if (socketEventListener != null) {
            socketEventListener.onConnected(client);
        }
        finishConnect(true);
        client.sendMessage(new MatchRequestPkg().toBundle(), new NettyClient.Callback() {
            @Override
            public void onSuccess(NettyClient c) {
                MatchSocket.onMain(() -> {
                    if (!released) holder.onMatchStarted(true);
                });
            }

            @Override
            public void onFailure(SocketClientException e) {
                MatchSocket.onMain(() -> {
                    if (!released) holder.onMatchStarted(false);
                });
            }
        });
    }

    private void finishConnect(boolean isOk) {
        FinishCallback callback = connectCallback;
        connectCallback = null;
        if (callback != null && !released) {
            callback.onFinish(isOk);
        }
    }

    @Override
    public void onFrame(ResponseHeader header, String body) {
        if (released) {
            return;
        }
        if (header.st == eSocketType.Stop) {
            holder.onClosed();
            return;
        }
        if (header.st != eSocketType.Start) {
            return;
        }
        Gson gson = new Gson();
        if (ResponseHeader.FIND_PEER.equals(header.rt)) {
            FindPeerResponse.Body peer = gson.fromJson(body, FindPeerResponse.Body.class);
            holder.onPeerFound(peer != null && peer.isSuccess(), peer);
        } else if (ResponseHeader.JOIN.equals(header.rt)) {
            MatchJoinResponse.Body join = gson.fromJson(body, MatchJoinResponse.Body.class);
            holder.onJoinConfirmed(join != null && join.isSuccess(), join);
        } else {
            MatchResponse.Body beat = gson.fromJson(body, MatchResponse.Body.class);
            if (beat != null && beat.isSuccess()) {
                holder.onHeartbeat(true, beat);
            } else if (responseCallback != null) {
                responseCallback.onSuccess(beat);
            }
        }
    }
}
