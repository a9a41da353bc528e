package bars;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.tyty.inst.R;

import il.ControlBar;

/**
 * The control bar over a book's player: a back button and the full-screen switch. It can be
 * locked (taps on it do nothing) and can hide by itself a few seconds after it shows.
 */
public class FullScreenBarHolder implements ControlBar {
    private static final long AUTO_HIDE_MS = 3000;

    private final View root;
    private final View backView;
    private final ImageView fullScreenButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = () -> setVisible(false);
    private boolean autoHide;

    public FullScreenBarHolder(Activity activity, ViewGroup container) {
        container.removeAllViews();
        root = LayoutInflater.from(activity).inflate(R.layout.bar_book_full_screen_port, container, false);
        container.addView(root);
        backView = root.findViewById(R.id.bar_back);
        fullScreenButton = root.findViewById(R.id.bar_full_screen);
    }

    public View getBackView() {
        return backView;
    }

    public ImageView getFullScreenButton() {
        return fullScreenButton;
    }

    @Override
    public void setVisible(boolean visible) {
        handler.removeCallbacks(hideTask);
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && autoHide) {
            handler.postDelayed(hideTask, AUTO_HIDE_MS);
        }
    }

    @Override
    public void setLocked(boolean locked) {
        backView.setEnabled(!locked);
        fullScreenButton.setEnabled(!locked);
    }

    @Override
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        if (!autoHide) {
            handler.removeCallbacks(hideTask);
        } else if (root.getVisibility() == View.VISIBLE) {
            handler.postDelayed(hideTask, AUTO_HIDE_MS);
        }
    }
}
