package match;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.socket.NettyClient;
import com.quanevan.socket.SocketClientException;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.MatchSocket;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.QuestionnaireRequestPkg;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.ResponseBaseBody;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.ResponseHeader;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.eSocketType;

import callback.ResponseCallback;
import network.SocketEventListener;
import upload.FinishCallback;

/**
 * The real dialogue's entry check: asks the matching server (QuestionnaireRequestPkg) whether the
 * user may match now. The answer goes to the request's callback; listen() connects and reports
 * whether the connection holds. All on the main thread.
 */
public class MatchHelper implements MatchSocket.FrameListener {
    private final MatchListener listener;
    private ResponseCallback<ResponseBaseBody> requestCallback;
    private FinishCallback resultCallback;
    private BaseActivity activity;

    private final SocketEventListener connectionListener = new SocketEventListener() {
        @Override
        public void onConnected(NettyClient client) {
            MatchSocket.onMain(() -> sendQuestionnaire(client));
        }

        @Override
        public void onConnectFailed(NettyClient client, SocketClientException e) {
            MatchSocket.onMain(() -> fail(e));
        }

        @Override
        public void onError(NettyClient client, SocketClientException e) {
            MatchSocket.onMain(() -> fail(e));
        }
    };

    public MatchHelper(MatchListener listener) {
        this.listener = listener;
    }

    /** Sets the connection up for the check; the answer goes to the callback. */
    public void requestMatch(ResponseCallback<ResponseBaseBody> callback) {
        this.requestCallback = callback;
        MatchSocket.prepare(this);
    }

    /** Connects for the requested check; the result callback hears a failed connection. */
    public void listen(BaseActivity activity, FinishCallback result) {
        this.activity = activity;
        this.resultCallback = result;
        NettyClient.getInstance().init(activity, connectionListener);
        MatchSocket.connect();
    }

    /** Ends the check: the connection is closed. */
    public void stop() {
        NettyClient.getInstance().closeAndDisconnect();
    }

    /** Nothing more is heard. */
    public void release() {
        requestCallback = null;
        resultCallback = null;
        MatchSocket.clearListener(this);
        NettyClient.getInstance().destroy(activity);
    }

    private void sendQuestionnaire(NettyClient client) {
        if (resultCallback != null) {
            resultCallback.onFinish(true);
        }
        client.sendMessage(new QuestionnaireRequestPkg().toBundle(), new NettyClient.CallbackAdapter() {
            @Override
            public void onSuccess(NettyClient c) {
            }

            @Override
            public void onFailure(SocketClientException e) {
                MatchSocket.onMain(() -> fail(e));
            }
        });
    }

    private void fail(Exception e) {
        ResponseCallback<ResponseBaseBody> callback = requestCallback;
        requestCallback = null;
        if (resultCallback != null) {
            resultCallback.onFinish(false);
        }
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    @Override
    public void onFrame(ResponseHeader header, String body) {
        if (header.st != eSocketType.Question) {
            return;
        }
        ResponseCallback<ResponseBaseBody> callback = requestCallback;
        requestCallback = null;
        ResponseBaseBody answer = new Gson().fromJson(body, ResponseBaseBody.class);
        if (answer != null && answer.isSuccess()) {
            AppContext.session.matchReady = true;
            listener.onReady();
        }
        if (callback != null && answer != null) {
            callback.onSuccess(answer);
        }
    }
}
