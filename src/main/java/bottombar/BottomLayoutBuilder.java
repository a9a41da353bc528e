package bottombar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

/**
 * A screen's bottom bar of buttons side by side: the screen applies it to its bottom slot, then
 * adds a button for each text.
 */
public class BottomLayoutBuilder implements BottomBinder {
    private ViewGroup bar;

    @Override
    public int getLayoutId() {
        return R.layout.layout_bottom_buttons;
    }

    @Override
    public void bind(View parent) {
        bar = parent instanceof ViewGroup && parent.getId() == R.id.bottom_buttons ? (ViewGroup) parent : parent.findViewById(R.id.bottom_buttons);
    }

    /** A new button with the text, sharing the bar's width with the others. */
    public ColorFiltButton addButton(String text) {
        ColorFiltButton button = new ColorFiltButton(bar.getContext());
        button.setText(text);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
