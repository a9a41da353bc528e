package basedialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;

import density.DensityUtils;

/**
 * The app's framed dialog: a title bar (the title and a close button), the content a subclass puts
 * in, and a row of a negative and a positive button, each shown once set. A subclass that turns
 * the title off before its onCreate runs gets no title bar; one that calls setContentView replaces
 * the whole frame with its own layout.
 */
public class BaseDialog extends Dialog {
    private final BaseActivity activity;
    private boolean titleEnabled = true;
    private LinearLayout frame;
    private LinearLayout titleBar;
    private TextView titleView;
    private ImageView closeButton;
    private FrameLayout content;
    private LinearLayout buttons;
    private TextView negativeButton;
    private TextView positiveButton;

    public BaseDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureFrame();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void ensureFrame() {
        if (frame != null) {
            return;
        }
        int padding = DensityUtils.scale(24);
        frame = new LinearLayout(getContext());
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setPadding(padding, padding / 2, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.scale(16));
        frame.setBackground(background);

        titleBar = new LinearLayout(getContext());
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(v -> dismiss());
        titleBar.addView(closeButton);
        titleBar.setVisibility(titleEnabled ? View.VISIBLE : View.GONE);
        frame.addView(titleBar);

        content = new FrameLayout(getContext());
        frame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        buttons = new LinearLayout(getContext());
        buttons.setPadding(0, padding / 2, 0, 0);
        buttons.setVisibility(View.GONE);
        negativeButton = addButton(Color.parseColor("#666666"));
        positiveButton = addButton(Color.parseColor("#2E81FF"));
        frame.addView(buttons);

        setContentView(frame);
    }

    private TextView addButton(int textColor) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setVisibility(View.GONE);
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public BaseActivity getActivity2() {
        return activity;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** Off before onCreate: the dialog has no title bar. */
    public void setTitleEnabled(boolean enabled) {
        titleEnabled = enabled;
        if (titleBar != null) {
            titleBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setDialogTitle(String title) {
        ensureFrame();
        titleView.setText(title);
    }

    public void setTitle(String title) {
        setDialogTitle(title);
    }

    public void setCloseVisible(boolean visible) {
        ensureFrame();
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Puts the layout into the frame's content area. */
    public void setDialogContentView(int layoutId) {
        ensureFrame();
        content.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, content, true);
    }

    public void setContentLayout(int layoutId) {
        setDialogContentView(layoutId);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        ensureFrame();
        showButton(negativeButton, text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        ensureFrame();
        showButton(positiveButton, text, listener);
    }

    private void showButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        buttons.setVisibility(View.VISIBLE);
    }
}
