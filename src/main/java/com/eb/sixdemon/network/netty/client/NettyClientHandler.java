/*
 * Handles one client connection; NettyClient creates a new instance for every channel. When the
 * channel becomes active, it posts a connect event and sends a JSON login frame with command 1,
 * the live id and the token, ending in "$_". Decoded strings are buffered until the buffer ends
 * with "$_" and are then posted as one Receive_Netty event. Idle events drive a command 99
 * heartbeat on writer idle and a sticky post on reader idle. On close, it posts a reconnect event
 * after 3 s.
 */
package com.eb.sixdemon.network.netty.client;

import android.util.Log;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.UserUtil;
import com.eb.sixdemon.common.Constant;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoop;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.CharsetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NettyClientHandler extends SimpleChannelInboundHandler<String> {
    private static final ByteBuf HEARTBEAT_SEQUENCE = Unpooled.unreleasableBuffer(Unpooled.copiedBuffer("120", CharsetUtil.UTF_8));

    private int idle_count = 1;
    private int count = 1;
    private int fcount = 1;
    /**
     * Collects decoded fragments across reads until a complete frame ending in "$_" has arrived.
     */
    StringBuilder stringBuilder = new StringBuilder();
    /**
     * True from the time a reconnect is scheduled until its task runs. A close fires both
     * channelInactive and channelUnregistered, so this flag lets only the first one schedule a
     * reconnect.
     */
    boolean isConectting;

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);

        Log.e("xing", "channelReadComplete: \u6536\u5230 " + ctx);
        ctx.flush();
    }


    @Override
    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        super.channelRegistered(ctx);
    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        Log.e("xing-11-5", "Client channelActive:\u5efa\u7acb\u8fde\u63a5" + ctx.name());
        EventBus.getDefault().post(new MessageEvent("Netty_connectSuccess"));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", 1);
        jsonObject.put("liveId", Constant.currentLiveId);
        jsonObject.put("token", UserUtil.getInstanse().getToken());
        // "$_" is the frame terminator that the peer and channelRead0 both use. The
        // unreleasableBuffer wrapper turns Netty's release after the write into a no-op. The
        // duplicate gives the write its own indexes, and convertByteBufToString reads without
        // moving readerIndex, so logging first does not consume the bytes.
        ByteBuf byteBuf = Unpooled.unreleasableBuffer(Unpooled.copiedBuffer(jsonObject.toString() + "$_", CharsetUtil.UTF_8));
        Log.e("xing", "\u5efa\u7acb\u8fde\u63a5\u53d1\u51fa\uff1a" + convertByteBufToString(byteBuf));

        ctx.channel().writeAndFlush(byteBuf.duplicate());
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        if (!isConectting) {
            reConnect(ctx);
            Log.e("xing-11-5", "Client channelInactive:\u8fde\u63a5\u65ad\u5f00" + ctx.name());
        }
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        super.channelUnregistered(ctx);
        if (!isConectting) {
            reConnect(ctx);
            Log.e("xing-11-5", "channelUnregistered\u8fde\u63a5\u65ad\u5f00 " + ctx);
        }
    }

    /**
     * Opens no connection itself. It posts MessageEvent "reConnect_netty" 3 s later on the
     * channel's event loop; for a close at t=0, the post happens at t=3 s.
     */
    private void reConnect(ChannelHandlerContext ctx) {
        isConectting = true;
        EventLoop eventLoop = ctx.channel().eventLoop();
        eventLoop.schedule(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MessageEvent("reConnect_netty"));
                isConectting = false;
            }
        }, 3, TimeUnit.SECONDS);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Only logs; the channel is neither closed nor is the exception passed further along the
        // pipeline.
        Log.e("xing", "exceptionCaught " + cause.getMessage());
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
        Log.e("xing", "channelRead0  \u6536\u5230\u4e86 " + msg);
        // Example: reads "{"a":1}" and then "$_" post the single text "{"a":1}$_", and the builder
        // is cleared. A read of "X$_Y" does not end with "$_", so it stays buffered and is posted
        // together with the next chunk that does.
        stringBuilder.append(msg);
        if (stringBuilder.toString().endsWith("$_")) {
            MessageEvent messageEvent = new MessageEvent("Receive_Netty");
            // The posted text keeps the trailing "$_", and several frames that arrive together are
            // posted as one text.
            messageEvent.setText(stringBuilder.toString());
            stringBuilder.setLength(0);
            EventBus.getDefault().post(messageEvent);
        }

    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            // With the pipeline's settings, a heartbeat goes out after 10 s without any write. Its
            // JSON matches the login frame except that command is 99.
            if (IdleState.WRITER_IDLE.equals(event.state())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("command", 99);
                jsonObject.put("liveId", Constant.currentLiveId);
                jsonObject.put("token", UserUtil.getInstanse().getToken());
                ByteBuf byteBuf = Unpooled.unreleasableBuffer(Unpooled.copiedBuffer(jsonObject.toString() + "$_", CharsetUtil.UTF_8));
                Log.e("xing", "\u5fc3\u8df3\u53d1\u51fa\uff1a" + convertByteBufToString(byteBuf));
                ctx.channel().writeAndFlush(byteBuf.duplicate());
            } else if (event.state().equals(IdleState.READER_IDLE)) {
                // postSticky keeps this event for subscribers that register later.
                EventBus.getDefault().postSticky("\u91cd\u65b0\u8fde\u63a5");
            }
        }
        fcount++;
    }

    private String date() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * Copies the readable bytes without changing readerIndex and decodes them with the platform
     * default charset.
     */
    public String convertByteBufToString(ByteBuf buf) {
        String str;
        if (buf.hasArray()) { // 处理堆缓冲区
            // Heap buffers may start partway into their backing array, so arrayOffset is added to
            // readerIndex.
            str = new String(buf.array(), buf.arrayOffset() + buf.readerIndex(), buf.readableBytes());
        } else { // 处理直接缓冲区以及复合缓冲区
            byte[] bytes = new byte[buf.readableBytes()];
            buf.getBytes(buf.readerIndex(), bytes);
            str = new String(bytes, 0, buf.readableBytes());
        }
        return str;
    }
}
