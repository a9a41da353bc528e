// Stand-in for the real dialogue's matching server (the host at the start-up's AI_Match_Socket_Connect/Port): a loopback Netty server that pairs two waiting users and relays their turns.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

/**
 * Binds 127.0.0.1 on a free port and speaks the client's frames: header JSON, "$_header_$", body
 * JSON, "$_package_$". The header's st names the request:
 * <ul>
 * <li>Question: answered {"code":0} (the user may match).</li>
 * <li>Start: answered with a heartbeat (rt Heartbeat) naming the user's new session id. When two
 * users wait, each is told the other (rt FindPeer: uid, hxUsername from the start body's hn, its
 * photo from pu, the uid as nickname), then both may enter (rt Join) with the scenario of
 * DATA/scenario.json and a role each: the scenario contents' roles in order (A and B without
 * them).</li>
 * <li>Retry and Complete: answered {"code":0} under the same st, and passed on to the partner.</li>
 * <li>Stop: the user leaves; the partner is told (st Stop, code -12006).</li>
 * <li>Start naming a session the server holds (a user joining their session again on a new
 * connection): the session's user is bound to the new connection and answered with a heartbeat;
 * if the partner has left meanwhile, with st Stop, code -12006.</li>
 * </ul>
 * A user whose connection closes leaves the same way. Every frame received is logged to stdout
 * (as is each user who waits and each pair) and kept for getFrames().
 */
public final class MatchServer {
    static final String SEPARATOR = "$_header_$";
    static final String END = "$_package_$";

    private final File dataDir;
    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private final Channel serverChannel;
    private final List<String> frames = new ArrayList<>();
    private final Map<Channel, User> users = new ConcurrentHashMap<>();
    private User waiting;
    private final List<User> sessions = new ArrayList<>();

    private static final class User {
        Channel channel;
        String sessionId;
        JsonObject start;
        User peer;

        User(Channel channel) {
            this.channel = channel;
        }
    }

    private MatchServer(File dataDir) throws InterruptedException {
        this.dataDir = dataDir;
        ServerBootstrap bootstrap = new ServerBootstrap()
                .group(group)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new DelimiterBasedFrameDecoder(1024 * 1024,
                                Unpooled.copiedBuffer(END, StandardCharsets.UTF_8)));
                        ch.pipeline().addLast(new StringDecoder(StandardCharsets.UTF_8));
                        ch.pipeline().addLast(new StringEncoder(StandardCharsets.UTF_8));
                        ch.pipeline().addLast(new Handler());
                    }
                });
        serverChannel = bootstrap.bind(new InetSocketAddress("127.0.0.1", 0)).sync().channel();
    }

    public static MatchServer start(File dataDir) throws InterruptedException {
        MatchServer match = new MatchServer(dataDir);
        System.out.println("match: listening on " + match.getHost() + ":" + match.getPort());
        return match;
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public int getPort() {
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    public List<String> getFrames() {
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    public void stop() {
        serverChannel.close().syncUninterruptibly();
        group.shutdownGracefully().syncUninterruptibly();
    }

    private static void send(Channel channel, String st, String rt, String sessionId, JsonObject body) {
        JsonObject header = new JsonObject();
        header.addProperty("st", st);
        if (rt != null) header.addProperty("rt", rt);
        if (sessionId != null) header.addProperty("sessionId", sessionId);
        channel.writeAndFlush(header + SEPARATOR + body + END);
    }

    private static JsonObject code(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        if (msg != null) body.addProperty("msg", msg);
        return body;
    }

    private JsonObject scenario() throws IOException {
        File file = new File(dataDir, "scenario.json");
        if (!file.isFile()) {
            return null;
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<String> roles(JsonObject scenario) {
        Set<String> roles = new LinkedHashSet<>();
        if (scenario != null && scenario.has("contents") && scenario.get("contents").isJsonArray()) {
            for (JsonElement content : scenario.getAsJsonArray("contents")) {
                JsonElement role = content.isJsonObject() ? content.getAsJsonObject().get("role") : null;
                if (role != null && !role.isJsonNull()) roles.add(role.getAsString());
            }
        }
        List<String> list = new ArrayList<>(roles);
        if (list.size() < 2) {
            list.clear();
            list.add("A");
            list.add("B");
        }
        return list;
    }

    private static JsonObject describe(User user) {
        JsonObject peer = new JsonObject();
        String uid = text(user.start, "uid");
        peer.addProperty("uid", uid);
        peer.addProperty("hxUsername", text(user.start, "hn"));
        peer.addProperty("photourl", text(user.start, "pu"));
        peer.addProperty("nickname", uid);
        return peer;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private synchronized void onStart(User user, JsonObject body) throws IOException {
        user.start = body;
        user.sessionId = UUID.randomUUID().toString();
        sessions.add(user);
        JsonObject beat = code(0, null);
        beat.addProperty("sessionId", user.sessionId);
        send(user.channel, "Start", "Heartbeat", user.sessionId, beat);
        if (waiting == null || waiting == user || !waiting.channel.isActive()) {
            waiting = user;
            System.out.println("match: " + text(body, "uid") + " waits (session " + user.sessionId + ")");
            return;
        }
        User first = waiting;
        waiting = null;
        System.out.println("match: " + text(first.start, "uid") + " and " + text(body, "uid") + " are paired");
        first.peer = user;
        user.peer = first;
        JsonObject scenario = scenario();
        List<String> roles = roles(scenario);
        User[] pair = {first, user};
        for (int i = 0; i < 2; i++) {
            JsonObject found = code(0, null);
            JsonArray matchUsers = new JsonArray();
            matchUsers.add(describe(pair[i].peer));
            found.add("matchUsers", matchUsers);
            send(pair[i].channel, "Start", "FindPeer", pair[i].sessionId, found);
        }
        for (int i = 0; i < 2; i++) {
            JsonObject join = code(0, null);
            if (scenario != null) join.add("scenario", scenario);
            join.addProperty("role", roles.get(i));
            send(pair[i].channel, "Start", "Join", pair[i].sessionId, join);
        }
    }

    private synchronized boolean rejoin(Channel channel, String sessionId) {
        if (sessionId == null) {
            return false;
        }
        for (User known : new ArrayList<>(sessions)) {
            if (sessionId.equals(known.sessionId)) {
                users.put(channel, known);
                known.channel = channel;
                if (known.peer == null) {
                    send(channel, "Stop", null, sessionId, code(-12006, "Your partner left the dialogue."));
                } else {
                    JsonObject beat = code(0, null);
                    beat.addProperty("sessionId", sessionId);
                    send(channel, "Start", "Heartbeat", sessionId, beat);
                }
                return true;
            }
        }
        return false;
    }

    private synchronized void leave(User user) {
        if (waiting == user) {
            waiting = null;
        }
        User peer = user.peer;
        user.peer = null;
        if (peer != null) {
            peer.peer = null;
            if (peer.channel.isActive()) {
                send(peer.channel, "Stop", null, peer.sessionId, code(-12006, "Your partner left the dialogue."));
            }
        }
    }

    private final class Handler extends SimpleChannelInboundHandler<String> {
        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            users.put(ctx.channel(), new User(ctx.channel()));
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            User user = users.remove(ctx.channel());
            if (user != null && user.channel == ctx.channel()) leave(user);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String frame) throws Exception {
            synchronized (frames) {
                frames.add(frame);
            }
            System.out.println("match: " + frame);
            User user = users.get(ctx.channel());
            int split = frame.indexOf(SEPARATOR);
            JsonObject header = JsonParser.parseString(split < 0 ? frame : frame.substring(0, split)).getAsJsonObject();
            String bodyText = split < 0 ? "" : frame.substring(split + SEPARATOR.length());
            JsonObject body = bodyText.trim().startsWith("{") ? JsonParser.parseString(bodyText).getAsJsonObject() : null;
            String st = text(header, "st");
            if (user == null || st == null) {
                return;
            }
            switch (st) {
                case "Question":
                    send(user.channel, "Question", null, null, code(0, null));
                    break;
                case "Start":
                    if (!rejoin(ctx.channel(), text(header, "sessionId"))) {
                        onStart(user, body);
                    }
                    break;
                case "Stop":
                    leave(user);
                    break;
                default:
                    send(user.channel, st, null, user.sessionId, code(0, null));
                    User peer = user.peer;
                    if (peer != null && peer.channel.isActive()) {
                        send(peer.channel, st, null, peer.sessionId, body == null ? code(0, null) : body);
                    }
                    break;
            }
        }
    }
}
