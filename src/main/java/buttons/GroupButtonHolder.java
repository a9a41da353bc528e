package buttons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

/**
 * A button of the group list's left column (layout_group_main_left_button): an icon and a title.
 */
public class GroupButtonHolder extends ButtonGroup {
    public final ImageView icon;

    public GroupButtonHolder(View view) {
        super(view, (TextView) view.findViewById(R.id.item_title), null);
        icon = view.findViewById(R.id.item_icon);
    }

    public void setup(String title, int iconId) {
        textView.setText(title);
        if (icon != null) {
            icon.setImageResource(iconId);
        }
    }
}
