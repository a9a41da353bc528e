package dot;

import android.view.View;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.message.model.MessageDotsResponse;
import com.quanevan.service.message.model.SMessageDot;
import com.quanevan.service.message.model.eDotType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The message service's dots, counted by type. Only the types the screens registered or bound are
 * counted; each count is the number of unread dots of its type in the last list loaded.
 */
public class TypeDots {

    private final DotBoard board;
    private final Set<eDotType> types = EnumSet.noneOf(eDotType.class);
    private final Map<eDotType, Integer> counts = new EnumMap<>(eDotType.class);

    TypeDots(DotBoard board) {
        this.board = board;
    }

    /** Counts the type from the next list on, before any view shows it. */
    public void register(eDotType type) {
        types.add(type);
    }

    /** Counts the type and shows it on the view as a plain dot. */
    public void bind(eDotType type, View view) {
        bind(type, view, false, false);
    }

    /** Counts the type and shows its number on the view. */
    public void bindCount(eDotType type, View view) {
        bind(type, view, true, false);
    }

    /** Counts the type and shows it on an entry (a tab, a button, a row), which stays as it is and carries the dot. */
    public void bindEntry(eDotType type, View entry) {
        bind(type, entry, false, true);
    }

    private void bind(eDotType type, View view, boolean showCount, boolean entry) {
        types.add(type);
        board.bind(view, type, () -> getCount(type), showCount, entry);
    }

    public int getCount(eDotType type) {
        Integer count = counts.get(type);
        return count != null ? count : 0;
    }

    /** Replaces the counts with those of the list. */
    public void update(List<SMessageDot> dots) {
        counts.clear();
        for (SMessageDot dot : dots) {
            if (dot.dotType != null && types.contains(dot.dotType)) {
                counts.put(dot.dotType, getCount(dot.dotType) + 1);
            }
        }
        board.showAll();
    }

    /** The type's dots were seen: its count drops to zero until the next list. */
    public void clear(eDotType type) {
        counts.remove(type);
        board.showAll();
    }

    /** Loads the dots again; a failed load keeps the counts. */
    public void refresh() {
        ServiceApi.messageService.getMessageDots(this::onDotsLoaded);
    }

    private void onDotsLoaded(MessageDotsResponse response, Exception e) {
        if (e == null && response != null && response.isSucess() && response.dots != null) {
            update(response.dots);
        }
    }
}
