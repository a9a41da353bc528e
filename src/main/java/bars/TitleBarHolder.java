package bars;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

/**
 * The title bar over a book's player: a back button and the lesson's title. In full screen the bar
 * is hidden.
 */
public class TitleBarHolder {
    private final View root;
    private final View backView;
    private final TextView titleView;

    public TitleBarHolder(Activity activity, ViewGroup container) {
        container.removeAllViews();
        root = LayoutInflater.from(activity).inflate(R.layout.bar_book_title_port, container, false);
        container.addView(root);
        backView = root.findViewById(R.id.bar_back);
        titleView = root.findViewById(R.id.bar_title);
    }

    public View getBackView() {
        return backView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setFullScreen(boolean fullScreen) {
        root.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }
}
