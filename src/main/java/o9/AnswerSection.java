package o9;

import java.util.ArrayList;
import java.util.List;

/**
 * One sentence of an evaluated reading: its words in order.
 */
public class AnswerSection {
    private final List<AnswerItem> items = new ArrayList<>();

    public List<AnswerItem> getItems() {
        return items;
    }
}
