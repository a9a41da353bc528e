package buttons;

import android.view.View;
import android.widget.TextView;

/**
 * A tab button of a split screen's left column: the root view, the text view that is clicked, and
 * an extra view (the cursor or dot) shown while the tab is selected.
 */
public class ButtonGroup {
    public View view;
    public TextView textView;
    public View extraView;

    public ButtonGroup(View view, TextView textView, View extraView) {
        this.view = view;
        this.textView = textView;
        this.extraView = extraView;
    }
}
