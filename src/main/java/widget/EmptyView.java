package widget;

import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;

/**
 * The header line of a share list: the list's category name.
 */
public class EmptyView extends TextView {

    public EmptyView(String categoryKey) {
        super(AppContext.getContext());
        setText(categoryKey);
    }
}
