package com.quanevan.tyty.inst.ui.realdialogue.model.match;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.socket.NettyClient;
import com.quanevan.socket.SocketClientException;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.HeaderBase;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.ResponseBaseBody;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.ResponseHeader;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.eSocketType;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import connection.RequestHandler;
import connection.ResponseCallback;
import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

/**
 * Sets NettyClient up for the dialogue matching server: its address (the start-up's
 * AI_Match_Socket_Connect and AI_Match_Socket_Port), the frames (header, separator, body, each
 * ending in HeaderBase.END), and the handling of the server's frames: an answer that a screen
 * waits for through sendViaCallback goes to that screen once, every other frame to the frame
 * listener of the requester that connected. Frames, connection events and answers are handed on
 * on the main thread.
 */
public final class MatchSocket {

    /** The frames of the matching server that no screen waits for through sendViaCallback. */
    public interface FrameListener {
        void onFrame(ResponseHeader header, String body);
    }

    private static final int MAX_FRAME = 1024 * 1024;
    private static final int RETRY_COUNT = 3;
    private static final Map<eSocketType, ResponseCallback> answerCallbacks = new ConcurrentHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile FrameListener frameListener;

    private MatchSocket() {
    }

    /**
     * Closes an open connection and sets the client up afresh for the matching server, with the
     * given listener for its frames.
     */
    public static void prepare(FrameListener listener) {
        NettyClient client = NettyClient.getInstance();
        if (client.getChannel() != null && client.getChannel().isActive()) {
            client.closeAndDisconnect();
        }
        client.reset();
        answerCallbacks.clear();
        frameListener = listener;
        int port = 0;
        if (!TextUtils.isEmpty(GlobalConfig.urls.AI_Match_Socket_Port)) {
            port = Integer.parseInt(GlobalConfig.urls.AI_Match_Socket_Port.trim());
        }
        client.setServer(GlobalConfig.urls.AI_Match_Socket_Connect, port)
                .setRetryCount(RETRY_COUNT)
                .addPipelineInitializer((c, pipeline) -> {
                    pipeline.addLast(new DelimiterBasedFrameDecoder(MAX_FRAME,
                            Unpooled.copiedBuffer(HeaderBase.END, StandardCharsets.UTF_8)));
                    pipeline.addLast(new StringDecoder(StandardCharsets.UTF_8));
                    pipeline.addLast(new StringEncoder(StandardCharsets.UTF_8));
                    pipeline.addLast(new FrameHandler(c));
                })
                .setCallback(ANSWERS);
    }

    /** Connects to the matching server; the client's listeners hear the result. */
    public static void connect() {
        NettyClient.getInstance().connect(new Bootstrap(), new NioEventLoopGroup(), RETRY_COUNT);
    }

    /** Stops handing frames to the listener (it is left if another requester set its own). */
    public static void clearListener(FrameListener listener) {
        if (frameListener == listener) {
            frameListener = null;
        }
    }

    /** Runs on the main thread: at once when called there, else posted. */
    public static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** A screen's wait for the next answer of one kind (sendViaCallback with an eSocketType). */
    private static final RequestHandler<String> ANSWERS = new RequestHandler<String>() {
        @Override
        public void handle(Object data, ResponseCallback<?> callback) {
            if (data instanceof eSocketType && callback != null) {
                answerCallbacks.put((eSocketType) data, callback);
            }
        }
    };

    @SuppressWarnings("unchecked")
    static void dispatch(String frame) {
        int split = frame.indexOf(HeaderBase.SEPERATOR);
        String headerText = split < 0 ? frame : frame.substring(0, split);
        String body = split < 0 ? "" : frame.substring(split + HeaderBase.SEPERATOR.length());
        ResponseHeader header = new Gson().fromJson(headerText.trim(), ResponseHeader.class);
        if (header == null) {
            return;
        }
        ResponseCallback callback = header.st == null ? null : answerCallbacks.remove(header.st);
        if (callback != null) {
            callback.onSuccess(new Gson().fromJson(body, ResponseBaseBody.class));
            return;
        }
        FrameListener listener = frameListener;
        if (listener != null) {
            listener.onFrame(header, body);
        }
    }

    private static final class FrameHandler extends SimpleChannelInboundHandler<String> {
        private final NettyClient client;

        FrameHandler(NettyClient client) {
            this.client = client;
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String frame) {
            onMain(() -> dispatch(frame));
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            boolean manual = client.isClosedByUser();
            client.setStatus(NettyClient.eStatus.Disconnect);
            onMain(() -> client.getListener().onDisconnected(client, manual));
            if (!manual && client.isAutoReconnect()) {
                client.reconnect();
            }
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            super.channelActive(ctx);
            client.setStatus(NettyClient.eStatus.Active);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            LSLogUtils.d("match socket error: " + cause);
            SocketClientException e = new SocketClientException(
                    cause instanceof Exception ? (Exception) cause : new Exception(cause));
            onMain(() -> client.getListener().onError(client, e));
            ctx.close();
        }
    }
}
