/*
 * Keeps one TCP connection built with Netty and sends String or Gson-serialized messages over it,
 * either directly or through a retrying queue. doConnect() configures a Bootstrap whose pipeline
 * is filled by the registered PipelineInitializers, then hands a ConnectTask to a single-thread
 * executor. The connect result arrives on the event loop, which either stores the channel or
 * schedules another attempt with a fresh Bootstrap and group until the retry budget runs out.
 * Writes run as SendTasks on the channel's event loop and report through Callback. The shared
 * futures list tracks pending connects, writes and scheduled retries so that reset() can cancel
 * them.
 */
package com.quanevan.socket;

import android.content.Context;

import com.quanevan.service.R;
import com.quanevan.service.utils.LSLogUtils;

import connection.ConnectionListener;
import connection.RequestHandler;
import connection.ResponseCallback;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;
import io.netty.util.concurrent.ScheduledFuture;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.httpdns.LSHttpDns;

import upload.FinishCallback;

import resource.ResourceUtils2;

/**
 * Socket客户端，唯一实例，不可重复创建
 */
public class NettyClient {
    /**
     * Created lazily by getInstance(); the constructor is private.
     */
    private static NettyClient instance;

    private String host;
    private int port;
    private boolean autoReconnect = true;
    /**
     * Changed only through setStatus(); the connect and disconnect paths in this class do not
     * update it.
     */
    public eStatus status = eStatus.InActive;
    /**
     * Handler used by sendViaCallback(); reset() clears it.
     */
    private RequestHandler<?> callback;
    /**
     * Assigned once in the constructor and never reassigned, so the null checks around it always
     * pass; it receives the connecting, connected and failed notifications and the listeners
     * registered through init().
     */
    private BoardPageManager listener;                              //连接状态监听
    /**
     * Set by connect() and setRetryCount(); reconnect() starts from it, and a successful connect
     * restores retryRemaining to it.
     */
    private int retryCount;                                         //连接失败最大重试次数
    /**
     * Written by ConnectListener: reset to retryCount on success, or set to the failed attempt's
     * budget minus one, which becomes the budget of the next scheduled attempt.
     */
    private int retryRemaining;                                         //剩余重试次数
    /**
     * Set true by closeChannel(), which also runs before each retry, and set false only by
     * reconnect().
     */
    private boolean closedByUser;                                       //使用否断开连接
    /**
     * Assigned on a successful connect and nulled when closeChannel() closes it; writeMessage()
     * rejects sends while it is null.
     */
    private Channel channel;                                    //socket通道
    private List<PipelineInitializer> pipelineInitializers = new ArrayList<>();
    /**
     * Group of the latest doConnect() call; closeChannel() and disconnect() shut it down.
     */
    private EventLoopGroup eventLoopGroup;
    /**
     * Single thread, so ConnectTasks run one at a time in submission order, away from the caller's
     * thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();    //执行连接任务
    /**
     * Guarded by its own monitor; each completion listener removes its own future, so entries
     * still present are pending, and reset() cancels them.
     */
    private final List<Future> futures = new ArrayList<>();             //所有需要完成的task
    /**
     * Filled by queueMessage() and drained one at a time by sendNextPending(), which runs only
     * when execute() is called.
     */
    private final LinkedList<AccountService> pendingMessages = new LinkedList<>();    //待发送消息队列，失败时重试

    public enum eStatus {
        Active,
        Disconnect,
        InActive,
    }

    /**
     * Called once per new channel, in registration order. SendTask writes raw Strings, so some
     * initializer has to add an encoder that accepts String or every write future fails.
     */
    public interface PipelineInitializer {
        void initPipeline(NettyClient client, ChannelPipeline pipeline);
    }

    public interface Callback {
        void onSuccess(NettyClient client);
        void onFailure(SocketClientException e);
    }

    /**
     * Leaves onFailure empty so that callers need only implement onSuccess.
     */
    public abstract static class CallbackAdapter implements Callback {
        @Override
        public void onFailure(SocketClientException e) {

        }
    }

    /**
     * Runs on the channel's event loop, queued there by writeMessage(). It reads the outer channel
     * field when it runs; if closeChannel() has nulled it in the meantime, the exception is caught
     * below and reported to callback.
     */
    class SendTask implements Runnable {
        final NettyClient client;
        final String message;
        final Callback callback;

        SendTask(NettyClient client, String message, Callback callback) {
            this.client = client;
            this.message = message;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // A failed write is reported to the listener. The future is tracked before the
                // listener is added, so the listener can always remove it.
                ChannelFuture f = channel.writeAndFlush(message);        // 发送数据
                synchronized (futures) {
                    futures.add(f);
                }
                f.addListener(new SendListener(this));
            } catch (Exception e) {
                // Covers a write that throws before a future exists, so nothing was added to
                // futures.
                if (callback != null) callback.onFailure(new SocketClientException(e));
                e.printStackTrace();
                LSLogUtils.d(e.getMessage());
            }
        }

        /**
         * Runs on the event loop once the write completes.
         */
        class SendListener implements GenericFutureListener<ChannelFuture> {
            final SendTask task;

            SendListener(SendTask task) {
                this.task = task;
            }

            @Override
            public void operationComplete(ChannelFuture future) throws Exception {
                synchronized (futures) {
                    futures.remove(future);
                }
                // Writes whose text contains "HB" are left out of both logs; all others are logged
                // before the result is checked.
                if (!task.message.contains("HB")) {
                    LSLogUtils.d("send message：" + task.message + " success");
                    new NettyLog().addMessage(String.format("发送数据：%s", task.message)).submit();
                }
                if (future.isSuccess()) {
                    if (task.callback != null) {
                        task.callback.onSuccess(task.client);
                    }
                } else {
                    new NettyLog().addMessage("发送消息失败：" + task.message).submit();
                    if (task.callback != null) {
                        // Every failed write maps to code -1003, whatever the cause.
                        task.callback.onFailure(new SocketClientException(-1003, errorMessage(-1003)));
                    }
                }
            }
        }
    }

    /**
     * One connect attempt that carries its own retry budget and group; ConnectListener uses these,
     * not the outer fields, to decide whether to retry.
     */
    class ConnectTask implements Runnable {
        final NettyClient client;
        final Bootstrap bootstrap;
        final boolean initialConnect;
        final int retries;
        final EventLoopGroup group;

        ConnectTask(NettyClient client, Bootstrap bootstrap, boolean initialConnect, int retries, EventLoopGroup group) {
            this.client = client;
            this.bootstrap = bootstrap;
            this.initialConnect = initialConnect;
            this.retries = retries;
            this.group = group;
        }

        @Override
        public void run() {
            // The host is resolved through LSHttpDns on every attempt, so each retry resolves it
            // again; the connect itself completes asynchronously.
            ChannelFuture f = bootstrap.connect(new InetSocketAddress(LSHttpDns.getIp(host), port));
            synchronized (futures) {
                futures.add(f);
            }
            f.addListener(new ConnectListener(this));
        }

        class ConnectListener implements ChannelFutureListener {
            final ConnectTask task;

            ConnectListener(ConnectTask task) {
                this.task = task;
            }

            @Override
            public void operationComplete(final ChannelFuture future) throws Exception {
                synchronized (futures) {
                    futures.remove(future);
                }
                if (future.isSuccess()) {
                    // Success refills the budget for later reconnect cycles.
                    retryRemaining = retryCount;
                    channel = future.channel();
                    if (listener != null) {
                        if (task.initialConnect) {
                            listener.onConnected(task.client);
                        } else {
                            listener.onReconnected(task.client);
                        }
                    }
                    future.removeListener(this);
                } else {
                    // Example with connect(..., 3): an attempt with retries 3 fails, giving 2 and
                    // a retry in 3 s; that one fails, giving 1 and another retry; that one fails,
                    // giving 0, so the client gives up after three attempts in all. A budget of 0
                    // or 1 gives up after the first failure.
                    retryRemaining = task.retries - 1;
                    future.removeListener(this);
                    if (retryRemaining <= 0 && listener != null) { //重连次数用尽，会主动断开
                        new NettyLog().addMessage("确定socket连接失败").submit();
                        LSLogUtils.d("socket 连接失败");
                        listener.onConnectFailed(task.client, new SocketClientException(-1002, errorMessage(-1002)));
                        // This runs reset(), which clears registered listeners, pipeline
                        // initializers and queued messages, so a later connect needs them set up
                        // again.
                        task.client.closeAndDisconnect();
                    } else if(task.group.isShutdown() || task.group.isShuttingDown()) {
                        LSLogUtils.d("socket 已关闭");
                    } else {
                        // Scheduled on the failed channel's own event loop, which belongs to
                        // task.group, and tracked so that reset() can cancel a pending retry.
                        ScheduledFuture<?> f =
                                future.channel()
                                        .eventLoop()
                                        .schedule(new ReconnectTask(this), 3, TimeUnit.SECONDS);
                        synchronized (futures) {
                            futures.add(f);
                        }
                    }
                }
            }

            /**
             * Starts the next attempt with the remaining budget and the same initialConnect flag,
             * so a retried first connect still reports onConnecting and onConnected rather than
             * the reconnect variants.
             */
            class ReconnectTask implements Runnable {
                final ConnectListener listener;

                ReconnectTask(ConnectListener listener) {
                    this.listener = listener;
                }

                @Override
                public void run() {
                    // Logs the failed attempt's budget, which is one more than the retryRemaining
                    // passed on below.
                    new NettyLog().addMessage("socket连接失败，正在进行重试，剩余重试次数:" + listener.task.retries).submit();
                    LSLogUtils.d("连接重试");
                    // The failed attempt's group is shut down here, so each retry builds a fresh
                    // Bootstrap and NioEventLoopGroup.
                    listener.task.client.closeChannel(null);
                    listener.task.group.shutdownGracefully();
                    listener.task.client.doConnect(
                            new Bootstrap(),
                            new NioEventLoopGroup(),
                            retryRemaining,
                            listener.task.initialConnect
                    );
                }
            }
        }
    }

    /**
     * Only getInstance() calls this.
     */
    private NettyClient() {
        this.listener = new BoardPageManager();
    }

    /**
     * Also logs the result each time it is checked.
     */
    private boolean isChannelActive() {
        LSLogUtils.d(channel != null && channel.isActive());
        return channel != null && channel.isActive();
    }

    private void enqueue(AccountService message) {
        synchronized (pendingMessages) {
            pendingMessages.add(message);
        }
    }

    /**
     * Fails at once on the calling thread when there is no channel or its group is gone; otherwise
     * the write runs later on the event loop, so onSuccess and onFailure may arrive on either
     * thread.
     */
    private void writeMessage(String message, Callback callback) {
        if (channel == null || eventLoopGroup == null || eventLoopGroup.isShutdown() || eventLoopGroup.isShuttingDown()) {
            if (callback != null) callback.onFailure(new SocketClientException(-1003, "已关闭Socket"));
            LSLogUtils.d("socket 已关闭， 不能再发送消息:" + message);
        } else {
            try {
                channel.eventLoop().execute(new SendTask(this, message, callback));
            } catch (Exception e) {
                if (callback != null) callback.onFailure(new SocketClientException(e));
                e.printStackTrace();
                LSLogUtils.d(e.getMessage());
            }
        }
    }

    /**
     * Sends queued messages one after another: the next poll happens only from the previous
     * message's callback, so at most one queued write is in flight. When the socket is closed,
     * each failure is reported synchronously and the whole queue drains at once. Example: a
     * message queued with 3 retries is written four times (retries 3, 2, 1, 0) before its own
     * onFailure runs.
     */
    private void sendNextPending() {
        final AccountService message;
        synchronized (pendingMessages) {
            message = pendingMessages.pollFirst();
        }
        if (message != null) {
            writeMessage(message.content, new Callback() {
                @Override
                public void onSuccess(NettyClient c) {
                    // When callbackRef yields null the result is dropped, but the queue still
                    // advances.
                    if (message.callbackRef.get() != null) {
                        message.callbackRef.get().onSuccess(c);
                    }
                    sendNextPending();
                }

                @Override
                public void onFailure(SocketClientException exception) {
                    synchronized (pendingMessages) {
                        if (message.retries != 0) {
                            message.retries--;
                            // Index 0 keeps the failed message ahead of later ones.
                            pendingMessages.add(0, message);
                        } else {
                            if (message.callbackRef.get() != null) {
                                message.callbackRef.get().onFailure(exception);
                            }
                        }
                    }
                    sendNextPending();
                }
            });
        }
    }

    /**
     * Every code, unknown ones included, maps to the same bad-network string resource.
     */
    public static String errorMessage(int code) {
        switch (code) {
            case -1003:
                return ResourceUtils2.getString(R.string.message_match_failed_because_of_bad_network);
            case -1002:
                return ResourceUtils2.getString(R.string.message_match_failed_because_of_bad_network);
            case -1001:
                return ResourceUtils2.getString(R.string.message_match_failed_because_of_bad_network);
            default:
                return ResourceUtils2.getString(R.string.message_match_failed_because_of_bad_network);
        }
    }

    /**
     * Rechecks under the class lock so that concurrent first calls build only one instance.
     */
    public static NettyClient getInstance() {
        if (instance == null) {
            synchronized (NettyClient.class) {
                if (instance == null) {
                    instance = new NettyClient();
                }
            }
        }
        return instance;
    }

    public NettyClient setCallback(RequestHandler<String> callback) {
        this.callback = callback;
        return this;
    }
    public NettyClient setAutoReconnect(boolean reconnect) {
        this.autoReconnect = reconnect;
        return this;
    }

    public RequestHandler<?> getCallback() {
        return this.callback;
    }
    /**
     * Exposes the internal BoardPageManager as a ConnectionListener.
     */
    public ConnectionListener getListener() {
        return this.listener;
    }

    public void setStatus(eStatus status) {
        this.status = status;
    }

    public eStatus getStatus() {
        return this.status;
    }

    public boolean isClosedByUser() {
        return this.closedByUser;
    }
    public boolean isAutoReconnect() {
        return this.autoReconnect;
    }

    public Channel getChannel() {
        return this.channel;
    }

    public int getRetryRemaining() {
        return this.retryRemaining;
    }

    public NettyClient setServer(String host, int port) {
        this.host = host;
        this.port = port;
        return this;
    }

    /**
     * This is also the budget reconnect() uses; connect() overwrites it.
     */
    public NettyClient setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    /**
     * Initializers are applied when a channel is created, so they must be added before then;
     * reset() removes them all.
     */
    public NettyClient addPipelineInitializer(PipelineInitializer initializer) {
        pipelineInitializers.add(initializer);
        return this;
    }

    /**
     * reset() cancels tracked futures that are not yet done.
     */
    public void addFuture(Future future) {
        futures.add(future);
    }

    /**
     * A null listener is ignored; destroy() unregisters for a context.
     */
    public NettyClient init (Context context, ConnectionListener listener) {
        if (listener == null) {
            return this;
        }
        this.listener.register(context, listener);
        return this;
    }

    public void destroy(Context context) {
        this.listener.unregister(context);
    }

    /**
     * Starts the first connection: retryCount takes the same budget, and listeners get
     * onConnecting and onConnected instead of the reconnect variants.
     */
    public void connect (Bootstrap bootstrap, EventLoopGroup eventLoopGroup, int retry) {
        retryCount = retry;
        doConnect(bootstrap, eventLoopGroup, retry, true);
    }

    /**
     * Cancels every unfinished connect, write or scheduled retry and drops queued messages without
     * calling their callbacks; the channel itself stays open.
     */
    public void reset() {
        this.listener.clear();
        this.callback = null;
        this.pipelineInitializers.clear();
        synchronized (pendingMessages) {
            pendingMessages.clear();
        }
        synchronized (futures) {
            for (Future f : futures) {
                if (!f.isDone()) {
                    f.cancel(true);
                }
            }
            futures.clear();
        }
    }

    //不会主动断开连接
    public void sendMessage(Object message, Callback callback) {
        // Non-String values are serialized with Gson; unlike queueMessage(), a failure here is not
        // retried.
        if (message instanceof String) {
            writeMessage((String)message, callback);
        } else {
            writeMessage(new com.google.gson.Gson().toJson(message), callback);
        }
    }

    public void execute() {
        sendNextPending();
    }

    //不会主动断开连接
    public NettyClient sendViaCallback(Object data, ResponseCallback<?> callback) {
        // Returns without effect when no handler is set.
        if (this.callback == null) return this;
        this.callback.handle(data, callback);
        return this;
    }

    /**
     * Each queued message gets 3 retries; non-String values are serialized to JSON first.
     */
    public NettyClient queueMessage(Object message, Callback callback) {
        if (message instanceof String) {
            enqueue(new AccountService((String)message, 3, callback));
        } else {
            String msg = new com.google.gson.Gson().toJson(message);
            enqueue(new AccountService(msg, 3, callback));
        }
        return this;
    }

    //主动断开连接
    public void disconnect(boolean closeb, FinishCallback callback) {
        // reset() runs first so that pending retries are cancelled and queued messages dropped
        // before closing. With no active channel, the group is still shut down and the callback
        // gets true.
        reset();
        if (isChannelActive()) {
            closeChannel(callback);
        } else {
            if (eventLoopGroup != null) eventLoopGroup.shutdownGracefully();
            if (callback != null) callback.onFinish(true);
        }
    }

    //主动断开连接
    public void closeAndDisconnect() {
        // ConnectListener also calls this when retries run out.
        closedByUser = true;
        disconnect(true, null);
    }

    /**
     * close().sync() blocks the calling thread until the channel has closed. If it is interrupted,
     * the group is still shut down and the callback gets false; with no channel, nothing is shut
     * down and the callback gets true.
     */
    public void closeChannel(FinishCallback callback) {
        closedByUser = true;
        try {
            if (channel != null) {
                channel.close().sync();
                eventLoopGroup.shutdownGracefully();
                channel = null;
            }
        } catch (InterruptedException e) {
            eventLoopGroup.shutdownGracefully();
            channel = null;
            if (callback != null) callback.onFinish(false);
            return;
        }
        if (callback != null) callback.onFinish(true);
        LSLogUtils.d("client close the socket, user action %s", closedByUser);
    }

    /**
     * Starts a new cycle with a fresh Bootstrap and group and the full retryCount, reported
     * through the reconnect notifications.
     */
    public void reconnect() {
        closedByUser = false;
        doConnect(new Bootstrap(),  new NioEventLoopGroup(), retryCount, false);
    }

    /**
     * Configures the bootstrap, closes any active channel, records the group, notifies listeners
     * and submits the attempt; the connect result arrives later through ConnectListener.
     */
    public void doConnect(Bootstrap bootstrap, EventLoopGroup eventLoopGroup, int retry, boolean initialConnect) {
        // Stored after the previous channel is closed, because writeMessage() and closeChannel()
        // act on this field.
        bootstrap.channel(NioSocketChannel.class)
                .group(eventLoopGroup)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) throws Exception {
                        ChannelPipeline pileline = ch.pipeline();

                        // The list is read at channel creation, so initializers added after
                        // doConnect() but before the channel is built still apply.
                        for (PipelineInitializer init : pipelineInitializers) {
                            init.initPipeline(NettyClient.this, pileline);
                        }
                    }
                });

        //确保之前连接的socket都被关闭
        if (NettyClient.this.isChannelActive()) {
            LSLogUtils.dAli("已经连接对应socket");
            // This closes the previous channel and its group; queued messages and pipeline
            // initializers are kept for the new attempt.
            closeChannel(null);
        }
        this.eventLoopGroup = eventLoopGroup;

        //状态通知
        if (listener != null) {
            if (initialConnect) {
                listener.onConnecting(NettyClient.this);
            } else {
                listener.onReconnecting(NettyClient.this);
            }
        }

        // The connect runs on the executor thread, so this method returns before the attempt
        // resolves.
        this.executor.execute(new ConnectTask(this, bootstrap, initialConnect, retry, eventLoopGroup));
    }
}
