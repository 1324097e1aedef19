// Part of the replacement of the app's server (a stand-in): lives, gifts, and the live-room chat socket ("JSON$_" over TCP).
package replacement;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import replacement.Server.Fail;
import replacement.Server.Req;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import static replacement.Server.env;
import static replacement.Server.page;

class Live {
    private static final Map<Channel, M> seats = new ConcurrentHashMap<>();
    private static Channel socket;

    static void routes(Map<String, Function<Req, Object>> r) {
        // lives (liveType 1 on air, 2 upcoming) and gifts
        r.put("/app/live/listLiveOrNotice", q -> page(Store.where("lives", l -> q.i("liveType") == 0 || l.i("liveType") == q.i("liveType")), q));
        r.put("/app/live/getLiveNoticeDetail", q -> env(0, "成功", Store.get("lives", "liveId", q.i("liveId")).pick("liveId", "theme", "teacher", "startTime", "cover"), 0));
        r.put("/app/live/getLiveDetail", q -> {
            M l = Store.get("lives", "liveId", q.i("liveId")), c = Store.get("courses", "courseId", l.i("courseId"));
            l.put("watchNum", l.i("watchNum") + 1);
            return env(0, "成功", l.pick("liveId", "theme", "isPre", "playAddress", "watchNum", "courseId").with("courseName", c.s("courseName"),
                    "courseImg", c.s("courseImg"), "coursePrice", c.d("coursePrice")), 0);
        });
        r.put("/app/live/listGift", q -> page(Store.t("gifts").stream().map(g -> g.copy().with("check", false)).collect(Collectors.toList()), q));
        r.put("/app/live/prePay", q -> {
            M me = q.user(), g = Store.get("gifts", "giftId", q.i("giftId"));
            if (q.i("giftNum") <= 0) throw new Fail(1, "请选择礼物数量");
            return env(0, "成功", Money.pay(Money.order(me, "gift", g.i("giftId"), g.s("name") + "x" + q.i("giftNum"), g.d("price") * q.i("giftNum"), q.i("payType"))), 0);
        });
    }

    /** Starts the live-room socket on a free loopback port and returns the port. */
    static synchronized int startSocket() {
        if (socket == null) {
            socket = new ServerBootstrap().group(new NioEventLoopGroup(1)).channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel ch) {
                    ch.pipeline().addLast(new DelimiterBasedFrameDecoder(65536, Unpooled.copiedBuffer("$_", StandardCharsets.UTF_8)),
                            new StringDecoder(StandardCharsets.UTF_8), new StringEncoder(StandardCharsets.UTF_8), new Room());
                }
            }).bind(InetAddress.getLoopbackAddress(), 0).syncUninterruptibly().channel();
        }
        return ((InetSocketAddress) socket.localAddress()).getPort();
    }

    /** Client commands: 1 join, 2 leave, 3 gift, 4 chat, 99 heartbeat; each is passed on to the room with the viewer count. */
    private static class Room extends SimpleChannelInboundHandler<String> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String text) {
            synchronized (Store.class) {
                M msg = Server.gson.fromJson(text, M.class), u = Store.userByToken(msg.s("token"));
                M out = M.of("command", msg.i("command"), "nikeName", u == null ? "游客" : u.s("nikeName"), "portrait", u == null ? "" : u.s("portrait"),
                        "userId", u == null ? "0" : u.s("userId"));
                switch (msg.i("command")) {
                    case 1:
                        seats.put(ctx.channel(), M.of("liveId", msg.i("liveId"), "nikeName", out.s("nikeName")));
                        break;
                    case 2:
                        seats.remove(ctx.channel());
                        break;
                    case 3:
                        M g = Store.find("gifts", "giftId", msg.i("giftId"));
                        out.with("giftId", msg.i("giftId"), "giftName", msg.s("giftName"), "giftNum", msg.s("giftNum"), "cover", g == null ? "" : g.s("cover"));
                        break;
                    case 4:
                        out.put("msg", msg.s("msg"));
                        break;
                    default:
                        return;
                }
                broadcast(msg.i("liveId"), out);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            synchronized (Store.class) {
                M seat = seats.remove(ctx.channel());
                if (seat != null) broadcast(seat.i("liveId"), M.of("command", 2, "nikeName", seat.s("nikeName")));
            }
        }
    }

    private static void broadcast(int liveId, M out) {
        out.put("persons", String.valueOf(seats.values().stream().filter(s -> s.i("liveId") == liveId).count()));
        String text = Server.gson.toJson(out) + "$_";
        seats.forEach((ch, s) -> {
            if (s.i("liveId") == liveId) ch.writeAndFlush(text);
        });
    }
}
