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
    /** The same three views under the names the screens use. */
    public final View root;
    public final View itemView;
    public final View container;
    public final View itemLayout;
    public final TextView button;
    public final View dotView;

    public ButtonGroup(View view, TextView textView, View extraView) {
        this.view = view;
        this.textView = textView;
        this.extraView = extraView;
        this.root = view;
        this.itemView = view;
        this.container = view;
        this.itemLayout = view;
        this.button = textView;
        this.dotView = extraView;
    }
}
