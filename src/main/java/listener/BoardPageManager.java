package listener;

import android.view.View;

import a5.ClickGuard;

/**
 * A click listener that lets one tap through: a tap too soon after the last one on the same view
 * is dropped, the others reach onSingleClick.
 */
public abstract class BoardPageManager implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        onSingleClick();
    }

    protected abstract void onSingleClick();
}
