package titlebar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanevan.tyty.common.customView.SheetMenuControllerView;

/**
 * A title bar with a row of filter menus and buttons, and at its right end a layout of its own
 * for the menus that stand apart from the filters (addRightSheetMenu).
 */
public class FilterTitleBar extends TitleBar {

    private LinearLayout rightLayout;

    public FilterTitleBar(CharSequence title) {
        super(title);
    }

    @Override
    protected void onBind(View parent) {
        super.onBind(parent);
        rightLayout = new LinearLayout(parent.getContext());
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        buttonContainer.addView(rightLayout, lp);
    }

    /**
     * The layout at the right end of the bar that holds the menus of addRightSheetMenu.
     */
    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * A drop-down menu control in the right layout, with the given margins in pixels.
     */
    public SheetMenuControllerView addRightSheetMenu(boolean white, int left, int top, int right, int bottom) {
        SheetMenuControllerView view = new SheetMenuControllerView(requireContext());
        if (white) {
            view.setArrowStyleWhite();
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(left, top, right, bottom);
        rightLayout.addView(view, lp);
        return view;
    }
}
