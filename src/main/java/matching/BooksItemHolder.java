package matching;

import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.FindPeerResponse;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.MatchJoinResponse;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.MatchResponse;

/**
 * What the match requester (BookUtils) reports to the matching screen, on the main thread: the
 * start request went out, the server's heartbeats while waiting, the partner found, the go-ahead
 * to enter the chat, and the server closing the match.
 */
public interface BooksItemHolder {
    void onMatchStarted(boolean isOk);

    void onHeartbeat(boolean isOk, MatchResponse.Body obj);

    void onPeerFound(boolean isOk, FindPeerResponse.Body body);

    void onJoinConfirmed(boolean isOk, MatchJoinResponse.Body obj);

    void onClosed();
}
