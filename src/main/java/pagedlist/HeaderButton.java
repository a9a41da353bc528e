package pagedlist;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import celladapter.BookUtils;

/**
 * A button row at the head of a list (for example "upload"), showing one string.
 */
public class HeaderButton implements BookUtils<TextView> {

    private final int textRes;

    private HeaderButton(int textRes) {
        this.textRes = textRes;
    }

    public static HeaderButton of(int textRes) {
        return new HeaderButton(textRes);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        TextView button = new TextView(parent.getContext());
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setTag(button);
        return button;
    }

    @Override
    public Class<TextView> getCellClass() {
        return TextView.class;
    }

    @Override
    public void bindView(int position, Object itemData, TextView cell, boolean selected) {
        cell.setText(textRes);
    }
}
