/*
 * Runs a Netty TCP client on its own thread. run calls connect, which builds an NIO event loop
 * group and a bootstrap whose pipeline adds idle detection, string decoding, NettyClientHandler
 * and string encoding, then blocks until the connection closes. After the connection closes or
 * fails, connect shuts the group down and, while Constant.isLaunchLive is set, sleeps for the
 * configured number of seconds and tries again. sendMessage writes through the channel that
 * connect stores, so until a connection is active it only posts an event.
 */
package com.eb.sixdemon.network.netty.client;

import android.os.SystemClock;
import android.util.Log;

import com.eb.sixdemon.common.Constant;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class NettyClient extends Thread {

    private  final String host;//服务器ip地址
    private  final int port;
    EventLoopGroup workerGroup;
    /**
     * Passed straight to TimeUnit.SECONDS.sleep before each retry, so zero retries immediately.
     */
    private final int reconnectSleepSeconds;        //重连sleep时间
    /**
     * Set only after a connect succeeds and still points at the old channel after it closes, which
     * is why sendMessage also checks isActive.
     */
    private Channel channel;

    public NettyClient( String host, int port, int reconnectSleepSeconds) {
        this.host = host;
        this.port = port;
        this.reconnectSleepSeconds = reconnectSleepSeconds;
    }

    @Override
    public void run() {
        connect();
    }

    /**
     * The String travels from the pipeline tail, so StringEncoder, added last, turns it into bytes
     * before it leaves.
     */
    public void sendMessage(String msg) {
        if (null == channel || !channel.isActive()) {
            EventBus.getDefault().post("\u8fd8\u672a\u5efa\u7acb\u8fde\u63a5\uff0c\u4e0d\u80fd\u53d1\u9001\u6d88\u606f");
            return;
        }

        Log.e("NettyClient", "\u53d1\u9001\u6d88\u606f\u6267\u884c" + msg);
        channel.writeAndFlush(msg);
        // Blocks the calling thread for 500 ms after queueing each write, which spaces out
        // back-to-back messages.
        SystemClock.sleep(500);
    }

    private void connect() {
        Log.e("xing", "NettyClient connect");
        // A new group on every attempt, because the finally block shuts down the previous one
        // before any retry.
        workerGroup = new NioEventLoopGroup();
        try {
            Bootstrap b = new Bootstrap();
            b.group(workerGroup);
            b.channel(NioSocketChannel.class);
            b.option(ChannelOption.TCP_NODELAY, true);
            b.option(ChannelOption.SO_BACKLOG, 1024);
            b.option(ChannelOption.SO_KEEPALIVE, true);
            b.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel ch) throws Exception {
                    ChannelPipeline pipeline = ch.pipeline();
                    Unpooled.copiedBuffer("$_".getBytes());
                    // Fires READER_IDLE after 30 s with no reads and WRITER_IDLE after 10 s with
                    // no writes; 0 turns off the combined idle check. NettyClientHandler reacts to
                    // both.
                    pipeline.addLast(new IdleStateHandler(30, 10, 0, TimeUnit.SECONDS));
                    pipeline.addLast(new StringDecoder());
                    // The handler sits after the decoder so channelRead0 receives Strings.
                    pipeline.addLast(new NettyClientHandler());
                    pipeline.addLast(new StringEncoder());
                }
            });
            Log.e("xing", "host = " + host + " port = " + port);
            // Start the client.
            ChannelFuture f = b.connect(host, port).sync();
            channel = f.channel();
            // Wait until the connection is closed.
            f.channel().closeFuture().sync();

        } catch (Exception e) {
            Log.e("xing", "e = " + e.getMessage());
            e.printStackTrace();
        } finally {
            workerGroup.shutdownGracefully();
            try {
                if (Constant.isLaunchLive) {
                    Log.e("xing", "NettyClient \u65ad\u7ebf\u51c6\u5907\u91cd\u8fde");
                    TimeUnit.SECONDS.sleep(reconnectSleepSeconds);
                    // The retry is a recursive call on the same thread, so the loop ends only when
                    // Constant.isLaunchLive is false at a disconnect or when the sleep is
                    // interrupted.
                    connect();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
