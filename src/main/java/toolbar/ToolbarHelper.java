package toolbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import bottombar.BottomBinder;

/**
 * A bottom bar holding a row of text buttons that share its width. The screen inflates
 * getLayoutId() into its bottom slot and binds it; buttons are added after that.
 */
public class ToolbarHelper implements BottomBinder {
    private LinearLayout bar;

    @Override
    public int getLayoutId() {
        return R.layout.toolbar_helper_bar;
    }

    @Override
    public void bind(View parent) {
        bar = parent.findViewById(R.id.toolbar_helper_bar);
    }

    public ColorFiltButton addButton(String text) {
        ColorFiltButton button = new ColorFiltButton(bar.getContext());
        button.setText(text);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return button;
    }

    public View getView() {
        return bar;
    }
}
