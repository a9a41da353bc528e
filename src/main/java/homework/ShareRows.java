package homework;

import com.quanevan.service.social.model.SShare;

import java.util.ArrayList;
import java.util.List;

/** One text row per share: its date, then its title. */
public final class ShareRows {
    private ShareRows() {
    }

    public static List<String> of(List<SShare> shares) {
        List<String> rows = new ArrayList<>();
        if (shares != null) {
            for (SShare share : shares) {
                rows.add(share.date != null ? share.date + "  " + share.title : share.title);
            }
        }
        return rows;
    }
}
