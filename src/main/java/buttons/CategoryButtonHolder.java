package buttons;

import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

/**
 * A category button: its title with the category's icon above it.
 */
public class CategoryButtonHolder extends ButtonGroup {

    public CategoryButtonHolder(View view) {
        super(view, (TextView) view.findViewById(R.id.tab_btn), view.findViewById(R.id.tab_cursor));
    }

    public void bind(String title, int iconId) {
        textView.setText(title);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
    }
}
