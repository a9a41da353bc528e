package buttons;

import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

/**
 * A tab button inflated from one of the tab_button_* layouts: the text button (tab_btn) and the
 * cursor shown under the selected tab (tab_cursor).
 */
public class CategoryItemView extends ButtonGroup {
    public final TextView label;

    public CategoryItemView(View view) {
        super(view, (TextView) view.findViewById(R.id.tab_btn), view.findViewById(R.id.tab_cursor));
        label = textView;
    }

    /** Full width: the button spans its row instead of wrapping its text. */
    public void setFullWidth(boolean fullWidth) {
        android.view.ViewGroup.LayoutParams params = button.getLayoutParams();
        if (params != null) {
            params.width = fullWidth ? android.view.ViewGroup.LayoutParams.MATCH_PARENT : android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            button.setLayoutParams(params);
        }
    }
}
