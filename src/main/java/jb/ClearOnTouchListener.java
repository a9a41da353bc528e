package jb;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Clears the field when its end drawable (the clear icon) is tapped; any other touch goes on to the
 * field as usual.
 */
public class ClearOnTouchListener implements View.OnTouchListener {

    private final EditText editText;

    public ClearOnTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable end = editText.getCompoundDrawables()[2];
        if (end == null || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        int iconStart = editText.getWidth() - editText.getPaddingRight() - end.getBounds().width();
        if (event.getX() >= iconStart) {
            editText.setText("");
            return true;
        }
        return false;
    }
}
