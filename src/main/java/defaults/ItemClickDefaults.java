package defaults;

import android.view.View;

import com.quanevan.tyty.common.adapter.BookShelfAdapter;

/**
 * The default answer of a book shelf to an action on an item view. The tree holds no rule for
 * it (no screen gives its items an action of their own here), so the default takes none.
 */
public class ItemClickDefaults {

    public static void onItemAction(BookShelfAdapter.OnBookItemListener listener, int index, View view) {
    }
}
