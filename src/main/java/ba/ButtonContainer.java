package ba;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

/**
 * An empty-state block a list shows as a header row: an icon, a message and an action button
 * (shown only when the button is visible and has a text).
 */
public class ButtonContainer {
    /** Whether the block fills the width of the row it is placed in. */
    private final boolean fullWidth;
    private View view;
    private ImageView iconView;
    private TextView messageView;
    private TextView actionButton;
    private boolean buttonVisible = true;

    public ButtonContainer(BaseActivity activity, boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public int getItemLayoutId() {
        return R.layout.layout_empty_state_block;
    }

    public void bindView(View view) {
        this.view = view;
        iconView = view.findViewById(R.id.empty_state_icon);
        messageView = view.findViewById(R.id.empty_state_message);
        actionButton = view.findViewById(R.id.empty_state_button);
    }

    public void setParentView(ViewGroup parent) {
        if (view != null && parent != null && fullWidth) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(params);
            }
        }
    }

    public void setButtonVisible(boolean visible) {
        buttonVisible = visible;
        actionButton.setVisibility(visible && actionButton.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    public void showEmptyState(boolean show, String message, String buttonText) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        messageView.setText(message);
        actionButton.setText(buttonText);
        setButtonVisible(buttonVisible);
    }

    public View getView() {
        return view;
    }
}
