package com.quanevan.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import network.SocketEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NettyClientTest {

    /** The client connects to a local server, reports it to the screen's listener and exchanges a message. */
    @Test
    public void connectsAndExchangesMessage() throws Exception {
        EventLoopGroup serverGroup = new NioEventLoopGroup(1);
        Channel server = new ServerBootstrap().group(serverGroup).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new StringDecoder(), new StringEncoder(), new SimpleChannelInboundHandler<String>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, String msg) {
                                ctx.writeAndFlush("echo:" + msg);
                            }
                        });
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        int port = ((InetSocketAddress) server.localAddress()).getPort();

        BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
        CountDownLatch connected = new CountDownLatch(1);
        CountDownLatch sent = new CountDownLatch(1);
        NettyClient client = NettyClient.getInstance().setServer("127.0.0.1", port)
                .addPipelineInitializer((c, pipeline) -> pipeline.addLast(new StringDecoder(), new StringEncoder(),
                        new SimpleChannelInboundHandler<String>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, String msg) {
                                received.offer(msg);
                            }
                        }))
                .init(RuntimeEnvironment.getApplication(), new SocketEventListener() {
                    @Override
                    public void onConnected(NettyClient c) {
                        connected.countDown();
                    }
                });
        try {
            client.connect(new Bootstrap(), new NioEventLoopGroup(1), 3);
            assertTrue("connected", connected.await(10, TimeUnit.SECONDS));
            client.sendMessage("hello", new NettyClient.CallbackAdapter() {
                @Override
                public void onSuccess(NettyClient c) {
                    sent.countDown();
                }
            });
            assertTrue("sent", sent.await(10, TimeUnit.SECONDS));
            assertEquals("echo:hello", received.poll(10, TimeUnit.SECONDS));
        } finally {
            client.closeAndDisconnect();
            server.close().sync();
            serverGroup.shutdownGracefully();
        }
    }
}
