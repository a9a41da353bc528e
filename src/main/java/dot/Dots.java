package dot;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.message.model.UnReadMsgResponse;

/**
 * The home screen's red dots: the message service's dots by type, the unread counts of the
 * workcell, the friends and the other messages (loaded together), the lectures still to finish,
 * the chat dot and the dots of the home items, which screens set and show.
 */
public class Dots {

    private final DotBoard board = new DotBoard();

    public final TypeDots typeDots = new TypeDots(board);

    public final RedDot workcellDot = new RedDot(board, this::loadUnreadCounts);
    public final RedDot friendsDot = new RedDot(board, this::loadUnreadCounts);
    public final RedDot otherInfoDot = new RedDot(board, this::loadUnreadCounts);

    public final RedDot lectureDot = new RedDot(board, null);
    public final RedDot tipDot = new RedDot(board, null);
    public final RedDot courseDot = new RedDot(board, null);
    public final RedDot taskDot = new RedDot(board, null);
    public final RedDot rewardDot = new RedDot(board, null);
    public final RedDot bookDot = new RedDot(board, null);
    public final RedDot materialDot = new RedDot(board, null);
    public final RedDot cloudMaterialDot = new RedDot(board, null);
    public final RedDot homeworkDot = new RedDot(board, null);
    public final RedDot settingDot = new RedDot(board, null);
    /** The dot on the profile's annual report row, cleared when the report is opened. */
    public final RedDot homePageDot = new RedDot(board, null);

    /** The dots of the user centre's works and collection tabs. */
    public final RedDot productRedDot = new RedDot(board, null);
    public final RedDot extraProductRedDot = new RedDot(board, null);
    public final RedDot productNoticeRedDot = new RedDot(board, null);
    public final RedDot collectionRedDot = new RedDot(board, null);

    public final ChatDot chatDot = new ChatDot();

    private void loadUnreadCounts() {
        ServiceApi.messageService.getUnreadCount(this::onUnreadCountsLoaded);
    }

    private void onUnreadCountsLoaded(UnReadMsgResponse response, Exception e) {
        if (e == null && response != null && response.isSucess()) {
            workcellDot.setCount(response.workcellCount);
            friendsDot.setCount(response.friendsCount);
            otherInfoDot.setCount(response.otherInfoCount);
        }
    }
}
