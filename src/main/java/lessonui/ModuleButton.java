package lessonui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One module of a lesson screen's module row: an icon over its name, a divider before it, a mark
 * when the module is completed and a mark when the lesson has an explanation. root is the view
 * the row holds.
 */
public class ModuleButton {

    public final LinearLayout root;
    private final View divider;
    private final ImageView iconView;
    private final TextView textView;
    private final View completedMark;
    private final View explainMark;

    public ModuleButton(Context context, AttributeSet attrs) {
        root = new LinearLayout(context, attrs);
        root.setOrientation(LinearLayout.HORIZONTAL);

        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        root.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        root.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        FrameLayout iconFrame = new FrameLayout(context);
        body.addView(iconFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iconView = new ImageView(context);
        iconFrame.addView(iconView);
        completedMark = new View(context);
        completedMark.setBackground(new ColorDrawable(Color.rgb(0x52, 0xC4, 0x1A)));
        completedMark.setVisibility(View.GONE);
        iconFrame.addView(completedMark, new FrameLayout.LayoutParams(16, 16, Gravity.TOP | Gravity.END));
        explainMark = new View(context);
        explainMark.setBackground(new ColorDrawable(Color.rgb(0x18, 0x90, 0xFF)));
        explainMark.setVisibility(View.GONE);
        iconFrame.addView(explainMark, new FrameLayout.LayoutParams(16, 16, Gravity.TOP | Gravity.START));

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        body.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ModuleButton setIcon(int icon) {
        iconView.setImageResource(icon);
        return this;
    }

    /** The whole module takes the click. */
    public ModuleButton setClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
        return this;
    }

    public ModuleButton setText(int text) {
        textView.setText(text);
        return this;
    }

    public ModuleButton setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setCompleted(boolean completed) {
        completedMark.setVisibility(completed ? View.VISIBLE : View.GONE);
    }

    public void setExplainVisible(boolean visible) {
        explainMark.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
