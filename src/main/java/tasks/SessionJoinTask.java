package tasks;

import com.quanevan.socket.NettyClient;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.MatchRequestPkg;

/**
 * Joins this connection to a matched dialogue session again: the user's start package (see
 * MatchRequestPkg) naming the session, so that the matching server hands the session's frames to
 * the new connection.
 */
public class SessionJoinTask {

    private final NettyClient client;
    private final String sessionId;

    public SessionJoinTask(NettyClient client, String sessionId) {
        this.client = client;
        this.sessionId = sessionId;
    }

    public void execute() {
        MatchRequestPkg pkg = new MatchRequestPkg();
        pkg.header.sessionId = sessionId;
        client.sendMessage(pkg.toBundle(), null);
    }
}
